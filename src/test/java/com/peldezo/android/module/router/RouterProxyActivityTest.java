/*
 * Drives the router's trampoline activity with links of different schemes, hosts and paths, and
 * checks which activity it starts and that it finishes. Before each test, a fresh root handler
 * gets one route, from the store path to the web view screen, and is installed globally. Each link
 * goes into the intent extra the activity reads. Only onCreate is run, so any routing and
 * finishing must happen during creation.
 */
package com.peldezo.android.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldezo.android.ui.webview.WebViewActivity;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A link is routed by its path: a path with a screen opens it with the link's query as extras;
 * anything else ends with the trampoline finishing and nothing opened.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterProxyActivityTest {

    @Before
    public void setUp() {
        DefaultRootUriHandler root = new DefaultRootUriHandler(RuntimeEnvironment.getApplication());
        // A screen registered for one of the app's paths, as a route for it would be.
        root.register(ProxyUriConstant.PAGE_STORE, WebViewActivity.class);
        // Router.init is global, so each test re-installs the same single route.
        Router.init(root);
    }

    @Test
    public void aLinkWithAKnownPathOpensItsScreen() {
        RouterProxyActivity proxy = open("peldezo://link.app.example/store?id=7");
        Intent next = shadowOf(proxy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link's query parameter id=7 arrives as a string extra with the same name.
        assertEquals("7", next.getStringExtra("id"));
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void theLinkHostAloneSelectsAnyScheme() {
        // Uses the https scheme and a second link host; the store screen still opens.
        RouterProxyActivity proxy = open("https://activity.links.app.example/store");
        assertEquals(WebViewActivity.class.getName(), shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPathWithoutAScreenIsReportedUnhandled() {
        RouterProxyActivity proxy = open("peldezo://link.app.example/vipPay");
        assertNull(shadowOf(proxy).getNextStartedActivity());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void otherHostsNoPathAndNoLinkAreDropped() {
        for (String link : new String[]{"peldezo://elsewhere.example/store", "https://other.example/store",
                "peldezo://link.app.example", null}) {
            RouterProxyActivity proxy = open(link);
            assertNull(link, shadowOf(proxy).getNextStartedActivity());
            assertTrue(link, proxy.isFinishing());
        }
    }

    private static RouterProxyActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterProxyActivity.class);
        // A null link leaves the extra out entirely.
        if (link != null) intent.putExtra(ProxyUriConstant.KEY_EXTRA_LINK, link);
        return Robolectric.buildActivity(RouterProxyActivity.class, intent).create().get();
    }
}
