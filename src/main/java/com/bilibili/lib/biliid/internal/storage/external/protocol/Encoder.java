/*
 * Serialises a PersistEnv into UTF-8 JSON bytes. fts and fiv are written with put. The ids are
 * written with putOpt, which leaves out any that are null. The env's string map goes in as a
 * nested "map" object, which is present even when it is empty.
 */
package com.bilibili.lib.biliid.internal.storage.external.protocol;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** PersistEnv to bytes (see CodingProtocol). */
public final class Encoder {
    private Encoder() {
    }

    public static byte[] encode(PersistEnv env, int persistent) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("fts", env.fts);
        o.put("fiv", env.fiv);
        o.putOpt("buvid", env.buvid);
        o.putOpt("buvid_backup", env.buvidBackup);
        o.putOpt("buvid2", env.buvid2);
        o.putOpt("did", env.did);
        o.putOpt("guid", env.guid);
        // Android id, IMEI and the local and server buvids are written only in the PRIVATE form;
        // any other persistent value gives JSON without them.
        if (persistent == CodingProtocol.PRIVATE) {
            o.putOpt("androidid", env.androidid);
            o.putOpt("imei", env.imei);
            o.putOpt("buvid_local", env.buvidLocal);
            o.putOpt("buvid_server", env.buvidServer);
        }
        JSONObject map = new JSONObject();
        for (Map.Entry<String, String> e : env.mapPersistEnv.entrySet()) {
            map.putOpt(e.getKey(), e.getValue());
        }
        o.put("map", map);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
