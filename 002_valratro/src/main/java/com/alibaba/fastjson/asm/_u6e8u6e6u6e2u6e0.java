package com.alibaba.fastjson.asm;

public class _u6e8u6e6u6e2u6e0 {
    public static int _\u06df\u06e5\u06e3\u06e4\u06e8(String s) {
        return s.hashCode();
    }

    public static int _\u06e7\u06e4\u06e1\u06e6() {
        return 0;
    }
}
