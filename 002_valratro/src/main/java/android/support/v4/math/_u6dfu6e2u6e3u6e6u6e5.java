package android.support.v4.math;

public class _u6dfu6e2u6e3u6e6u6e5 {
    public static int _\u06e3\u06e3\u06e0\u06e8;
}
