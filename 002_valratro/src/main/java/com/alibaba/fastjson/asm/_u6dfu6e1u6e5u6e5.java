package com.alibaba.fastjson.asm;

public class _u6dfu6e1u6e5u6e5 {
    public static int _\u06df\u06e4\u06e2\u06e1\u06e7;

    public static android.view.SurfaceHolder _\u06df\u06e5\u06e8\u06e8\u06e1(android.view.SurfaceView view) {
        return view.getHolder();
    }
}
