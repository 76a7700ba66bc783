package android.support.v4.media;

public class _u6e7u6e0u6e4u6e2 {
    public static void \u06e5\u06e3\u06e3\u06e7(android.opengl.GLSurfaceView view, int red, int green, int blue, int alpha, int depth, int stencil) {
        view.setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
    }

    public static int _\u06df\u06e4\u06e1\u06e4\u06e8 = 1;

    public static int _\u06df\u06e5\u06df\u06e0\u06e5(String s) {
        return s.hashCode();
    }
}
