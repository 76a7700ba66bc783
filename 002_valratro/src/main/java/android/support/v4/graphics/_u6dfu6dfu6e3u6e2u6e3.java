package android.support.v4.graphics;

public class _u6dfu6dfu6e3u6e2u6e3 {
    public static int _\u06e2\u06e5\u06e0\u06e1(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06e8\u06df\u06e0;
}
