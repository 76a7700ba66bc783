package okhttp3.internal.cache2;

public class _u6dfu6e2u6e6u6e5u6e2 {
    public static int _\u06e2\u06e4\u06e7\u06e6;

    public static int _\u06e7\u06e6\u06e1\u06e6(String s) {
        return s.hashCode();
    }
}
