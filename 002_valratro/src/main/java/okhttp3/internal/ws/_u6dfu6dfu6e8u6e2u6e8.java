package okhttp3.internal.ws;

public class _u6dfu6dfu6e8u6e2u6e8 {
    public static int _\u06e0\u06e7\u06e1\u06e6(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06df\u06e0\u06e7\u06e2;

    public static void _\u06e3\u06e3\u06e5\u06e3() {
    }
}
