/*
 * Checks how NormalAnalysis feeds frames to its strategy. For a video, it checks which seconds
 * inside the scan intervals are analysed and what progress is reported. For a photo, it checks the
 * width the picture is scaled to and that repeated analysis leaves no file descriptor on the photo
 * open. Video frames come from Robolectric's retriever shadow, and the strategy only records what
 * it is given.
 */
package com.peldezo.android.lib.ai.core.analysis;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.net.Uri;

import com.peldezo.android.lib.ai.core.MediaItem;
import com.peldezo.android.lib.ai.core.bean.ScanInterval;
import com.peldezo.android.lib.ai.core.strategy.ProcessStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalAnalysisTest {

    @Test
    public void scansOneFramePerSecondInsideTheIntervals() {
        String video = "/sdcard/DCIM/nine_seconds.mp4";
        for (int second = 0; second < 9; second++) {
            // Frame times are in microseconds, so one frame is registered per second from 0 to 8.
            ShadowMediaMetadataRetriever.addFrame(video, second * 1000000L,
                    Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        }
        List<Integer> analysed = new ArrayList<>();
        ProcessStrategy strategy = new ProcessStrategy() {
            @Override
            public void analysis(int index, Bitmap bitmap) {
                analysed.add(index);
            }
        };
        NormalAnalysis analysis = new NormalAnalysis(RuntimeEnvironment.getApplication(), strategy);
        analysis.setScanIntervals(1, Arrays.asList(new ScanInterval(2, 4), new ScanInterval(5, 6)));
        MediaItem item = new MediaItem();
        item.setMime("video/mp4");
        item.setFileUri(Uri.parse(video));
        // 9000 ms is the nine-second length that the progress values are measured against.
        item.setDuration(9000);
        List<Integer> progress = new ArrayList<>();

        analysis.coreVideoAnalysis(item, (done, total) -> progress.add(done));

        // seconds before the first interval are skipped, a second past the last one ends the scan
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), analysed);
        // Each value is the second times 100 divided by nine, truncated: 2*100/9 = 22 and 6*100/9
        // = 66.
        assertEquals(Arrays.asList(22, 33, 44, 55, 66), progress);
    }

    @Test
    public void anAnalysedPhotoLeavesNoDescriptorOfItOpen() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Integer> analysed = new ArrayList<>();
        NormalAnalysis analysis = new NormalAnalysis(RuntimeEnvironment.getApplication(), new ProcessStrategy() {
            @Override
            public void analysis(int index, Bitmap bitmap) {
                analysed.add(bitmap.getWidth());
            }
        });
        MediaItem item = new MediaItem();
        item.setMime("image/png");
        item.setFileUri(Uri.fromFile(photo));

        analysis.coreImageAnalysis(item);
        // The photo is analysed twice, so a descriptor left open on each pass would show up as a
        // count above zero.
        analysis.coreImageAnalysis(item);

        // The 16-pixel-wide photo reaches the strategy at MAX_WIDTH_HEIGHT width both times.
        assertEquals(Arrays.asList(NormalAnalysis.MAX_WIDTH_HEIGHT, NormalAnalysis.MAX_WIDTH_HEIGHT), analysed);
        // The real path resolves symbolic links in the temp directory, so it can compare equal to
        // the targets of the descriptor links.
        Path path = photo.toPath().toRealPath();
        long open = 0;
        // On Linux, each entry in /proc/self/fd is a link from one of this process's open
        // descriptors to the file it refers to.
        try (java.util.stream.Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds.toArray(Path[]::new)) {
                try {
                    if (Files.readSymbolicLink(fd).equals(path)) open++;
                } catch (Exception gone) {
                    // a descriptor closed while listing
                }
            }
        }
        assertEquals("descriptors of the photo still open", 0, open);
    }
}
