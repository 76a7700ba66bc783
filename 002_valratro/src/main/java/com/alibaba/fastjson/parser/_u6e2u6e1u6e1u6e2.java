package com.alibaba.fastjson.parser;

public class _u6e2u6e1u6e1u6e2 {
    public static String \u06e6\u06e6\u06df\u06e1(String s) {
        return s;
    }

    public static int _\u06df\u06e5\u06e4\u06e8\u06df;
}
