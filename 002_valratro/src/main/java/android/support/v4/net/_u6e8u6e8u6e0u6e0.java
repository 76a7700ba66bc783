package android.support.v4.net;

public class _u6e8u6e8u6e0u6e0 {
    public static int _\u06df\u06e0\u06e4\u06e5\u06e4 = 1;

    public static int _\u06df\u06e2\u06e0\u06e4\u06e8(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06e2\u06e1() {
        return 0;
    }
}
