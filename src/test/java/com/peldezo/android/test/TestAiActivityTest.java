/*
 * Checks under Robolectric that the AI screen's detection button reads a picture from a fixed
 * storage path and saves a copy with the detected box outlined into the frames folder. The test
 * writes a white 320x200 JPEG with one dark block there, clicks the button and polls the frames
 * folder for up to 10 s. It then decodes the first JPEG found and checks its width and the colours
 * on the block's edge and in the background.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.file.VidaFileConfigs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TestAiActivityTest {

    /** The picture the screen's detection button reads (a fixed path on the device's storage). */
    private static final File PICTURE = new File("/storage/emulated/0/DCIM/\u65b0\u57a3\u7ed3\u8863/5c09728f6ca84fbe0de0c1106dc3789c.jpeg");

    /**
     * Deletes the written picture after each test so it is not left at the fixed path. The result
     * of delete is ignored, so a missing file is no error.
     */
    @After
    public void removePicture() {
        PICTURE.delete();
    }

    @Test
    public void detectionButtonTagsThePictureAndSavesItWithItsBox() throws Exception {
        // a white picture with one dark block at x 100..179, y 60..139
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, x >= 100 && x < 180 && y >= 60 && y < 140 ? 0x203040 : 0xffffff);
            }
        }
        // Creates the folders of the fixed path, which ImageIO.write needs before it can open the
        // file.
        PICTURE.getParentFile().mkdirs();
        ImageIO.write(image, "jpeg", PICTURE);
        File frames = new File(new VidaFileConfigs().withInternal(RuntimeEnvironment.getApplication()).createDir(true).getFramesDir());

        TestAiActivity activity = Robolectric.buildActivity(TestAiActivity.class).setup().get();
        activity.findViewById(R.id.btn_test_firebase).performClick();

        File saved = null;
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs queued main-looper work, lists the JPEGs and sleeps 20 ms so background
        // work can go on. The loop ends at the first JPEG or after 10 s.
        while (saved == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = frames.listFiles((dir, name) -> name.endsWith(".jpeg"));
            if (files != null && files.length > 0) saved = files[0];
            Thread.sleep(20);
        }
        assertNotNull(saved);
        Bitmap tagged = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(320, tagged.getWidth());
        // the red outline is drawn along the detected box's left edge, not in the open background
        int edge = tagged.getPixel(100, 100);
        // Red (bits 16..23) must be above 150 and blue (bits 0..7) below 100. For example,
        // 0xffff2010 gives 255 and 16. The hex value is the failure message.
        assertTrue(Integer.toHexString(edge), ((edge >> 16) & 0xff) > 150 && (edge & 0xff) < 100);
        int background = tagged.getPixel(20, 100);
        assertTrue(((background >> 8) & 0xff) > 200);
    }
}
