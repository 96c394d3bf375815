/*
 * Checks each button on VideoShareActivity against a file copied into the Movies folder in setUp.
 * The Instagram and system-sheet buttons are checked through the chooser intent the screen starts,
 * the TikTok button through the share requests the SDK factory records, continue through the event
 * posted on the default EventBus, and the rate prompt through its dialog and store intent.
 * Preferences are set in setUp so the prompt stays hidden unless a test resets them.
 */
package com.peldezo.android.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.copyfile.CopyUtils;
import com.peldezo.android.tiktokapi.TikTokEntryActivity;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.videoeditor.bean.event.VideoGenEvent;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.mediastore.MediaFolder;

/**
 * The share screen after an export: each share button hands the exported file to its target
 * (Instagram app, TikTok open SDK, the system share sheet), "continue" closes the editor and the
 * screen, and the rate prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {
    private File video;

    /**
     * FileProvider's static sCache is cleared by reflection so the URI for this test's file
     * resolves against this test's storage roots. The export file holds the bytes "exported", and
     * the path returned by copyPrivateVideoToDCIM becomes the video every test shares. Storing 36
     * as the last comment version keeps the rate prompt closed.
     */
    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the storage roots it saw first; each test here has new ones
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // the exported video's copy in the gallery (the media store puts it in the device's storage)
        new MediaFolder();
        File exported = new File(RuntimeEnvironment.getApplication().getFilesDir(), "export.mp4");
        try (FileOutputStream out = new FileOutputStream(exported)) {
            out.write("exported".getBytes());
        }
        video = new File(CopyUtils.copyPrivateVideoToDCIM(RuntimeEnvironment.getApplication(), exported.getPath(), "Peldezo_1.mp4"));
        // the rate prompt was answered already, so it does not cover the share buttons
        HomeSharedPreUtil.getInstance().setLastCommentVersion(36);
    }

    private VideoShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShareActivity.class)
                .putExtra("video_path", video.getAbsolutePath())
                .putExtra("source_page", 2)
                .putExtra("aspect_ratio", 16 / 9f);
        // The intent carries source_page 2 and aspect 16/9, the same extras the export test reads
        // back from its share intent.
        ActivityController<VideoShareActivity> controller = Robolectric.buildActivity(VideoShareActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Only the package name is filled in, and that is enough for the shadow package manager to
     * report the package as installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The ACTION_SEND inside the chooser the screen started, checked to carry the video. */
    private Intent sentVideo(VideoShareActivity activity) {
        // This takes the next started intent off the queue, so each call needs its own new start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.peldezo.android.fileprovider", stream.getAuthority());
        // The stream path must end in /Movies/Peldezo_1.mp4, which shows the URI points at the
        // copy made in setUp.
        assertTrue(stream.getPath().endsWith("/Movies/Peldezo_1.mp4"));
        return send;
    }

    private static String lastToast() {
        // A toast using the custom layout with tv_content must already have been shown; if no
        // toast was shown, this fails with an exception.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void instagramButton_handsTheVideoToInstagram_orSaysItIsMissing() {
        VideoShareActivity activity = open();
        // The first click happens before the package is installed and must give the missing-app
        // toast. The same activity then takes the second click.
        activity.findViewById(R.id.btn_share_ins).performClick();
        assertEquals(activity.getString(R.string.export_view_share_instagram), lastToast());

        install("com.instagram.android");
        activity.findViewById(R.id.btn_share_ins).performClick();
        Intent send = sentVideo(activity);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("video/*", send.getType());
    }

    @Test
    public void tiktokButton_handsTheVideoToTheTikTokSdk_andShowsItsAnswer() {
        // The package is installed before the screen opens.
        install("com.zhiliaoapp.musically");
        VideoShareActivity activity = open();
        // The count is taken before the click and the last entry is checked, so requests recorded
        // earlier do not affect the result.
        int before = TikTokOpenApiFactory.getSharedRequests().size();
        activity.findViewById(R.id.btn_share_tik_tok).performClick();

        List<Share.Request> requests = TikTokOpenApiFactory.getSharedRequests();
        assertEquals(before + 1, requests.size());
        Share.Request request = requests.get(requests.size() - 1);
        assertEquals(video.getAbsolutePath(), ((VideoObject) request.mMediaContent.mMediaObject).mVideoPaths.get(0));
        assertEquals("Peldezo", request.mHashTagList.get(0));

        // TikTok answers through the app's entry activity; a failure is shown to the user
        Share.Response response = new Share.Response();
        response.errorCode = -3;
        response.errorMsg = "upload failed";
        Bundle extras = new Bundle();
        // The response is serialized into extras so the entry activity reads it as an answer from
        // the SDK, and its errorMsg is expected as the toast.
        response.toBundle(extras);
        Robolectric.buildActivity(TikTokEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TikTokEntryActivity.class).putExtras(extras)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("upload failed", lastToast());
    }

    @Test
    public void commonShareButton_opensTheSystemShareSheetWithTheVideo() {
        VideoShareActivity activity = open();
        activity.findViewById(R.id.btn_share_common).performClick();
        assertEquals("video/*", sentVideo(activity).getType());
    }

    @Test
    public void continueButton_closesTheEditorAndTheShareScreen() {
        VideoShareActivity activity = open();
        EditorCloser editor = new EditorCloser();
        EventBus.getDefault().register(editor);
        try {
            activity.findViewById(R.id.btn_share_continue).performClick();
            // Advancing 200 ms lets delayed work run before both the posted event and finish() are
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            assertEquals(VideoGenEvent.VIDEO_GEN_CLOSE_SOURCE, editor.type);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(editor);
        }
    }

    @Test
    public void ratePrompt_showsOncePerVersion_andRateOpensTheStorePage() {
        // Resetting the version and time to 0 makes the prompt show as the screen opens.
        HomeSharedPreUtil.getInstance().setLastCommentVersion(0);
        HomeSharedPreUtil.getInstance().setLastCommentTime(0);
        VideoShareActivity activity = open();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_go_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // After rating, the stored version is 36, the same value setUp uses to mean the prompt was
        // already answered.
        assertEquals(36, HomeSharedPreUtil.getInstance().getLastCommentVersion());
    }

    /** What the editor screen listens for. */
    public static class EditorCloser {
        /**
         * The type stays -1 until an event arrives, so the assertion fails if nothing was posted.
         */
        int type = -1;

        @Subscribe
        public void onEvent(VideoGenEvent event) {
            type = event.getType();
        }
    }
}
