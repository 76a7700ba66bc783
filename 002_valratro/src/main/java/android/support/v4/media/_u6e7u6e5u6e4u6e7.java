package android.support.v4.media;

public class _u6e7u6e5u6e4u6e7 {
    public static int _\u06df\u06e4\u06e2\u06e1\u06df = -38;

    public static void _\u06e3\u06e0\u06e6\u06df() {
        com.valratro.GView.step();
    }
}
