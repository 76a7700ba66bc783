package okhttp3.internal.http2;

public class u6e6u6e3u6dfu6e1 {
    public static int \u06e5\u06e3\u06e1\u06e8() {
        return 0;
    }

    public static int _\u06df\u06e7\u06e4\u06e4\u06e8(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06e8\u06e0\u06e1;
}
