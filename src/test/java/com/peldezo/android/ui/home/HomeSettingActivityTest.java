/*
 * Robolectric tests of the settings screen reached from Home. The first test follows Home's
 * settings icon and builds the settings activity twice from the same started Intent, so the
 * watermark switch state has to pass between the two instances through HomeSharedPreUtil. The
 * second test waits for the pool's init task to leave its queues, then writes a language and
 * checks that creating the screen finishes it and starts SplashActivity. The last two tests follow
 * a click to the Intent it starts: a WebViewActivity whose loaded URL must equal the Intent's
 * "tag" extra, and an ACTION_SEND mail.
 */
package com.peldezo.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.ui.SplashActivity;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

/**
 * Settings opened from Home: the watermark switch, the policy page and the feedback mail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingActivityTest {

    @Test
    public void settingsOpenFromHomeAndTheWatermarkSwitchIsSavedAndShownAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_home_setting).performClick();
        // getNextStartedActivity pops the Intent that Home asked to start. Robolectric does not
        // launch that activity, so the test builds it from this Intent itself.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeSettingActivity.class.getName(), open.getComponent().getClassName());

        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class, open).setup().get();
        Switch watermark = settings.findViewById(R.id.swt_setting_marked);
        watermark.setChecked(true);
        // The preference is read before back is pressed, so the value has to be written when the
        // switch changes, not when the screen closes.
        assertTrue(HomeSharedPreUtil.getInstance().getWatermarkCheck());
        settings.findViewById(R.id.iv_setting_back).performClick();
        assertTrue(settings.isFinishing());

        // A fresh instance built from the same Intent shares no views with the first one, so a
        // checked switch here can only come from the stored preference.
        settings = Robolectric.buildActivity(HomeSettingActivity.class, open).setup().get();
        watermark = settings.findViewById(R.id.swt_setting_marked);
        assertTrue(watermark.isChecked());
        watermark.setChecked(false);
        assertFalse(HomeSharedPreUtil.getInstance().getWatermarkCheck());
    }

    @Test
    public void settingsCreatedAfterALanguageChangeRestartTheAppAtTheSplash() throws Exception {
        // The app stores the device language on its pool at start; that must land before a new one is set.
        ThreadPool pool = ThreadPool.instance();
        // Both queues of the pool are read by reflection and polled until neither holds a task
        // whose class name ends in "$InitRun". There is no timeout, so the test hangs if such a
        // task never leaves.
        for (String queue : new String[]{"readyAsyncCalls", "runningAsyncCalls"}) {
            while (true) {
                // The queue is streamed while holding the pool's monitor. The 10 ms sleep runs
                // outside that block, so the lock is released between polls.
                synchronized (pool) {
                    if (((Collection<?>) ReflectionHelpers.getField(pool, queue)).stream()
                            .noneMatch(task -> task.getClass().getName().endsWith("$InitRun"))) break;
                }
                Thread.sleep(10);
            }
        }
        HomeSharedPreUtil.getInstance().setCurrentLanguage("xx"); // as the system recreates the screen in a new language
        // Only create() runs, not setup(). The finish and the start of the splash must therefore
        // already happen during onCreate.
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).create().get();
        assertTrue(settings.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePolicyEntryOpensTheWebPage() {
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_services).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL the settings screen sent is kept, so the web view check compares against it
        // rather than against a fixed string.
        String url = page.getStringExtra("tag");

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Idling runs everything posted to the main thread during setup before the last loaded URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void feedbackWritesAMailToSupport() {
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_feedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Only the first recipient in EXTRA_EMAIL is checked.
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
