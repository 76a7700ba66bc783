package android.support.v4.content.pm;

public class _u6e0u6e4u6e3 {
    public static int _\u06df\u06e6\u06e2\u06e2\u06df(String s) {
        return s.hashCode();
    }

    public static int _\u06df\u06e7\u06e7\u06e1\u06e0;
}
