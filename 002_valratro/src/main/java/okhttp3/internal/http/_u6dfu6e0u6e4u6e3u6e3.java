package okhttp3.internal.http;

public class _u6dfu6e0u6e4u6e3u6e3 {
    public static int _\u06df\u06df\u06e0;

    public static int _\u06e3\u06df\u06e1\u06e7(String s) {
        return s.hashCode();
    }

    public static void _\u06e7\u06e4\u06e4\u06df() {
    }
}
