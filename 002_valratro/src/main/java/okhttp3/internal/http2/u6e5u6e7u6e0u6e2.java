package okhttp3.internal.http2;

public class u6e5u6e7u6e0u6e2 {
    public static int _\u06e3\u06e8\u06e0\u06e2;
}
