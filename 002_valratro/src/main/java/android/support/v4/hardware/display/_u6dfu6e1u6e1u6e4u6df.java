package android.support.v4.hardware.display;

public class _u6dfu6e1u6e1u6e4u6df {
    public static int _\u06e3\u06e1\u06e4\u06e8(String s) {
        return s.hashCode();
    }
}
