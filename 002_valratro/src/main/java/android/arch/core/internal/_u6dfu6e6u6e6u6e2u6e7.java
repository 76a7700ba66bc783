package android.arch.core.internal;

public class _u6dfu6e6u6e6u6e2u6e7 {
    public static int _\u06df\u06df\u06e2\u06e0\u06e0;
}
