package com.valratro;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The part's start: adds the overlay {@link GView} to the window and starts {@link Main$2},
 * which keeps the overlay at the native window rectangle.
 */
public class Main extends Activity {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowManager = getWindowManager();
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        view = new GView(this);
        windowManager.addView(view, layoutParams);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Main$2(this, handler));
    }

    static WindowManager getWindowManagerOf(Main main) {
        return main.windowManager;
    }

    static WindowManager.LayoutParams getLayoutParamsOf(Main main) {
        return main.layoutParams;
    }

    static View getViewOf(Main main) {
        return main.view;
    }
}
