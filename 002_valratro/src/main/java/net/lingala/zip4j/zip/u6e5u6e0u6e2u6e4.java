package net.lingala.zip4j.zip;

public class u6e5u6e0u6e2u6e4 {
    public static int _\u06df\u06e7\u06e1\u06e8\u06df = -5;

    public static int _\u06e1\u06e1(String s) {
        return s.hashCode();
    }
}
