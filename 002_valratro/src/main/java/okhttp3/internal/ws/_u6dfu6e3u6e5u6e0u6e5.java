package okhttp3.internal.ws;

public class _u6dfu6e3u6e5u6e0u6e5 {
    public static int _\u06df\u06e0\u06e5\u06e0\u06e4;
}
