/*
 * Checks that choosing a template in the editor's AI template panel re-cuts a saved three-clip
 * photo draft, and that the preview then plays the result to its last frame. The test first
 * prepares bundled assets, templates and the montage engine. It then writes the draft and its
 * material list to the database through saveDraft and opens EditActivity on the returned id. It
 * hands the preview a surface and drives the menu and template list with taps. Each wait goes
 * through the harness settle calls, some with a condition that must hold before the assertions
 * run.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.peldezo.android.ui.videoeditor.EditorHarness.settle;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.module.template.VideoTemplateManager;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.widget.docker.MenuDockerView;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.data.MediaMaterialBean;
import com.peldezo.lib.montage.data.MediaMaterialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.mediastore.MediaFolder;

/**
 * The editor's AI template panel: opened from the AI template menu item, a picked template
 * re-cuts the draft through the Lua montage with the template's decoration.
 */
@RunWith(RobolectricTestRunner.class)
public class AiTemplateDialogTest {

    /** A draft of three photo clips with their materials saved, as album and analysis leave it. */
    private static long saveDraft() throws Exception {
        // The same value becomes the project's create and update time and the material list's
        // project id. It is then returned to be passed as the activity's "id" extra, so all of
        // these must stay equal.
        long id = 1_700_000_100_000L;
        MediaFolder folder = new MediaFolder();
        List<VideoNode> nodes = new ArrayList<>();
        List<MediaMaterialItem> materials = new ArrayList<>();
        // Each of three 160 by 120 PNG photos becomes a 2000 ms clip, laid end to end. Clip i
        // covers i*2000 to i*2000+2000, so clip 2 spans 4000 to 6000, which matches the 6000
        // duration set on the project below.
        for (int i = 0; i < 3; i++) {
            String uri = Uri.fromFile(folder.photo("Camera/p" + i + ".png", 160, 120)).toString();
            // The material id joins the file URI and the loop index. The same string goes to the
            // clip's asset and to the material item, which ties each clip to its material.
            String materialId = uri + "_" + i;
            VideoNode node = new VideoNode();
            node.setAsset(new BaseAsset(uri, uri, "image/png", 0, 2000, 2000, materialId));
            node.setStartTime(i * 2000L);
            node.setEndTime(i * 2000L + 2000L);
            nodes.add(node);
            MediaMaterialBean bean = new MediaMaterialBean();
            bean.setFileUri(uri);
            bean.setSourceFileUri(uri);
            bean.setMime("image/png");
            bean.setWidth(160);
            bean.setHeight(120);
            materials.add(new MediaMaterialItem(materialId, bean));
        }
        VideoTrack track = new VideoTrack();
        track.setNodes(nodes);
        List<VideoTrack> tracks = new ArrayList<>();
        tracks.add(track);
        VideoProject project = new VideoProject();
        project.setCreateTime(id);
        project.setUpdateTime(id);
        project.setDisplayName("draft");
        project.setVersionCode(36);
        project.setVideoTracks(tracks);
        project.setDuration(6000);
        project.save();
        ProjectMaterialItem item = new ProjectMaterialItem();
        item.setProjectId(id);
        item.setMediaMaterialItems(materials);
        // The materials are stored apart from the project, as one ProjectMaterialItem holding all
        // three, keyed by the draft id.
        DbServiceFactory.createDbService(ProjectMaterialItemsService.class).updateProjectMaterial(item);
        return id;
    }

    @Test
    public void aTemplatePickedInTheAiTemplatePanelRecutsTheDraftWithItsDecoration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh install: no track on disk.
        Thread prepare = new Thread(() -> {
            new AssetPrepareHelper().prepareSync(context);
            VideoTemplateManager.getInstance().prepareTemplate();
        });
        // join() blocks until both asset and template preparation finish on the other thread. The
        // montage engine is therefore prepared after them, and the templates exist before the
        // editor opens.
        prepare.start();
        prepare.join();
        MontageCoreManager.getInstance(context).prepareMontage();
        long id = saveDraft();

        Activity editor = Robolectric.buildActivity(EditActivity.class, new Intent(context, EditActivity.class)
                .putExtra("id", id).putExtra("source_page", 0)).setup().get();
        settle();
        // The activity itself implements OnDataProvider, which gives the test the live video track
        // and the playback frame counters.
        OnDataProvider data = (OnDataProvider) editor;
        // The device hands the preview its surface: the draft is prepared in the engine.
        TextureView preview = editor.findViewById(R.id.ctv_edit_preview);
        // The listener is called directly with a 1080 by 1920 size. The settle after it lets the
        // preparation finish before the menu is touched.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        settle();

        MenuDockerView menu = editor.findViewById(R.id.mdv_edit_menu);
        // getMenuItemView returns null for an item that is not in the menu row currently shown, so
        // the assertion checks the entry is offered here.
        View aiTemplate = menu.getMenuItemView(0x1010);
        assertNotNull(aiTemplate);
        aiTemplate.performClick();
        settle();

        RecyclerView templates = editor.findViewById(R.id.rv_templates);
        // The stored templates for several clips, the auto template left out.
        assertEquals(2, templates.getAdapter().getItemCount());
        // Tapping the first template starts the re-cut. The wait ends once the first live clip has
        // a special effect, the sign that the decoration was applied.
        tapItem(templates, 0);
        settle(() -> data.getVideoTrack().getNodes().get(0).getSpecialEffect() != null);

        List<VideoNode> clips = data.getVideoTrack().getNodes();
        // The re-cut keeps three clips, and the first carries the template's effect type. The
        // apply button must be enabled so the result can be confirmed.
        assertEquals(3, clips.size());
        assertEquals("1006201", clips.get(0).getSpecialEffect().getType());
        assertTrue(editor.findViewById(R.id.btn_apply).isEnabled());
        // The re-cut replaces the draft in the preview, which plays it to its end and no further.
        settle(() -> data.getCurrentFrame() >= data.getTotalFrame() - 1);
        settle();
        // An extra settle after the frame counter reaches the end gives playback room to run on.
        // The exact equality then shows it stopped at totalFrame - 1.
        assertEquals(data.getTotalFrame() - 1, data.getCurrentFrame());
    }
}
