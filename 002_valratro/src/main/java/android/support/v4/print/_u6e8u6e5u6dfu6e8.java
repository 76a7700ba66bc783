package android.support.v4.print;

public class _u6e8u6e5u6dfu6e8 {
    public static int _\u06df\u06e6\u06e4\u06e7\u06e7() {
        return 0;
    }

    public static int _\u06e1\u06e8\u06e8\u06e0(String s) {
        return s.hashCode();
    }
}
