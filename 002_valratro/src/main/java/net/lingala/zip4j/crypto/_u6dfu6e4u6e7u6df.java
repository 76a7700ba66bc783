package net.lingala.zip4j.crypto;

public class _u6dfu6e4u6e7u6df {
    public static int \u06e6\u06e3\u06e7\u06df(String s) {
        return s.hashCode();
    }
}
