/*
 * Stand-in for the Baidu AI open API the app's lib/ai/baidu client talks to (ServerUrl.BAIDU_URL,
 * the OAuth token at aip.baidubce.com, and the image-classify body_analysis / object_detect /
 * custom detection posts). It is served by the stand-in server on this machine, never by Baidu:
 * the app reaches it when -Dpeldezo.baidu.url points ServerUrl.BAIDU_URL here.
 *
 * Token: hands out a fresh random access_token for any client (a plain API credential, not a
 * licence or purchase check). Detection: decodes the posted base64 "image" form field and finds
 * the region that stands out from the background (the mean colour of the border pixels; pixels
 * differing by more than 48 on average count as foreground); its bounding box is the person /
 * object location. An image with no such region gives person_num 0 / an empty result.
 *
 * Register in StubServer's constructor (longest context wins over "/"):
 *     BaiduHandler baidu = new BaiduHandler();
 *     server.createContext("/oauth/2.0/token", baidu);
 *     server.createContext("/rest/2.0/", baidu);
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class BaiduHandler implements HttpHandler {

    private static final int THRESHOLD = 48;
    private final SecureRandom random = new SecureRandom();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body;
        if (path.startsWith("/oauth/2.0/token")) {
            body = "{\"access_token\":\"" + new java.math.BigInteger(130, random).toString(32)
                    + "\",\"expires_in\":2592000}";
        } else {
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            int[] box = findRegion(form.get("image"));
            long logId = Math.abs(random.nextLong());
            if (box == null && form.get("image") == null) {
                body = "{\"log_id\":" + logId + ",\"error_code\":216100,\"error_msg\":\"invalid param image\"}";
            } else if (path.endsWith("/body_analysis")) {
                body = "{\"log_id\":" + logId + ",\"error_code\":0,\"person_num\":" + (box == null ? 0 : 1)
                        + ",\"person_info\":[" + (box == null ? "" : "{\"location\":" + location(box) + "}") + "]}";
            } else if (path.endsWith("/object_detect")) {
                body = "{\"log_id\":" + logId + ",\"error_code\":0,\"result\":" + (box == null ? "null" : location(box)) + "}";
            } else {
                body = "{\"log_id\":" + logId + ",\"error_code\":0,\"results\":["
                        + (box == null ? "" : "{\"name\":\"subject\",\"score\":1.0,\"location\":" + location(box) + "}") + "]}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String location(int[] box) {
        return "{\"left\":" + box[0] + ",\"top\":" + box[1] + ",\"width\":" + (box[2] - box[0] + 1)
                + ",\"height\":" + (box[3] - box[1] + 1) + "}";
    }

    /** Bounding box {left, top, right, bottom} of the pixels that differ from the border colour. */
    static int[] findRegion(String base64) throws IOException {
        if (base64 == null) {
            return null;
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        if (image == null) {
            return null;
        }
        int w = image.getWidth(), h = image.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int p = image.getRGB(x, y);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
        }
        int[] box = {w, h, -1, -1};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                long d = Math.abs(((p >> 16) & 0xff) - r / n) + Math.abs(((p >> 8) & 0xff) - g / n) + Math.abs((p & 0xff) - b / n);
                if (d / 3 > THRESHOLD) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box[2] < 0 ? null : box;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
