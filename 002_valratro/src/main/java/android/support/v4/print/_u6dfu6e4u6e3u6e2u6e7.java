package android.support.v4.print;

public class _u6dfu6e4u6e3u6e2u6e7 {
    public static int _\u06e3\u06e3\u06e4\u06e2(String s) {
        return s.hashCode();
    }

    public static int _\u06e8\u06e8\u06df\u06e6 = 1;
}
