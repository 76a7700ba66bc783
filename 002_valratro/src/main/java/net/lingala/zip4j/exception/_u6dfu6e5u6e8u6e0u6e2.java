package net.lingala.zip4j.exception;

public class _u6dfu6e5u6e8u6e0u6e2 {
    public static void _\u06df\u06e6\u06e4\u06e4() {
    }

    public static int _\u06e3\u06e1\u06e1\u06e8(String s) {
        return s.hashCode();
    }
}
