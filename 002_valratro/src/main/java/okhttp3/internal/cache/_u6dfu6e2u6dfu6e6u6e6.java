package okhttp3.internal.cache;

public class _u6dfu6e2u6dfu6e6u6e6 {
    public static int _\u06df\u06e5\u06e8\u06e6\u06e2(String s) {
        return s.hashCode();
    }
}
