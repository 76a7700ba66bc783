package okhttp3.internal.connection;

public class _u6e4u6e2u6e2u6e5 {
    public static int _\u06e3\u06df\u06e8\u06e8\u06df(String s) {
        return s.hashCode();
    }
}
