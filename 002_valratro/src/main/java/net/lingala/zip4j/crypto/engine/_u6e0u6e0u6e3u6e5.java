package net.lingala.zip4j.crypto.engine;

public class _u6e0u6e0u6e3u6e5 {
    public static int _\u06e4\u06e5\u06e6\u06df;

    public static void _\u06e8\u06e7\u06df\u06e2() {
    }
}
