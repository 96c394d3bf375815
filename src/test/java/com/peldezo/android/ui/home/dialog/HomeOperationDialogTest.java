package com.peldezo.android.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peldezo.android.AppLauncher;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.module.router.RouterProxyActivity;
import androidx.appcompat.app.AppCompatActivity;
import com.peldezo.android.ui.home.model.HomeOperationAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeOperationDialogTest {

    @Test
    public void thePromoLinkOpensTheRouterWithItsLink() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeOperationAd ad = new Gson().fromJson("{\"cover\":\"file:///sdcard/promo.png\",\"amount\":3,"
                + "\"links\":\"peldezo://link.app.example/store?id=7\","
                + "\"button\":{\"text\":\"Open store\",\"textColor\":\"FFFFFF\",\"bgColor\":[\"#00C9FF\",\"92FE9D\"]},"
                + "\"content\":{\"text\":\"New effects\",\"textColor\":\"#FFFFFF\"}}", HomeOperationAd.class);
        HomeOperationDialog dialog = new HomeOperationDialog(home, ad);
        dialog.show();
        assertEquals("New effects", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        Button link = dialog.findViewById(R.id.btn_link);
        assertEquals("Open store", link.getText().toString());

        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RouterProxyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("peldezo://link.app.example/store?id=7", next.getStringExtra("peldezo.links"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRemotePromoShowsOnHomeWhenItsPosterIsInTheAdCache() throws Exception {
        String cover = System.getProperty("peldezo.server.url") + "/files/images/filter.png";
        System.setProperty("remote.home_operation", "{\"cover\":\"" + cover + "\",\"startTime\":\"2020-01-01 00:00:00\","
                + "\"endTime\":\"2099-12-31 00:00:00\",\"amount\":1,\"content\":{\"text\":\"New effects\",\"textColor\":\"FFFFFF\"}}");
        // the poster an earlier Home's fetch downloaded (the start command's walk in the README goes through that download)
        String adCache = new VidaFileConfigs().withInternal(RuntimeEnvironment.getApplication()).createDir(true).getAdCacheDir();
        Files.write(new File(adCache, FileUtils.getFullFileName(cover)).toPath(), new byte[]{1});
        try {
            AppLauncher launcher = new AppLauncher();
            launcher.start();
            launcher.press("wait:3000"); // the dialog shows once its poster is loaded
            Dialog promo = ShadowDialog.getLatestDialog();
            assertTrue(promo instanceof HomeOperationDialog && promo.isShowing());
            assertEquals("New effects", ((TextView) promo.findViewById(R.id.tv_content)).getText().toString());
        } finally {
            System.clearProperty("remote.home_operation");
        }
    }
}
