package net.lingala.zip4j.io;

public class _u6dfu6e6u6e0u6e1u6e3 {
    public static int \u06e5\u06e0\u06e6\u06e4;

    public static int _\u06e8\u06e2\u06e0\u06e5(String s) {
        return s.hashCode();
    }
}
