package com.peldezo.lib.montage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;

import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.lua.MAssetSegment;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MontageFunctionManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The app copies the scripts off the main thread, as its asset task does.
        Thread copy = new Thread(() -> new AssetPrepareHelper().prepareSync(context));
        copy.start();
        copy.join();
        MontageCoreManager.getInstance(context).prepareMontage();
        MontageDataManager.getInstance().clearAll();
        MontageDataManagerNew.getInstance().clearAll();
    }

    /** A bar every 2 s: beats every 0.5 s, four beats (five with the next bar's first) a bar. */
    static String mir(int bars) {
        StringBuilder beats = new StringBuilder();
        StringBuilder barJson = new StringBuilder();
        for (int i = 0; i <= bars * 4; i++) {
            beats.append(i == 0 ? "" : ",").append(i * 0.5);
        }
        for (int b = 0; b < bars; b++) {
            barJson.append(b == 0 ? "" : ",").append("{\"energy\":0.01,\"beats\":[");
            for (int i = 0; i <= 4; i++) {
                barJson.append(i == 0 ? "" : ",").append(b * 2 + i * 0.5);
            }
            barJson.append("]}");
        }
        return "{\"beats\":[" + beats + "],\"bars\":[" + barJson + "],\"sections\":[{\"start\":0,\"end\":"
                + bars * 2 + ",\"energy\":0.01}]}";
    }

    static MediaBean media(File dir, String name, String mime, long durationMs) throws Exception {
        File file = new File(dir, name);
        file.createNewFile();
        MediaBean bean = new MediaBean();
        bean.setFileUri(Uri.fromFile(file));
        bean.setSourceFileUri(Uri.fromFile(file));
        bean.setMime(mime);
        bean.setWidth(1280);
        bean.setHeight(720);
        bean.setDuration(durationMs);
        bean.setCreateTime(1000);
        return bean;
    }

    @Test
    public void threeMediaWithATrackFollowTheBarCuts() throws Exception {
        File dir = context.getCacheDir();
        MediaBean[] medias = {media(dir, "a.jpg", "image/jpeg", 0), media(dir, "b.mp4", "video/mp4", 10000),
                media(dir, "c.jpg", "image/jpeg", 0)};
        for (MediaBean bean : medias) {
            MontageDataManager.getInstance().addMedia(bean.getFileUri(), bean);
            MontageDataManagerNew.getInstance().addMedia(bean.getFileUri(), bean);
            List<MShotItem> shots = MontageCoreManager.getInstance(context).genShotItems(bean, null, null);
            MontageDataManager.getInstance().addShotItems(bean.getFileUri(), shots);
        }
        FMusicInfo music = new FMusicInfo();
        music.id = "/music/track.mp3";
        music.MIRInfo = mir(5);
        music.duration = 10;
        music.volume = 1;

        MontageResult result = MontageFunctionManager.genDynamicVideo(context, 3, false, "16 : 9", "bar", music);

        assertNotNull(result);
        assertEquals(3, result.renderItems.size());
        for (int i = 0; i < 3; i++) {
            MAssetSegment segment = result.renderItems.get(i).assetSegment;
            assertEquals(i * 2f, segment.startTime, 1e-4);
            assertEquals(i * 2f + 2f, segment.endTime, 1e-4);
        }
        assertEquals("/music/track.mp3", result.musics.get(0).id);
        assertEquals(6f, result.musics.get(0).duration, 1e-4);
    }
}
