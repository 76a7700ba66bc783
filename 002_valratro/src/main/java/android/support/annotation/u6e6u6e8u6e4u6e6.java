package android.support.annotation;

public class u6e6u6e8u6e4u6e6 {
    public static int _\u06df\u06e6\u06e3\u06e0\u06e0 = -15;
}
