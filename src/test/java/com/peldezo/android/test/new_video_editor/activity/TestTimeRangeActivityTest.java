/*
 * Tests the time range screen's list: it starts with one range, the add button appends one, and
 * the delete button removes the range tapped last. After each batch of clicks the main looper is
 * idled so that adapter changes are laid out before counts are read.
 */
package com.peldezo.android.test.new_video_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestTimeRangeActivityTest {

    @Test
    public void addAppendsARangeAndDeleteRemovesTheTappedOne() {
        TestTimeRangeActivity activity = Robolectric.buildActivity(TestTimeRangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_test);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_add).performClick();
        // Idling runs the pending layout pass, so a child view is bound for each item;
        // getChildCount counts bound views, not adapter items.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());

        // delete takes out the tapped range
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteAfterADeleteTakesOutTheRangeTappedBelowIt() {
        TestTimeRangeActivity activity = Robolectric.buildActivity(TestTimeRangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_test);
        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the first of three ranges out, then the last one (now second) tapped and deleted
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Positions are adapter positions after the first delete: of the three ranges, the third
        // now sits at position 1, and removing it leaves one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
