/*
 * Tests the home screen against its real draft database through VideoProjectService. Tests store
 * drafts with saveDraft, start Home with startHome and poll with waitFor, which idles the main
 * looper between checks because the list is loaded and changed on background threads. menu opens a
 * draft's edit dialog and clicks an entry, after pausing for the edit button's one-tap-a-second
 * guard. Tests that open a draft first post AssetInitEndEvent, except the one that grants storage
 * and waits for the view model's isInit instead.
 */
package com.peldezo.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.home.model.AssetInitEndEvent;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.home.viewmodel.HomeViewModel;
import com.peldezo.android.ui.videoeditor.EditActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Home's jobs as a user does them: the draft list, opening a draft, its edit menu (rename, copy,
 * delete) and the double back press.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Used both to seed drafts and to read back what Home's actions stored.
     */
    private final VideoProjectService projects = DbServiceFactory.createDbService(VideoProjectService.class);

    @Test
    public void withoutDraftsHomeShowsTheEmptyList() {
        HomeActivity home = startHome();
        TextView empty = home.findViewById(R.id.tv_load_empty_msg);
        // isShown also needs every ancestor to be visible, so this waits until the empty message
        // is actually displayed.
        waitFor(() -> empty.isShown());
        assertEquals(home.getString(R.string.home_main_project_drafts_empty), empty.getText().toString());
        assertEquals(0, drafts(home).getAdapter().getItemCount());
    }

    @Test
    public void aSavedDraftShowsInTheList() {
        saveDraft(1000L, "Trip", 21);
        HomeActivity home = startHome();
        // getChildCount counts laid-out rows, so 1 means the draft is bound on screen, not just
        // loaded.
        waitFor(() -> drafts(home).getChildCount() == 1);
        assertEquals("Trip", nameAt(home, 0));
    }

    @Test
    public void aDraftWithoutClipsStillShowsItsName() {
        // A project with no video tracks set; the list must still show its name.
        VideoProject project = new VideoProject();
        project.setCreateTime(1000L);
        project.setUpdateTime(1000L);
        project.setDisplayName("Empty");
        projects.updateProject(project);
        HomeActivity home = startHome();
        waitFor(() -> drafts(home).getChildCount() == 1);
        assertEquals("Empty", nameAt(home, 0));
    }

    @Test
    public void renameCopyAndDeleteChangeTheList() {
        saveDraft(1000L, "Trip", 26);
        HomeActivity home = startHome();
        waitFor(() -> drafts(home).getChildCount() == 1);

        // Entry 1 opens the rename dialog, which is then the latest dialog.
        menu(home, 0, R.id.tv_menu_selection1);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_message)).setText("Beach");
        rename.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "Beach".equals(nameAt(home, 0)));
        // queryProject takes the create time 1000 passed to saveDraft; the draft-opening test
        // shows the same value sent to the editor as its id.
        assertEquals("Beach", projects.queryProject(1000L).getDisplayName());

        menu(home, 0, R.id.tv_menu_selection2);
        waitFor(() -> drafts(home).getChildCount() == 2);
        // The copy takes the current name plus copy(1) and appears first in the list, above the
        // original.
        assertEquals("Beach copy(1)", nameAt(home, 0));
        assertEquals(2, projects.queryProjectsByUpdateTime().size());

        // Entry 3 deletes; deleting the first row twice removes the copy and then the original,
        // after which the empty message shows and no project is stored.
        menu(home, 0, R.id.tv_menu_selection3);
        waitFor(() -> drafts(home).getAdapter().getItemCount() == 1);
        menu(home, 0, R.id.tv_menu_selection3);
        TextView empty = home.findViewById(R.id.tv_load_empty_msg);
        waitFor(() -> drafts(home).getAdapter().getItemCount() == 0 && empty.isShown());
        assertTrue(projects.queryProjectsByUpdateTime().isEmpty());
    }

    @Test
    public void renameRefusesAnEmptyName() {
        saveDraft(1000L, "Trip", 26);
        HomeActivity home = startHome();
        waitFor(() -> drafts(home).getChildCount() == 1);

        menu(home, 0, R.id.tv_menu_selection1);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_message)).setText("");
        rename.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty name keeps the dialog open and changes neither the row nor the stored name.
        assertTrue(rename.isShowing());
        assertEquals("Trip", nameAt(home, 0));
        assertEquals("Trip", projects.queryProject(1000L).getDisplayName());
    }

    @Test
    public void tappingADraftOpensTheEditorWithItsId() {
        saveDraft(1000L, "Trip", 26);
        HomeActivity home = startHome();
        waitFor(() -> drafts(home).getChildCount() == 1);
        // Posted before the tap; for a version 26 draft the editor intent is expected right after
        // the click, with no polling.
        EventBus.getDefault().post(new AssetInitEndEvent());

        drafts(home).getChildAt(0).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000L, next.getLongExtra("id", 0));
    }

    @Test
    public void aDraftOfDataVersion18OpensMigrated() {
        saveDraft(2000L, "Old", 18);
        HomeActivity home = startHome();
        waitFor(() -> drafts(home).getChildCount() == 1);
        EventBus.getDefault().post(new AssetInitEndEvent());

        drafts(home).getChildAt(0).performClick();
        // Unlike the version 26 draft, this one is polled for, since its data is migrated before
        // the editor starts.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals(2000L, shadowOf(home).getNextStartedActivity().getLongExtra("id", 0));
        VideoProject stored = projects.queryProject(2000L);
        // Opening raised the stored version from 18 to 26.
        assertEquals(26, stored.getVersionCode());
        // Version 20 gives each clip a material id and keeps the project's materials apart.
        assertNotNull(stored.getVideoTrack(0).getNodes().get(0).getAsset().getMaterialId());
        assertNotNull(DbServiceFactory.createDbService(ProjectMaterialItemsService.class).queryAllProjectMaterial(2000L));
    }

    @Test
    public void grantingStorageRunsTheAssetPreparationThatUnlocksTheDrafts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveDraft(1000L, "Trip", 26);
        HomeActivity home = startHome();
        // 36 is the value HomeSharedPreUtil must report after asset preparation has run; the
        // template file checked below must exist in the internal resource directory.
        waitFor(() -> HomeSharedPreUtil.getInstance().getAppVersion() == 36);
        String resources = new VidaFileConfigs().withInternal(home).createDir(true).getResourceDir();
        assertTrue(new File(resources, "template/defaultTemplates.json").exists());

        waitFor(() -> drafts(home).getChildCount() == 1);
        // the drafts open once the preparation has also readied the montage core and said so
        waitFor(() -> ReflectionHelpers.<HomeViewModel>getField(home, "viewModel").isInit());
        drafts(home).getChildAt(0).performClick();
        assertEquals(EditActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstBackPressOnlyWarnsTheSecondWouldExit() {
        HomeActivity home = startHome();
        // onKeyUp is called directly with a back key-up event; true means Home consumed the press.
        boolean consumed = home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(consumed);
        assertFalse(home.isFinishing());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        // The warning text is in the custom toast view, and the activity keeps running.
        assertEquals(home.getString(R.string.home_double_click_exit_app), text.getText().toString());
    }

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling once runs the work that setup posted to the main looper before the test reads any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Stores a project with one video track holding one MP4 clip at a path built from createTime,
     * which also serves as the update time and the id tests query by. versionCode is the data
     * version the draft claims: 26 needs no change, while 18 is migrated up to 26 when opened.
     */
    private void saveDraft(long createTime, String name, int versionCode) {
        BaseAsset asset = new BaseAsset();
        asset.setPath("/sdcard/DCIM/clip" + createTime + ".mp4");
        asset.setSourcePath(asset.getPath());
        asset.setMime("video/mp4");
        VideoNode node = new VideoNode();
        node.setAsset(asset);
        VideoTrack track = new VideoTrack();
        track.setNodes(Collections.singletonList(node));
        VideoProject project = new VideoProject();
        project.setCreateTime(createTime);
        project.setUpdateTime(createTime);
        project.setDisplayName(name);
        project.setVersionCode(versionCode);
        project.setVideoTracks(Collections.singletonList(track));
        projects.updateProject(project);
    }

    private static RecyclerView drafts(HomeActivity home) {
        return home.findViewById(R.id.rv_home_drafts);
    }

    private static String nameAt(HomeActivity home, int position) {
        View item = drafts(home).getChildAt(position);
        // Returns null when the row is not laid out yet, so waitFor keeps polling instead of
        // failing with a NullPointerException.
        return item == null ? null : ((TextView) item.findViewById(R.id.tv_project_name)).getText().toString();
    }

    /** Opens the draft's edit menu and picks an entry. */
    private static void menu(HomeActivity home, int position, int entryId) {
        // Waits for the row, then pauses 1.1 s because the edit button takes one tap a second; the
        // menu is a dialog, so the entry is found on the latest dialog after idling.
        waitFor(() -> drafts(home).getChildAt(position) != null);
        pause(1100); // the edit button takes one tap a second
        drafts(home).getChildAt(position).findViewById(R.id.iv_project_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work also runs on background threads). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000; // background work left by earlier tests may hold the shared pool a while
        // Idles before each check, so a condition met by pending main-thread tasks returns without
        // sleeping; the 10 ms real sleeps give background threads time between polls.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            pause(10);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure, so callers need not declare
            // InterruptedException.
            throw new AssertionError(e);
        }
    }
}
