package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic;

import android.app.Application;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper.ReferencePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Snapping while dragging on the timeline: a position snaps to the first point whose window
 * (0.12 x scale either side) holds it, only while snapping is on, and not while the previous
 * position is already inside a window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditAdsorptionLogicHelperTest {

    private final ReferencePoint first = new ReferencePoint(TrackType.VIDEO, 0, 500, 100);   // 488..512
    private final ReferencePoint second = new ReferencePoint(TrackType.VIDEO, 1, 900, 100);  // 888..912

    @Test
    public void snapsToThePointWhoseWindowHoldsThePosition() {
        EditAdsorptionLogicHelper helper = new EditAdsorptionLogicHelper();
        helper.startAdsorption(Arrays.asList(first, second));
        assertSame(first, helper.checkAdsorption(470, 490));
        assertSame(second, helper.checkAdsorption(700, 912));
        assertNull(helper.checkAdsorption(700, 913));
    }

    @Test
    public void doesNotSnapWhileStillInsideAWindowOrWhenOff() {
        EditAdsorptionLogicHelper helper = new EditAdsorptionLogicHelper();
        assertNull(helper.checkAdsorption(470, 500));
        helper.startAdsorption(Arrays.asList(first, second));
        assertNull(helper.checkAdsorption(505, 510));
        helper.stopAdsorption();
        assertNull(helper.checkAdsorption(470, 500));
    }
}
