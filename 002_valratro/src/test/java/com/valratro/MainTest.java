package com.valratro;

import static org.junit.Assert.assertThrows;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** The overlay view's constructor turns a hidden string into a number; undecoded, it stops there. */
    @Test(timeout = 60000)
    public void startStopsWhereTheOverlayViewReadsItsHiddenNumber() {
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(Main.class).setup());
    }

    /** The repositioning task's constructor stops at its hidden number too. */
    @Test(timeout = 60000)
    public void repositioningTaskStopsAtItsHiddenNumber() {
        assertThrows(NumberFormatException.class,
                () -> new Main$2(null, new Handler(Looper.getMainLooper())));
    }
}
