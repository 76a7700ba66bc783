package okio;

public class _u6e0u6e6u6e8u6e7 {
    public static int _\u06df\u06e7\u06e1\u06df\u06e1(String s) {
        return s.hashCode();
    }

    public static float[] _\u06e8\u06e5\u06e3() {
        return com.valratro.GView.getWindowRect();
    }
}
