package android.support.v4.view.animation;

public class _u6dfu6e0u6e6u6e8u6e6 {
    public static int \u06e6\u06e4\u06e8\u06e6;
}
