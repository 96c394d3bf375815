package com.peldezo.android.module.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bilibili.lib.neuron.internal.NeuronLocalService;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.home.HomeSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.collector.NeuronCollector;

/** The running app's events go through Neurons (stored, then posted) to the collector. */
@RunWith(RobolectricTestRunner.class)
public class NeuronsCollectorTest {

    @Before
    public void startCollector() throws Exception {
        System.setProperty("neuron.collector.url", NeuronCollector.start(0));
        NeuronCollector.clear();
    }

    @After
    public void stopCollector() {
        NeuronCollector.stop();
        System.clearProperty("neuron.collector.url");
    }

    @Test
    public void appEventsReachCollector() throws Exception {
        // a click, and the settings screen shown twice: Neurons batches them into one post
        Map<String, String> params = new HashMap<>();
        params.put("ratio", "16:9");
        Tracker.getInstance().trackReportClick("peldezo.video-edit.ratio.select.click", params);
        Robolectric.buildActivity(HomeSettingActivity.class).setup();
        Robolectric.buildActivity(HomeSettingActivity.class).setup();

        NeuronCollector.Received click = await("peldezo.video-edit.ratio.select.click", 1, 20000);
        assertNotNull("collector got nothing: " + NeuronCollector.events(), click);
        assertEquals("16:9", click.extended.get("ratio"));
        assertEquals(2, click.category);
        assertEquals("/log/pbmobile/unrealtime", click.path);

        await("peldezo.setting.0.0.pv", 2, 20000); // the views may come in a later post than the click
        List<NeuronCollector.Received> views = new ArrayList<>();
        for (NeuronCollector.Received r : NeuronCollector.events()) {
            if ("peldezo.setting.0.0.pv".equals(r.eventId)) views.add(r);
        }
        assertEquals(2, views.size());
        assertEquals(1, views.get(0).category);
        assertEquals("TRACKER_SDK_NEURONS", views.get(0).extended.get("sdk"));
        assertEquals("peldezo.setting.0.0.pv", views.get(1).pageViewFrom);
    }

    /** Runs the app as Android would (its main looper, and the services it starts) until the k-th event of that id arrives. */
    static NeuronCollector.Received await(String eventId, int k, long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // time passes on the device clock too, so delayed posts (batching, polling) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(NeuronLocalService.class, started).create().startCommand(0, 1);
            }
            int left = k;
            for (NeuronCollector.Received r : NeuronCollector.events()) {
                if (eventId.equals(r.eventId) && --left == 0) return r;
            }
            Thread.sleep(100);
        }
        return null;
    }
}
