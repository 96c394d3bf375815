/*
 * Holds a debug flag, a session uuid and a host-to-address table, and can be sent across a Parcel.
 * redirect looks up the table, and the other methods serialize it. writeToParcel and CREATOR must
 * read and write the same sequence: debug as an int, the uuid, the entry count, then each key
 * followed by its value.
 */
package com.bilibili.lib.neuron.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/** Debug redirection of the poster: a test session uuid and the address that replaces each host. */
public final class RedirectConfig implements Parcelable {
    public final boolean debug;
    public final String uuid;
    private final HashMap<String, String> hosts;

    public RedirectConfig(boolean debug, String uuid, Map<String, String> hosts) {
        this.debug = debug;
        this.uuid = uuid;
        // Copies the map, so later changes to the caller's map do not reach this config. A null
        // map gives an empty table, and then redirect returns null for every host.
        this.hosts = hosts == null ? new HashMap<>() : new HashMap<>(hosts);
    }

    /** The address that replaces host, or null when this host is not redirected. */
    public String redirect(String host) {
        // A null host returns null without a lookup, even though HashMap itself would accept a
        // null key.
        return host == null ? null : hosts.get(host);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(debug ? 1 : 0);
        dest.writeString(uuid);
        dest.writeInt(hosts.size());
        for (Map.Entry<String, String> e : hosts.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<RedirectConfig> CREATOR = new Creator<RedirectConfig>() {
        @Override
        public RedirectConfig createFromParcel(Parcel in) {
            // Only 1 reads as true; any other int reads as false.
            boolean debug = in.readInt() == 1;
            String uuid = in.readString();
            int n = in.readInt();
            Map<String, String> hosts = new HashMap<>();
            for (int i = 0; i < n; i++) {
                // Java evaluates arguments left to right, so the key is read before its value,
                // matching the write order.
                hosts.put(in.readString(), in.readString());
            }
            return new RedirectConfig(debug, uuid, hosts);
        }

        @Override
        public RedirectConfig[] newArray(int size) {
            return new RedirectConfig[size];
        }
    };

    @Override
    public String toString() {
        return "RedirectConfig{debug=" + debug + ", uuid=" + uuid + ", hosts=" + hosts + '}';
    }
}
