package com.alibaba.fastjson.parser;

public class _u6e1u6e1u6e1u6e8 {
    public static int _\u06df\u06e0\u06e5\u06e5\u06e3 = -9;

    public static int _\u06df\u06e2\u06e5\u06e0\u06e6(String s) {
        return s.hashCode();
    }
}
