package com.peldezo.android.test.new_video_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestTimeAxisActivityTest {

    /** The ticks the one-minute axis shows (plus its two end fills). */
    private static int ticks(TestTimeAxisActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView axis = activity.findViewById(R.id.view_time_axis);
        return axis.getAdapter().getItemCount();
    }

    @Test
    public void cutZoomsTheAxisOutToWiderTimeStepsAndAddZoomsBackIn() {
        TestTimeAxisActivity activity = Robolectric.buildActivity(TestTimeAxisActivity.class).setup().get();
        int first = ticks(activity);

        // the default scale is the zoom-in limit
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(first, ticks(activity));

        // five cuts of 10 px keep the scale; the sixth (180 px down to 120 px) moves to the next, fewer ticks
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.btn_cut).performClick();
        assertEquals(first, ticks(activity));
        activity.findViewById(R.id.btn_cut).performClick();
        assertTrue(ticks(activity) < first);

        // fourteen adds of 20 px (to 460 px) go back to the first scale
        for (int i = 0; i < 14; i++) activity.findViewById(R.id.btn_add).performClick();
        assertEquals(first, ticks(activity));
    }

    @Test
    public void addPastTheSecondScaleMovesToTheFrameScale() {
        TestTimeAxisActivity activity = Robolectric.buildActivity(TestTimeAxisActivity.class).setup().get();
        int first = ticks(activity);

        // one cut (170 px), then fourteen adds reach 450 px: one step finer than 1 s, into frames
        activity.findViewById(R.id.btn_cut).performClick();
        for (int i = 0; i < 14; i++) activity.findViewById(R.id.btn_add).performClick();
        assertTrue(ticks(activity) > first);
    }
}
