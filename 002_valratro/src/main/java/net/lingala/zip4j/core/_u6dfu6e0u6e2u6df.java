package net.lingala.zip4j.core;

public class _u6dfu6e0u6e2u6df {
    public static int _\u06df\u06df\u06e7\u06e7\u06e4(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06e0\u06e7\u06e5;

    public static void _\u06e3\u06e4\u06e6\u06e2() {
    }
}
