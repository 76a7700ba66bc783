package okhttp3.internal.publicsuffix;

public class _u6dfu6e4u6e4u6e5u6e8 {
    public static int _\u06e8\u06df\u06e5\u06df;
}
