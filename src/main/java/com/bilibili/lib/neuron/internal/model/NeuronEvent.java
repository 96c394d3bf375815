/*
 * An event is built either from a model or from a parsed AppEvent. Built from a model, it stamps
 * the current time and gets its send policy from the policy code. Built from an AppEvent, it
 * restores every field and keeps the raw message. toProto lays the current fields over the raw
 * message or a fresh builder, and calls the subclass fill only for events not rebuilt, so
 * type-specific parts are added once. A parcelled event round-trips through its proto bytes and
 * comes back as a plain NeuronEvent holding its raw message.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event: what the app reported (event id, log id, category, extension fields), when
 * (ctime), its public header and the policy it is sent with (0 batch, 1 real time, 2 timed). Its
 * serialised form is InfoRawProto.AppEvent, which is also what it is parcelled, stored and posted as.
 */
public class NeuronEvent implements Parcelable {

    public String mEventId;
    public String mLogId;
    public Map<String, String> mExtend;
    public long mCTime;
    public PublicHeader mPublicHeader;
    public int mPolicy;
    public boolean mForce;
    protected int mEventCategory;
    protected int mPageType;

    /**
     * Sequence number, its generation time and the retry count are never set by the model
     * constructors; they come from the setters or from a parsed message.
     */
    private long mSn;
    private long mSnGenTime;
    private int mRetry;
    /** Set when the event was rebuilt from its serialised form; kept so type-specific parts survive. */
    private InfoRawProto.AppEvent mRaw;

    public NeuronEvent(CustomModel model) {
        this(model.force, model.eventCategory, model.logId, model.eventId, model.extension, model.pageType);
    }

    /** internal: an event of the library itself (monitor statistics). */
    public NeuronEvent(CustomModel model, boolean internal) {
        // The internal flag is not stored; the result is the same event the one-argument
        // constructor builds.
        this(model);
    }

    protected NeuronEvent(boolean force, int eventCategory, String logId, String eventId,
                          Map<String, String> extension, int pageType) {
        mForce = force;
        mEventCategory = eventCategory;
        mLogId = logId;
        mEventId = eventId;
        // Copies extension so later changes to the caller's map don't reach the event; null
        // becomes an empty map.
        mExtend = extension == null ? new HashMap<>() : new HashMap<>(extension);
        mPageType = pageType;
        mCTime = System.currentTimeMillis();
        // The policy is computed last, after every other field is set, because this event is
        // passed to it.
        mPolicy = PolicyKt.policy(force, this);
    }

    private NeuronEvent(InfoRawProto.AppEvent raw) {
        mRaw = raw;
        mEventId = raw.getEventId();
        mLogId = raw.getLogId();
        mExtend = new HashMap<>(raw.getExtendedFieldsMap());
        mCTime = raw.getCtime();
        mForce = raw.getForce();
        mEventCategory = raw.getEventCategoryValue();
        mPageType = raw.getPageType();
        mPolicy = raw.getPolicy();
        mSn = raw.getSn();
        mSnGenTime = raw.getSnGenTime();
        mRetry = raw.getRetrySendCount();
        InfoRawProto.AppRuntimeInfo info = raw.getRuntimeInfo();
        // getRuntimeInfo returns the default instance when the field is unset, so reading it first
        // is harmless; the header is only rebuilt when the message has runtime info.
        if (raw.hasRuntimeInfo()) {
            mPublicHeader = new PublicHeader(raw.getMid(), info.getVersion(), parseInt(info.getVersionCode()),
                    info.getNetworkValue(), info.getOid(), info.getAbtest(), info.getFfVersion());
        }
    }

    /**
     * A version code that isn't a decimal int, for example "12a", reads as 0 instead of failing
     * the rebuild.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getSn() {
        return mSn;
    }

    public void setSn(long sn) {
        mSn = sn;
    }

    public long getSnGenTime() {
        return mSnGenTime;
    }

    public void setSnGenTime(long time) {
        mSnGenTime = time;
    }

    public int getRetry() {
        return mRetry;
    }

    public void setRetry(int retry) {
        mRetry = retry;
    }

    public int getEventCategory() {
        return mEventCategory;
    }

    public boolean isValid() {
        return mEventId != null && !mEventId.isEmpty();
    }

    /** Type-specific parts (page view, click, exposure, player); plain events have none. */
    protected void fill(InfoRawProto.AppEvent.Builder builder) {
    }

    /** The event as the message that is stored and posted. */
    public InfoRawProto.AppEvent toProto() {
        // Starting from the raw message keeps the fields this class doesn't hold, such as a
        // rebuilt event's type-specific part; the setters then overwrite the fields it does hold.
        InfoRawProto.AppEvent.Builder b = mRaw != null ? mRaw.toBuilder() : InfoRawProto.AppEvent.newBuilder();
        b.setEventId(nonNull(mEventId))
                .setLogId(nonNull(mLogId))
                .setForce(mForce)
                .setCtime(mCTime)
                .setEventCategoryValue(mEventCategory)
                .setPageType(mPageType)
                .setPolicy(mPolicy)
                .setSn(mSn)
                .setSnGenTime(mSnGenTime)
                .setRetrySendCount(mRetry);
        // (putAll, not clear + putAll: MapFieldLite.clear of protobuf-lite 3.0.1 recurses endlessly)
        b.putAllExtendedFields(withoutNulls(mExtend));
        if (mPublicHeader != null) {
            b.setMid(nonNull(mPublicHeader.mid));
            // Negative network values are written as 0, and versionCode is written as the decimal
            // string that parseInt reads back.
            b.setRuntimeInfo(InfoRawProto.AppRuntimeInfo.newBuilder()
                    .setVersion(nonNull(mPublicHeader.version))
                    .setVersionCode(String.valueOf(mPublicHeader.versionCode))
                    .setNetworkValue(Math.max(mPublicHeader.net, 0))
                    .setOid(nonNull(mPublicHeader.oid))
                    .setLogver(nonNull(mPublicHeader.sdk))
                    .setAbtest(nonNull(mPublicHeader.abtest))
                    .setFfVersion(nonNull(mPublicHeader.ffVersion)));
        }
        // Only fresh events call fill. A rebuilt event already carries its type-specific part in
        // mRaw, and its own fill is the empty base one.
        if (mRaw == null) {
            fill(b);
        }
        return b.build();
    }

    public static NeuronEvent fromProto(InfoRawProto.AppEvent raw) {
        return new NeuronEvent(raw);
    }

    /**
     * Throws if data isn't a valid AppEvent; the result is always the base class, whatever
     * subclass wrote the bytes.
     */
    public static NeuronEvent fromBytes(byte[] data) throws InvalidProtocolBufferException {
        return new NeuronEvent(InfoRawProto.AppEvent.parseFrom(data));
    }

    /**
     * Protobuf string setters reject null, so each string field is passed through this.
     */
    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Drops entries whose key is null and turns null values into empty strings, since proto maps
     * hold no nulls; a null map gives an empty one.
     */
    static Map<String, String> withoutNulls(Map<String, String> map) {
        Map<String, String> out = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null) {
                    out.put(e.getKey(), nonNull(e.getValue()));
                }
            }
        }
        return out;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(toProto().toByteArray());
    }

    public static final Creator<NeuronEvent> CREATOR = new Creator<NeuronEvent>() {
        @Override
        public NeuronEvent createFromParcel(Parcel in) {
            try {
                return fromBytes(in.createByteArray());
            } catch (InvalidProtocolBufferException e) {
                // A malformed payload yields a null event instead of an exception, so code reading
                // the parcel has to allow for null.
                return null;
            }
        }

        @Override
        public NeuronEvent[] newArray(int size) {
            return new NeuronEvent[size];
        }
    };

    @Override
    public String toString() {
        return "NeuronEvent{" + mEventId + ", logId=" + mLogId + ", sn=" + mSn + ", policy=" + mPolicy + ", extend=" + mExtend + '}';
    }
}
