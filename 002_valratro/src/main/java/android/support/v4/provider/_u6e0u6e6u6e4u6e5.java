package android.support.v4.provider;

public class _u6e0u6e6u6e4u6e5 {
    public static void _\u06df\u06e2\u06e8\u06e6\u06e3(android.opengl.GLSurfaceView view, android.opengl.GLSurfaceView.Renderer renderer) {
        view.setRenderer(renderer);
    }

    public static int _\u06e3\u06df\u06e0\u06e7\u06e2(String s) {
        return s.hashCode();
    }
}
