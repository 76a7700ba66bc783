package net.lingala.zip4j.crypto;

public class _u6dfu6e5u6e2u6e4u6df {
    public static int _\u06df\u06e7\u06e7\u06e6\u06e4;

    public static void _\u06e2\u06e5\u06e4\u06e8() {
    }
}
