package com.alibaba.fastjson.util;

public class _u6dfu6e6u6e5u6e0u6e7 {
    public static int _\u06e0\u06e4\u06e4;
}
