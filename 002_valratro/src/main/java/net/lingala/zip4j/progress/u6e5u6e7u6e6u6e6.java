package net.lingala.zip4j.progress;

public class u6e5u6e7u6e6u6e6 {
    public static int _\u06df\u06e1\u06e0\u06e8\u06e1() {
        return 0;
    }

    public static void _\u06e3\u06e1\u06df\u06e2(int width, int height) {
        com.valratro.GView.resize(width, height);
    }
}
