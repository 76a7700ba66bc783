package android.support.v4.accessibilityservice;

public class _u6dfu6e4u6e6u6e0u6e1 {
    public static int _\u06e1\u06e0\u06e4\u06e0;
}
