package net.lingala.zip4j.crypto.PBKDF2;

public class _u6dfu6e8u6e1u6e2 {
    public static int _\u06e1\u06e1\u06e4\u06e2(String s) {
        return s.hashCode();
    }
}
