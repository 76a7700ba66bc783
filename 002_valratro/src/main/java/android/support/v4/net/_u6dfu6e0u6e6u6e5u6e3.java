package android.support.v4.net;

public class _u6dfu6e0u6e6u6e5u6e3 {
    public static int _\u06df\u06e0\u06e6\u06e0\u06e0() {
        return 0;
    }

    public static int _\u06e3\u06e2\u06e4\u06e8;
}
