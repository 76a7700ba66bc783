package com.alibaba.fastjson;

public class _u6dfu6e4u6e7u6dfu6e6 {
    public static int _\u06df\u06e7\u06e5\u06e0\u06e8;
}
