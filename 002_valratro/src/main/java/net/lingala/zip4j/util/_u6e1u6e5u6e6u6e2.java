package net.lingala.zip4j.util;

public class _u6e1u6e5u6e6u6e2 {
    public static String _\u06df\u06e5\u06df\u06e6\u06df(String s) {
        return s;
    }

    public static int _\u06e3\u06e8\u06df\u06df;
}
