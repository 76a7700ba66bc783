package okhttp3.internal.http;

public class _u6dfu6e2u6e5u6e1 {
    public static int _\u06df\u06e2\u06e1\u06e6\u06e3;
}
