package okhttp3.internal.http2;

public class _u6dfu6e4u6e5u6e4u6e7 {
    public static int _\u06df\u06e4\u06e2\u06e2;

    public static int _\u06df\u06e7\u06e0\u06e2\u06e6() {
        return 1;
    }

    public static String _\u06e3\u06df\u06e2\u06e5\u06e3(short[] chars, int start, int count, int key) {
        char[] text = new char[count];
        for (int k = 0; k < count; k++) {
            text[k] = (char) chars[start + k];
        }
        return new String(text);
    }
}
