package net.lingala.zip4j.progress;

public class _u6dfu6e5u6e1u6e2u6e1 {
    public static int _\u06df\u06e2\u06e8\u06e6\u06e8 = 1;
}
