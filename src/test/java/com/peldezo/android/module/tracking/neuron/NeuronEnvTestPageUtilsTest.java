/*
 * Checks that parsing a debug deep link switches NeuronManager into testing mode, saves the link's
 * ip and registers the link's uuid as a session with a local collector. The collector's host and
 * port, without the scheme, are passed in through a system property. The test then polls for the
 * session for up to ten seconds.
 */
package com.peldezo.android.module.tracking.neuron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.collector.NeuronCollector;

@RunWith(RobolectricTestRunner.class)
public class NeuronEnvTestPageUtilsTest {

    @Before
    public void start() throws Exception {
        NeuronCollector.start(0);
        NeuronCollector.clear();
        // Strips the leading scheme so the property holds only host and port.
        System.setProperty("neuron.debug.host", NeuronCollector.url().substring("http://".length()));
    }

    @After
    public void stop() {
        NeuronCollector.stop();
        System.clearProperty("neuron.debug.host");
    }

    @Test
    public void debugLinkSwitchesToTestingAndRegistersTheSession() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("peldezo://neuron?uuid=session-42&ip=127.0.0.1:9&realtime=1"));
        NeuronEnvTestPageUtils.parseConfig(intent);

        long end = System.currentTimeMillis() + 10000;
        while (NeuronCollector.sessions().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("session-42", NeuronCollector.sessions().get(0));
        assertTrue(NeuronManager.getInstance().isTesting());
        // The ip from the link is kept under custom_ip in the neuron_config store.
        assertEquals("127.0.0.1:9", BLKV.getBLSharedPreferences(RuntimeEnvironment.getApplication(),
                "neuron_config", true, 0).getString("custom_ip", null));
    }
}
