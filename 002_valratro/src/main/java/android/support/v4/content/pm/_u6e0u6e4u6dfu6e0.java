package android.support.v4.content.pm;

public class _u6e0u6e4u6dfu6e0 {
    public static void _\u06e3\u06e3\u06df\u06e6\u06e6() {
    }

    public static int _\u06e3\u06e8\u06e0\u06e0 = 27;
}
