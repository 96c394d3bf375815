/*
 * Runs the template-apply path end to end under Robolectric. It copies the bundled scripts,
 * prepares the montage core and builds a three-photo draft through the same shot generation and
 * conversion the editor uses. It then hands the draft, the template and the music to
 * EditMontageHandler on the main looper. The handler answers through its callback, which stores
 * the project in a field, so the looper must be idled before the assertions read it.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.OfficeMusicEntity;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.MontageFunctionManager;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The AI template panel's apply path: the editor hands the draft, the picked template and its
 * music to EditMontageHandler, which re-cuts the draft with the template through the Lua montage.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMontageHandlerTest {

    /**
     * Written only by the handler callback; it stays null until the main looper has been idled
     * after the update call.
     */
    private VideoProject result;

    @Test
    public void applyingATemplateRecutsTheDraftWithTheTemplatesDecoration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // join blocks until the copy thread finishes, so the scripts are on disk before
        // prepareMontage runs.
        Thread copy = new Thread(() -> new AssetPrepareHelper().prepareSync(context));
        copy.start();
        copy.join();
        MontageCoreManager.getInstance(context).prepareMontage();

        // A draft of three photos whose clips carry their material ids, as the editor keeps them.
        File dir = java.nio.file.Files.createTempDirectory("drafts").toFile();
        List<MShotItem> shots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            photo.createNewFile();
            MediaBean bean = new MediaBean();
            bean.setFileUri(Uri.fromFile(photo));
            bean.setSourceFileUri(Uri.fromFile(photo));
            bean.setMime("image/jpeg");
            bean.setWidth(1280);
            bean.setHeight(720);
            // The id is the file URI followed by the loop index, for example the URI of photo1.jpg
            // plus "_1", so each photo is registered under a distinct material id.
            bean.setMaterialId(Uri.fromFile(photo) + "_" + i);
            MontageDataManagerNew.getInstance().addMedia(bean.getFileUri(), bean);
            MontageDataManagerNew.getInstance().addMaterialItem(bean.getMaterialId(), bean);
            // The shots of all three photos are collected into one list, in photo order, which
            // becomes the draft.
            shots.addAll(MontageCoreManager.getInstance(context).genShotItems(bean, null, null));
        }
        // The draft is cut from those shots at 16 : 9 with the bar rhythm and no music, then
        // converted into the editor's VideoProject model.
        VideoProject draft = MediaDataConvert.convertData(
                MontageFunctionManager.genDynamicVideo(context, shots, "16 : 9", "bar", null, false));

        VideoTemplate template = new VideoTemplate();
        template.setTemplateId("100001");
        template.setContent("{\"musicID\":\"101\",\"rhythm\":\"bar\",\"orientation\":\"landscape\","
                + "\"decorationInfo\":{\"effects\":[\"1006201\"],\"transitions\":[{\"id\":\"1006401\",\"duration\":0.5}]}}");
        OfficeMusicEntity music = new OfficeMusicEntity();
        // This music id matches the template's musicID of "101".
        music.setMusicid(101);
        music.setDuration(24);

        EditMontageHandler handler = new EditMontageHandler(Looper.getMainLooper());
        // The what and extra arguments are ignored; only the delivered project is kept.
        handler.setCallback((what, project, extra) -> result = project);
        handler.updateVideoByTemplate(template, draft, music);
        // idle runs every message already posted to the main looper, so the callback has fired
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(result);
        List<VideoNode> clips = result.getVideoTrack(0).getNodes();
        assertEquals(3, clips.size());
        assertEquals("1006201", clips.get(0).getSpecialEffect().getType());
        assertNotNull(clips.get(0).getTransition());
        // The first clip ends exactly where the second begins, so the re-cut leaves no gap or
        // overlap between them.
        assertEquals(clips.get(0).getEndTimeInMill(), clips.get(1).getStartTimeInMill());
        // The third clip still points at the draft's third asset, which shows that the re-cut
        // keeps the media order.
        assertEquals(draft.getVideoTrack(0).getNodes().get(2).getAsset().getPath(), clips.get(2).getAsset().getPath());
    }
}
