package com.alibaba.fastjson.asm;

public class _u6dfu6e6u6e3u6e3u6e5 {
    public static int \u06e6\u06e5\u06e2\u06df(String s) {
        return s.hashCode();
    }
}
