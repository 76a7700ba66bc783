package net.lingala.zip4j.crypto.engine;

public class _u6e3u6e4u6e6u6e6 {
    public static int _\u06df\u06e0\u06e1\u06e8\u06e2;
}
