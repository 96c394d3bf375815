/*
 * Runs the body-analysis request against a local HTTP stub and checks both what reaches the
 * callback and how many requests were made. Each test starts its own server on a free loopback
 * port and posts to a URL built from that port. The server counts every request before passing it
 * to the stub. The callback writes one string into a shared slot, and a polling loop drains the
 * main looper until that slot is filled or ten seconds pass.
 */
package com.peldezo.android.lib.ai.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldezo.android.lib.ai.baidu.entity.VBodyAnalysis;
import com.peldezo.android.lib.ai.baidu.net.BaiduApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubs.server.BaiduHandler;

@RunWith(RobolectricTestRunner.class)
public class RespBaiduCallbackTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String bodyUrl;
    /**
     * A one-element array lets the anonymous callback store its result while the field stays
     * final; null means no answer has arrived yet.
     */
    private final String[] outcome = new String[1];

    @Before
    public void startBodyAnalysisService() throws Exception {
        BaiduHandler baidu = new BaiduHandler();
        // Port 0 lets the system pick a free port, which is read back below to build the request
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            baidu.handle(ex);
        });
        server.start();
        bodyUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/2.0/image-classify/v1/body_analysis";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private RespBaiduCallback callback() {
        return new RespBaiduCallback() {
            @Override
            public void onSucceed(String url, Object response, String msg) {
                // Only the first detected person is used, and its coordinates are truncated to
                // ints for the string comparison.
                VBodyAnalysis.PersonInfo person = ((VBodyAnalysis) response).getPersonInfos().get(0);
                outcome[0] = "person at " + (int) person.getX() + "," + (int) person.getY();
            }

            @Override
            public void onFailed(String reason) {
                outcome[0] = "failed: " + reason;
            }
        };
    }

    private void waitForOutcome() {
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void bodyAnalysisFindsThePersonInThePostedPicture() throws Exception {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                // Fills the block at x 40..79, y 30..149 with one colour and the rest with
                // another; the expected answer is that block's top-left corner, 40,30.
                image.setRGB(x, y, x >= 40 && x < 80 && y >= 30 && y < 150 ? 0x303030 : 0xf0f0f0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        BaiduApi.postBodyAnalysis(bodyUrl, Base64.getEncoder().encodeToString(png.toByteArray()), callback());
        waitForOutcome();

        assertEquals("person at 40,30", outcome[0]);
        assertEquals(1, requests.get());
    }

    @Test
    public void anErrorAnswerIsSentAgainThenReportedOnTheThirdFailure() {
        BaiduApi.postBodyAnalysis(bodyUrl, null, callback());
        waitForOutcome();

        assertEquals("failed: invalid param image", outcome[0]);
        // A null image produces an error answer, and the count of three shows the request was sent
        // three times before the failure reached the callback.
        assertEquals(3, requests.get());
    }
}
