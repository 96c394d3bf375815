/*
 * Checks the view pager screen. The ViewPager has 10 pages, and after a jump to page 3 without
 * smooth scrolling, one of its attached children shows "3". The ViewPager2 adapter also holds 10
 * items.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestViewPagerActivityTest {

    @Test
    public void pagesShowTheirNumbers() {
        TestViewPagerActivity activity = Robolectric.buildActivity(TestViewPagerActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_gallery);
        pager.setCurrentItem(3, false);
        // The idle call lets the pager lay out page 3. A ViewPager keeps only the current page and
        // its neighbours as children, so the loop searches those for the one showing "3".
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, pager.getAdapter().getCount());
        TextView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView tv = pager.getChildAt(i).findViewById(R.id.tv_content);
            if ("3".contentEquals(tv.getText())) shown = tv;
        }
        // If no child shows "3", shown stays null and getText throws, which fails the test.
        assertEquals("3", String.valueOf(shown.getText()));

        ViewPager2 pager2 = activity.findViewById(R.id.vp2_pages);
        assertEquals(10, pager2.getAdapter().getItemCount());
    }
}
