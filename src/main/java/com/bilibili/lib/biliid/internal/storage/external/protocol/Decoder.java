/*
 * Parses the UTF-8 JSON written under CodingProtocol into a new PersistEnv. The shared ids and the
 * map are read from either copy.
 */
package com.bilibili.lib.biliid.internal.storage.external.protocol;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/** Bytes to PersistEnv (see CodingProtocol); the private fields are read only from a private copy. */
public final class Decoder {
    private Decoder() {
    }

    public static PersistEnv decode(byte[] data, int persistent) throws JSONException {
        // Malformed JSON throws JSONException, and a null data array throws NullPointerException.
        JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
        PersistEnv env = new PersistEnv();
        // Missing numbers default to 0 through optLong and optInt.
        env.fts = o.optLong("fts");
        env.fiv = o.optInt("fiv");
        // Missing strings stay null instead of becoming "", and CodingProtocol.merge fills null or
        // empty private values from the public copy.
        env.buvid = o.optString("buvid", null);
        env.buvidBackup = o.optString("buvid_backup", null);
        env.buvid2 = o.optString("buvid2", null);
        env.did = o.optString("did", null);
        env.guid = o.optString("guid", null);
        // The device fields are never read from a public copy, even when its JSON contains them.
        if (persistent == CodingProtocol.PRIVATE) {
            env.androidid = o.optString("androidid", null);
            env.imei = o.optString("imei", null);
            env.buvidLocal = o.optString("buvid_local", null);
            env.buvidServer = o.optString("buvid_server", null);
        }
        JSONObject map = o.optJSONObject("map");
        if (map != null) {
            // Each map entry is stored as text, since optString converts a non-string value to its
            // string form.
            for (Iterator<String> it = map.keys(); it.hasNext(); ) {
                String key = it.next();
                env.mapPersistEnv.put(key, map.optString(key));
            }
        }
        return env;
    }
}
