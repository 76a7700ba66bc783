package android.support.v4.text.util;

public class _u6e7u6e8u6e8u6e4 {
    public static int _\u06e3\u06e4\u06e4\u06e1;
}
