/*
 * Checks that two clicks of the start button animate the sdkView's layout params. The first click
 * takes them out to a 1000x1000 box at margins 300 and 500; the second brings them back to 100x300
 * at 0 and 1000.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestGlSurfaceViewAnimationTest {

    @Test
    public void startGrowsTheVideoViewThenShrinksItBack() {
        TestGlSurfaceViewAnimation activity = Robolectric.buildActivity(TestGlSurfaceViewAnimation.class).setup().get();
        // The params are read only once, so the checks rely on the animation changing this same
        // params object rather than setting a new one.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.findViewById(R.id.sdkView).getLayoutParams();

        activity.findViewById(R.id.btn_start).performClick();
        // idleFor moves the paused main looper's clock on by 500 ms and runs the animation frames
        // that fall due by then. The checks assume the animation ends within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1000, lp.width);
        assertEquals(1000, lp.height);
        assertEquals(300, lp.getMarginStart());
        assertEquals(500, lp.topMargin);

        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(100, lp.width);
        assertEquals(300, lp.height);
        assertEquals(0, lp.getMarginStart());
        assertEquals(1000, lp.topMargin);
    }
}
