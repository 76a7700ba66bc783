package net.lingala.zip4j.crypto.engine;

public class _u6dfu6e3u6e3u6e4u6e3 {
    public static int _\u06df\u06e7\u06e0\u06e5\u06e7;
}
