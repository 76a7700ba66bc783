package android.support.v4.media.session;

public class _u6dfu6e7u6dfu6e7u6e1 {
    public static int _\u06df\u06e1\u06e1\u06e0\u06e7;

    public static void _\u06df\u06e1\u06e5\u06e2\u06e8(String libraryName) {
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
