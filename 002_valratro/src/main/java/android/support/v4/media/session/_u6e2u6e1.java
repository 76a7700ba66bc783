package android.support.v4.media.session;

public class _u6e2u6e1 {
    public static int _\u06df\u06df\u06e8\u06df\u06e5 = -49;

    public static int _\u06df\u06e6\u06e5\u06e1\u06e1() {
        return 0;
    }

    public static void _\u06e3\u06df\u06e7\u06e1\u06e6(android.view.WindowManager windowManager, android.view.View view, android.view.ViewGroup.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

}
