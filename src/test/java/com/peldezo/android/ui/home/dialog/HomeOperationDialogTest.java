/*
 * Builds a HomeOperationAd from JSON with Gson and shows HomeOperationDialog over a plain
 * AppCompatActivity. The test checks that the content text and the button label come from the ad.
 * It then clicks the button and checks that RouterProxyActivity is started with the ad's links
 * under the "peldezo.links" extra, and that the dialog is no longer showing.
 */
package com.peldezo.android.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peldezo.android.R;
import com.peldezo.android.module.router.RouterProxyActivity;
import androidx.appcompat.app.AppCompatActivity;
import com.peldezo.android.ui.home.model.HomeOperationAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeOperationDialogTest {

    @Test
    public void thePromoLinkOpensTheRouterWithItsLink() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The button colours appear both with and without a leading '#', and the cover points at a
        // file path. show() has to cope with these values for the test to reach its asserts.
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
        // Idling lets work that the click posts to the main thread run before the started Intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RouterProxyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("peldezo://link.app.example/store?id=7", next.getStringExtra("peldezo.links"));
        // The link click has to close the dialog as well as start the router.
        assertFalse(dialog.isShowing());
    }
}
