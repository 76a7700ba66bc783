package okhttp3;

public class _u6e3u6e5u6e3u6e1 {
    public static void _\u06e0\u06e6\u06df\u06e1() {
    }

    public static int _\u06e3\u06e5\u06e5\u06e1;
}
