package android.support.v4.text;

public class u6e6u6dfu6e0 {
    public static int _\u06e3\u06e3\u06e0\u06e7;
}
