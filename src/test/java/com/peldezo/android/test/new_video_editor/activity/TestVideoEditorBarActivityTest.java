/*
 * Checks the editor bar screen's two-level menu. The main bar lists seven entries, and clicking
 * its first entry shows the second bar with eight entries and hides the main bar. The second bar's
 * back button reverses that.
 */
package com.peldezo.android.test.new_video_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestVideoEditorBarActivityTest {

    @Test
    public void editOpensItsSecondBarAndBackReturnsToTheMainBar() {
        TestVideoEditorBarActivity activity = Robolectric.buildActivity(TestVideoEditorBarActivity.class).setup().get();
        RecyclerView main = activity.findViewById(R.id.rv_main_bar);
        assertEquals(7, main.getAdapter().getItemCount());

        main.getChildAt(0).performClick();
        // Idling for 500 ms of looper time lets posted work and any delayed switch between the
        // bars finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_second_bar).getVisibility());
        assertEquals(View.GONE, main.getVisibility());
        // The explicit RecyclerView type argument is needed because the result feeds a chained
        // call instead of being assigned to a typed variable.
        assertEquals(8, activity.<RecyclerView>findViewById(R.id.rv_second_recycler).getAdapter().getItemCount());

        activity.findViewById(R.id.btn_second_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_second_bar).getVisibility());
    }
}
