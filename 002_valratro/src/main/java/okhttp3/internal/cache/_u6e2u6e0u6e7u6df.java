package okhttp3.internal.cache;

public class _u6e2u6e0u6e7u6df {
    public static int _\u06df\u06e0\u06e8\u06e7\u06e1(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06e3\u06df\u06e5\u06df;
}
