package net.lingala.zip4j.crypto.PBKDF2;

public class _u6e1u6e1u6e7u6e0 {
    public static int _\u06e3\u06e0\u06e7;

    public static void _\u06e7\u06e6\u06e8() {
    }
}
