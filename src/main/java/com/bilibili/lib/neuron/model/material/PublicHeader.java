/*
 * Carries the per-event header fields (mid, app version, network, oid, A/B test and ff version)
 * and moves them through Android Parcels. NeuronRuntimeHelper.getPublicHeader builds a fresh one
 * per call. writeToParcel and the Parcel constructor must list fields in the same order, since
 * Parcel reads are positional. CREATOR is what the Parcelable machinery calls to rebuild instances
 * and arrays.
 */
package com.bilibili.lib.neuron.model.material;

import android.os.Parcel;
import android.os.Parcelable;

public final class PublicHeader implements Parcelable {
    public final String mid;
    public final String version;
    public final int versionCode;
    /**
     * net is the only non-final field, so it can be changed after construction.
     */
    public int net;
    public final String oid;
    public final String sdk;
    public final String abtest;
    public final String ffVersion;

    public PublicHeader(String mid, String vs, int vc, int net, String oid, String abtest, String ffVersion) {
        this.mid = mid;
        this.version = vs;
        this.versionCode = vc;
        this.net = net;
        this.oid = oid;
        // This constructor always stamps the fixed sdk string, while the Parcel constructor keeps
        // whatever value was written, so a parceled header carries the sender's sdk.
        this.sdk = "9.0.8";
        this.abtest = abtest;
        this.ffVersion = ffVersion;
    }

    public static final Creator<PublicHeader> CREATOR = new Creator<PublicHeader>() {
        public PublicHeader createFromParcel(Parcel in) {
            return new PublicHeader(in);
        }

        public PublicHeader[] newArray(int size) {
            return new PublicHeader[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mid);
        parcel.writeString(version);
        parcel.writeInt(versionCode);
        parcel.writeInt(net);
        parcel.writeString(oid);
        parcel.writeString(sdk);
        parcel.writeString(abtest);
        parcel.writeString(ffVersion);
    }

    // parcelable
    public PublicHeader(Parcel in) {
        this.mid = in.readString();
        this.version = in.readString();
        this.versionCode = in.readInt();
        this.net = in.readInt();
        this.oid = in.readString();
        this.sdk = in.readString();
        this.abtest = in.readString();
        this.ffVersion = in.readString();
    }
}
