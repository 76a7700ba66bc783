package okhttp3.internal;

public class _u6e4u6e8u6e2u6e4 {
    public static int \u06e6\u06e4\u06e2\u06df(String s) {
        return s.hashCode();
    }

    public static int _\u06e0\u06e6\u06e3\u06e8;
}
