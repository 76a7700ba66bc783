package com.alibaba.fastjson.parser.deserializer;

public class u6e5u6e6u6e7u6e0 {
    public static int \u06e5\u06e3\u06e4\u06e7(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06df\u06e0\u06e6\u06e2() {
        return 0;
    }
}
