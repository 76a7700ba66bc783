package android.support.v4.util;

public class _u6dfu6e3u6e0u6e7u6e3 {
    public static int _\u06df\u06e7\u06e0\u06e5\u06e6;

    public static int _\u06e3\u06e5\u06e4\u06e8(String s) {
        return s.hashCode();
    }
}
