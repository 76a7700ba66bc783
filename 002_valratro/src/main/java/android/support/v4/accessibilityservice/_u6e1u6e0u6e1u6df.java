package android.support.v4.accessibilityservice;

public class _u6e1u6e0u6e1u6df {
    public static int \u06e5\u06e2\u06e8\u06e8;
}
