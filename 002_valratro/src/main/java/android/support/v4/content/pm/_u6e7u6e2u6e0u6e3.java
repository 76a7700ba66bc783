package android.support.v4.content.pm;

public class _u6e7u6e2u6e0u6e3 {
    public static int _\u06df\u06e1\u06e1\u06e6\u06e5;
}
