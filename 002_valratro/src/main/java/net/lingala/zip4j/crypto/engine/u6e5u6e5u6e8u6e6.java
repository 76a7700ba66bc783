package net.lingala.zip4j.crypto.engine;

public class u6e5u6e5u6e8u6e6 {
    public static int _\u06df\u06e7\u06e7\u06e4\u06e8 = 1;

    public static int _\u06e2\u06e1\u06e6\u06e2() {
        return 0;
    }

    public static int _\u06e4\u06e8\u06e5\u06e1(String s) {
        return s.hashCode();
    }
}
