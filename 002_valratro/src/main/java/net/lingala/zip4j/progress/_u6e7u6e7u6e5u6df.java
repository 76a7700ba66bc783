package net.lingala.zip4j.progress;

public class _u6e7u6e7u6e5u6df {
    public static int _\u06df\u06df\u06df\u06e8\u06e4 = 100;
}
