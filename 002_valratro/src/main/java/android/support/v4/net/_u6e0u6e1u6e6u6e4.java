package android.support.v4.net;

public class _u6e0u6e1u6e6u6e4 {
    public static int _\u06e2\u06e5\u06e5\u06e8() {
        return -1;
    }

    public static int _\u06e4\u06e5\u06e6\u06e3;
}
