package android.support.v4.speech.tts;

public class _u6dfu6e4u6e4u6e7u6e7 {
    public static int _\u06e3\u06e3\u06e3\u06e7 = -26;
}
