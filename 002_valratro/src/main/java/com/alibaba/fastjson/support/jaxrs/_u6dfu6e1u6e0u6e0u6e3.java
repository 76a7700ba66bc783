package com.alibaba.fastjson.support.jaxrs;

public class _u6dfu6e1u6e0u6e0u6e3 {
    public static int _\u06df\u06e7\u06e1\u06e8\u06e6(String s) {
        return s.hashCode();
    }

    public static int _\u06e3\u06df\u06e5\u06e1\u06e8;
}
