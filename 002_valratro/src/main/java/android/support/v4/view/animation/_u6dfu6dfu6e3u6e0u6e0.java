package android.support.v4.view.animation;

public class _u6dfu6dfu6e3u6e0u6e0 {
    public static void _\u06df\u06e7\u06e5\u06e8\u06e1() {
    }

    public static int _\u06e2\u06e8\u06df\u06df;

    public static int _\u06e3\u06e8\u06e8\u06e2(String s) {
        return s.hashCode();
    }
}
