/*
 * Covers the AI client and its object-detection engine in four cases: a full run over one
 * generated picture, merging a resumed scan into saved results, and the checks for a missing
 * engine and for empty data. The first test runs the client on a worker thread while the test
 * thread drains the main looper. It then reads back the JSON file the engine wrote, found by file
 * name and URI hash. The second test writes an earlier result file to that same location before
 * the engine saves, so the merge can be checked from the file alone.
 */
package com.peldezo.android.lib.ai.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.peldezo.android.lib.ai.core.bean.object.FFireBaseObject;
import com.peldezo.android.lib.ai.core.bean.object.FObject;
import com.peldezo.android.lib.ai.core.bean.object.FRect;
import com.peldezo.android.lib.ai.core.engine.FirebaseObjectDetectEngine;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AiClientTest {

    /** A white 200x100 picture with a dark block at x 50..109, y 20..79. */
    static File picture() throws Exception {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, x >= 50 && x < 110 && y >= 20 && y < 80 ? 0x202060 : 0xffffff);
            }
        }
        // The name is fixed inside the app's cache directory, so each call overwrites the same
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "block.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void objectEngineTagsAPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaItem item = new MediaItem();
        item.setMime("image/png");
        item.setFileUri(Uri.fromFile(picture()));
        item.setFileName("block");
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // One item and one engine; the listener records only start and end, so the event list
        // shows that both fired and in which order.
        AiClient client = new AiClient.Builder()
                .setContext(context)
                .setData(Collections.singletonList(item))
                .addEngine(new FirebaseObjectDetectEngine(context))
                .setAiClientListener(new AiClientListener() {
                    public void onAiStart() { events.add("start"); }
                    public void onAiProgress(int progress, int total) { }
                    public void onAiEnd() { events.add("end"); }
                })
                .build();

        // AiClient runs synchronously and waits for the detector, whose results arrive on the
        // main looper: run it on a worker as the app does and keep the main looper going.
        Thread worker = new Thread(client::start);
        worker.start();
        // The worker is joined in 20 ms slices so the main looper keeps being idled; after ten
        // seconds the loop gives up and the event assertion reports what happened.
        long end = System.currentTimeMillis() + 10000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }
        assertEquals(Arrays.asList("start", "end"), events);

        String out = new VidaFileConfigs().withInternal(context).getAiObjectFile("block", item.getFileUri().hashCode());
        FFireBaseObject result = new Gson().fromJson(IOUtils.readFileAsString(out), FFireBaseObject.class);
        assertEquals(item.getFileUri().toString(), result.id);
        FRect box = result.detectedObject.get(0).rects.get(0);
        // Box values are fractions of the picture. The block spans x 50..109 and y 20..79 of a
        // 200x100 picture, so l = 50/200 = 0.25, t = 20/100 = 0.2, w = 60/200 = 0.3 and h = 60/100
        // = 0.6, each within 0.05.
        assertEquals(0.25f, box.l, 0.05f);
        assertEquals(0.2f, box.t, 0.05f);
        assertEquals(0.3f, box.w, 0.05f);
        assertEquals(0.6f, box.h, 0.05f);
        assertTrue(box.confidence > 0);
    }

    /**
     * Builds a detection at the given second with no boxes; only its time point matters to the
     * merge check.
     */
    static FObject at(int second) {
        FObject object = new FObject();
        object.timePoints = second;
        object.rects = new ArrayList<>();
        return object;
    }

    @Test
    public void resumedScanKeepsTheEarlierResults() {
        Context context = RuntimeEnvironment.getApplication();
        Uri video = Uri.parse("/sdcard/DCIM/long.mp4");
        // Uses the same name and URI hash that setFileInfo receives below, so saveData writes to
        // the file that holds the earlier result.
        String out = new VidaFileConfigs().withInternal(context).createDir(true).getAiObjectFile("long", video.hashCode());
        // an earlier scan saved seconds 0 and 5; this one resumed and analysed second 10
        FFireBaseObject earlier = new FFireBaseObject();
        earlier.detectedObject = Arrays.asList(at(0), at(5));
        FileUtils.writeTo(out, new Gson().toJson(earlier));
        FirebaseObjectDetectEngine engine = new FirebaseObjectDetectEngine(context);
        engine.setFileInfo(video, "long");
        // The engine's in-memory list holds only the new second; the saved file must end up with
        // the earlier seconds first and this one last.
        engine.detectedObjects.add(at(10));

        engine.saveData();

        FFireBaseObject saved = new Gson().fromJson(IOUtils.readFileAsString(out), FFireBaseObject.class);
        List<Integer> seconds = new ArrayList<>();
        for (FObject object : saved.detectedObject) {
            seconds.add(object.timePoints);
        }
        assertEquals(Arrays.asList(0, 5, 10), seconds);
    }

    @Test
    public void startWithoutEngineFailsAfterAnnouncingStart() {
        MediaItem item = new MediaItem();
        item.setMime("image/png");
        List<String> events = new ArrayList<>();
        AiClient client = new AiClient.Builder()
                .setData(Collections.singletonList(item))
                .setAiClientListener(new AiClientListener() {
                    public void onAiStart() { events.add("start"); }
                    public void onAiProgress(int progress, int total) { }
                    public void onAiEnd() { events.add("end"); }
                })
                .build();
        try {
            // With no engine added, start fires onAiStart and then throws, so onAiEnd never runs.
            client.start();
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(Collections.singletonList("start"), events);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyDataIsRejected() {
        // The builder rejects an empty list as soon as setData is called, before build is reached.
        new AiClient.Builder().setData(new ArrayList<>());
    }
}
