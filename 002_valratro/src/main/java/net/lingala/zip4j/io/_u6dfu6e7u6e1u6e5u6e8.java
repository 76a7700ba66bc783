package net.lingala.zip4j.io;

public class _u6dfu6e7u6e1u6e5u6e8 {
    public static int _\u06df\u06e5\u06e5\u06e5\u06e0;

    public static int _\u06e7\u06e6\u06e6\u06e2(String s) {
        return s.hashCode();
    }
}
