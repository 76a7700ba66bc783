package okhttp3.internal.cache;

public class _u6dfu6e4u6e2u6e5u6df {
    public static int _\u06df\u06df\u06e1\u06e7\u06e5;

    public static int _\u06df\u06e5\u06e7\u06e0\u06e4() {
        return 0;
    }
}
