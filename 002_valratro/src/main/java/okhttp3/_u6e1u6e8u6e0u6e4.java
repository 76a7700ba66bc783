package okhttp3;

public class _u6e1u6e8u6e0u6e4 {
    public static int _\u06df\u06e7\u06e5\u06e4\u06e4(String s) {
        return s.hashCode();
    }

    public static int _\u06e2\u06e5\u06e2\u06e5;
}
