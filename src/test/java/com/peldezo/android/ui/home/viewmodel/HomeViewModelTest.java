/*
 * Tests the data behind Home. The first test covers HomeViewModel's draft list query, observed
 * through its loadState and videoProjectList LiveData. The second runs AppAssetInitTask on a plain
 * thread while an EventBus listener waits for its AssetInitEndEvent. Results from background work
 * are awaited by waitFor, which polls while idling the main looper, since posted LiveData updates
 * are delivered there.
 */
package com.peldezo.android.ui.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.home.model.AssetInitEndEvent;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.widget.loadingview.LoadState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What Home's list and its background preparation rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    /**
     * The Robolectric application, which the model and the file config helper both need.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedDraftsAreListedNewestFirstAndNoneMeansEmpty() {
        HomeViewModel model = new HomeViewModel(app);
        // initModelData is called before any query. On the empty database the first query has to
        // end in LoadState.EMPTY.
        model.initModelData();
        model.queryVideoProjectList(false);
        waitFor(() -> model.loadState.getValue() == LoadState.EMPTY);

        VideoProjectService projects = DbServiceFactory.createDbService(VideoProjectService.class);
        // Both timestamps of "newer" are higher (create 2 vs 1, update 200 vs 100). The order
        // check therefore shows newest first without telling which field sorts.
        projects.updateProject(project(1L, "older", 100L));
        projects.updateProject(project(2L, "newer", 200L));
        model.queryVideoProjectList(true);
        // Both values are awaited because they are separate LiveData, and loadState alone does not
        // show that the list value has arrived.
        waitFor(() -> model.loadState.getValue() == LoadState.CONTENT && model.videoProjectList.getValue() != null);
        List<VideoProject> list = model.videoProjectList.getValue();
        assertEquals("newer", list.get(0).getDisplayName());
        assertEquals("older", list.get(1).getDisplayName());
    }

    @Test
    public void theAssetTaskUnpacksTheBundledDataAndSignalsTheEnd() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            // The task runs on its own thread and is joined, so everything it writes is complete
            // before the asserts. The finally block unregisters the listener even if join throws.
            Thread task = new Thread(new AppAssetInitTask());
            task.start();
            task.join();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertTrue(listener.ended);
        assertEquals(36, HomeSharedPreUtil.getInstance().getAppVersion());
        // The resource directory is resolved the same way the app does, with internal storage and
        // directory creation, so the unpacked template file is looked for in that directory.
        String resources = new VidaFileConfigs().withInternal(app).createDir(true).getResourceDir();
        assertTrue(new File(resources, "template/defaultTemplates.json").exists());
        // The template musics keep the official track's download link and md5 (of the stand-in
        // server's metronome_100.wav), as the music list gives them.
        IMusicEntity metronome = MusicDataManager.getInstance().queryMusic("101");
        assertTrue(metronome.getLink().endsWith("/files/music/metronome_100.wav"));
        assertEquals("1261305c012f512f9c12bd4b493694c1", metronome.getMd5());
        // and the file the library downloads it to, by which its use button finds the row
        assertEquals(metronome.getFilePath(), LitePal.where("musicId = ?", "101").findFirst(MusicInfo.class).getFilePath());
    }

    public static class Listener {
        volatile boolean ended;

        @Subscribe
        public void onEvent(AssetInitEndEvent event) {
            ended = true;
        }
    }

    /**
     * Builds an unsaved project in which the first argument becomes both the createTime and the
     * ordering key the test compares. The version code is always 26.
     */
    private static VideoProject project(long createTime, String name, long updateTime) {
        VideoProject project = new VideoProject();
        project.setCreateTime(createTime);
        project.setUpdateTime(updateTime);
        project.setDisplayName(name);
        project.setVersionCode(26);
        return project;
    }

    /**
     * Polls for up to 5 s. Each round idles the main looper so posted updates land, then sleeps 10
     * ms so background threads can progress. A timeout or an interrupt ends it with an
     * AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
