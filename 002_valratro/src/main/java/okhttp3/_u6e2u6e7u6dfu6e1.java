package okhttp3;

public class _u6e2u6e7u6dfu6e1 {
    public static int _\u06e3\u06df\u06e0\u06e7\u06e0(String s) {
        return s.hashCode();
    }
}
