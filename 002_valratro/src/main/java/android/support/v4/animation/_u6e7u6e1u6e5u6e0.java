package android.support.v4.animation;

public class _u6e7u6e1u6e5u6e0 {
    public static int _\u06df\u06e6\u06df\u06e4(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06e2\u06e1\u06e7;
}
