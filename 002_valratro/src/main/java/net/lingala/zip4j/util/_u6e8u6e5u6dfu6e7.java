package net.lingala.zip4j.util;

public class _u6e8u6e5u6dfu6e7 {
    public static int _\u06e0\u06e2\u06e1\u06e0 = -6505;

    public static int _\u06e4\u06e1\u06e0\u06e5(String s) {
        return s.hashCode();
    }
}
