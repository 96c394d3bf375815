package com.bilibili.lib.biliid.internal.storage.external.protocol;

import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;

/**
 * How the persisted environment is stored on external storage: a UTF-8 JSON object. The public
 * copy (persistent 1), shared with the maker's other apps, holds the device-wide ids; the private
 * copy (persistent 2) holds every field.
 */
public final class CodingProtocol {
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;

    private CodingProtocol() {
    }

    /** The private values, with the public ones filling what the private copy lacks. */
    public static PersistEnv merge(PersistEnv publicEs, PersistEnv privateEs) {
        if (privateEs == null) {
            return publicEs;
        }
        if (publicEs == null) {
            return privateEs;
        }
        PersistEnv out = privateEs.clone();
        out.mapPersistEnv = new java.util.HashMap<>(publicEs.mapPersistEnv);
        out.mapPersistEnv.putAll(privateEs.mapPersistEnv);
        if (out.fts == 0) out.fts = publicEs.fts;
        if (out.fiv == 0) out.fiv = publicEs.fiv;
        if (isEmpty(out.buvid)) out.buvid = publicEs.buvid;
        if (isEmpty(out.buvidBackup)) out.buvidBackup = publicEs.buvidBackup;
        if (isEmpty(out.buvid2)) out.buvid2 = publicEs.buvid2;
        if (isEmpty(out.did)) out.did = publicEs.did;
        if (isEmpty(out.guid)) out.guid = publicEs.guid;
        return out;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
