package com.alibaba.fastjson.support.jaxrs;

public class u6e6u6dfu6e1u6e3 {
    public static int _\u06df\u06e0\u06e1\u06e5\u06e8 = 82;

    public static int _\u06e3\u06df\u06e0() {
        return 0;
    }
}
