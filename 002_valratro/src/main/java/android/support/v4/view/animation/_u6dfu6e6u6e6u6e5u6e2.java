package android.support.v4.view.animation;

public class _u6dfu6e6u6e6u6e5u6e2 {
    public static int _\u06e7\u06e0\u06e7\u06e2;
}
