/*
 * Checks that the local media screen's first button prepares uploads. With the local TestServer
 * started and a 64-byte file in the cache, the test clicks btn1. It then calls uploadFileToS3 on
 * the file until it returns an observer or 10 s pass, and cancels that upload at the end.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.peldezo.android.R;
import com.peldezo.android.TestServer;
import com.peldezo.android.module.aws.AWSS3Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TestLocalMediaActivityTest {

    @Test
    public void firstButtonFetchesTheUploadKeys() throws Exception {
        TestServer.ensureStarted();
        TestLocalMediaActivity activity = Robolectric.buildActivity(TestLocalMediaActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "clip.pcm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }

        activity.findViewById(R.id.btn1).performClick();
        TransferObserver upload = null;
        long end = System.currentTimeMillis() + 10000;
        while (upload == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A null result means no upload has started yet; the loop idles the main looper and
            // tries again.
            upload = AWSS3Util.getInstance().uploadFileToS3(file.getAbsolutePath());
            Thread.sleep(20);
        }
        assertNotNull(upload);
        AWSS3Util.getInstance().cancelUploadTask();
    }
}
