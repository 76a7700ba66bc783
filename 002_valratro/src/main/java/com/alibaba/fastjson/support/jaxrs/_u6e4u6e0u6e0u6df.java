package com.alibaba.fastjson.support.jaxrs;

public class _u6e4u6e0u6e0u6df {
    public static int _\u06df\u06e5\u06e2\u06e8\u06e4;

    public static int _\u06e1\u06e6\u06e8\u06e8(String s) {
        return s.hashCode();
    }
}
