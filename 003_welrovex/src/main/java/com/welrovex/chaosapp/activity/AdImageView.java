/*
 * An image view that turns its own touch events into click and long-press callbacks and records
 * where the last gesture started and ended. On press it darkens the image, stores the raw screen
 * position and time, and schedules a long-press runnable on a handler to run 500 ms later. A
 * cancel, a release after moving more than 5 pixels on either axis, or a still release within 500
 * ms removes that runnable. getLastClickInfo reads the coordinates that onTouchEvent stored, so it
 * reflects the most recent press and release.
 */
package com.welrovex.chaosapp.activity;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Calendar;

public class AdImageView extends AppCompatImageView {
    private float currentX;
    private float currentY;
    private float downX;
    private float downY;
    private LongPressRunnable longPressTask;
    private long downTime;
    private Handler handler = new Handler();
    private float upX;
    private float upY;

    public AdImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the latest raw position differs from the press position by more than 5 pixels
     * horizontally or vertically; e.g. a press at x=100 and release at x=104 counts as still,
     * while x=106 counts as moved.
     */
    private boolean hasMoved() {
        if (!(Math.abs(downX - currentX) <= 5)) {
           return true;
        } else if (!(Math.abs(downY - currentY) <= 5)) {
            return true;
        } else {
            return false;
        }
    }

    public static class ClickInfo {
       public int downX, downY, upX, upY;
    }

    /**
     * Returns a new snapshot truncated to ints, so later touches don't alter an instance already
     * handed out; all four values are 0 before any touch.
     */
    public ClickInfo getLastClickInfo() {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.downX = (int) downX;
        clickInfo.downY = (int) downY;
        clickInfo.upX = (int) upX;
        clickInfo.upY = (int) upY;
        return clickInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Updated on every event, including moves, so hasMoved compares the press point against
        // the newest position.
        currentX = event.getRawX();
        currentY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Semi-transparent black tint as press feedback.
                setColorFilter(0x50000000);
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = Calendar.getInstance().getTimeInMillis();
                // A new runnable per press, so the later removeCallbacks calls target only this
                // press's task.
                longPressTask = new LongPressRunnable();
                handler.postDelayed(longPressTask, 500);
                // Returning true claims the gesture so that move and up events keep reaching this
                // view; the down event is not passed to super.
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();

                if (hasMoved()) {
                    //moving
                    handler.removeCallbacks(longPressTask);
                    float delta = upX - downX;
                    if(delta > 200 + 0) {
                    }else if(delta < -200 + 0) {
                    }else if(delta == -200 + 0)  {
                    }

                } else {
                    //clk
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    long clkDelta = currentTime - downTime;
                    // A still release within 500 ms is a single click; a later still release
                    // neither clicks nor removes the scheduled long press.
                    if (clkDelta <= 500) {
                        //单击
                        handler.removeCallbacks(longPressTask);
                        performClick();
                    }
                }
                break;
        }
        // Cancel and up events, and every move, also go through the default image view handling.
        return super.onTouchEvent(event);
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            performLongClick();
        }
    }
}
