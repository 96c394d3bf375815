/*
 * Checks that the editor view list shows four rows and that clicking the third row starts the
 * editor bar screen.
 */
package com.peldezo.android.test.new_video_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestVideoEditorViewActivityTest {

    @Test
    public void aRowOpensItsTimelinePrototype() {
        TestVideoEditorViewActivity activity = Robolectric.buildActivity(TestVideoEditorViewActivity.class).setup().get();
        ListView list = activity.getListView();
        assertEquals(4, list.getAdapter().getCount());

        shadowOf(list).performItemClick(2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Building the started activity from the captured intent also checks that the target
        // screen can set itself up with that intent.
        Robolectric.buildActivity(TestVideoEditorBarActivity.class, started).setup();
        assertEquals(TestVideoEditorBarActivity.class.getName(), started.getComponent().getClassName());
    }
}
