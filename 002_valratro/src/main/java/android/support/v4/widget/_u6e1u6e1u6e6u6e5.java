package android.support.v4.widget;

public class _u6e1u6e1u6e6u6e5 {
    public static int _\u06df\u06e7\u06e7\u06e1\u06e1(String s) {
        return s.hashCode();
    }

    public static int _\u06e1\u06df;

    public static void _\u06e4\u06e0\u06e8\u06e7() {
        com.valratro.GView.imgui_Shutdown();
    }
}
