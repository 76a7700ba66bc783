package okhttp3.internal.tls;

public class _u6dfu6e3u6e8u6e8u6e6 {
    public static int _\u06df\u06df\u06e4\u06e1\u06e7;

    public static void _\u06df\u06e5\u06e8\u06e5\u06e0() {
    }
}
