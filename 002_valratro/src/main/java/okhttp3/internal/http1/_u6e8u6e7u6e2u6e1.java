package okhttp3.internal.http1;

public class _u6e8u6e7u6e2u6e1 {
    public static void \u06e5\u06e7\u06e2\u06e0(android.view.SurfaceHolder holder, int format) {
        holder.setFormat(format);
    }

    public static void _\u06df\u06df\u06e7\u06e5() {
        com.valratro.GView.init();
    }
}
