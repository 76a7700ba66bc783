package net.lingala.zip4j.model;

public class _u6e1u6e5 {
    public static int _\u06df\u06e7\u06df\u06e5\u06e5(String s) {
        return s.hashCode();
    }
}
