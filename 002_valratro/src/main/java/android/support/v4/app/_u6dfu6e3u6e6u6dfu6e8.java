package android.support.v4.app;

public class _u6dfu6e3u6e6u6dfu6e8 {
    public static int _\u06df\u06e0\u06e7\u06e0\u06e2 = -27;
}
