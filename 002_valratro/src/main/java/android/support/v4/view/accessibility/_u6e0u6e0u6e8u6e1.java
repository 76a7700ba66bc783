package android.support.v4.view.accessibility;

public class _u6e0u6e0u6e8u6e1 {
    public static int _\u06e3\u06e0\u06e4;
}
