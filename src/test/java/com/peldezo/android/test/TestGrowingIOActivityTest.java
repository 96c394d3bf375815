/*
 * Clicks the first child of the GrowingIO screen's content view. It then checks that Robolectric's
 * log for the "GrowingIO" tag holds a "track pay" entry naming AliPay and 9.9.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestGrowingIOActivityTest {

    @Test
    public void buttonSendsThePayEvent() {
        TestGrowingIOActivity activity = Robolectric.buildActivity(TestGrowingIOActivity.class).setup().get();
        Button button = (Button) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        button.performClick();

        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GrowingIO")) {
            // The |= keeps sent true once any single entry holds all three parts.
            sent |= item.msg.contains("track pay") && item.msg.contains("\"payment\":\"AliPay\"") && item.msg.contains("9.9");
        }
        assertTrue(sent);
    }
}
