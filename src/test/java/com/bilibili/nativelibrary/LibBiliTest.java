/*
 * Robolectric tests for LibBili query signing, the ab config's fallback to the caller's default,
 * and Gson reading of RxGeneralResponse.
 */
package com.bilibili.nativelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.okretro.call.rxjava.RxGeneralResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class LibBiliTest {

    @Test
    public void signedQueryIsSortedEncodedAndSigned() {
        Map<String, String> params = new HashMap<>();
        params.put("ts", "100");
        params.put("appkey", LibBili.getAppKey("android"));
        params.put("q", "a b");
        // The expected string below shows the keys sorted by name, the space encoded as %20, and
        // sign appended last.
        String query = LibBili.signQuery(params).toString();

        String expectedStart = "appkey=" + params.get("appkey") + "&q=a%20b&ts=100&sign=";
        assertTrue(query, query.startsWith(expectedStart));
        // The sign is checked only for its shape: 32 lowercase hex characters.
        assertTrue(query.substring(expectedStart.length()).matches("[0-9a-f]{32}"));
        assertEquals(16, params.get("appkey").length());
    }

    @Test
    public void abKeyWithNoNodeGivesTheDefault() {
        // Set up with empty suppliers and a new OkHttpClient, so the key has no node and get
        // returns the default it is given.
        ConfigManager.init(null, () -> "", () -> "", OkHttpClient::new);

        assertFalse(ConfigManager.ab().get("no_such_switch", false));
        assertTrue(ConfigManager.ab().get("no_such_switch", true));
    }

    @Test
    public void rxGeneralResponseReadsDataAndResult() {
        // The anonymous TypeToken subclass keeps the generic type, so Gson parses result as a
        // JsonObject.
        RxGeneralResponse<JsonObject> response = new Gson().fromJson("{\"code\":0,\"result\":{\"id\":7}}",
                new TypeToken<RxGeneralResponse<JsonObject>>() { }.getType());
        assertEquals(7, response.getResult().get("id").getAsInt());
    }
}
