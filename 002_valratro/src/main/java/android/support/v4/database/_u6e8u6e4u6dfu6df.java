package android.support.v4.database;

public class _u6e8u6e4u6dfu6df {
    public static int _\u06df\u06e0\u06e0\u06e4\u06e1(String s) {
        return s.hashCode();
    }

    public static void _\u06e4\u06e0\u06df\u06e5() {
    }

    public static int _\u06e8\u06e4\u06e7\u06e2 = -23;
}
