/*
 * Robolectric test that a toast asked for through BToastV3.show on a worker thread is shown once
 * the main looper runs.
 */
package com.bilibili.droid.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastV3Test {

    @Test
    public void toastAskedForOnABackgroundThreadShowsOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> BToastV3.show(context, "saved", Toast.LENGTH_SHORT, Gravity.BOTTOM));
        worker.start();
        // join makes sure the worker's call has finished before the main looper is drained.
        worker.join();
        // Runs what is queued on the main looper, so a toast posted there exists before the text
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
