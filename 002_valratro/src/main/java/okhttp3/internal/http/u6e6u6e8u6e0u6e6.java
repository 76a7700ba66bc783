package okhttp3.internal.http;

public class u6e6u6e8u6e0u6e6 {
    public static int _\u06df\u06e0\u06e8\u06e4\u06e7(String s) {
        return s.hashCode();
    }

    public static int _\u06e7\u06e5\u06e5\u06e6 = 1;
}
