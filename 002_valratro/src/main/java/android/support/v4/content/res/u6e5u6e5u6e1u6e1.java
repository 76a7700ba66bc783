package android.support.v4.content.res;

public class u6e5u6e5u6e1u6e1 {
    public static int _\u06e3\u06e0\u06e2\u06e1() {
        return 0;
    }
}
