package android.support.v4.speech.tts;

public class _u6dfu6e2u6e1u6e7u6e1 {
    public static int _\u06df\u06df\u06e5\u06e6\u06e7;

    public static void _\u06e1\u06e1\u06e6\u06e2(android.opengl.GLSurfaceView view, int version) {
        view.setEGLContextClientVersion(version);
    }

    public static void _\u06e3\u06df\u06e4\u06e2\u06e4(android.os.Handler handler, Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
