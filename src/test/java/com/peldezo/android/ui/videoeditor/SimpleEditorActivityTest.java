/*
 * Drives SimpleEditorActivity under Robolectric against drafts built through the montage pipeline.
 * prepareDraft runs asset and template preparation on a separate thread, prepares the montage, and
 * then saveDraft turns two generated photo shots into a stored VideoProject and returns its
 * createTime. Every test passes that value as the "id" extra. Each test then builds the activity
 * and polls with waitUntil, which advances the main looper while real worker threads run, until a
 * template is applied, a seek arrives, a clip row shows, or the playback clock moves.
 */
package com.peldezo.android.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.peldezo.android.AppLauncher;
import com.peldezo.android.R;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.module.template.VideoTemplateManager;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;
import com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.data.SimpleEditorDataHelper;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.MontageFunctionManager;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.mediastore.MediaFolder;

@RunWith(RobolectricTestRunner.class)
public class SimpleEditorActivityTest {

    /**
     * The condition is checked before any idling, so one that is already true returns at once.
     * Otherwise each round advances the looper's clock by 100 ms and sleeps 20 ms of real time so
     * worker threads can post their results. The deadline is wall-clock, so a 20_000 timeout
     * allows about 20 s of real time however far the looper clock has run, and crossing it throws
     * AssertionError instead of returning.
     */
    static void waitUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A draft of two photos, made by the montage without music, saved as the editor saves one. */
    private static long saveDraft(Context context) throws Exception {
        MediaFolder folder = new MediaFolder();
        List<MShotItem> shots = new ArrayList<>();
        for (String name : new String[]{"Camera/one.png", "Camera/two.png"}) {
            // Each name gives a 160 by 120 photo, and the bean's width and height are set to the
            // same size.
            File photo = folder.photo(name, 160, 120);
            MediaBean bean = new MediaBean();
            bean.setFileUri(Uri.fromFile(photo));
            bean.setSourceFileUri(Uri.fromFile(photo));
            bean.setMime("image/png");
            bean.setWidth(160);
            bean.setHeight(120);
            // Each bean is registered with the montage data store under its file URI before shots
            // are generated from it.
            MontageDataManagerNew.getInstance().addMedia(bean.getFileUri(), bean);
            shots.addAll(MontageCoreManager.getInstance(context).genShotItems(bean, null, null));
        }
        // The montage output for "16 : 9" with no music is converted into the project model.
        // createTime is set afterwards and becomes the draft's id, so drafts made in one run
        // differ only by clock time.
        VideoProject draft = MediaDataConvert.convertData(
                MontageFunctionManager.genDynamicVideo(context, shots, "16 : 9", "bar", null, false));
        draft.setCreateTime(System.currentTimeMillis());
        draft.setDisplayName("draft");
        draft.setTemplateId("-1");
        DbServiceFactory.createDbService(VideoProjectService.class).updateProject(draft);
        // The montage data the shots were built from is cleared only after the draft is stored.
        MontageDataManager.getInstance().clearAll();
        return draft.getCreateTime();
    }

    /** Home's preparation on a fresh install (no track on disk, so the auto template has no music), then a draft. */
    private static long prepareDraft(Context context) throws Exception {
        // join() blocks until both preparation steps finish, so prepareMontage and the draft build
        // start only after templates are ready. An exception thrown inside this thread ends that
        // thread without failing the test here.
        Thread prepare = new Thread(() -> {
            new AssetPrepareHelper().prepareSync(context);
            VideoTemplateManager.getInstance().prepareTemplate();
        });
        prepare.start();
        prepare.join();
        MontageCoreManager.getInstance(context).prepareMontage();
        return saveDraft(context);
    }

    @Test
    public void theTemplateEditorSavesTheDraftWithItsTemplateAndOpensTheExport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long id = prepareDraft(context);
        VideoProjectService projects = DbServiceFactory.createDbService(VideoProjectService.class);

        SimpleEditorActivity editor = Robolectric.buildActivity(SimpleEditorActivity.class,
                new Intent(context, SimpleEditorActivity.class).putExtra("id", id)).setup().get();
        // The database is queried on every poll, so the wait ends only once the editor has written
        // the template id back to storage.
        waitUntil(() -> "000000".equals(projects.queryProject(id).getTemplateId()), 20_000);
        // The draft still holds both clips after the template is applied.
        assertEquals(2, projects.queryProject(id).getVideoTrack(0).getNodes().size());

        editor.findViewById(R.id.tv_save).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below takes the same intent.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 20_000);
        Intent export = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoGenActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(id, export.getLongExtra("id", 0));
    }

    @Test
    public void aClipChosenInTheClipsListIsSoughtTo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long id = prepareDraft(context);
        SimpleEditorActivity editor = Robolectric.buildActivity(SimpleEditorActivity.class,
                new Intent(context, SimpleEditorActivity.class).putExtra("id", id)).setup().get();
        View root = editor.getWindow().getDecorView();
        // the draft of two clips has no music: its clips are offered all the same
        waitUntil(() -> AppLauncher.find(root, "Clips") != null, 20_000);
        ((View) AppLauncher.find(root, "Clips").getParent()).performClick();
        // The entry is searched again on every poll because the clip row appears only after the
        // clips panel opens. The click goes to the found view's parent.
        waitUntil(() -> AppLauncher.find(root, "iv_lens#2") != null, 20_000);
        ((View) AppLauncher.find(root, "iv_lens#2").getParent()).performClick();
        // the seek comes back from the engine's thread and ends the list's edit
        SimpleEditorViewModelNew model = new ViewModelProvider(editor).get(SimpleEditorViewModelNew.class);
        // seekVersion stays null until a seek is posted, so any non-null value shows that the
        // chosen clip reached the model.
        waitUntil(() -> model.seekVersion.getValue() != null, 20_000);
    }

    /** A draft on a template with music, whose own local track is still on disk, keeps that track. */
    @Test
    public void aDraftReopenedKeepsItsOwnMusic() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long id = prepareDraft(context);
        VideoProjectService projects = DbServiceFactory.createDbService(VideoProjectService.class);
        // createTime makes an empty file that exists on disk, and both the stored music record and
        // the draft's music path point at it.
        File song = File.createTempFile("song", ".mp3");
        MusicInfo local = new MusicInfo();
        local.setType(1);
        local.setName("song");
        local.setFilePath(song.getAbsolutePath());
        local.save();
        VideoProject draft = projects.queryProject(id);
        draft.setTemplateId(SimpleEditorDataHelper.loadVideoTemplates(0).get(1).getTemplateId());
        draft.setMusicPath(song.getAbsolutePath());
        projects.updateProject(draft);

        SimpleEditorActivity editor = Robolectric.buildActivity(SimpleEditorActivity.class,
                new Intent(context, SimpleEditorActivity.class).putExtra("id", id)).setup().get();
        SimpleEditorViewModelNew model = new ViewModelProvider(editor).get(SimpleEditorViewModelNew.class);
        // This is checked right after setup() with no waiting, so the music item must be resolved
        // while the activity is being created.
        assertEquals(song.getAbsolutePath(), model.mediaProject.getMusicItem().getFilePath());
    }

    /** Opened from the editor, which put the shared preview engine in the background (its onPause), it plays. */
    @Test
    public void theTemplateEditorOpenedOverThePausedEditorPlays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long id = prepareDraft(context);
        // The shared engine is put into background state before the template editor is built, as
        // the editor's onPause leaves it.
        MediaSDKManager.getInstance().willBackground();
        VideoEditorSharedPreUtil.getInstance().saveTourGuideShown(true);   // guide seen: the preview plays at once
        SimpleEditorActivity editor = Robolectric.buildActivity(SimpleEditorActivity.class,
                new Intent(context, SimpleEditorActivity.class).putExtra("id", id)).setup().get();
        // the device hands the preview its surface once the texture view is on screen
        TextureView preview = editor.findViewById(R.id.ctv_video_view);
        // The surface is supplied by hand at the view's current size, which is what lets playback
        // start.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        TextView time = editor.findViewById(R.id.tv_edit_current_time);
        // The time text begins with "00:00/" until playback advances, so any other prefix shows
        // that the clock moved.
        waitUntil(() -> !time.getText().toString().startsWith("00:00/"), 20_000);
    }
}
