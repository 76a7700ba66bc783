package android.support.v4.database;

public class _u6e4u6e4u6e7u6e4 {
    public static int \u06e6\u06e4\u06e7\u06e1() {
        return -1;
    }

    public static int _\u06df\u06e0\u06e0\u06df\u06df(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06df\u06e1\u06e0\u06e4 = -60;
}
