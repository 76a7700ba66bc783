package okhttp3.internal.tls;

public class u6e6u6e3u6e7u6e8 {
    public static int \u06e5\u06e3\u06e8\u06e5;
}
