/*
 * Plain JUnit tests of HostsKt. When the neuron.collector.url system property is set, it supplies
 * both the scheme and the host. Without it, the scheme follows its boolean flag.
 */
package com.bilibili.lib.neuron.internal.traffic;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class HostsTest {

    @After
    public void clear() {
        // Cleared after each test so the property does not carry into the next test.
        System.clearProperty("neuron.collector.url");
    }

    @Test
    public void collectorSettingGivesSchemeAndHost() {
        System.setProperty("neuron.collector.url", "http://127.0.0.1:8081/");
        assertEquals("http://", HostsKt.scheme(true));
        // 1 selects the realtime path and 0 the unrealtime one. The host keeps the port and the
        // trailing slash of the setting.
        assertEquals("127.0.0.1:8081/log/pbmobile/realtime?android", HostsKt.host(1));
        assertEquals("127.0.0.1:8081/log/pbmobile/unrealtime?android", HostsKt.host(0));
    }

    @Test
    public void withoutSettingTheConfiguredSchemeIsUsed() {
        assertEquals("https://", HostsKt.scheme(true));
        assertEquals("http://", HostsKt.scheme(false));
    }
}
