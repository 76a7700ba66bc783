package android.support.v4.text;

public class _u6e0u6e2u6e7 {
    public static int _\u06e1\u06e0\u06e1;

    public static int _\u06e3\u06e3\u06df\u06e7\u06e0(String s) {
        return s.hashCode();
    }
}
