/*
 * Defines the Protocol Buffers lite message types for one event record. AppEvent is the top-level
 * message: it holds scalar fields, an EventCategory number, a string-to-string map and five
 * optional nested messages (AppRuntimeInfo, AppPageViewInfo, AppClickInfo, AppExposureInfo and
 * AppPlayerInfo), and AppExposureInfo in turn holds a list of AppExposureContentInfo, each with
 * its own map. Each message keeps its data in private fields. Only its nested Builder changes
 * them, by calling copyOnWrite and then a private setter on the wrapped instance. The lite runtime
 * drives each type through dynamicMethod: it creates instances, freezes them, merges them, parses
 * them and hands out a shared default instance and a lazily created parser. writeTo and
 * getSerializedSize walk the fields in ascending number order and skip values that are zero,
 * false, empty or null, so the two must always test the same conditions.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Internal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

/**
 * Outer holder for every message and enum type below; it has no state of its own and is never
 * instantiated.
 */
public final class InfoRawProto {

    /**
     * Private so no instance of the holder can be made; only the nested types are used.
     */
    private InfoRawProto() {
    }

    /**
     * Adds nothing to the registry, because none of the messages below declares extension fields;
     * parse calls that take a registry simply pass it through.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by AppPlayerInfo and its Builder, so code can read the eighteen player
     * fields from either one; each of the nine string fields is offered both as a String and as a
     * UTF-8 ByteString.
     */
    public interface AppPlayerInfoOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>string avid = 7;</code>
         */
        String getAvid();

        /**
         * <code>string avid = 7;</code>
         */
        ByteString
        getAvidBytes();

        /**
         * <code>string cid = 8;</code>
         */
        String getCid();

        /**
         * <code>string cid = 8;</code>
         */
        ByteString
        getCidBytes();

        /**
         * <code>int32 danmaku = 10;</code>
         */
        int getDanmaku();

        /**
         * <code>string epId = 5;</code>
         */
        String getEpId();

        /**
         * <code>string epId = 5;</code>
         */
        ByteString
        getEpIdBytes();

        /**
         * <code>int32 isAutoplay = 17;</code>
         */
        int getIsAutoplay();

        /**
         * <code>int32 networkType = 9;</code>
         */
        int getNetworkType();
        /**
         * <code>string playFromSpmid = 1;</code>
         */
        String getPlayFromSpmid();

        /**
         * <code>string playFromSpmid = 1;</code>
         */
        ByteString
        getPlayFromSpmidBytes();

        /**
         * <code>int32 playMethod = 12;</code>
         */
        int getPlayMethod();

        /**
         * <code>int32 playType = 13;</code>
         */
        int getPlayType();

        /**
         * <code>string playerClarity = 16;</code>
         */
        String getPlayerClarity();

        /**
         * <code>string playerClarity = 16;</code>
         */
        ByteString
        getPlayerClarityBytes();

        /**
         * <code>string playerSessionId = 14;</code>
         */
        String getPlayerSessionId();

        /**
         * <code>string playerSessionId = 14;</code>
         */
        ByteString
        getPlayerSessionIdBytes();

        /**
         * <code>string progress = 6;</code>
         */
        String getProgress();

        /**
         * <code>string progress = 6;</code>
         */
        ByteString
        getProgressBytes();

        /**
         * <code>string seasonId = 2;</code>
         */
        String getSeasonId();

        /**
         * <code>string seasonId = 2;</code>
         */
        ByteString
        getSeasonIdBytes();

        /**
         * <code>string speed = 15;</code>
         */
        String getSpeed();

        /**
         * <code>string speed = 15;</code>
         */
        ByteString
        getSpeedBytes();

        /**
         * <code>int32 status = 11;</code>
         */
        int getStatus();

        /**
         * <code>int32 subType = 4;</code>
         */
        int getSubType();

        /**
         * <code>int32 type = 3;</code>
         */
        int getType();

        /**
         * <code>int32 videoFormat = 18;</code>
         */
        int getVideoFormat();
    }

    /**
     * Immutable message with nine string fields and nine int32 fields, numbered 1 to 18. An unset
     * field holds an empty string or zero, and such values are left out of the encoding, so a
     * reader cannot tell an explicit 0 from an absent one. Instances are made only through parsing
     * or the Builder, because every setter is private.
     */
    public static final class AppPlayerInfo extends GeneratedMessageLite<AppPlayerInfo, AppPlayerInfo.Builder> implements AppPlayerInfoOrBuilder {
        /**
         * Shared instance in which every field holds its default. The parse methods start from it,
         * newBuilder copies it, and the string clear methods read their reset values from it. The
         * static block below freezes it.
         */
        private static final AppPlayerInfo DEFAULT_INSTANCE = new AppPlayerInfo();
        /**
         * Field numbers as they appear on the wire. writeTo, getSerializedSize and the tag cases
         * in MERGE_FROM_STREAM use the same numbers as literals, so changing a constant here does
         * not change the encoding.
         */
        public static final int AVID_FIELD_NUMBER = 7;
        public static final int CID_FIELD_NUMBER = 8;
        public static final int DANMAKU_FIELD_NUMBER = 10;
        public static final int EP_ID_FIELD_NUMBER = 5;
        public static final int IS_AUTOPLAY_FIELD_NUMBER = 17;
        public static final int NETWORK_TYPE_FIELD_NUMBER = 9;
        /**
         * Created on the first GET_PARSER request, under a class lock. It is volatile, so a thread
         * that sees it non-null also sees a fully constructed parser.
         */
        private static volatile Parser<AppPlayerInfo> PARSER = null;
        public static final int PLAYER_CLARITY_FIELD_NUMBER = 16;
        public static final int PLAYER_SESSION_ID_FIELD_NUMBER = 14;
        public static final int PLAY_FROM_SPMID_FIELD_NUMBER = 1;
        public static final int PLAY_METHOD_FIELD_NUMBER = 12;
        public static final int PLAY_TYPE_FIELD_NUMBER = 13;
        public static final int PROGRESS_FIELD_NUMBER = 6;
        public static final int SEASON_ID_FIELD_NUMBER = 2;
        public static final int SPEED_FIELD_NUMBER = 15;
        public static final int STATUS_FIELD_NUMBER = 11;
        public static final int SUB_TYPE_FIELD_NUMBER = 4;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int VIDEO_FORMAT_FIELD_NUMBER = 18;

        /**
         * String fields start empty and never become null, because every setter rejects null;
         * writeTo and getSerializedSize depend on this when they call isEmpty without a null
         * check.
         */
        private String avid_ = "";

        private String cid_ = "";
        /**
         * Int fields default to 0, which also means "not written" during serialization.
         */
        private int danmaku_;

        private String epId_ = "";
        private int isAutoplay_;
        private int networkType_;
        private String playFromSpmid_ = "";
        private int playMethod_;
        private int playType_;

        private String playerClarity_ = "";

        private String playerSessionId_ = "";

        private String progress_ = "";

        private String seasonId_ = "";

        private String speed_ = "";
        private int status_;
        private int subType_;
        private int type_;
        private int videoFormat_;

        static {
            // Freezes the shared default before any builder or parser wraps it; for this class the
            // MAKE_IMMUTABLE branch has no collections to freeze, so only the runtime's own
            // marking applies.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public String getPlayFromSpmid() {
            return this.playFromSpmid_;
        }

        /**
         * Encodes the stored String to UTF-8 on every call instead of caching the bytes; for
         * example, a three-character ASCII value gives a fresh 3-byte ByteString each time.
         */
        public ByteString getPlayFromSpmidBytes() {
            return ByteString.copyFromUtf8(this.playFromSpmid_);
        }

        /**
         * Private: only the Builder calls it, after copyOnWrite. A null value reaches throw null,
         * which Java turns into a NullPointerException, and the field keeps its old value.
         */
        private void setPlayFromSpmid(String value) {
            if (value != null) {
                this.playFromSpmid_ = value;
                return;
            }
            throw null;
        }

        /**
         * Resets the field to the default instance's value, which the constructor sets empty, so
         * the field is no longer written.
         */
        private void clearPlayFromSpmid() {
            this.playFromSpmid_ = getDefaultInstance().getPlayFromSpmid();
        }

        /**
         * Rejects null first, then checks that the bytes are valid UTF-8 before decoding them, so
         * malformed input raises an exception instead of storing replacement characters.
         */
        private void setPlayFromSpmidBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.playFromSpmid_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public String getSeasonId() {
            return this.seasonId_;
        }

        /**
         * Encodes seasonId on demand; the field is written with tag 18, which is field 2 with wire
         * type 2.
         */
        public ByteString getSeasonIdBytes() {
            return ByteString.copyFromUtf8(this.seasonId_);
        }

        /**
         * Accepts any non-null string, including an empty one, which has the same effect as
         * clearSeasonId.
         */
        private void setSeasonId(String value) {
            if (value != null) {
                this.seasonId_ = value;
                return;
            }
            throw null;
        }

        /**
         * Uses the default instance's value rather than a literal, so the reset always matches
         * what the constructor stores.
         */
        private void clearSeasonId() {
            this.seasonId_ = getDefaultInstance().getSeasonId();
        }

        /**
         * Same UTF-8 check as setPlayFromSpmidBytes; the check runs before the field is assigned,
         * so a failed call leaves the old value.
         */
        private void setSeasonIdBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.seasonId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public int getType() {
            return this.type_;
        }

        /**
         * Any int32 is accepted. A negative value is sign-extended on the wire and costs 10 value
         * bytes, as getSerializedSize accounts for.
         */
        private void setType(int value) {
            this.type_ = value;
        }

        /**
         * Zero is the default, so a cleared type disappears from the encoding.
         */
        private void clearType() {
            this.type_ = 0;
        }

        public int getSubType() {
            return this.subType_;
        }

        /**
         * Stored as is. For example, subType = 4 is written as tag 32 followed by a single byte 4.
         */
        private void setSubType(int value) {
            this.subType_ = value;
        }

        private void clearSubType() {
            this.subType_ = 0;
        }

        public String getEpId() {
            return this.epId_;
        }

        public ByteString getEpIdBytes() {
            return ByteString.copyFromUtf8(this.epId_);
        }

        /**
         * Null is rejected through throw null, and the field is left unchanged.
         */
        private void setEpId(String value) {
            if (value != null) {
                this.epId_ = value;
                return;
            }
            throw null;
        }

        /**
         * Afterwards epId is empty and tag 42 is no longer written.
         */
        private void clearEpId() {
            this.epId_ = getDefaultInstance().getEpId();
        }

        /**
         * Validates and then decodes the bytes; the stored value is a String, so the ByteString
         * itself is not kept.
         */
        private void setEpIdBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.epId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public String getProgress() {
            return this.progress_;
        }

        /**
         * Each call builds a new ByteString from the stored progress String.
         */
        public ByteString getProgressBytes() {
            return ByteString.copyFromUtf8(this.progress_);
        }

        /**
         * progress is a string field, so any text is stored as given; no numeric form is checked.
         */
        private void setProgress(String value) {
            if (value != null) {
                this.progress_ = value;
                return;
            }
            throw null;
        }

        private void clearProgress() {
            this.progress_ = getDefaultInstance().getProgress();
        }

        /**
         * Malformed UTF-8 is rejected before assignment.
         */
        private void setProgressBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.progress_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public String getAvid() {
            return this.avid_;
        }

        /**
         * The UTF-8 bytes of avid are written with tag 58, which is field 7 with wire type 2.
         */
        public ByteString getAvidBytes() {
            return ByteString.copyFromUtf8(this.avid_);
        }

        /**
         * Null is rejected; an empty string is accepted and then left out of writeTo.
         */
        private void setAvid(String value) {
            if (value != null) {
                this.avid_ = value;
                return;
            }
            throw null;
        }

        private void clearAvid() {
            this.avid_ = getDefaultInstance().getAvid();
        }

        /**
         * Validates UTF-8 before decoding, like the other byte setters.
         */
        private void setAvidBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.avid_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public String getCid() {
            return this.cid_;
        }

        /**
         * The UTF-8 bytes of cid are written with tag 66, which is field 8 with wire type 2.
         */
        public ByteString getCidBytes() {
            return ByteString.copyFromUtf8(this.cid_);
        }

        /**
         * Null is rejected; any other string is stored without further checks.
         */
        private void setCid(String value) {
            if (value != null) {
                this.cid_ = value;
                return;
            }
            throw null;
        }

        private void clearCid() {
            this.cid_ = getDefaultInstance().getCid();
        }

        /**
         * The bytes must be valid UTF-8, otherwise the call throws and cid keeps its old value.
         */
        private void setCidBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.cid_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public int getNetworkType() {
            return this.networkType_;
        }

        /**
         * Any int32 is stored. Values from 0 to 127 take one byte after tag 72.
         */
        private void setNetworkType(int value) {
            this.networkType_ = value;
        }

        private void clearNetworkType() {
            this.networkType_ = 0;
        }

        public int getDanmaku() {
            return this.danmaku_;
        }

        /**
         * Stored unchecked; danmaku is written with tag 80 only when it is non-zero.
         */
        private void setDanmaku(int value) {
            this.danmaku_ = value;
        }

        private void clearDanmaku() {
            this.danmaku_ = 0;
        }

        public int getStatus() {
            return this.status_;
        }

        /**
         * Stored unchecked; for example, status = 300 costs tag 88 plus a two-byte varint.
         */
        private void setStatus(int value) {
            this.status_ = value;
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public int getPlayMethod() {
            return this.playMethod_;
        }

        /**
         * Any int32 is stored and written with tag 96 when non-zero.
         */
        private void setPlayMethod(int value) {
            this.playMethod_ = value;
        }

        private void clearPlayMethod() {
            this.playMethod_ = 0;
        }

        public int getPlayType() {
            return this.playType_;
        }

        /**
         * Any int32 is stored and written with tag 104 when non-zero.
         */
        private void setPlayType(int value) {
            this.playType_ = value;
        }

        private void clearPlayType() {
            this.playType_ = 0;
        }

        public String getPlayerSessionId() {
            return this.playerSessionId_;
        }

        /**
         * The session id is encoded to UTF-8 on demand and written with tag 114.
         */
        public ByteString getPlayerSessionIdBytes() {
            return ByteString.copyFromUtf8(this.playerSessionId_);
        }

        /**
         * Null is rejected through throw null, so the field stays non-null.
         */
        private void setPlayerSessionId(String value) {
            if (value != null) {
                this.playerSessionId_ = value;
                return;
            }
            throw null;
        }

        private void clearPlayerSessionId() {
            this.playerSessionId_ = getDefaultInstance().getPlayerSessionId();
        }

        /**
         * Validates UTF-8 before replacing playerSessionId.
         */
        private void setPlayerSessionIdBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.playerSessionId_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public String getSpeed() {
            return this.speed_;
        }

        /**
         * The speed text is written with tag 122, which is field 15 with wire type 2, when
         * non-empty.
         */
        public ByteString getSpeedBytes() {
            return ByteString.copyFromUtf8(this.speed_);
        }

        /**
         * speed is kept as a string, so values such as "1.5" are stored verbatim.
         */
        private void setSpeed(String value) {
            if (value != null) {
                this.speed_ = value;
                return;
            }
            throw null;
        }

        private void clearSpeed() {
            this.speed_ = getDefaultInstance().getSpeed();
        }

        /**
         * Rejects null and malformed UTF-8 before assigning.
         */
        private void setSpeedBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.speed_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public String getPlayerClarity() {
            return this.playerClarity_;
        }

        /**
         * Field 16 has tag 130, which needs two bytes as a varint, so a non-empty clarity costs 2
         * tag bytes plus the length and the text.
         */
        public ByteString getPlayerClarityBytes() {
            return ByteString.copyFromUtf8(this.playerClarity_);
        }

        /**
         * Null is rejected; otherwise the value replaces the old one.
         */
        private void setPlayerClarity(String value) {
            if (value != null) {
                this.playerClarity_ = value;
                return;
            }
            throw null;
        }

        private void clearPlayerClarity() {
            this.playerClarity_ = getDefaultInstance().getPlayerClarity();
        }

        /**
         * Same UTF-8 check as the other byte setters.
         */
        private void setPlayerClarityBytes(ByteString value) {
            if (value != null) {
                GeneratedMessageLite.checkByteStringIsUtf8(value);
                this.playerClarity_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        public int getIsAutoplay() {
            return this.isAutoplay_;
        }

        /**
         * Stored as an int32. Field 17 needs a two-byte tag (136), so isAutoplay = 1 costs 3
         * bytes.
         */
        private void setIsAutoplay(int value) {
            this.isAutoplay_ = value;
        }

        private void clearIsAutoplay() {
            this.isAutoplay_ = 0;
        }

        public int getVideoFormat() {
            return this.videoFormat_;
        }

        /**
         * Stored as an int32 and written with the two-byte tag 144 when non-zero.
         */
        private void setVideoFormat(int value) {
            this.videoFormat_ = value;
        }

        private void clearVideoFormat() {
            this.videoFormat_ = 0;
        }

        /**
         * Assigns every string field empty even though the declarations already do, so no
         * construction path leaves a string null for the isEmpty checks in writeTo and
         * getSerializedSize.
         */
        private AppPlayerInfo() {
            String str = "";
            this.playFromSpmid_ = str;
            this.seasonId_ = str;
            this.epId_ = str;
            this.progress_ = str;
            this.avid_ = str;
            this.cid_ = str;
            this.playerSessionId_ = str;
            this.speed_ = str;
            this.playerClarity_ = str;
        }

        /**
         * Writes each non-default field in ascending field order. A containing message, such as
         * AppEvent, writes this message's getSerializedSize as its length prefix before these
         * bytes, so any condition added here must be mirrored there.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings are skipped, so a message with every field at its default writes zero
            // bytes.
            if (!this.playFromSpmid_.isEmpty()) {
                output.writeString(1, getPlayFromSpmid());
            }
            if (!this.seasonId_.isEmpty()) {
                output.writeString(2, getSeasonId());
            }
            // Each int field is copied to a local before the zero test; zero values produce no
            // bytes.
            int i = this.type_;
            if (i != 0) {
                output.writeInt32(3, i);
            }
            int i2 = this.subType_;
            if (i2 != 0) {
                output.writeInt32(4, i2);
            }
            if (!this.epId_.isEmpty()) {
                output.writeString(5, getEpId());
            }
            if (!this.progress_.isEmpty()) {
                output.writeString(6, getProgress());
            }
            if (!this.avid_.isEmpty()) {
                output.writeString(7, getAvid());
            }
            if (!this.cid_.isEmpty()) {
                output.writeString(8, getCid());
            }
            int i3 = this.networkType_;
            if (i3 != 0) {
                output.writeInt32(9, i3);
            }
            int i4 = this.danmaku_;
            if (i4 != 0) {
                output.writeInt32(10, i4);
            }
            int i5 = this.status_;
            if (i5 != 0) {
                output.writeInt32(11, i5);
            }
            int i6 = this.playMethod_;
            if (i6 != 0) {
                output.writeInt32(12, i6);
            }
            int i7 = this.playType_;
            if (i7 != 0) {
                output.writeInt32(13, i7);
            }
            if (!this.playerSessionId_.isEmpty()) {
                output.writeString(14, getPlayerSessionId());
            }
            if (!this.speed_.isEmpty()) {
                output.writeString(15, getSpeed());
            }
            if (!this.playerClarity_.isEmpty()) {
                output.writeString(16, getPlayerClarity());
            }
            // Fields 16 to 18 have tags of 128 or more, so each of them costs a two-byte tag.
            int i8 = this.isAutoplay_;
            if (i8 != 0) {
                output.writeInt32(17, i8);
            }
            int i9 = this.videoFormat_;
            if (i9 != 0) {
                output.writeInt32(18, i9);
            }
        }

        /**
         * Returns the cached size when memoizedSerializedSize is not -1. Otherwise it adds up the
         * per-field sizes under the same conditions as writeTo and caches the total. Example: with
         * only type = 5 and avid = "12", field 3 costs 1 + 1 = 2 bytes and field 7 costs 1 + 1 + 2
         * = 4 bytes, so the total is 6.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // The first string seeds the running total directly; if it is empty, the total starts
            // at 0.
            int size2 = !this.playFromSpmid_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getPlayFromSpmid()) : 0;
            if (!this.seasonId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(2, getSeasonId());
            }
            int i = this.type_;
            if (i != 0) {
                // A negative type is sign-extended, so type = -1 costs 1 tag byte plus 10 value
                // bytes, 11 in all.
                size2 += CodedOutputStream.computeInt32Size(3, i);
            }
            int i2 = this.subType_;
            if (i2 != 0) {
                size2 += CodedOutputStream.computeInt32Size(4, i2);
            }
            if (!this.epId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(5, getEpId());
            }
            if (!this.progress_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(6, getProgress());
            }
            if (!this.avid_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(7, getAvid());
            }
            if (!this.cid_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(8, getCid());
            }
            int i3 = this.networkType_;
            if (i3 != 0) {
                size2 += CodedOutputStream.computeInt32Size(9, i3);
            }
            int i4 = this.danmaku_;
            if (i4 != 0) {
                size2 += CodedOutputStream.computeInt32Size(10, i4);
            }
            int i5 = this.status_;
            if (i5 != 0) {
                size2 += CodedOutputStream.computeInt32Size(11, i5);
            }
            int i6 = this.playMethod_;
            if (i6 != 0) {
                size2 += CodedOutputStream.computeInt32Size(12, i6);
            }
            int i7 = this.playType_;
            if (i7 != 0) {
                size2 += CodedOutputStream.computeInt32Size(13, i7);
            }
            if (!this.playerSessionId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(14, getPlayerSessionId());
            }
            if (!this.speed_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(15, getSpeed());
            }
            if (!this.playerClarity_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(16, getPlayerClarity());
            }
            int i8 = this.isAutoplay_;
            if (i8 != 0) {
                size2 += CodedOutputStream.computeInt32Size(17, i8);
            }
            int i9 = this.videoFormat_;
            if (i9 != 0) {
                size2 += CodedOutputStream.computeInt32Size(18, i9);
            }
            // Stores the total so that later calls, such as AppEvent computing its own size around
            // this message, skip the field walk.
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Every parse overload hands DEFAULT_INSTANCE to the library, which makes a fresh instance
         * through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM; malformed bytes end
         * in InvalidProtocolBufferException.
         */
        public static AppPlayerInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Takes the same path as the overload without a registry; no field here is an extension,
         * so the registry changes nothing.
         */
        public static AppPlayerInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Treats the whole array as one message; tags this class does not know are skipped by the
         * default branch of MERGE_FROM_STREAM.
         */
        public static AppPlayerInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPlayerInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads until the stream ends, so the stream must contain only this one message.
         */
        public static AppPlayerInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length first and then exactly that many bytes, so several messages can be
         * read one after another from one stream; it returns null when the stream is already at
         * its end.
         */
        public static AppPlayerInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from the caller's CodedInputStream, starting at its current position and reading
         * up to its end or current limit.
         */
        public static AppPlayerInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a Builder whose instance starts as the default, all fields empty or zero.
         */
        public static AppPlayerInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype by merging it into a fresh builder. Under merge rules only the
         * prototype's non-default fields are taken, and on an all-default builder that yields the
         * same values.
         */
        public static AppPlayerInfo.Builder newBuilder(AppPlayerInfo prototype) {
            return ((AppPlayerInfo.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single entry point the lite runtime calls to create instances, check initialization,
         * freeze, make builders, merge, parse, and fetch the default instance or the parser. Any
         * other request throws UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppPlayerInfo();
                }
                // Returns a non-null object, which the runtime reads as "initialized"; no field is
                // required, so nothing is checked.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze, because every field is a String or an int.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Applies the visitor field by field against other, passing whether each side
                // holds a non-default value. With the merge visitor, a non-empty or non-zero field
                // of other replaces this one's, so merging type = 0 over type = 4 keeps 4, while
                // merging type = 7 gives 7.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppPlayerInfo other = (AppPlayerInfo) arg1;
                    playFromSpmid_ = visitor.visitString(!playFromSpmid_.isEmpty(), playFromSpmid_, !other.playFromSpmid_.isEmpty(), other.playFromSpmid_);
                    seasonId_ = visitor.visitString(!seasonId_.isEmpty(), seasonId_, !other.seasonId_.isEmpty(), other.seasonId_);
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    subType_ = visitor.visitInt(subType_ != 0, subType_, other.subType_ != 0, other.subType_);
                    epId_ = visitor.visitString(!epId_.isEmpty(), epId_, !other.epId_.isEmpty(), other.epId_);
                    progress_ = visitor.visitString(!progress_.isEmpty(), progress_, !other.progress_.isEmpty(), other.progress_);
                    avid_ = visitor.visitString(!avid_.isEmpty(), avid_, !other.avid_.isEmpty(), other.avid_);
                    cid_ = visitor.visitString(!cid_.isEmpty(), cid_, !other.cid_.isEmpty(), other.cid_);
                    networkType_ = visitor.visitInt(networkType_ != 0, networkType_, other.networkType_ != 0, other.networkType_);
                    danmaku_ = visitor.visitInt(danmaku_ != 0, danmaku_, other.danmaku_ != 0, other.danmaku_);
                    status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
                    playMethod_ = visitor.visitInt(playMethod_ != 0, playMethod_, other.playMethod_ != 0, other.playMethod_);
                    playType_ = visitor.visitInt(playType_ != 0, playType_, other.playType_ != 0, other.playType_);
                    playerSessionId_ = visitor.visitString(!playerSessionId_.isEmpty(), playerSessionId_, !other.playerSessionId_.isEmpty(), other.playerSessionId_);
                    speed_ = visitor.visitString(!speed_.isEmpty(), speed_, !other.speed_.isEmpty(), other.speed_);
                    playerClarity_ = visitor.visitString(!playerClarity_.isEmpty(), playerClarity_, !other.playerClarity_.isEmpty(), other.playerClarity_);
                    isAutoplay_ = visitor.visitInt(isAutoplay_ != 0, isAutoplay_, other.isAutoplay_ != 0, other.isAutoplay_);
                    videoFormat_ = visitor.visitInt(videoFormat_ != 0, videoFormat_, other.videoFormat_ != 0, other.videoFormat_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                // Reads tag after tag into this instance until tag 0 or until skipField refuses a
                // tag. A field that appears twice keeps the last value read. Each tag is the field
                // number times 8 plus the wire type; for example, field 1 with wire type 2 gives
                // 10.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // Unknown tags are skipped and their data is dropped. skipField
                                // returns false for an end-group tag, which also ends this
                                // message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 (1*8 + 2). readStringRequireUtf8 throws
                                // InvalidProtocolBufferException if the bytes are not valid UTF-8.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    playFromSpmid_ = s;
                                    break;
                                }
                                // Tag 18 is field 2 (2*8 + 2), the seasonId string.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    seasonId_ = s;
                                    break;
                                }
                                // Tag 24 is field 3 with wire type 0, a varint read as int32.
                                case 24: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                // Tag 32 is field 4 (4*8 + 0).
                                case 32: {

                                    subType_ = input.readInt32();
                                    break;
                                }
                                // Tag 42 is field 5 (5*8 + 2).
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    epId_ = s;
                                    break;
                                }
                                // Tag 50 is field 6 (6*8 + 2).
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    progress_ = s;
                                    break;
                                }
                                // Tag 58 is field 7 (7*8 + 2).
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    avid_ = s;
                                    break;
                                }
                                // Tag 66 is field 8 (8*8 + 2).
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    cid_ = s;
                                    break;
                                }
                                // Tag 72 is field 9 (9*8 + 0).
                                case 72: {

                                    networkType_ = input.readInt32();
                                    break;
                                }
                                // Tag 80 is field 10 (10*8 + 0).
                                case 80: {

                                    danmaku_ = input.readInt32();
                                    break;
                                }
                                // Tag 88 is field 11 (11*8 + 0).
                                case 88: {

                                    status_ = input.readInt32();
                                    break;
                                }
                                // Tag 96 is field 12 (12*8 + 0).
                                case 96: {

                                    playMethod_ = input.readInt32();
                                    break;
                                }
                                // Tag 104 is field 13 (13*8 + 0).
                                case 104: {

                                    playType_ = input.readInt32();
                                    break;
                                }
                                // Tag 114 is field 14 (14*8 + 2).
                                case 114: {
                                    String s = input.readStringRequireUtf8();

                                    playerSessionId_ = s;
                                    break;
                                }
                                // Tag 122 is field 15 (15*8 + 2).
                                case 122: {
                                    String s = input.readStringRequireUtf8();

                                    speed_ = s;
                                    break;
                                }
                                // Tag 130 is field 16 (16*8 + 2); it is the first tag in this
                                // message that takes two bytes.
                                case 130: {
                                    String s = input.readStringRequireUtf8();

                                    playerClarity_ = s;
                                    break;
                                }
                                // Tag 136 is field 17 (17*8 + 0).
                                case 136: {

                                    isAutoplay_ = input.readInt32();
                                    break;
                                }
                                // Tag 144 is field 18 (18*8 + 0).
                                case 144: {

                                    videoFormat_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in RuntimeException, after this partly filled instance is
                            // attached to it as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are converted to InvalidProtocolBufferException
                            // with the same message, so callers see one exception type, and are
                            // then wrapped the same way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM when its loop ends, since
                // that branch has no return; the parsed data stays in this instance, not in the
                // returned value.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked lazy creation. The unlocked read avoids taking the lock after the
                // first call, and the second check inside the lock stops two threads from each
                // installing a parser.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (AppPlayerInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any method kind that none of the cases above handles.
            throw new UnsupportedOperationException();
        }

        public static AppPlayerInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches the GET_PARSER branch, so all callers share
         * the one lazily created parser.
         */
        public static Parser<AppPlayerInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable builder over a private AppPlayerInfo held in instance. Every setter and clear
         * method calls copyOnWrite first, so a message already returned by build is never changed
         * by later builder calls; getters read instance directly.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AppPlayerInfo, Builder> implements
                AppPlayerInfoOrBuilder {
            /**
             * Starts from DEFAULT_INSTANCE. The first write copies it, so the shared default
             * itself is never modified.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getPlayFromSpmid() {
                // Reads straight from the wrapped instance; no copy is made for a read.
                return instance.getPlayFromSpmid();
            }

            @Override
            public ByteString
            getPlayFromSpmidBytes() {
                return instance.getPlayFromSpmidBytes();
            }

            /**
             * <code>string playFromSpmid = 1;</code>
             *
             * @param value The playFromSpmid to set.
             */
            public Builder setPlayFromSpmid(
                    String value) {
                // Copies the wrapped instance if it has already been handed out, before any field
                // changes.
                copyOnWrite();
                // A null value passes through to the instance setter, which throws
                // NullPointerException; by then copyOnWrite has already run, but no field has
                // changed.
                instance.setPlayFromSpmid(value);
                return this;
            }

            /**
             * <code>string playFromSpmid = 1;</code>
             */
            public Builder clearPlayFromSpmid() {
                // Clearing also copies first, so a built message keeps its playFromSpmid.
                copyOnWrite();
                instance.clearPlayFromSpmid();
                return this;
            }

            /**
             * <code>string playFromSpmid = 1;</code>
             *
             * @param value The bytes for playFromSpmid to set.
             */
            public Builder setPlayFromSpmidBytes(
                    ByteString value) {
                // The instance method performs the UTF-8 check, so invalid bytes throw here
                // without changing the field.
                copyOnWrite();
                instance.setPlayFromSpmidBytes(value);
                return this;
            }

            @Override
            public String getSeasonId() {
                return instance.getSeasonId();
            }

            @Override
            public ByteString
            getSeasonIdBytes() {
                return instance.getSeasonIdBytes();
            }

            /**
             * <code>string seasonId = 2;</code>
             *
             * @param value The seasonId to set.
             */
            public Builder setSeasonId(
                    String value) {
                // Sets field 2; an empty string is accepted and is then not written.
                copyOnWrite();
                instance.setSeasonId(value);
                return this;
            }

            /**
             * <code>string seasonId = 2;</code>
             */
            public Builder clearSeasonId() {
                // Resets seasonId to empty on the builder's own copy.
                copyOnWrite();
                instance.clearSeasonId();
                return this;
            }

            /**
             * <code>string seasonId = 2;</code>
             *
             * @param value The bytes for seasonId to set.
             */
            public Builder setSeasonIdBytes(
                    ByteString value) {
                // Validates the UTF-8 bytes and decodes them into the builder's instance.
                copyOnWrite();
                instance.setSeasonIdBytes(value);
                return this;
            }

            @Override
            public int getType() {
                return instance.getType();
            }

            /**
             * <code>int32 type = 3;</code>
             *
             * @param value The type to set.
             */
            public Builder setType(int value) {
                // Any int32, including negatives, is accepted for field 3.
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            /**
             * <code>int32 type = 3;</code>
             */
            public Builder clearType() {
                // Sets type back to 0, so field 3 is omitted from the encoding.
                copyOnWrite();
                instance.clearType();
                return this;
            }

            @Override
            public int getSubType() {
                return instance.getSubType();
            }

            /**
             * <code>int32 subType = 4;</code>
             *
             * @param value The subType to set.
             */
            public Builder setSubType(int value) {
                // Any int32 is accepted for field 4.
                copyOnWrite();
                instance.setSubType(value);
                return this;
            }

            /**
             * <code>int32 subType = 4;</code>
             */
            public Builder clearSubType() {
                // subType goes back to 0 and is omitted when written.
                copyOnWrite();
                instance.clearSubType();
                return this;
            }

            @Override
            public String getEpId() {
                return instance.getEpId();
            }

            @Override
            public ByteString
            getEpIdBytes() {
                return instance.getEpIdBytes();
            }

            /**
             * <code>string epId = 5;</code>
             *
             * @param value The epId to set.
             */
            public Builder setEpId(
                    String value) {
                // Sets field 5; null throws NullPointerException from the instance setter.
                copyOnWrite();
                instance.setEpId(value);
                return this;
            }

            /**
             * <code>string epId = 5;</code>
             */
            public Builder clearEpId() {
                // Resets epId on the builder's copy only.
                copyOnWrite();
                instance.clearEpId();
                return this;
            }

            /**
             * <code>string epId = 5;</code>
             *
             * @param value The bytes for epId to set.
             */
            public Builder setEpIdBytes(
                    ByteString value) {
                // Decodes validated UTF-8 into epId.
                copyOnWrite();
                instance.setEpIdBytes(value);
                return this;
            }

            @Override
            public String getProgress() {
                return instance.getProgress();
            }

            @Override
            public ByteString
            getProgressBytes() {
                return instance.getProgressBytes();
            }

            /**
             * <code>string progress = 6;</code>
             *
             * @param value The progress to set.
             */
            public Builder setProgress(
                    String value) {
                // Sets field 6; the text is kept exactly as given.
                copyOnWrite();
                instance.setProgress(value);
                return this;
            }

            /**
             * <code>string progress = 6;</code>
             */
            public Builder clearProgress() {
                // Resets progress to empty.
                copyOnWrite();
                instance.clearProgress();
                return this;
            }

            /**
             * <code>string progress = 6;</code>
             *
             * @param value The bytes for progress to set.
             */
            public Builder setProgressBytes(
                    ByteString value) {
                // UTF-8 is checked before progress changes.
                copyOnWrite();
                instance.setProgressBytes(value);
                return this;
            }

            @Override
            public String getAvid() {
                return instance.getAvid();
            }

            @Override
            public ByteString
            getAvidBytes() {
                return instance.getAvidBytes();
            }

            /**
             * <code>string avid = 7;</code>
             *
             * @param value The avid to set.
             */
            public Builder setAvid(
                    String value) {
                // Sets field 7; null is rejected by the instance setter.
                copyOnWrite();
                instance.setAvid(value);
                return this;
            }

            /**
             * <code>string avid = 7;</code>
             */
            public Builder clearAvid() {
                // Resets avid to empty, which drops tag 58 from the output.
                copyOnWrite();
                instance.clearAvid();
                return this;
            }

            /**
             * <code>string avid = 7;</code>
             *
             * @param value The bytes for avid to set.
             */
            public Builder setAvidBytes(
                    ByteString value) {
                // Decodes validated UTF-8 bytes into avid.
                copyOnWrite();
                instance.setAvidBytes(value);
                return this;
            }

            @Override
            public String getCid() {
                return instance.getCid();
            }

            @Override
            public ByteString
            getCidBytes() {
                return instance.getCidBytes();
            }

            /**
             * <code>string cid = 8;</code>
             *
             * @param value The cid to set.
             */
            public Builder setCid(
                    String value) {
                // Sets field 8; null is rejected.
                copyOnWrite();
                instance.setCid(value);
                return this;
            }

            /**
             * <code>string cid = 8;</code>
             */
            public Builder clearCid() {
                // Resets cid to empty, which drops tag 66 from the output.
                copyOnWrite();
                instance.clearCid();
                return this;
            }

            /**
             * <code>string cid = 8;</code>
             *
             * @param value The bytes for cid to set.
             */
            public Builder setCidBytes(
                    ByteString value) {
                // Decodes validated UTF-8 bytes into cid.
                copyOnWrite();
                instance.setCidBytes(value);
                return this;
            }

            @Override
            public int getNetworkType() {
                return instance.getNetworkType();
            }

            /**
             * <code>int32 networkType = 9;</code>
             *
             * @param value The networkType to set.
             */
            public Builder setNetworkType(int value) {
                // Any int32 is accepted for field 9.
                copyOnWrite();
                instance.setNetworkType(value);
                return this;
            }

            /**
             * <code>int32 networkType = 9;</code>
             */
            public Builder clearNetworkType() {
                // networkType goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearNetworkType();
                return this;
            }

            @Override
            public int getDanmaku() {
                return instance.getDanmaku();
            }

            /**
             * <code>int32 danmaku = 10;</code>
             *
             * @param value The danmaku to set.
             */
            public Builder setDanmaku(int value) {
                // Any int32 is accepted for field 10.
                copyOnWrite();
                instance.setDanmaku(value);
                return this;
            }

            /**
             * <code>int32 danmaku = 10;</code>
             */
            public Builder clearDanmaku() {
                // danmaku goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearDanmaku();
                return this;
            }

            @Override
            public int getStatus() {
                return instance.getStatus();
            }

            /**
             * <code>int32 status = 11;</code>
             *
             * @param value The status to set.
             */
            public Builder setStatus(int value) {
                // Any int32 is accepted for field 11.
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            /**
             * <code>int32 status = 11;</code>
             */
            public Builder clearStatus() {
                // status goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            @Override
            public int getPlayMethod() {
                return instance.getPlayMethod();
            }

            /**
             * <code>int32 playMethod = 12;</code>
             *
             * @param value The playMethod to set.
             */
            public Builder setPlayMethod(int value) {
                // Any int32 is accepted for field 12.
                copyOnWrite();
                instance.setPlayMethod(value);
                return this;
            }

            /**
             * <code>int32 playMethod = 12;</code>
             */
            public Builder clearPlayMethod() {
                // playMethod goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearPlayMethod();
                return this;
            }

            @Override
            public int getPlayType() {
                return instance.getPlayType();
            }

            /**
             * <code>int32 playType = 13;</code>
             *
             * @param value The playType to set.
             */
            public Builder setPlayType(int value) {
                // Any int32 is accepted for field 13.
                copyOnWrite();
                instance.setPlayType(value);
                return this;
            }

            /**
             * <code>int32 playType = 13;</code>
             */
            public Builder clearPlayType() {
                // playType goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearPlayType();
                return this;
            }

            @Override
            public String getPlayerSessionId() {
                return instance.getPlayerSessionId();
            }

            @Override
            public ByteString
            getPlayerSessionIdBytes() {
                return instance.getPlayerSessionIdBytes();
            }

            /**
             * <code>string playerSessionId = 14;</code>
             *
             * @param value The playerSessionId to set.
             */
            public Builder setPlayerSessionId(
                    String value) {
                // Sets field 14; null is rejected.
                copyOnWrite();
                instance.setPlayerSessionId(value);
                return this;
            }

            /**
             * <code>string playerSessionId = 14;</code>
             */
            public Builder clearPlayerSessionId() {
                // Resets playerSessionId to empty.
                copyOnWrite();
                instance.clearPlayerSessionId();
                return this;
            }

            /**
             * <code>string playerSessionId = 14;</code>
             *
             * @param value The bytes for playerSessionId to set.
             */
            public Builder setPlayerSessionIdBytes(
                    ByteString value) {
                // Decodes validated UTF-8 into playerSessionId.
                copyOnWrite();
                instance.setPlayerSessionIdBytes(value);
                return this;
            }

            @Override
            public String getSpeed() {
                return instance.getSpeed();
            }

            @Override
            public ByteString
            getSpeedBytes() {
                return instance.getSpeedBytes();
            }

            /**
             * <code>string speed = 15;</code>
             *
             * @param value The speed to set.
             */
            public Builder setSpeed(
                    String value) {
                // Sets field 15 as text; no numeric parsing takes place.
                copyOnWrite();
                instance.setSpeed(value);
                return this;
            }

            /**
             * <code>string speed = 15;</code>
             */
            public Builder clearSpeed() {
                // Resets speed to empty.
                copyOnWrite();
                instance.clearSpeed();
                return this;
            }

            /**
             * <code>string speed = 15;</code>
             *
             * @param value The bytes for speed to set.
             */
            public Builder setSpeedBytes(
                    ByteString value) {
                // Decodes validated UTF-8 into speed.
                copyOnWrite();
                instance.setSpeedBytes(value);
                return this;
            }

            @Override
            public String getPlayerClarity() {
                return instance.getPlayerClarity();
            }

            @Override
            public ByteString
            getPlayerClarityBytes() {
                return instance.getPlayerClarityBytes();
            }

            /**
             * <code>string playerClarity = 16;</code>
             *
             * @param value The playerClarity to set.
             */
            public Builder setPlayerClarity(
                    String value) {
                // Sets field 16, which is written with a two-byte tag.
                copyOnWrite();
                instance.setPlayerClarity(value);
                return this;
            }

            /**
             * <code>string playerClarity = 16;</code>
             */
            public Builder clearPlayerClarity() {
                // Resets playerClarity to empty.
                copyOnWrite();
                instance.clearPlayerClarity();
                return this;
            }

            /**
             * <code>string playerClarity = 16;</code>
             *
             * @param value The bytes for playerClarity to set.
             */
            public Builder setPlayerClarityBytes(
                    ByteString value) {
                // Decodes validated UTF-8 into playerClarity.
                copyOnWrite();
                instance.setPlayerClarityBytes(value);
                return this;
            }

            @Override
            public int getIsAutoplay() {
                return instance.getIsAutoplay();
            }

            /**
             * <code>int32 isAutoplay = 17;</code>
             *
             * @param value The isAutoplay to set.
             */
            public Builder setIsAutoplay(int value) {
                // Any int32 is accepted for field 17; the type does not limit it to 0 or 1.
                copyOnWrite();
                instance.setIsAutoplay(value);
                return this;
            }

            /**
             * <code>int32 isAutoplay = 17;</code>
             */
            public Builder clearIsAutoplay() {
                // isAutoplay goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearIsAutoplay();
                return this;
            }

            @Override
            public int getVideoFormat() {
                return instance.getVideoFormat();
            }

            /**
             * <code>int32 videoFormat = 18;</code>
             *
             * @param value The videoFormat to set.
             */
            public Builder setVideoFormat(int value) {
                // Any int32 is accepted for field 18.
                copyOnWrite();
                instance.setVideoFormat(value);
                return this;
            }

            /**
             * <code>int32 videoFormat = 18;</code>
             */
            public Builder clearVideoFormat() {
                // videoFormat goes back to 0 and is then omitted.
                copyOnWrite();
                instance.clearVideoFormat();
                return this;
            }
        }
    }

    /**
     * Read-only view of the repeated content_infos field, shared by AppExposureInfo and its
     * Builder; getContentInfos throws IndexOutOfBoundsException for an index outside 0 to count -
     * 1.
     */
    public interface AppExposureInfoOrBuilder
            extends MessageLiteOrBuilder {

        /**
         * <code>repeated .proto.AppExposureInfo.AppExposureContentInfo content_infos = 1;</code>
         */
        AppExposureInfo.AppExposureContentInfo getContentInfos(int index);

        /**
         * <code>repeated .proto.AppExposureInfo.AppExposureContentInfo content_infos = 1;</code>
         */
        int getContentInfosCount();

        /**
         * <code>repeated .proto.AppExposureInfo.AppExposureContentInfo content_infos = 1;</code>
         */
        List<AppExposureInfo.AppExposureContentInfo>
        getContentInfosList();
    }

    /**
     * Empty read view, because AppClickInfo has no fields.
     */
    public interface AppClickInfoOrBuilder
            extends MessageLiteOrBuilder {
    }

    /**
     * Message with no fields. It encodes to zero bytes and parsing skips every tag, so the only
     * thing it conveys is whether AppEvent holds one at all, through hasAppClickInfo.
     */
    public static final class AppClickInfo
            extends GeneratedMessageLite<AppClickInfo, AppClickInfo.Builder>
            implements AppClickInfoOrBuilder {
        /**
         * Shared empty instance; the static block assigns it and then freezes it.
         */
        private static final AppClickInfo DEFAULT_INSTANCE;
        /**
         * Created on the first GET_PARSER request, under a class lock.
         */
        private static volatile Parser<AppClickInfo> PARSER;

        static {
            DEFAULT_INSTANCE = new AppClickInfo();
            // Freezes the shared instance before it is handed out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private AppClickInfo() {
        }

        /**
         * Any byte sequence made of valid tags parses successfully, because every field is skipped
         * as unknown.
         */
        public static AppClickInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Same as the ByteString form: every tag in the array is skipped.
         */
        public static AppClickInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads to the end of the stream and discards all field data it finds.
         */
        public static AppClickInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads the length prefix and consumes that many bytes, keeping none of them.
         */
        public static AppClickInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppClickInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the shared empty instance.
         */
        public static AppClickInfo.Builder newBuilder() {
            return (AppClickInfo.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging a prototype with no fields leaves the builder as it was.
         */
        public static AppClickInfo.Builder newBuilder(AppClickInfo prototype) {
            return (AppClickInfo.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static AppClickInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppClickInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Writes nothing. Nested in AppEvent, the message still costs its tag and a zero length
         * byte there: 1 + 1 = 2 bytes for field 12.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
        }

        /**
         * Always 0; the first call caches that value in memoizedSerializedSize.
         */
        @SuppressWarnings("CheckReturnValue")
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Has no setters; it can only build an empty message or merge one in.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<
                AppClickInfo, AppClickInfo.Builder> implements AppClickInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppClickInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new AppClickInfo.Builder();
                }
                // There are no fields to visit, so this returns unchanged.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppClickInfo other = (AppClickInfo) arg1;
                    return this;
                }
                // Every tag goes to the default branch and is skipped, until the end of input or
                // an end-group tag.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                done = true;
                                break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error because dynamicMethod declares no checked
                            // exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM once the loop ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Same double-checked creation as the other messages, locking on this class.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (AppClickInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Message whose only field, content_infos (field 1), is a list of AppExposureContentInfo,
     * written as one length-delimited record per element in list order.
     */
    public static final class AppExposureInfo
            extends GeneratedMessageLite<AppExposureInfo, AppExposureInfo.Builder>
            implements AppExposureInfoOrBuilder {

        /**
         * Read view of an event_id string and an extended_fields string map. The map readers
         * reject a null key with NullPointerException before looking anything up.
         */
        public interface AppExposureContentInfoOrBuilder
                extends MessageLiteOrBuilder {

            /**
             * <code>string event_id = 1;</code>
             */
            String getEventId();

            /**
             * <code>string event_id = 1;</code>
             */
            ByteString
            getEventIdBytes();

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            int getExtendedFieldsCount();

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            boolean containsExtendedFields(
                    String key);

            /**
             * Use {@link #getExtendedFieldsMap()} instead.
             */
            @Deprecated
            Map<String, String>
            getExtendedFields();

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            Map<String, String>
            getExtendedFieldsMap();

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */

            String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue);

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */

            String getExtendedFieldsOrThrow(
                    String key);
        }

        /**
         * Field number of content_infos; MERGE_FROM_STREAM matches it as tag 10 (1*8 + 2).
         */
        public static final int CONTENT_INFOS_FIELD_NUMBER = 1;
        private static final AppExposureInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppExposureInfo> PARSER;

        static {
            DEFAULT_INSTANCE = new AppExposureInfo();
            // Freezes the shared default, including its list, through MAKE_IMMUTABLE.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Starts as the shared immutable empty list. ensureContentInfosIsMutable swaps in a
         * private copy before the first change, so neither the shared empty list nor a built
         * message's list is ever altered.
         */
        private Internal.ProtobufList<AppExposureContentInfo> contentInfos_ = emptyProtobufList();

        private AppExposureInfo() {
        }

        public static AppExposureInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppExposureInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppExposureInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppExposureInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppExposureInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppExposureInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppExposureInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppExposureInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppExposureInfo.Builder newBuilder() {
            return (AppExposureInfo.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static AppExposureInfo.Builder newBuilder(AppExposureInfo prototype) {
            return (AppExposureInfo.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static AppExposureInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppExposureInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Returns the list itself. MAKE_IMMUTABLE freezes it, so on a built message it cannot be
         * changed through this reference.
         */
        public List<AppExposureContentInfo> getContentInfosList() {
            return contentInfos_;
        }

        /**
         * The same list, typed as the read-view interface.
         */
        public List<? extends AppExposureContentInfoOrBuilder>
        getContentInfosOrBuilderList() {
            return contentInfos_;
        }

        /**
         * The number of elements; 0 for a message that was never given any.
         */
        public int getContentInfosCount() {
            return contentInfos_.size();
        }

        public AppExposureContentInfo getContentInfos(int index) {
            // List.get throws IndexOutOfBoundsException outside 0 to size - 1.
            return contentInfos_.get(index);
        }

        public AppExposureContentInfoOrBuilder getContentInfosOrBuilder(
                int index) {
            return contentInfos_.get(index);
        }

        /**
         * mutableCopy gives a modifiable list holding the same element references; only the list
         * is copied, the elements are not.
         */
        private void ensureContentInfosIsMutable() {
            if (!contentInfos_.isModifiable()) {
                contentInfos_ =
                        GeneratedMessageLite.mutableCopy(contentInfos_);
            }
        }

        /**
         * Replaces the element at index. Null is rejected before the list is copied, so a failed
         * call leaves the list unchanged. An index outside 0 to size - 1 throws from List.set.
         */
        private void setContentInfos(
                int index, AppExposureContentInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureContentInfosIsMutable();
            contentInfos_.set(index, value);
        }

        /**
         * Builds the element at call time, so later edits to builderForValue do not reach the
         * stored element.
         */
        private void setContentInfos(
                int index, AppExposureContentInfo.Builder builderForValue) {
            ensureContentInfosIsMutable();
            contentInfos_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end; on a list of two elements, the new one gets index 2.
         */
        private void addContentInfos(AppExposureContentInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureContentInfosIsMutable();
            contentInfos_.add(value);
        }

        /**
         * Inserts at index and shifts later elements up by one; an index equal to the size
         * appends.
         */
        private void addContentInfos(
                int index, AppExposureContentInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureContentInfosIsMutable();
            contentInfos_.add(index, value);
        }

        /**
         * Builds from the builder and appends the result.
         */
        private void addContentInfos(
                AppExposureContentInfo.Builder builderForValue) {
            ensureContentInfosIsMutable();
            contentInfos_.add(builderForValue.build());
        }

        /**
         * Builds from the builder and inserts the result at index.
         */
        private void addContentInfos(
                int index, AppExposureContentInfo.Builder builderForValue) {
            ensureContentInfosIsMutable();
            contentInfos_.add(index, builderForValue.build());
        }

        /**
         * Appends the elements of values in iteration order; the library helper rejects null
         * elements.
         */
        private void addAllContentInfos(
                Iterable<? extends AppExposureContentInfo> values) {
            ensureContentInfosIsMutable();
            AbstractMessageLite.addAll(
                    values, contentInfos_);
        }

        /**
         * Points back at the shared empty list instead of clearing in place, so no copy is needed.
         */
        private void clearContentInfos() {
            contentInfos_ = emptyProtobufList();
        }

        /**
         * Removes the element at index and shifts later ones down; a bad index throws after the
         * list has been copied.
         */
        private void removeContentInfos(int index) {
            ensureContentInfosIsMutable();
            contentInfos_.remove(index);
        }

        /**
         * Writes one field-1 record per element, each length-prefixed with that element's
         * getSerializedSize; an empty list writes nothing.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < contentInfos_.size(); i++) {
                output.writeMessage(1, contentInfos_.get(i));
            }
        }

        /**
         * Example: two elements of sizes 5 and 0 give (1 + 1 + 5) + (1 + 1 + 0) = 9 bytes.
         */
        @SuppressWarnings("CheckReturnValue")
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            for (int i = 0; i < contentInfos_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, contentInfos_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppExposureInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list, so a built message's list cannot be changed through
                    // getContentInfosList.
                    contentInfos_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new AppExposureInfo.Builder();
                }
                // With the merge visitor, other's elements are appended after this list's
                // elements; elements are never merged with one another, so lists of 2 and 1 give 3
                // elements.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppExposureInfo other = (AppExposureInfo) arg1;
                    contentInfos_ = visitor.visitList(
                            contentInfos_, other.contentInfos_);
                    return this;
                }
                // Each tag 10 is one element, parsed as a nested message and appended, so repeated
                // occurrences add up instead of replacing each other.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                done = true;
                                break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // The list may still be the shared empty list or a frozen one,
                                    // so it is copied before the first add.
                                    if (!contentInfos_.isModifiable()) {
                                        contentInfos_ =
                                                GeneratedMessageLite.mutableCopy(contentInfos_);
                                    }
                                    contentInfos_.add(
                                            input.readMessage(AppExposureContentInfo.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error, carrying the elements read so far as the
                            // unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through from MERGE_FROM_STREAM.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (AppExposureInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Mutates a private AppExposureInfo through copyOnWrite; reads go to the same instance.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<
                AppExposureInfo, AppExposureInfo.Builder> implements AppExposureInfoOrBuilder {
            /**
             * Starts from the shared default, whose list is the frozen empty list.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Wraps the instance list read-only, so callers cannot get around copyOnWrite by
             * editing the list directly.
             */
            @Override
            public List<AppExposureContentInfo> getContentInfosList() {
                return Collections.unmodifiableList(
                        instance.getContentInfosList());
            }

            @Override
            public int getContentInfosCount() {
                // Delegates to the instance; no copy is needed for a read.
                return instance.getContentInfosCount();
            }

            @Override
            public AppExposureContentInfo getContentInfos(int index) {
                // Out-of-range indexes throw from the underlying list.
                return instance.getContentInfos(index);
            }

            public Builder setContentInfos(
                    int index, AppExposureContentInfo value) {
                // Copies the wrapped message first, so a message already built keeps its old
                // element.
                copyOnWrite();
                ((AppExposureInfo) instance).setContentInfos(index, value);
                return this;
            }

            public Builder setContentInfos(
                    int index, AppExposureContentInfo.Builder builderForValue) {
                // Builds the element now and replaces the one at index.
                copyOnWrite();
                ((AppExposureInfo) instance).setContentInfos(
                        index, builderForValue);
                return this;
            }

            public Builder addContentInfos(AppExposureContentInfo value) {
                // Copy, then append; a null value throws NullPointerException after the copy.
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(value);
                return this;
            }

            public Builder addContentInfos(
                    int index, AppExposureContentInfo value) {
                // Copy, then insert at index.
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(index, value);
                return this;
            }

            public Builder addContentInfos(
                    AppExposureContentInfo.Builder builderForValue) {
                // Copy, build, then append.
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(builderForValue);
                return this;
            }

            public Builder addContentInfos(
                    int index, AppExposureContentInfo.Builder builderForValue) {
                // Copy, build, then insert at index.
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(
                        index, builderForValue);
                return this;
            }

            public Builder addAllContentInfos(
                    Iterable<? extends AppExposureContentInfo> values) {
                // Copy, then append every element of values.
                copyOnWrite();
                ((AppExposureInfo) instance).addAllContentInfos(values);
                return this;
            }

            public Builder clearContentInfos() {
                // Copy, then point the list back at the shared empty list.
                copyOnWrite();
                ((AppExposureInfo) instance).clearContentInfos();
                return this;
            }

            public Builder removeContentInfos(int index) {
                // Copy, then remove the element at index.
                copyOnWrite();
                ((AppExposureInfo) instance).removeContentInfos(index);
                return this;
            }
        }

        /**
         * Message with event_id (field 1) and extended_fields (field 2), a string-to-string map.
         * Each map entry is encoded as its own nested key/value record under field 2.
         */
        public static final class AppExposureContentInfo extends
                GeneratedMessageLite<
                        AppExposureContentInfo, AppExposureContentInfo.Builder> implements
                AppExposureContentInfoOrBuilder {
            /**
             * Starts with an empty event id and the shared empty map field;
             * internalGetMutableExtendedFields copies the map before any change.
             */
            private AppExposureContentInfo() {
                eventId_ = "";
                extendedFields_ = MapFieldLite.emptyMapField();
            }

            /**
             * Describes map entries as a string key and a string value with empty defaults. It
             * sits in its own class, so it is created only on first use, when a map is first
             * written or parsed.
             */
            private static final class ExtendedFieldsDefaultEntryHolder {
                static final MapEntryLite<
                        String, String> defaultEntry =
                        MapEntryLite
                                .<String, String>newDefaultInstance(
                                        WireFormat.FieldType.STRING,
                                        "",
                                        WireFormat.FieldType.STRING,
                                        "");
            }

            private int bitField0_;
            public static final int EVENT_ID_FIELD_NUMBER = 1;
            private String eventId_;

            /**
             * <code>string event_id = 1;</code>
             */
            public String getEventId() {
                // Returns the stored id; never null.
                return eventId_;
            }

            /**
             * <code>string event_id = 1;</code>
             */
            public ByteString
            getEventIdBytes() {
                // Encodes eventId to UTF-8 on every call.
                return ByteString.copyFromUtf8(eventId_);
            }

            /**
             * <code>string event_id = 1;</code>
             */
            private void setEventId(
                    String value) {
                // Rejects null explicitly; any other string replaces the old id.
                if (value == null) {
                    throw new NullPointerException();
                }

                eventId_ = value;
            }

            /**
             * <code>string event_id = 1;</code>
             */
            private void clearEventId() {

                // Resets eventId to the default instance's empty value.
                eventId_ = getDefaultInstance().getEventId();
            }

            /**
             * <code>string event_id = 1;</code>
             */
            private void setEventIdBytes(
                    ByteString value) {
                // Null is rejected before the UTF-8 check, and malformed bytes are rejected before
                // assignment.
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                eventId_ = value.toStringUtf8();
            }

            /**
             * Field number of extended_fields; entries appear on the wire as tag 18 (2*8 + 2).
             */
            public static final int EXTENDED_FIELDS_FIELD_NUMBER = 2;
            /**
             * Shared empty or frozen map until the first change.
             */
            private MapFieldLite<
                    String, String> extendedFields_;

            /**
             * Returns the field itself, which may be immutable; readers and writeTo use it without
             * making a copy.
             */
            private MapFieldLite<String, String>
            internalGetExtendedFields() {
                return extendedFields_;
            }

            /**
             * Copies the map on the first change if it is the shared empty map or a frozen one,
             * then returns the same mutable map on later calls.
             */
            private MapFieldLite<String, String>
            internalGetMutableExtendedFields() {
                if (!extendedFields_.isMutable()) {
                    extendedFields_ = extendedFields_.mutableCopy();
                }
                return extendedFields_;
            }

            public int getExtendedFieldsCount() {
                // The number of distinct keys.
                return internalGetExtendedFields().size();
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            public boolean containsExtendedFields(
                    String key) {
                // A null key is rejected before the lookup.
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetExtendedFields().containsKey(key);
            }

            /**
             * Use {@link #getExtendedFieldsMap()} instead.
             */
            @Deprecated
            public Map<String, String> getExtendedFields() {
                // Returns the same read-only view as getExtendedFieldsMap.
                return getExtendedFieldsMap();
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            public Map<String, String> getExtendedFieldsMap() {
                // Read-only wrapper; changes are made only through the Builder's put and remove
                // methods.
                return Collections.unmodifiableMap(
                        internalGetExtendedFields());
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */

            public String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue) {
                // A present key returns its stored value; otherwise defaultValue is returned as
                // given, even when it is null.
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtendedFields();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */

            public String getExtendedFieldsOrThrow(
                    String key) {
                // An absent key throws IllegalArgumentException rather than NullPointerException,
                // so a missing key can be told apart from a null key.
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtendedFields();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            private Map<String, String>
            getMutableExtendedFieldsMap() {
                // Private hook the Builder uses, after copyOnWrite, to edit the map.
                return internalGetMutableExtendedFields();
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // An empty event id is skipped.
                if (!eventId_.isEmpty()) {
                    output.writeString(1, getEventId());
                }
                // Each entry becomes a nested message holding its key and value under field 2, in
                // the map's iteration order.
                for (Map.Entry<String, String> entry
                        : internalGetExtendedFields().entrySet()) {
                    ExtendedFieldsDefaultEntryHolder.defaultEntry.serializeTo(
                            output, 2, entry.getKey(), entry.getValue());
                }
            }

            /**
             * Example: event id "e1" plus one entry "k" to "v". Field 1 costs 1 + 1 + 2 = 4. The
             * entry body is 3 bytes for the key and 3 for the value, 6 in all, and it is wrapped
             * as 1 + 1 + 6 = 8. The total is 12.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (!eventId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, getEventId());
                }
                for (Map.Entry<String, String> entry
                        : internalGetExtendedFields().entrySet()) {
                    // Each entry is sized as a full nested record: tag, length and body.
                    size += ExtendedFieldsDefaultEntryHolder.defaultEntry.computeMessageSize(
                            2, entry.getKey(), entry.getValue());
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * parseFrom(DEFAULT_INSTANCE, ...) resolves to the static helpers inherited from
             * GeneratedMessageLite, the same path the other messages take through explicit calls.
             */
            public static AppExposureContentInfo parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppExposureContentInfo parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            /**
             * Reads the whole stream as one message.
             */
            public static AppExposureContentInfo parseFrom(InputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Reads a length prefix and then that many bytes; returns null when the stream is
             * already at its end.
             */
            public static AppExposureContentInfo parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AppExposureContentInfo parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }


            /**
             * Builder over a private AppExposureContentInfo. Every mutation copies the instance
             * first, so messages already built do not change.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<AppExposureContentInfo, Builder> implements
                    AppExposureContentInfoOrBuilder {
                private Builder() {
                    // Starts from the shared default, with an empty id and an empty map.
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code>string event_id = 1;</code>
                 */
                public String getEventId() {
                    return instance.getEventId();
                }

                /**
                 * <code>string event_id = 1;</code>
                 */
                public ByteString
                getEventIdBytes() {
                    return instance.getEventIdBytes();
                }

                /**
                 * <code>string event_id = 1;</code>
                 */
                public Builder setEventId(
                        String value) {
                    copyOnWrite();
                    // A null value throws from the instance setter after the copy has been made.
                    instance.setEventId(value);
                    return this;
                }

                /**
                 * <code>string event_id = 1;</code>
                 */
                public Builder clearEventId() {
                    copyOnWrite();
                    // Resets the id on the builder's copy.
                    instance.clearEventId();
                    return this;
                }

                /**
                 * <code>string event_id = 1;</code>
                 */
                public Builder setEventIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    // The instance setter validates the UTF-8 bytes.
                    instance.setEventIdBytes(value);
                    return this;
                }


                public int getExtendedFieldsCount() {
                    // Counts through the read-only map view; gives the same result as the instance
                    // count.
                    return instance.getExtendedFieldsMap().size();
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */
                public boolean containsExtendedFields(
                        String key) {
                    // Null keys are rejected even for a lookup.
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    return instance.getExtendedFieldsMap().containsKey(key);
                }

                public Builder clearExtendedFields() {
                    // Copies, then clears the builder's own map; a built message's map is left
                    // intact.
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().clear();
                    return this;
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */

                public Builder removeExtendedFields(
                        String key) {
                    // A null key is rejected before copying; removing an absent key changes
                    // nothing.
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().remove(key);
                    return this;
                }

                /**
                 * Use {@link #getExtendedFieldsMap()} instead.
                 */
                @Deprecated
                public Map<String, String> getExtendedFields() {
                    return getExtendedFieldsMap();
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */
                public Map<String, String> getExtendedFieldsMap() {
                    // Wraps an already read-only view a second time; the contents are the same.
                    return Collections.unmodifiableMap(
                            instance.getExtendedFieldsMap());
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */

                public String getExtendedFieldsOrDefault(
                        String key,
                        String defaultValue) {
                    // Same lookup rule as the message's getExtendedFieldsOrDefault.
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    Map<String, String> map = instance.getExtendedFieldsMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */

                public String getExtendedFieldsOrThrow(
                        String key) {
                    // An absent key throws IllegalArgumentException.
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    Map<String, String> map = instance.getExtendedFieldsMap();
                    if (!map.containsKey(key)) {
                        throw new IllegalArgumentException();
                    }
                    return map.get(key);
                }

                /**
                 * Key and value must both be non-null. The checks run before copyOnWrite, so a
                 * rejected call leaves the builder as it was. An existing key has its value
                 * replaced.
                 */
                public Builder putExtendedFields(
                        String key,
                        String value) {
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().put(key, value);
                    return this;
                }

                /**
                 * Copies every entry of values, overwriting equal keys; handling of null keys or
                 * values is left to the map field.
                 */
                public Builder putAllExtendedFields(
                        Map<String, String> values) {
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().putAll(values);
                    return this;
                }
            }

            @SuppressWarnings({"unchecked", "fallthrough"})
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AppExposureContentInfo();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // Freezes the map so a built message cannot be changed through it.
                        extendedFields_.makeImmutable();
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // With the merge visitor, this event id is kept unless other's is non-empty,
                    // and visitMap puts other's entries over this map, so on an equal key the
                    // value from other wins.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        AppExposureContentInfo other = (AppExposureContentInfo) arg1;
                        eventId_ = visitor.visitString(
                                !eventId_.isEmpty(), eventId_,
                                !other.eventId_.isEmpty(), other.eventId_);
                        extendedFields_ = visitor.visitMap(
                                extendedFields_, other.internalGetExtendedFields());
                        // Presence bits are combined only when merging.
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    // Tag 10 carries event_id. Each tag 18 is one map entry parsed straight into
                    // the map, so entries add up and a key that repeats keeps the last value read.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    case 10: {
                                        String s = input.readStringRequireUtf8();

                                        eventId_ = s;
                                        break;
                                    }
                                    case 18: {
                                        // The map may still be the shared empty one or frozen, so
                                        // it is copied before the first entry goes in.
                                        if (!extendedFields_.isMutable()) {
                                            extendedFields_ =
                                                    extendedFields_.mutableCopy();
                                        }
                                        ExtendedFieldsDefaultEntryHolder.defaultEntry.parseInto(extendedFields_, input, extensionRegistry);
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Wraps the error with the partly parsed message attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            } finally {
                            }
                        }
                    }
                    // Also reached by falling through from MERGE_FROM_STREAM.
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked lazy creation of the shared parser.
                        if (PARSER == null) {
                            synchronized (AppExposureContentInfo.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<AppExposureContentInfo>(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            /**
             * Static initializers run in text order, so this instance exists before the following
             * block calls makeImmutable on it.
             */
            private static final AppExposureContentInfo DEFAULT_INSTANCE = new AppExposureContentInfo();

            static {
                // Freezes the shared default, including its empty map.
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Takes the same inherited helper path as the other overloads.
             */
            public static AppExposureContentInfo parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppExposureContentInfo parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppExposureContentInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static AppExposureContentInfo.Builder newBuilder() {
                // Returns a builder that starts from the default instance.
                return (AppExposureContentInfo.Builder) DEFAULT_INSTANCE.toBuilder();
            }

            public static AppExposureContentInfo.Builder newBuilder(AppExposureContentInfo prototype) {
                // Merges the prototype's non-default id and all of its map entries into a fresh
                // builder.
                return ((AppExposureContentInfo.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            private static volatile Parser<AppExposureContentInfo> PARSER;

            /**
             * Reaches GET_PARSER through getParserForType.
             */
            public static Parser<AppExposureContentInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

        }
    }

  /**
   * Message holding an event_id_from string (field 1), an int32 (field 4) and three int64 values
   * (fields 5 to 7). No member uses fields 2 or 3, so tags for them are skipped as unknown when
   * parsing.
   */
  public static final class AppPageViewInfo extends
      GeneratedMessageLite<
          AppPageViewInfo, AppPageViewInfo.Builder> implements
      AppPageViewInfoOrBuilder {
    private AppPageViewInfo() {
      // Starts eventIdFrom empty so that the isEmpty checks never meet null.
      eventIdFrom_ = "";
    }
    public static final int EVENT_ID_FROM_FIELD_NUMBER = 1;
    /**
     * Written as tag 10 when non-empty.
     */
    private String eventIdFrom_;
    @Override
    public String getEventIdFrom() {
      return eventIdFrom_;
    }
    @Override
    public ByteString
        getEventIdFromBytes() {
      // Encodes eventIdFrom to UTF-8 on every call.
      return ByteString.copyFromUtf8(eventIdFrom_);
    }
    private void setEventIdFrom(
        String value) {
      // Null is rejected; any other string is stored.
      if (value == null) {
        throw new NullPointerException();
      }
      
      eventIdFrom_ = value;
    }
    private void clearEventIdFrom() {
      
      // Resets to the default instance's empty value.
      eventIdFrom_ = getDefaultInstance().getEventIdFrom();
    }
    private void setEventIdFromBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Malformed UTF-8 is rejected before assignment.
      checkByteStringIsUtf8(value);
      
      eventIdFrom_ = value.toStringUtf8();
    }

    public static final int LOAD_TYPE_FIELD_NUMBER = 4;
    /**
     * int32 field 4, written as tag 32 when non-zero.
     */
    private int loadType_;
    @Override
    public int getLoadType() {
      return loadType_;
    }
    /**
     * Any int32 is stored; negatives cost 10 value bytes.
     */
    private void setLoadType(int value) {
      
      loadType_ = value;
    }
    private void clearLoadType() {
      
      loadType_ = 0;
    }

    public static final int DURATION_FIELD_NUMBER = 5;
    /**
     * int64 field 5, written as tag 40 when non-zero.
     */
    private long duration_;
    @Override
    public long getDuration() {
      return duration_;
    }
    /**
     * Any long is stored; negative values take 10 bytes as a varint.
     */
    private void setDuration(long value) {
      
      duration_ = value;
    }
    private void clearDuration() {
      
      duration_ = 0L;
    }

    public static final int PVSTART_FIELD_NUMBER = 6;
    /**
     * int64 field 6, written as tag 48 when non-zero.
     */
    private long pvstart_;
    @Override
    public long getPvstart() {
      return pvstart_;
    }
    /**
     * Any long is stored without checks against the other int64 fields.
     */
    private void setPvstart(long value) {
      
      pvstart_ = value;
    }
    private void clearPvstart() {
      
      pvstart_ = 0L;
    }

    public static final int PVEND_FIELD_NUMBER = 7;
    /**
     * int64 field 7, written as tag 56 when non-zero.
     */
    private long pvend_;
    @Override
    public long getPvend() {
      return pvend_;
    }
    /**
     * Any long is stored without checks.
     */
    private void setPvend(long value) {
      
      pvend_ = value;
    }
    private void clearPvend() {
      
      pvend_ = 0L;
    }

    /**
     * Writes each non-default field in ascending order. For example, duration = 300 costs tag 40
     * plus a two-byte varint, 3 bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!eventIdFrom_.isEmpty()) {
        output.writeString(1, getEventIdFrom());
      }
      if (loadType_ != 0) {
        output.writeInt32(4, loadType_);
      }
      if (duration_ != 0L) {
        output.writeInt64(5, duration_);
      }
      if (pvstart_ != 0L) {
        output.writeInt64(6, pvstart_);
      }
      if (pvend_ != 0L) {
        output.writeInt64(7, pvend_);
      }
    }

    /**
     * Example: eventIdFrom "ab" and loadType 1 give (1 + 1 + 2) + (1 + 1) = 6 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!eventIdFrom_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getEventIdFrom());
      }
      if (loadType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, loadType_);
      }
      if (duration_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(5, duration_);
      }
      if (pvstart_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(6, pvstart_);
      }
      if (pvend_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(7, pvend_);
      }
      // Caches the total for later calls, for example when AppEvent sizes its field 11.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload starts from DEFAULT_INSTANCE and fills a fresh instance through
     * MERGE_FROM_STREAM.
     */
    public static AppPageViewInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppPageViewInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppPageViewInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppPageViewInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppPageViewInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppPageViewInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix and then exactly that many bytes.
     */
    public static AppPageViewInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppPageViewInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppPageViewInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppPageViewInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Returns a builder over a copy of the default instance.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppPageViewInfo prototype) {
      // Takes the prototype's non-default fields into a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AppPageViewInfo();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze, because every field is a String or a primitive.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // visitLong treats 0 as unset, so merging duration 0 over 500 keeps 500, and merging 700
        // gives 700.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          AppPageViewInfo other = (AppPageViewInfo) arg1;
          eventIdFrom_ = visitor.visitString(!eventIdFrom_.isEmpty(), eventIdFrom_,
              !other.eventIdFrom_.isEmpty(), other.eventIdFrom_);
          loadType_ = visitor.visitInt(loadType_ != 0, loadType_, other.loadType_ != 0, other.loadType_);
          duration_ = visitor.visitLong(duration_ != 0L, duration_, other.duration_ != 0L, other.duration_);
          pvstart_ = visitor.visitLong(pvstart_ != 0L, pvstart_, other.pvstart_ != 0L, other.pvstart_);
          pvend_ = visitor.visitLong(pvend_ != 0L, pvend_, other.pvend_ != 0L, other.pvend_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        // Reads tags 10, 32, 40, 48 and 56; anything else is skipped, and the last occurrence of a
        // field wins.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tags are (field number << 3) | wire type.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readStringRequireUtf8();

                  eventIdFrom_ = s;
                  break;
                }
                // Tag 32 is field 4 (4*8 + 0).
                case 32: {

                  loadType_ = input.readInt32();
                  break;
                }
                // Tag 40 is field 5 (5*8 + 0), read as int64.
                case 40: {

                  duration_ = input.readInt64();
                  break;
                }
                // Tag 48 is field 6 (6*8 + 0).
                case 48: {

                  pvstart_ = input.readInt64();
                  break;
                }
                // Tag 56 is field 7 (7*8 + 0).
                case 56: {

                  pvend_ = input.readInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the error with the partly parsed message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Also reached by falling through from MERGE_FROM_STREAM.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation of the shared parser.
          if (PARSER == null) {    synchronized (AppPageViewInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<AppPageViewInfo>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Assigned and frozen in the static block that follows.
     */
    private static final AppPageViewInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AppPageViewInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppPageViewInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AppPageViewInfo> PARSER;

    public static Parser<AppPageViewInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder over a private AppPageViewInfo; each mutation copies the instance first.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          AppPageViewInfo, Builder> implements
        AppPageViewInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public String getEventIdFrom() {
        return instance.getEventIdFrom();
      }
      @Override
      public ByteString
          getEventIdFromBytes() {
        return instance.getEventIdFromBytes();
      }
      public Builder setEventIdFrom(
          String value) {
        // A null value throws from the instance setter after the copy.
        copyOnWrite();
        instance.setEventIdFrom(value);
        return this;
      }
      public Builder clearEventIdFrom() {
        // Resets eventIdFrom on the builder's copy.
        copyOnWrite();
        instance.clearEventIdFrom();
        return this;
      }
      public Builder setEventIdFromBytes(
          ByteString value) {
        // UTF-8 is validated by the instance setter.
        copyOnWrite();
        instance.setEventIdFromBytes(value);
        return this;
      }

      @Override
      public int getLoadType() {
        return instance.getLoadType();
      }
      public Builder setLoadType(int value) {
        // Any int32 is accepted for field 4.
        copyOnWrite();
        instance.setLoadType(value);
        return this;
      }
      public Builder clearLoadType() {
        // Back to 0, so field 4 is omitted.
        copyOnWrite();
        instance.clearLoadType();
        return this;
      }

      @Override
      public long getDuration() {
        return instance.getDuration();
      }
      public Builder setDuration(long value) {
        // Any long is accepted for field 5.
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }
      public Builder clearDuration() {
        // Back to 0, so field 5 is omitted.
        copyOnWrite();
        instance.clearDuration();
        return this;
      }

      @Override
      public long getPvstart() {
        return instance.getPvstart();
      }
      public Builder setPvstart(long value) {
        // Any long is accepted for field 6.
        copyOnWrite();
        instance.setPvstart(value);
        return this;
      }
      public Builder clearPvstart() {
        // Back to 0, so field 6 is omitted.
        copyOnWrite();
        instance.clearPvstart();
        return this;
      }

      @Override
      public long getPvend() {
        return instance.getPvend();
      }
      public Builder setPvend(long value) {
        // Any long is accepted for field 7.
        copyOnWrite();
        instance.setPvend(value);
        return this;
      }
      public Builder clearPvend() {
        // Back to 0, so field 7 is omitted.
        copyOnWrite();
        instance.clearPvend();
        return this;
      }

    }

  }
  /**
   * Read view of AppPageViewInfo shared by the message and its Builder.
   */
  public interface AppPageViewInfoOrBuilder extends
      MessageLiteOrBuilder {

    String getEventIdFrom();
    ByteString
        getEventIdFromBytes();

    int getLoadType();

    long getDuration();

    long getPvstart();

    long getPvend();
  }
  /**
   * Top-level record: string, bool, int and long fields, an EventCategory number, a string map,
   * and five optional nested messages. A nested message field is null when unset; its getter
   * substitutes the default instance so callers never see null, and hasX tells the two cases
   * apart.
   */
  public static final class AppEvent extends
      GeneratedMessageLite<
          AppEvent, AppEvent.Builder> implements
      AppEventOrBuilder {
    /**
     * Re-assigns the four string fields empty; the nested messages stay null, which means absent.
     */
    private AppEvent() {
      eventId_ = "";
      mid_ = "";
      logId_ = "";
      filePath_ = "";
    }

    private int bitField0_;
    public static final int EVENT_ID_FIELD_NUMBER = 1;
    /**
     * Written as tag 10 when non-empty.
     */
    private String eventId_ = "";
    @Override
    public String getEventId() {
      return eventId_;
    }
    @Override
    public ByteString
        getEventIdBytes() {
      // Encodes eventId to UTF-8 on every call.
      return ByteString.copyFromUtf8(eventId_);
    }
    private void setEventId(
        String value) {
      // Null is rejected; any other string is stored.
      if (value == null) {
        throw new NullPointerException();
      }
      
      eventId_ = value;
    }
    private void clearEventId() {
      
      // Resets to the default instance's empty value.
      eventId_ = getDefaultInstance().getEventId();
    }
    private void setEventIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Malformed UTF-8 is rejected before assignment.
      checkByteStringIsUtf8(value);
      
      eventId_ = value.toStringUtf8();
    }

    public static final int FORCE_FIELD_NUMBER = 2;
    /**
     * Bool field 2; only true is written, as tag 16 plus one byte.
     */
    private boolean force_;
    @Override
    public boolean getForce() {
      return force_;
    }
    private void setForce(boolean value) {
      
      // Storing false has the same effect as clearForce.
      force_ = value;
    }
    private void clearForce() {
      
      force_ = false;
    }

    public static final int RUNTIME_INFO_FIELD_NUMBER = 3;
    /**
     * Null means absent. writeTo writes field 3 whenever this is non-null, even if every field
     * inside it is at its default.
     */
    private AppRuntimeInfo runtimeInfo_;
    @Override
    public boolean hasRuntimeInfo() {
      // True after any set or merge that stored a non-null message, even an empty one.
      return runtimeInfo_ != null;
    }
    @Override
    public AppRuntimeInfo getRuntimeInfo() {
      // Never returns null; an unset field reads as the shared default.
      return runtimeInfo_ == null ? AppRuntimeInfo.getDefaultInstance() : runtimeInfo_;
    }
    private void setRuntimeInfo(AppRuntimeInfo value) {
      // Null is rejected, so clearing has to go through clearRuntimeInfo.
      if (value == null) {
        throw new NullPointerException();
      }
      runtimeInfo_ = value;
      
    }
    private void setRuntimeInfo(
        AppRuntimeInfo.Builder builderForValue) {
      // Builds the message at call time; later builder edits are not seen.
      runtimeInfo_ = builderForValue.build();
      
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeRuntimeInfo(AppRuntimeInfo value) {
      if (runtimeInfo_ != null &&
          runtimeInfo_ != AppRuntimeInfo.getDefaultInstance()) {
        runtimeInfo_ =
          AppRuntimeInfo.newBuilder(runtimeInfo_).mergeFrom(value).buildPartial();
      } else {
        runtimeInfo_ = value;
      }
      
    }
    /**
     * Back to null, so hasRuntimeInfo becomes false and field 3 is no longer written.
     */
    private void clearRuntimeInfo() {  runtimeInfo_ = null;
      
    }

    public static final int MID_FIELD_NUMBER = 4;
    /**
     * String field 4, written as tag 34 when non-empty.
     */
    private String mid_ = "";
    @Override
    public String getMid() {
      return mid_;
    }
    @Override
    public ByteString
        getMidBytes() {
      // Encodes mid to UTF-8 on every call.
      return ByteString.copyFromUtf8(mid_);
    }
    private void setMid(
        String value) {
      // Null is rejected; any other string is stored.
      if (value == null) {
        throw new NullPointerException();
      }
      
      mid_ = value;
    }
    private void clearMid() {
      
      // Resets to the default instance's empty value.
      mid_ = getDefaultInstance().getMid();
    }
    private void setMidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Malformed UTF-8 is rejected before assignment.
      checkByteStringIsUtf8(value);
      
      mid_ = value.toStringUtf8();
    }

    public static final int CTIME_FIELD_NUMBER = 5;
    /**
     * int64 field 5, written as tag 40 when non-zero.
     */
    private long ctime_;
    @Override
    public long getCtime() {
      return ctime_;
    }
    /**
     * Any long is stored; negatives cost 10 value bytes.
     */
    private void setCtime(long value) {
      
      ctime_ = value;
    }
    private void clearCtime() {
      
      ctime_ = 0L;
    }

    public static final int LOG_ID_FIELD_NUMBER = 6;
    /**
     * String field 6, written as tag 50 when non-empty.
     */
    private String logId_ = "";
    @Override
    public String getLogId() {
      return logId_;
    }
    @Override
    public ByteString
        getLogIdBytes() {
      // Encodes logId to UTF-8 on every call.
      return ByteString.copyFromUtf8(logId_);
    }
    private void setLogId(
        String value) {
      // Null is rejected; any other string is stored.
      if (value == null) {
        throw new NullPointerException();
      }
      
      logId_ = value;
    }
    private void clearLogId() {
      
      // Resets to the default instance's empty value.
      logId_ = getDefaultInstance().getLogId();
    }
    private void setLogIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Malformed UTF-8 is rejected before assignment.
      checkByteStringIsUtf8(value);
      
      logId_ = value.toStringUtf8();
    }

    public static final int RETRY_SEND_COUNT_FIELD_NUMBER = 7;
    /**
     * int32 field 7, written as tag 56 when non-zero.
     */
    private int retrySendCount_;
    @Override
    public int getRetrySendCount() {
      return retrySendCount_;
    }
    /**
     * Any int32 is stored; nothing here increments it.
     */
    private void setRetrySendCount(int value) {
      
      retrySendCount_ = value;
    }
    private void clearRetrySendCount() {
      
      retrySendCount_ = 0;
    }

    public static final int SN_FIELD_NUMBER = 8;
    /**
     * int64 field 8, written as tag 64 when non-zero.
     */
    private long sn_;
    @Override
    public long getSn() {
      return sn_;
    }
    /**
     * Any long is stored without checks.
     */
    private void setSn(long value) {
      
      sn_ = value;
    }
    private void clearSn() {
      
      sn_ = 0L;
    }

    public static final int FILE_PATH_FIELD_NUMBER = 9;
    /**
     * String field 9, written as tag 74 when non-empty.
     */
    private String filePath_ = "";
    @Override
    public String getFilePath() {
      return filePath_;
    }
    @Override
    public ByteString
        getFilePathBytes() {
      // Encodes filePath to UTF-8 on every call.
      return ByteString.copyFromUtf8(filePath_);
    }
    private void setFilePath(
        String value) {
      // Null is rejected; the path text itself is not checked.
      if (value == null) {
        throw new NullPointerException();
      }
      
      filePath_ = value;
    }
    private void clearFilePath() {
      
      // Resets to the default instance's empty value.
      filePath_ = getDefaultInstance().getFilePath();
    }
    private void setFilePathBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Malformed UTF-8 is rejected before assignment.
      checkByteStringIsUtf8(value);
      
      filePath_ = value.toStringUtf8();
    }

    public static final int EVENT_CATEGORY_FIELD_NUMBER = 10;
    /**
     * Stores the raw wire number rather than the enum, so numbers without a constant survive a
     * parse and are written back unchanged.
     */
    private int eventCategory_;
    @Override
    public int getEventCategoryValue() {
      return eventCategory_;
    }
    @Override
    public EventCategory getEventCategory() {
      // Example: a parsed value of 6 has no constant, so forNumber returns null and this returns
      // UNRECOGNIZED, while getEventCategoryValue still returns 6.
      EventCategory result = EventCategory.forNumber(eventCategory_);
      return result == null ? EventCategory.UNRECOGNIZED : result;
    }
    /**
     * Stores any number without checking it against EventCategory.
     */
    private void setEventCategoryValue(int value) {
        eventCategory_ = value;
    }
    private void setEventCategory(EventCategory value) {
      // Null is rejected; otherwise the constant's number is stored.
      if (value == null) {
        throw new NullPointerException();
      }
      
      eventCategory_ = value.getNumber();
    }
    private void clearEventCategory() {
      
      // 0 is OTHER's number, and writeTo skips it.
      eventCategory_ = 0;
    }

    public static final int APP_PAGE_VIEW_INFO_FIELD_NUMBER = 11;
    /**
     * Null means absent; written as field 11 whenever non-null.
     */
    private AppPageViewInfo appPageViewInfo_;
    @Override
    public boolean hasAppPageViewInfo() {
      // True once any non-null page view message is stored.
      return appPageViewInfo_ != null;
    }
    @Override
    public AppPageViewInfo getAppPageViewInfo() {
      // Never null; an unset field reads as the shared default.
      return appPageViewInfo_ == null ? AppPageViewInfo.getDefaultInstance() : appPageViewInfo_;
    }
    private void setAppPageViewInfo(AppPageViewInfo value) {
      // Null is rejected; use clearAppPageViewInfo to unset.
      if (value == null) {
        throw new NullPointerException();
      }
      appPageViewInfo_ = value;
      
    }
    private void setAppPageViewInfo(
        AppPageViewInfo.Builder builderForValue) {
      // Builds at call time and stores the result.
      appPageViewInfo_ = builderForValue.build();
      
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeAppPageViewInfo(AppPageViewInfo value) {
      // Same rule as mergeRuntimeInfo: a stored non-default message is merged with value, where
      // value's non-zero and non-empty fields win; otherwise value replaces it.
      if (appPageViewInfo_ != null &&
          appPageViewInfo_ != AppPageViewInfo.getDefaultInstance()) {
        appPageViewInfo_ =
          AppPageViewInfo.newBuilder(appPageViewInfo_).mergeFrom(value).buildPartial();
      } else {
        appPageViewInfo_ = value;
      }
      
    }
    /**
     * Back to null, so field 11 is no longer written.
     */
    private void clearAppPageViewInfo() {  appPageViewInfo_ = null;
      
    }

    public static final int APP_CLICK_INFO_FIELD_NUMBER = 12;
    /**
     * AppClickInfo has no fields, so this carries information only by being null or not; when set,
     * it costs 2 bytes as field 12.
     */
    private AppClickInfo appClickInfo_;
    @Override
    public boolean hasAppClickInfo() {
      // The only meaningful read for this field.
      return appClickInfo_ != null;
    }
    @Override
    public AppClickInfo getAppClickInfo() {
      return appClickInfo_ == null ? AppClickInfo.getDefaultInstance() : appClickInfo_;
    }
    private void setAppClickInfo(AppClickInfo value) {
      // Null is rejected; any AppClickInfo, necessarily empty, marks the field present.
      if (value == null) {
        throw new NullPointerException();
      }
      appClickInfo_ = value;
      
    }
    private void setAppClickInfo(
        AppClickInfo.Builder builderForValue) {
      // Builds the empty message and stores it.
      appClickInfo_ = builderForValue.build();
      
    }

    public static final int APP_EXPOSURE_INFO_FIELD_NUMBER = 13;
    /**
     * Null means absent; written as field 13 whenever non-null.
     */
    private AppExposureInfo appExposureInfo_;

    public static final int EXTENDED_FIELDS_FIELD_NUMBER = 14;
    /**
     * Shared empty map until the first change; internalGetMutableExtendedFields copies it on
     * write.
     */
    private MapFieldLite<String, String> extendedFields_ =
        MapFieldLite.emptyMapField();

    public static final int PAGE_TYPE_FIELD_NUMBER = 15;
    /**
     * int32 field 15, written as tag 120 when non-zero.
     */
    private int pageType_;

    public static final int SN_GEN_TIME_FIELD_NUMBER = 16;
    /**
     * int64 field 16, written with the two-byte tag 128 when non-zero.
     */
    private long snGenTime_;

    public static final int APP_PLAYER_INFO_FIELD_NUMBER = 17;
    /**
     * Null means absent; written as field 17 whenever non-null.
     */
    private AppPlayerInfo appPlayerInfo_;

    public static final int POLICY_FIELD_NUMBER = 18;
    /**
     * int32 field 18, written with the two-byte tag 144 when non-zero.
     */
    private int policy_;

    /**
     * Created during class initialization; the constructor reads no static field, so it can run
     * before the statics declared further down.
     */
    private static final AppEvent DEFAULT_INSTANCE = new AppEvent();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Created on the first GET_PARSER request.
     */
    private static volatile Parser<AppEvent> PARSER;

    /**
     * Entry description for extended_fields: string keys and values with empty defaults, created
     * on first use.
     */
    private static final class ExtendedFieldsDefaultEntryHolder {
      static final MapEntryLite<
          String, String> defaultEntry =
              MapEntryLite
              .<String, String>newDefaultInstance(
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.STRING,
                  "");
    }

    /**
     * AppClickInfo has no fields, so either branch leaves an empty message stored; the branches
     * differ only in which object is kept.
     */
    private void mergeAppClickInfo(AppClickInfo value) {
      if (appClickInfo_ != null &&
          appClickInfo_ != AppClickInfo.getDefaultInstance()) {
        appClickInfo_ =
          AppClickInfo.newBuilder(appClickInfo_).mergeFrom(value).buildPartial();
      } else {
        appClickInfo_ = value;
      }
    }
    /**
     * Back to null, so hasAppClickInfo becomes false.
     */
    private void clearAppClickInfo() {
      appClickInfo_ = null;
    }

    @Override
    public boolean hasAppExposureInfo() {
      // True once any non-null exposure message is stored.
      return appExposureInfo_ != null;
    }
    @Override
    public AppExposureInfo getAppExposureInfo() {
      // Never null; an unset field reads as the shared default.
      return appExposureInfo_ == null ? AppExposureInfo.getDefaultInstance() : appExposureInfo_;
    }
    private void setAppExposureInfo(AppExposureInfo value) {
      // Null is rejected; use clearAppExposureInfo to unset.
      if (value == null) {
        throw new NullPointerException();
      }
      appExposureInfo_ = value;
    }
    private void setAppExposureInfo(
        AppExposureInfo.Builder builderForValue) {
      // Builds at call time and stores the result.
      appExposureInfo_ = builderForValue.build();
    }
    /**
     * Merging joins the content lists, stored elements first and then value's, so 2 stored
     * elements merged with 1 give 3.
     */
    private void mergeAppExposureInfo(AppExposureInfo value) {
      if (appExposureInfo_ != null &&
          appExposureInfo_ != AppExposureInfo.getDefaultInstance()) {
        appExposureInfo_ =
          AppExposureInfo.newBuilder(appExposureInfo_).mergeFrom(value).buildPartial();
      } else {
        appExposureInfo_ = value;
      }
    }
    private void clearAppExposureInfo() {
      // Back to null, so field 13 is no longer written.
      appExposureInfo_ = null;
    }

    private MapFieldLite<String, String> internalGetExtendedFields() {
      // Returns the field itself, possibly frozen; readers use it without copying.
      return extendedFields_;
    }
    private MapFieldLite<String, String> internalGetMutableExtendedFields() {
      // Copies the shared or frozen map before the first change, then reuses the copy.
      if (!extendedFields_.isMutable()) {
        extendedFields_ = extendedFields_.mutableCopy();
      }
      return extendedFields_;
    }
    @Override
    public int getExtendedFieldsCount() {
      // The number of distinct keys.
      return internalGetExtendedFields().size();
    }
    @Override
    public boolean containsExtendedFields(
        String key) {
      // A null key is rejected before the lookup.
      if (key == null) {
        throw new NullPointerException();
      }
      return internalGetExtendedFields().containsKey(key);
    }
    /**
     * Use {@link #getExtendedFieldsMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getExtendedFields() {
      // Returns the same read-only view as getExtendedFieldsMap.
      return getExtendedFieldsMap();
    }
    @Override
    public Map<String, String> getExtendedFieldsMap() {
      // Read-only wrapper; changes go through the Builder only.
      return Collections.unmodifiableMap(
          internalGetExtendedFields());
    }
    @Override
    public String getExtendedFieldsOrDefault(
        String key,
        String defaultValue) {
      // Returns the stored value for a present key, otherwise defaultValue unchanged.
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetExtendedFields();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    @Override
    public String getExtendedFieldsOrThrow(
        String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetExtendedFields();
      // An absent key throws IllegalArgumentException.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<String, String> getMutableExtendedFieldsMap() {
      // Private hook the Builder uses after copyOnWrite.
      return internalGetMutableExtendedFields();
    }
    /**
     * <code>int32 pageType = 15;</code>
     * @return The pageType.
     */
    @Override
    public int getPageType() {
      return pageType_;
    }
    /**
     * <code>int32 pageType = 15;</code>
     * @param value The pageType to set.
     */
    private void setPageType(int value) {
      
      pageType_ = value;
    }
    /**
     * <code>int32 pageType = 15;</code>
     */
    private void clearPageType() {
      
      pageType_ = 0;
    }
    /**
     * <code>int64 snGenTime = 16;</code>
     * @return The snGenTime.
     */
    @Override
    public long getSnGenTime() {
      return snGenTime_;
    }
    /**
     * <code>int64 snGenTime = 16;</code>
     * @param value The snGenTime to set.
     */
    private void setSnGenTime(long value) {
      
      snGenTime_ = value;
    }
    /**
     * <code>int64 snGenTime = 16;</code>
     */
    private void clearSnGenTime() {
      
      snGenTime_ = 0L;
    }
    /**
     * <code>AppPlayerInfo appPlayerInfo = 17;</code>
     */
    @Override
    public boolean hasAppPlayerInfo() {
      return appPlayerInfo_ != null;
    }
    /**
     * <code>AppPlayerInfo appPlayerInfo = 17;</code>
     * @return The appPlayerInfo.
     */
    @Override
    public AppPlayerInfo getAppPlayerInfo() {
      return appPlayerInfo_ == null ? AppPlayerInfo.getDefaultInstance() : appPlayerInfo_;
    }
    /**
     * <code>AppPlayerInfo appPlayerInfo = 17;</code>
     */
    private void setAppPlayerInfo(AppPlayerInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      appPlayerInfo_ = value;
      
    }
    /**
     * <code>AppPlayerInfo appPlayerInfo = 17;</code>
     */
    private void setAppPlayerInfo(
        AppPlayerInfo.Builder builderForValue) {
      appPlayerInfo_ = builderForValue.build();
      
    }
    /**
     * <code>AppPlayerInfo appPlayerInfo = 17;</code>
     */
    private void mergeAppPlayerInfo(AppPlayerInfo value) {
      // Same merge rule as the other nested messages. For example, stored speed "1.0" merged with
      // a value whose speed is empty and whose status is 3 keeps speed "1.0" and takes status 3.
      if (appPlayerInfo_ != null &&
          appPlayerInfo_ != AppPlayerInfo.getDefaultInstance()) {
        appPlayerInfo_ =
          AppPlayerInfo.newBuilder(appPlayerInfo_).mergeFrom(value).buildPartial();
      } else {
        appPlayerInfo_ = value;
      }
      
    }
    /**
     * <code>AppPlayerInfo appPlayerInfo = 17;</code>
     */
    private void clearAppPlayerInfo() {  appPlayerInfo_ = null;
      
    }
    /**
     * <code>int32 policy = 18;</code>
     * @return The policy.
     */
    @Override
    public int getPolicy() {
      return policy_;
    }
    /**
     * <code>int32 policy = 18;</code>
     * @param value The policy to set.
     */
    private void setPolicy(int value) {
      
      policy_ = value;
    }
    /**
     * <code>int32 policy = 18;</code>
     */
    private void clearPolicy() {
      
      policy_ = 0;
    }

    /**
     * Writes fields in ascending number order, with the map entries (field 14) between the
     * exposure message (13) and pageType (15); getSerializedSize must test the same conditions.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (!eventId_.isEmpty()) {
        output.writeString(1, getEventId());
      }
      if (force_ != false) {
        output.writeBool(2, force_);
      }
      // Written whenever non-null, even if every field inside is at its default; an empty
      // runtimeInfo costs 2 bytes (tag 26, length 0).
      if (runtimeInfo_ != null) {
        output.writeMessage(3, getRuntimeInfo());
      }
      if (!mid_.isEmpty()) {
        output.writeString(4, getMid());
      }
      if (ctime_ != 0L) {
        output.writeInt64(5, ctime_);
      }
      if (!logId_.isEmpty()) {
        output.writeString(6, getLogId());
      }
      if (retrySendCount_ != 0) {
        output.writeInt32(7, retrySendCount_);
      }
      if (sn_ != 0L) {
        output.writeInt64(8, sn_);
      }
      if (!filePath_.isEmpty()) {
        output.writeString(9, getFilePath());
      }
      // Compares with OTHER's number, 0. For example, CLICK stores 2 and is written as tag 80
      // followed by 2.
      if (eventCategory_ != EventCategory.OTHER.getNumber()) {
        output.writeEnum(10, eventCategory_);
      }
      if (appPageViewInfo_ != null) {
        output.writeMessage(11, getAppPageViewInfo());
      }
      if (appClickInfo_ != null) {
        output.writeMessage(12, getAppClickInfo());
      }
      if (appExposureInfo_ != null) {
        output.writeMessage(13, getAppExposureInfo());
      }
      // One nested entry record per map entry, in the map's iteration order.
      for (java.util.Map.Entry<String, String> entry
           : internalGetExtendedFields().entrySet()) {
        ExtendedFieldsDefaultEntryHolder.defaultEntry.serializeTo(
            output, 14, entry.getKey(), entry.getValue());
      }
      if (pageType_ != 0) {
        output.writeInt32(15, pageType_);
      }
      // Tag 128 for field 16 takes two bytes as a varint.
      if (snGenTime_ != 0L) {
        output.writeInt64(16, snGenTime_);
      }
      if (appPlayerInfo_ != null) {
        output.writeMessage(17, getAppPlayerInfo());
      }
      if (policy_ != 0) {
        output.writeInt32(18, policy_);
      }
    }

    /**
     * Example: eventId "x" and force true only give (1 + 1 + 1) + (1 + 1) = 5 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!eventId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getEventId());
      }
      if (force_ != false) {
        size += CodedOutputStream
          .computeBoolSize(2, force_);
      }
      if (runtimeInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(3, getRuntimeInfo());
      }
      if (!mid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getMid());
      }
      if (ctime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(5, ctime_);
      }
      if (!logId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(6, getLogId());
      }
      if (retrySendCount_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(7, retrySendCount_);
      }
      if (sn_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(8, sn_);
      }
      if (!filePath_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(9, getFilePath());
      }
      if (eventCategory_ != EventCategory.OTHER.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(10, eventCategory_);
      }
      // Adds the nested message's own size plus its tag and length prefix.
      if (appPageViewInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(11, getAppPageViewInfo());
      }
      if (appClickInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(12, getAppClickInfo());
      }
      if (appExposureInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(13, getAppExposureInfo());
      }
      for (java.util.Map.Entry<String, String> entry
           : internalGetExtendedFields().entrySet()) {
        size += ExtendedFieldsDefaultEntryHolder.defaultEntry
            .computeMessageSize(14, entry.getKey(), entry.getValue());
      }
      if (pageType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(15, pageType_);
      }
      if (snGenTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(16, snGenTime_);
      }
      if (appPlayerInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(17, getAppPlayerInfo());
      }
      if (policy_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(18, policy_);
      }
      // Caches the total; nested sizes are cached inside each nested message.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload starts from DEFAULT_INSTANCE and fills a fresh instance through
     * MERGE_FROM_STREAM.
     */
    public static AppEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppEvent parseFrom(java.io.InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix and then exactly that many bytes.
     */
    public static AppEvent parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Returns a builder over a copy of the default instance.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppEvent prototype) {
      // Merges the prototype into a fresh builder: non-default scalars, nested messages and map
      // entries.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AppEvent();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the extended_fields map is frozen here; the other fields are Strings, primitives
          // or message references.
          extendedFields_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Scalars follow the rule that a non-default value from other wins. visitMessage merges
        // nested messages, and visitMap puts other's entries over this map.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          AppEvent other = (AppEvent) arg1;
          eventId_ = visitor.visitString(!eventId_.isEmpty(), eventId_,
              !other.eventId_.isEmpty(), other.eventId_);
          // force_ is passed as its own presence flag, so merging false over true keeps true.
          force_ = visitor.visitBoolean(force_, force_, other.force_, other.force_);
          runtimeInfo_ = visitor.visitMessage(runtimeInfo_, other.runtimeInfo_);
          mid_ = visitor.visitString(!mid_.isEmpty(), mid_,
              !other.mid_.isEmpty(), other.mid_);
          ctime_ = visitor.visitLong(ctime_ != 0L, ctime_,
              other.ctime_ != 0L, other.ctime_);
          logId_ = visitor.visitString(!logId_.isEmpty(), logId_,
              !other.logId_.isEmpty(), other.logId_);
          retrySendCount_ = visitor.visitInt(retrySendCount_ != 0, retrySendCount_,
              other.retrySendCount_ != 0, other.retrySendCount_);
          sn_ = visitor.visitLong(sn_ != 0L, sn_,
              other.sn_ != 0L, other.sn_);
          filePath_ = visitor.visitString(!filePath_.isEmpty(), filePath_,
              !other.filePath_.isEmpty(), other.filePath_);
          // eventCategory uses 0 as unset, so merging OTHER over CLICK keeps CLICK.
          eventCategory_ = visitor.visitInt(eventCategory_ != 0, eventCategory_,
              other.eventCategory_ != 0, other.eventCategory_);
          appPageViewInfo_ = visitor.visitMessage(appPageViewInfo_, other.appPageViewInfo_);
          appClickInfo_ = visitor.visitMessage(appClickInfo_, other.appClickInfo_);
          appExposureInfo_ = visitor.visitMessage(appExposureInfo_, other.appExposureInfo_);
          extendedFields_ = visitor.visitMap(
              extendedFields_, other.internalGetExtendedFields());
          pageType_ = visitor.visitInt(pageType_ != 0, pageType_,
              other.pageType_ != 0, other.pageType_);
          snGenTime_ = visitor.visitLong(snGenTime_ != 0L, snGenTime_,
              other.snGenTime_ != 0L, other.snGenTime_);
          appPlayerInfo_ = visitor.visitMessage(appPlayerInfo_, other.appPlayerInfo_);
          policy_ = visitor.visitInt(policy_ != 0, policy_,
              other.policy_ != 0, other.policy_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags until the end of input. A scalar keeps its last occurrence, a nested message
        // that appears again is merged with the earlier one, and map entries add up.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 (1*8 + 2).
                case 10: {
                  eventId_ = input.readStringRequireUtf8();
                  break;
                }
                // Tag 16 is field 2 (2*8 + 0), read as a bool.
                case 16: {
                  force_ = input.readBool();
                  break;
                }
                // Tag 26 is field 3 (3*8 + 2). If runtimeInfo is already set, the new message is
                // merged into a builder of the old one, so two occurrences combine; for example,
                // {oid "a"} followed by {version "2"} yields both fields.
                case 26: {
                  AppRuntimeInfo.Builder subBuilder = null;
                  if (runtimeInfo_ != null) {
                    subBuilder = runtimeInfo_.toBuilder();
                  }
                  runtimeInfo_ = input.readMessage(AppRuntimeInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(runtimeInfo_);
                    runtimeInfo_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 34: {
                  mid_ = input.readStringRequireUtf8();
                  break;
                }
                // Tag 40 is field 5, read as int64.
                case 40: {
                  ctime_ = input.readInt64();
                  break;
                }
                case 50: {
                  logId_ = input.readStringRequireUtf8();
                  break;
                }
                case 56: {
                  retrySendCount_ = input.readInt32();
                  break;
                }
                case 64: {
                  sn_ = input.readInt64();
                  break;
                }
                case 74: {
                  filePath_ = input.readStringRequireUtf8();
                  break;
                }
                // Tag 80 is field 10. readEnum keeps the raw number, whether or not a constant
                // exists for it.
                case 80: {
                  eventCategory_ = input.readEnum();
                  break;
                }
                // Tag 90 is field 11; a repeated occurrence is merged the same way as field 3.
                case 90: {
                  AppPageViewInfo.Builder subBuilder = null;
                  if (appPageViewInfo_ != null) {
                    subBuilder = appPageViewInfo_.toBuilder();
                  }
                  appPageViewInfo_ = input.readMessage(AppPageViewInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(appPageViewInfo_);
                    appPageViewInfo_ = subBuilder.buildPartial();
                  }
                  break;
                }
                // Tag 98 is field 12; merging two empty click messages still gives an empty one.
                case 98: {
                  AppClickInfo.Builder subBuilder = null;
                  if (appClickInfo_ != null) {
                    subBuilder = appClickInfo_.toBuilder();
                  }
                  appClickInfo_ = input.readMessage(AppClickInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(appClickInfo_);
                    appClickInfo_ = subBuilder.buildPartial();
                  }
                  break;
                }
                // Tag 106 is field 13; repeated occurrences join their content lists.
                case 106: {
                  AppExposureInfo.Builder subBuilder = null;
                  if (appExposureInfo_ != null) {
                    subBuilder = appExposureInfo_.toBuilder();
                  }
                  appExposureInfo_ = input.readMessage(AppExposureInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(appExposureInfo_);
                    appExposureInfo_ = subBuilder.buildPartial();
                  }
                  break;
                }
                // Tag 114 is field 14 (14*8 + 2); each occurrence is one map entry, and a repeated
                // key keeps its last value.
                case 114: {
                  if (!extendedFields_.isMutable()) {
                    extendedFields_ = extendedFields_.mutableCopy();
                  }
                  ExtendedFieldsDefaultEntryHolder.defaultEntry.parseInto(
                      extendedFields_, input, extensionRegistry);
                  break;
                }
                // Tag 120 is field 15 (15*8 + 0).
                case 120: {
                  pageType_ = input.readInt32();
                  break;
                }
                // Tag 128 is field 16 (16*8 + 0), read as int64.
                case 128: {
                  snGenTime_ = input.readInt64();
                  break;
                }
                // Tag 138 is field 17 (17*8 + 2), merged with any earlier player message.
                case 138: {
                  AppPlayerInfo.Builder subBuilder = null;
                  if (appPlayerInfo_ != null) {
                    subBuilder = appPlayerInfo_.toBuilder();
                  }
                  appPlayerInfo_ = input.readMessage(AppPlayerInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(appPlayerInfo_);
                    appPlayerInfo_ = subBuilder.buildPartial();
                  }
                  break;
                }
                // Tag 144 is field 18 (18*8 + 0).
                case 144: {
                  policy_ = input.readInt32();
                  break;
                }
                default: {
                  // Unknown fields are skipped; stop when the stream says the field cannot be skipped
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wraps the error with the partly parsed message attached, because dynamicMethod
            // declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O errors become InvalidProtocolBufferException with the same message.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // Returns the shared default; the parsed data stays in this instance.
          return DEFAULT_INSTANCE;
        }
        // Reads the volatile field into a local, so the common path makes a single volatile read;
        // inside the lock it reads again before creating a parser.
        case GET_PARSER: {
          com.google.protobuf.Parser<AppEvent> parser = PARSER;
          if (parser == null) {
            synchronized (AppEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<AppEvent>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }
    public static AppEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<AppEvent> parser() {
      // Reaches GET_PARSER through getParserForType.
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder over a private AppEvent. Every mutation calls copyOnWrite first, so messages already
     * built stay unchanged; reads go straight to the instance.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AppEvent, Builder> implements
        AppEventOrBuilder {
      private Builder() {
        // Starts from the shared default, whose nested messages are null and whose map is empty.
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The eventId.
       */
      @java.lang.Override
      public java.lang.String getEventId() {
        return instance.getEventId();
      }
      /**
       * @return The bytes for eventId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getEventIdBytes() {
        return instance.getEventIdBytes();
      }
      /**
       * @param value The eventId to set.
       * @return This builder for chaining.
       */
      public Builder setEventId(
          java.lang.String value) {
        // copyOnWrite runs before the instance's null check, so even a rejected null leaves the
        // builder holding a fresh copy, with the fields unchanged.
        copyOnWrite();
        instance.setEventId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearEventId() {
        copyOnWrite();
        // Resets eventId on the builder's copy.
        instance.clearEventId();
        return this;
      }
      /**
       * @param value The bytes for eventId to set.
       * @return This builder for chaining.
       */
      public Builder setEventIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // UTF-8 validation happens in the instance setter.
        instance.setEventIdBytes(value);
        return this;
      }

      /**
       * @return The force.
       */
      @java.lang.Override
      public boolean getForce() {
        return instance.getForce();
      }
      /**
       * @param value The force to set.
       * @return This builder for chaining.
       */
      public Builder setForce(boolean value) {
        copyOnWrite();
        // Stores the flag; only true is written.
        instance.setForce(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearForce() {
        copyOnWrite();
        // Back to false, so field 2 is omitted.
        instance.clearForce();
        return this;
      }

      /**
       * @return Whether the runtimeInfo field is set.
       */
      @java.lang.Override
      public boolean hasRuntimeInfo() {
        // Delegates to the null check on the instance.
        return instance.hasRuntimeInfo();
      }
      /**
       * @return The runtimeInfo.
       */
      @java.lang.Override
      public AppRuntimeInfo getRuntimeInfo() {
        // Never null, because the instance substitutes the default.
        return instance.getRuntimeInfo();
      }
      /**
       * Stores the given message itself, without copying; null is rejected.
       */
      public Builder setRuntimeInfo(AppRuntimeInfo value) {
        copyOnWrite();
        instance.setRuntimeInfo(value);
        return this;
        }
      /**
       * Builds from the builder at call time.
       */
      public Builder setRuntimeInfo(
          AppRuntimeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setRuntimeInfo(builderForValue);
        return this;
      }
      /**
       * Merges into any stored message as described for the instance method.
       */
      public Builder mergeRuntimeInfo(AppRuntimeInfo value) {
        copyOnWrite();
        instance.mergeRuntimeInfo(value);
        return this;
      }
      /**
       * Unsets runtimeInfo.
       */
      public Builder clearRuntimeInfo() {
        copyOnWrite();
        instance.clearRuntimeInfo();
        return this;
      }

      /**
       * @return The mid.
       */
      @java.lang.Override
      public java.lang.String getMid() {
        return instance.getMid();
      }
      /**
       * @return The bytes for mid.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMidBytes() {
        return instance.getMidBytes();
      }
      /**
       * @param value The mid to set.
       * @return This builder for chaining.
       */
      public Builder setMid(
          java.lang.String value) {
        copyOnWrite();
        // Null is rejected by the instance setter.
        instance.setMid(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMid() {
        copyOnWrite();
        // Resets mid to empty.
        instance.clearMid();
        return this;
      }
      /**
       * @param value The bytes for mid to set.
       * @return This builder for chaining.
       */
      public Builder setMidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Decodes validated UTF-8 into mid.
        instance.setMidBytes(value);
        return this;
      }

      /**
       * @return The ctime.
       */
      @java.lang.Override
      public long getCtime() {
        return instance.getCtime();
      }
      /**
       * @param value The ctime to set.
       * @return This builder for chaining.
       */
      public Builder setCtime(long value) {
        copyOnWrite();
        // Any long is accepted for field 5.
        instance.setCtime(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCtime() {
        copyOnWrite();
        // Back to 0, so field 5 is omitted.
        instance.clearCtime();
        return this;
      }

      /**
       * @return The logId.
       */
      @java.lang.Override
      public java.lang.String getLogId() {
        return instance.getLogId();
      }
      /**
       * @return The bytes for logId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLogIdBytes() {
        return instance.getLogIdBytes();
      }
      /**
       * @param value The logId to set.
       * @return This builder for chaining.
       */
      public Builder setLogId(
          java.lang.String value) {
        copyOnWrite();
        // Null is rejected by the instance setter.
        instance.setLogId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLogId() {
        copyOnWrite();
        // Resets logId to empty.
        instance.clearLogId();
        return this;
      }
      /**
       * @param value The bytes for logId to set.
       * @return This builder for chaining.
       */
      public Builder setLogIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Decodes validated UTF-8 into logId.
        instance.setLogIdBytes(value);
        return this;
      }

      /**
       * @return The retrySendCount.
       */
      @java.lang.Override
      public int getRetrySendCount() {
        return instance.getRetrySendCount();
      }
      /**
       * @param value The retrySendCount to set.
       * @return This builder for chaining.
       */
      public Builder setRetrySendCount(int value) {
        copyOnWrite();
        // Any int32 is accepted for field 7.
        instance.setRetrySendCount(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRetrySendCount() {
        copyOnWrite();
        // Back to 0, so field 7 is omitted.
        instance.clearRetrySendCount();
        return this;
      }

      /**
       * @return The sn.
       */
      @java.lang.Override
      public long getSn() {
        return instance.getSn();
      }
      /**
       * @param value The sn to set.
       * @return This builder for chaining.
       */
      public Builder setSn(long value) {
        copyOnWrite();
        // Any long is accepted for field 8.
        instance.setSn(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSn() {
        copyOnWrite();
        // Back to 0, so field 8 is omitted.
        instance.clearSn();
        return this;
      }

      /**
       * @return The filePath.
       */
      @java.lang.Override
      public java.lang.String getFilePath() {
        return instance.getFilePath();
      }
      /**
       * @return The bytes for filePath.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFilePathBytes() {
        return instance.getFilePathBytes();
      }
      /**
       * @param value The filePath to set.
       * @return This builder for chaining.
       */
      public Builder setFilePath(
          java.lang.String value) {
        copyOnWrite();
        // Null is rejected by the instance setter.
        instance.setFilePath(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFilePath() {
        copyOnWrite();
        // Resets filePath to empty.
        instance.clearFilePath();
        return this;
      }
      /**
       * @param value The bytes for filePath to set.
       * @return This builder for chaining.
       */
      public Builder setFilePathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Decodes validated UTF-8 into filePath.
        instance.setFilePathBytes(value);
        return this;
      }

      /**
       * @return The enum numeric value on the wire for eventCategory.
       */
      @java.lang.Override
      public int getEventCategoryValue() {
        // Returns the raw number, including numbers without a constant.
        return instance.getEventCategoryValue();
      }
      /**
       * @param value The eventCategory to set.
       * @return This builder for chaining.
       */
      public Builder setEventCategoryValue(int value) {
        // Lets callers store numbers that have no EventCategory constant, such as 6; they are
        // written as is.
        copyOnWrite();
        instance.setEventCategoryValue(value);
        return this;
      }
      /**
       * @return The eventCategory.
       */
      @java.lang.Override
      public EventCategory getEventCategory() {
        // Maps unknown numbers to UNRECOGNIZED.
        return instance.getEventCategory();
      }
      /**
       * @param value The eventCategory to set.
       * @return This builder for chaining.
       */
      public Builder setEventCategory(EventCategory value) {
        copyOnWrite();
        // Stores the constant's number; null is rejected by the instance.
        instance.setEventCategory(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearEventCategory() {
        copyOnWrite();
        // Back to OTHER (0), which is not written.
        instance.clearEventCategory();
        return this;
      }

      /**
       * @return Whether the appPageViewInfo field is set.
       */
      @java.lang.Override
      public boolean hasAppPageViewInfo() {
        // Delegates to the null check on the instance.
        return instance.hasAppPageViewInfo();
      }
      /**
       * @return The appPageViewInfo.
       */
      @java.lang.Override
      public AppPageViewInfo getAppPageViewInfo() {
        return instance.getAppPageViewInfo();
      }
      /**
       * Stores the message itself; null is rejected.
       */
      public Builder setAppPageViewInfo(AppPageViewInfo value) {
        copyOnWrite();
        instance.setAppPageViewInfo(value);
        return this;
        }
      /**
       * Builds at call time.
       */
      public Builder setAppPageViewInfo(
          AppPageViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppPageViewInfo(builderForValue);
        return this;
      }
      /**
       * Merges with any stored page view message.
       */
      public Builder mergeAppPageViewInfo(AppPageViewInfo value) {
        copyOnWrite();
        instance.mergeAppPageViewInfo(value);
        return this;
      }
      /**
       * Unsets the page view message.
       */
      public Builder clearAppPageViewInfo() {
        copyOnWrite();
        instance.clearAppPageViewInfo();
        return this;
      }

      /**
       * @return Whether the appClickInfo field is set.
       */
      @java.lang.Override
      public boolean hasAppClickInfo() {
        // The only way to see whether a click message is present.
        return instance.hasAppClickInfo();
      }
      /**
       * @return The appClickInfo.
       */
      @java.lang.Override
      public AppClickInfo getAppClickInfo() {
        return instance.getAppClickInfo();
      }
      /**
       * Marks the click message as present.
       */
      public Builder setAppClickInfo(AppClickInfo value) {
        copyOnWrite();
        instance.setAppClickInfo(value);
        return this;
        }
      /**
       * Builds the empty message and stores it.
       */
      public Builder setAppClickInfo(
          AppClickInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppClickInfo(builderForValue);
        return this;
      }
      /**
       * Leaves an empty message stored either way.
       */
      public Builder mergeAppClickInfo(AppClickInfo value) {
        copyOnWrite();
        instance.mergeAppClickInfo(value);
        return this;
      }
      /**
       * Unsets the click message.
       */
      public Builder clearAppClickInfo() {
        copyOnWrite();
        instance.clearAppClickInfo();
        return this;
      }

      /**
       * @return Whether the appExposureInfo field is set.
       */
      @java.lang.Override
      public boolean hasAppExposureInfo() {
        // Delegates to the null check on the instance.
        return instance.hasAppExposureInfo();
      }
      /**
       * @return The appExposureInfo.
       */
      @java.lang.Override
      public AppExposureInfo getAppExposureInfo() {
        return instance.getAppExposureInfo();
      }
      /**
       * Stores the message itself; null is rejected.
       */
      public Builder setAppExposureInfo(AppExposureInfo value) {
        copyOnWrite();
        instance.setAppExposureInfo(value);
        return this;
        }
      /**
       * Builds at call time.
       */
      public Builder setAppExposureInfo(
          AppExposureInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppExposureInfo(builderForValue);
        return this;
      }
      /**
       * Appends value's content list to any stored list.
       */
      public Builder mergeAppExposureInfo(AppExposureInfo value) {
        copyOnWrite();
        instance.mergeAppExposureInfo(value);
        return this;
      }
      /**
       * Unsets the exposure message.
       */
      public Builder clearAppExposureInfo() {
        copyOnWrite();
        instance.clearAppExposureInfo();
        return this;
      }

      /**
       * Counts through the read-only map view.
       */
      @java.lang.Override
      public int getExtendedFieldsCount() {
        return instance.getExtendedFieldsMap().size();
      }
      /**
       * A null key is rejected.
       */
      @java.lang.Override
      public boolean containsExtendedFields(
          java.lang.String key) {
        if (key == null) { throw new NullPointerException(); }
        return instance.getExtendedFieldsMap().containsKey(key);
      }
      /**
       * Copies, then clears the builder's own map.
       */
      public Builder clearExtendedFields() {
        copyOnWrite();
        instance.getMutableExtendedFieldsMap().clear();
        return this;
      }

      /**
       * A null key is rejected before copying; removing an absent key changes nothing.
       */
      public Builder removeExtendedFields(
          java.lang.String key) {
        if (key == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableExtendedFieldsMap().remove(key);
        return this;
      }
      /**
       * Use {@link #getExtendedFieldsMap()} instead.
       */
      @java.lang.Override
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, java.lang.String> getExtendedFields() {
        return getExtendedFieldsMap();
      }
      /**
       * Wraps the instance's read-only view again.
       */
      @java.lang.Override

      public java.util.Map<java.lang.String, java.lang.String> getExtendedFieldsMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getExtendedFieldsMap());
      }
      /**
       * Returns defaultValue unchanged when the key is absent.
       */
      @java.lang.Override

      public /* nullable */
java.lang.String getExtendedFieldsOrDefault(
          java.lang.String key,
          /* nullable */
java.lang.String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            instance.getExtendedFieldsMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * An absent key throws IllegalArgumentException.
       */
      @java.lang.Override

      public java.lang.String getExtendedFieldsOrThrow(
          java.lang.String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            instance.getExtendedFieldsMap();
        if (!map.containsKey(key)) {
          throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
      }
      /**
       * Both arguments are checked before copyOnWrite; an existing key has its value replaced.
       */
      public Builder putExtendedFields(
          java.lang.String key,
          java.lang.String value) {
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableExtendedFieldsMap().put(key, value);
        return this;
      }
      /**
       * Copies every entry, overwriting equal keys.
       */
      public Builder putAllExtendedFields(
          java.util.Map<java.lang.String, java.lang.String> values) {
        copyOnWrite();
        instance.getMutableExtendedFieldsMap().putAll(values);
        return this;
      }

      /**
       * @return The pageType.
       */
      @java.lang.Override
      public int getPageType() {
        return instance.getPageType();
      }
      /**
       * @param value The pageType to set.
       * @return This builder for chaining.
       */
      public Builder setPageType(int value) {
        copyOnWrite();
        // Any int32 is accepted for field 15.
        instance.setPageType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPageType() {
        copyOnWrite();
        // Back to 0, so field 15 is omitted.
        instance.clearPageType();
        return this;
      }

      /**
       * @return The snGenTime.
       */
      @java.lang.Override
      public long getSnGenTime() {
        return instance.getSnGenTime();
      }
      /**
       * @param value The snGenTime to set.
       * @return This builder for chaining.
       */
      public Builder setSnGenTime(long value) {
        copyOnWrite();
        // Any long is accepted for field 16.
        instance.setSnGenTime(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSnGenTime() {
        copyOnWrite();
        // Back to 0, so field 16 is omitted.
        instance.clearSnGenTime();
        return this;
      }

      /**
       * @return Whether the appPlayerInfo field is set.
       */
      @java.lang.Override
      public boolean hasAppPlayerInfo() {
        // Delegates to the null check on the instance.
        return instance.hasAppPlayerInfo();
      }
      /**
       * @return The appPlayerInfo.
       */
      @java.lang.Override
      public AppPlayerInfo getAppPlayerInfo() {
        return instance.getAppPlayerInfo();
      }
      /**
       * Stores the message itself; null is rejected.
       */
      public Builder setAppPlayerInfo(AppPlayerInfo value) {
        copyOnWrite();
        instance.setAppPlayerInfo(value);
        return this;
        }
      /**
       * Builds at call time.
       */
      public Builder setAppPlayerInfo(
          AppPlayerInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppPlayerInfo(builderForValue);
        return this;
      }
      /**
       * Merges with any stored player message; the non-default fields of value win.
       */
      public Builder mergeAppPlayerInfo(AppPlayerInfo value) {
        copyOnWrite();
        instance.mergeAppPlayerInfo(value);
        return this;
      }
      /**
       * Unsets the player message.
       */
      public Builder clearAppPlayerInfo() {
        copyOnWrite();
        instance.clearAppPlayerInfo();
        return this;
      }

      /**
       * @return The policy.
       */
      @java.lang.Override
      public int getPolicy() {
        return instance.getPolicy();
      }
      /**
       * @param value The policy to set.
       * @return This builder for chaining.
       */
      public Builder setPolicy(int value) {
        copyOnWrite();
        // Any int32 is accepted for field 18.
        instance.setPolicy(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPolicy() {
        copyOnWrite();
        // Back to 0, so field 18 is omitted.
        instance.clearPolicy();
        return this;
      }

    }

  }
  /**
   * Read view of AppEvent shared by the message and its Builder. Nested-message getters never
   * return null, so the matching has method is the way to learn whether a nested message is set.
   */
  public interface AppEventOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return The eventId.
     */
    java.lang.String getEventId();
    /**
     * @return The bytes for eventId.
     */
    com.google.protobuf.ByteString
        getEventIdBytes();

    /**
     * @return The force.
     */
    boolean getForce();

    /**
     * @return Whether the runtimeInfo field is set.
     */
    boolean hasRuntimeInfo();
    /**
     * @return The runtimeInfo.
     */
    AppRuntimeInfo getRuntimeInfo();

    /**
     * @return The mid.
     */
    java.lang.String getMid();
    /**
     * @return The bytes for mid.
     */
    com.google.protobuf.ByteString
        getMidBytes();

    /**
     * @return The ctime.
     */
    long getCtime();

    /**
     * @return The logId.
     */
    java.lang.String getLogId();
    /**
     * @return The bytes for logId.
     */
    com.google.protobuf.ByteString
        getLogIdBytes();

    /**
     * @return The retrySendCount.
     */
    int getRetrySendCount();

    /**
     * @return The sn.
     */
    long getSn();

    /**
     * @return The filePath.
     */
    java.lang.String getFilePath();
    /**
     * @return The bytes for filePath.
     */
    com.google.protobuf.ByteString
        getFilePathBytes();

    /**
     * @return The enum numeric value on the wire for eventCategory.
     */
    int getEventCategoryValue();
    /**
     * @return The eventCategory.
     */
    EventCategory getEventCategory();

    /**
     * @return Whether the appPageViewInfo field is set.
     */
    boolean hasAppPageViewInfo();
    /**
     * @return The appPageViewInfo.
     */
    AppPageViewInfo getAppPageViewInfo();

    /**
     * @return Whether the appClickInfo field is set.
     */
    boolean hasAppClickInfo();
    /**
     * @return The appClickInfo.
     */
    AppClickInfo getAppClickInfo();

    /**
     * @return Whether the appExposureInfo field is set.
     */
    boolean hasAppExposureInfo();
    /**
     * @return The appExposureInfo.
     */
    AppExposureInfo getAppExposureInfo();

    /**
     * The number of distinct keys in extended_fields.
     */
    int getExtendedFieldsCount();
    /**
     * Both implementations throw NullPointerException for a null key.
     */
    boolean containsExtendedFields(
        java.lang.String key);
    /**
     * Use {@link #getExtendedFieldsMap()} instead.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getExtendedFields();
    /**
     * Both implementations return a read-only map.
     */
    java.util.Map<java.lang.String, java.lang.String>
    getExtendedFieldsMap();

    /* nullable */
java.lang.String getExtendedFieldsOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue);

    /**
     * Throws IllegalArgumentException when the key is absent.
     */
    java.lang.String getExtendedFieldsOrThrow(
        java.lang.String key);

    /**
     * @return The pageType.
     */
    int getPageType();

    /**
     * @return The snGenTime.
     */
    long getSnGenTime();

    /**
     * @return Whether the appPlayerInfo field is set.
     */
    boolean hasAppPlayerInfo();
    /**
     * @return The appPlayerInfo.
     */
    AppPlayerInfo getAppPlayerInfo();

    /**
     * @return The policy.
     */
    int getPolicy();
  }

    /**
     * Read view of AppRuntimeInfo, shared by the message and its Builder: one enum field, two
     * doubles and six strings.
     */
    public interface AppRuntimeInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         *
         * @return The enum numeric value on the wire for network.
         */
        int getNetworkValue();

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         *
         * @return The network.
         */
        RuntimeNetWork getNetwork();

        /**
         * <code>string oid = 2;</code>
         *
         * @return The oid.
         */
        String getOid();

        /**
         * <code>string oid = 2;</code>
         *
         * @return The bytes for oid.
         */
        ByteString
        getOidBytes();

        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>double longitude = 3;</code>
         *
         * @return The longitude.
         */
        double getLongitude();

        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>double latitude = 4;</code>
         *
         * @return The latitude.
         */
        double getLatitude();

        /**
         * <code>string version = 5;</code>
         *
         * @return The version.
         */
        String getVersion();

        /**
         * <code>string version = 5;</code>
         *
         * @return The bytes for version.
         */
        ByteString
        getVersionBytes();

        /**
         * <code>string version_code = 6;</code>
         *
         * @return The versionCode.
         */
        String getVersionCode();

        /**
         * <code>string version_code = 6;</code>
         *
         * @return The bytes for versionCode.
         */
        ByteString
        getVersionCodeBytes();

        /**
         * <code>string logver = 7;</code>
         *
         * @return The logver.
         */
        String getLogver();

        /**
         * <code>string logver = 7;</code>
         *
         * @return The bytes for logver.
         */
        ByteString
        getLogverBytes();

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         *
         * @return The abtest.
         */
        String getAbtest();

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         *
         * @return The bytes for abtest.
         */
        ByteString
        getAbtestBytes();

        /**
         * <code>string ff_version = 9;</code>
         *
         * @return The ffVersion.
         */
        String getFfVersion();

        /**
         * <code>string ff_version = 9;</code>
         *
         * @return The bytes for ffVersion.
         */
        ByteString
        getFfVersionBytes();
    }

    /**
     * Message of nine fields numbered 1 to 9. The two doubles are written as fixed 8-byte values,
     * and, like every field here, they are omitted when zero.
     */
    public  static final class AppRuntimeInfo extends
            GeneratedMessageLite<
                    AppRuntimeInfo, AppRuntimeInfo.Builder> implements
            AppRuntimeInfoOrBuilder {
        /**
         * Starts all six strings empty so the isEmpty checks never meet null.
         */
        private AppRuntimeInfo() {
            oid_ = "";
            version_ = "";
            versionCode_ = "";
            logver_ = "";
            abtest_ = "";
            ffVersion_ = "";
        }

        public static final int NETWORK_FIELD_NUMBER = 1;
        /**
         * Raw wire number of the network enum; numbers without a constant are kept.
         */
        private int network_;

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         *
         * @return The enum numeric value on the wire for network.
         */
        @Override
        public int getNetworkValue() {
            // Returns the raw number unchanged.
            return network_;
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         *
         * @return The network.
         */
        @Override
        public RuntimeNetWork getNetwork() {
            // Example: network_ = 7 has no constant, so this returns UNRECOGNIZED.
            RuntimeNetWork result = RuntimeNetWork.forNumber(network_);
            return result == null ? RuntimeNetWork.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         *
         * @param value The enum numeric value on the wire for network to set.
         */
        private void setNetworkValue(int value) {
            // Stores any number, unchecked.
            network_ = value;
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         *
         * @param value The network to set.
         */
        private void setNetwork(RuntimeNetWork value) {
            if (value == null) {
                // throw null raises NullPointerException, leaving network_ unchanged.
                throw null;
            }

            // Stores the constant's number; for WIFI that is 1.
            network_ = value.getNumber();
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * <code>RuntimeNetWork network = 1;</code>
         */
        private void clearNetwork() {

            // 0 is UNKNOWN's number, which writeTo skips.
            network_ = 0;
        }

        public static final int OID_FIELD_NUMBER = 2;
        /**
         * String field 2, written as tag 18 when non-empty.
         */
        private String oid_;

        /**
         * <code>string oid = 2;</code>
         *
         * @return The oid.
         */
        @Override
        public String getOid() {
            return oid_;
        }

        /**
         * <code>string oid = 2;</code>
         *
         * @return The bytes for oid.
         */
        @Override
        public ByteString
        getOidBytes() {
            // Encodes oid to UTF-8 on every call.
            return ByteString.copyFromUtf8(oid_);
        }

        /**
         * <code>string oid = 2;</code>
         *
         * @param value The oid to set.
         */
        private void setOid(
                String value) {
            if (value == null) {
                // Null raises NullPointerException through throw null.
                throw null;
            }

            oid_ = value;
        }

        /**
         * <code>string oid = 2;</code>
         */
        private void clearOid() {

            // Resets to the default instance's empty value.
            oid_ = getDefaultInstance().getOid();
        }

        /**
         * <code>string oid = 2;</code>
         *
         * @param value The bytes for oid to set.
         */
        private void setOidBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Malformed UTF-8 is rejected before assignment.
            checkByteStringIsUtf8(value);
            oid_ = value.toStringUtf8();

        }

        public static final int LONGITUDE_FIELD_NUMBER = 3;
        /**
         * Any double is stored. -0.0 compares equal to 0D, so writeTo omits it and it reads back
         * as 0.0; NaN compares unequal and is written.
         */
        private double longitude_;

        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>double longitude = 3;</code>
         *
         * @return The longitude.
         */
        @Override
        public double getLongitude() {
            return longitude_;
        }

        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>double longitude = 3;</code>
         *
         * @param value The longitude to set.
         */
        private void setLongitude(double value) {

            // Stored without a range check.
            longitude_ = value;
        }

        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>double longitude = 3;</code>
         */
        private void clearLongitude() {

            // Back to 0, so field 3 is omitted.
            longitude_ = 0D;
        }

        public static final int LATITUDE_FIELD_NUMBER = 4;
        /**
         * Double field 4, treated the same way as longitude for zero and NaN.
         */
        private double latitude_;

        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>double latitude = 4;</code>
         *
         * @return The latitude.
         */
        @Override
        public double getLatitude() {
            return latitude_;
        }

        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>double latitude = 4;</code>
         *
         * @param value The latitude to set.
         */
        private void setLatitude(double value) {

            // Stored without a range check.
            latitude_ = value;
        }

        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>double latitude = 4;</code>
         */
        private void clearLatitude() {

            // Back to 0, so field 4 is omitted.
            latitude_ = 0D;
        }

        public static final int VERSION_FIELD_NUMBER = 5;
        /**
         * String field 5, written as tag 42 when non-empty.
         */
        private String version_;

        /**
         * <code>string version = 5;</code>
         *
         * @return The version.
         */
        @Override
        public String getVersion() {
            return version_;
        }

        /**
         * <code>string version = 5;</code>
         *
         * @return The bytes for version.
         */
        @Override
        public ByteString
        getVersionBytes() {
            // Encodes version to UTF-8 on every call.
            return ByteString.copyFromUtf8(version_);
        }

        /**
         * <code>string version = 5;</code>
         *
         * @param value The version to set.
         */
        private void setVersion(
                String value) {
            if (value == null) {
                // Null raises NullPointerException through throw null.
                throw null;
            }

            version_ = value;
        }

        /**
         * <code>string version = 5;</code>
         */
        private void clearVersion() {

            // Resets to the default instance's empty value.
            version_ = getDefaultInstance().getVersion();
        }

        /**
         * <code>string version = 5;</code>
         *
         * @param value The bytes for version to set.
         */
        private void setVersionBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Malformed UTF-8 is rejected before assignment.
            checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();

        }

        public static final int VERSION_CODE_FIELD_NUMBER = 6;
        /**
         * String field 6, written as tag 50 when non-empty; it holds text, not a number.
         */
        private String versionCode_;

        /**
         * <code>string version_code = 6;</code>
         *
         * @return The versionCode.
         */
        @Override
        public String getVersionCode() {
            return versionCode_;
        }

        /**
         * <code>string version_code = 6;</code>
         *
         * @return The bytes for versionCode.
         */
        @Override
        public ByteString
        getVersionCodeBytes() {
            // Encodes versionCode to UTF-8 on every call.
            return ByteString.copyFromUtf8(versionCode_);
        }

        /**
         * <code>string version_code = 6;</code>
         *
         * @param value The versionCode to set.
         */
        private void setVersionCode(
                String value) {
            if (value == null) {
                // Null raises NullPointerException through throw null.
                throw null;
            }

            versionCode_ = value;
        }

        /**
         * <code>string version_code = 6;</code>
         */
        private void clearVersionCode() {

            // Resets to the default instance's empty value.
            versionCode_ = getDefaultInstance().getVersionCode();
        }

        /**
         * <code>string version_code = 6;</code>
         *
         * @param value The bytes for versionCode to set.
         */
        private void setVersionCodeBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Malformed UTF-8 is rejected before assignment.
            checkByteStringIsUtf8(value);
            versionCode_ = value.toStringUtf8();

        }

        public static final int LOGVER_FIELD_NUMBER = 7;
        /**
         * String field 7, written as tag 58 when non-empty.
         */
        private String logver_;

        /**
         * <code>string logver = 7;</code>
         *
         * @return The logver.
         */
        @Override
        public String getLogver() {
            return logver_;
        }

        /**
         * <code>string logver = 7;</code>
         *
         * @return The bytes for logver.
         */
        @Override
        public ByteString
        getLogverBytes() {
            // Encodes logver to UTF-8 on every call.
            return ByteString.copyFromUtf8(logver_);
        }

        /**
         * <code>string logver = 7;</code>
         *
         * @param value The logver to set.
         */
        private void setLogver(
                String value) {
            if (value == null) {
                // Null raises NullPointerException through throw null.
                throw null;
            }

            logver_ = value;
        }

        /**
         * <code>string logver = 7;</code>
         */
        private void clearLogver() {

            // Resets to the default instance's empty value.
            logver_ = getDefaultInstance().getLogver();
        }

        /**
         * <code>string logver = 7;</code>
         *
         * @param value The bytes for logver to set.
         */
        private void setLogverBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Malformed UTF-8 is rejected before assignment.
            checkByteStringIsUtf8(value);
            logver_ = value.toStringUtf8();

        }

        public static final int ABTEST_FIELD_NUMBER = 8;
        /**
         * String field 8, written as tag 66 when non-empty.
         */
        private String abtest_;

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         *
         * @return The abtest.
         */
        @Override
        public String getAbtest() {
            return abtest_;
        }

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         *
         * @return The bytes for abtest.
         */
        @Override
        public ByteString
        getAbtestBytes() {
            // Encodes abtest to UTF-8 on every call.
            return ByteString.copyFromUtf8(abtest_);
        }

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         *
         * @param value The abtest to set.
         */
        private void setAbtest(
                String value) {
            if (value == null) {
                // Null raises NullPointerException through throw null.
                throw null;
            }

            abtest_ = value;
        }

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         */
        private void clearAbtest() {

            // Resets to the default instance's empty value.
            abtest_ = getDefaultInstance().getAbtest();
        }

        /**
         * <pre>
         * ab实验数据
         * </pre>
         *
         * <code>string abtest = 8;</code>
         *
         * @param value The bytes for abtest to set.
         */
        private void setAbtestBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Malformed UTF-8 is rejected before assignment.
            checkByteStringIsUtf8(value);
            abtest_ = value.toStringUtf8();

        }

        public static final int FF_VERSION_FIELD_NUMBER = 9;
        /**
         * String field 9, written as tag 74 when non-empty.
         */
        private String ffVersion_;

        /**
         * <code>string ff_version = 9;</code>
         *
         * @return The ffVersion.
         */
        @Override
        public String getFfVersion() {
            return ffVersion_;
        }

        /**
         * <code>string ff_version = 9;</code>
         *
         * @return The bytes for ffVersion.
         */
        @Override
        public ByteString
        getFfVersionBytes() {
            // Encodes ffVersion to UTF-8 on every call.
            return ByteString.copyFromUtf8(ffVersion_);
        }

        /**
         * <code>string ff_version = 9;</code>
         *
         * @param value The ffVersion to set.
         */
        private void setFfVersion(
                String value) {
            if (value == null) {
                // Null raises NullPointerException through throw null.
                throw null;
            }

            ffVersion_ = value;
        }

        /**
         * <code>string ff_version = 9;</code>
         */
        private void clearFfVersion() {

            // Resets to the default instance's empty value.
            ffVersion_ = getDefaultInstance().getFfVersion();
        }

        /**
         * <code>string ff_version = 9;</code>
         *
         * @param value The bytes for ffVersion to set.
         */
        private void setFfVersionBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            // Malformed UTF-8 is rejected before assignment.
            checkByteStringIsUtf8(value);
            ffVersion_ = value.toStringUtf8();

        }

        /**
         * Writes the fields in ascending order; the conditions must match getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Compares with UNKNOWN's number, 0, so UNKNOWN is never written.
            if (network_ != RuntimeNetWork.UNKNOWN.getNumber()) {
                output.writeEnum(1, network_);
            }
            if (!oid_.isEmpty()) {
                output.writeString(2, getOid());
            }
            // Doubles use wire type 1, a fixed 8 bytes: tag 25 plus 8 bytes, 9 in all, whatever
            // the value.
            if (longitude_ != 0D) {
                output.writeDouble(3, longitude_);
            }
            if (latitude_ != 0D) {
                output.writeDouble(4, latitude_);
            }
            if (!version_.isEmpty()) {
                output.writeString(5, getVersion());
            }
            if (!versionCode_.isEmpty()) {
                output.writeString(6, getVersionCode());
            }
            if (!logver_.isEmpty()) {
                output.writeString(7, getLogver());
            }
            if (!abtest_.isEmpty()) {
                output.writeString(8, getAbtest());
            }
            if (!ffVersion_.isEmpty()) {
                output.writeString(9, getFfVersion());
            }
        }

        /**
         * Example: network WIFI and latitude 1.5 only give (1 + 1) + (1 + 8) = 11 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (network_ != RuntimeNetWork.UNKNOWN.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, network_);
            }
            if (!oid_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getOid());
            }
            if (longitude_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(3, longitude_);
            }
            if (latitude_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(4, latitude_);
            }
            if (!version_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getVersion());
            }
            if (!versionCode_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getVersionCode());
            }
            if (!logver_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(7, getLogver());
            }
            if (!abtest_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(8, getAbtest());
            }
            if (!ffVersion_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(9, getFfVersion());
            }
            // Caches the total for AppEvent's field 3 size.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * parseFrom(DEFAULT_INSTANCE, ...) resolves to the helpers inherited from
         * GeneratedMessageLite.
         */
        public static AppRuntimeInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppRuntimeInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppRuntimeInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppRuntimeInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a length prefix and then exactly that many bytes.
         */
        public static AppRuntimeInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppRuntimeInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppRuntimeInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppRuntimeInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Returns a builder over a copy of the default instance.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(AppRuntimeInfo prototype) {
            // Merges the prototype's non-default fields into a fresh builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder over a private AppRuntimeInfo; every mutation copies the instance first.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AppRuntimeInfo, Builder> implements
                AppRuntimeInfoOrBuilder {
            private Builder() {
                // Starts from the shared default, with network UNKNOWN and all strings empty.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * <code>RuntimeNetWork network = 1;</code>
             *
             * @return The enum numeric value on the wire for network.
             */
            @Override
            public int getNetworkValue() {
                // Raw number, possibly one without a constant.
                return instance.getNetworkValue();
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * <code>RuntimeNetWork network = 1;</code>
             *
             * @param value The enum numeric value on the wire for network to set.
             * @return This builder for chaining.
             */
            public Builder setNetworkValue(int value) {
                copyOnWrite();
                // Stores the number unchecked, so unknown values round-trip.
                instance.setNetworkValue(value);
                return this;
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * <code>RuntimeNetWork network = 1;</code>
             *
             * @return The network.
             */
            @Override
            public RuntimeNetWork getNetwork() {
                // Maps unknown numbers to UNRECOGNIZED.
                return instance.getNetwork();
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * <code>RuntimeNetWork network = 1;</code>
             *
             * @param value The network to set.
             * @return This builder for chaining.
             */
            public Builder setNetwork(RuntimeNetWork value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setNetwork(value);
                return this;
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * <code>RuntimeNetWork network = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearNetwork() {
                copyOnWrite();
                // Back to UNKNOWN (0), which is not written.
                instance.clearNetwork();
                return this;
            }

            /**
             * <code>string oid = 2;</code>
             *
             * @return The oid.
             */
            @Override
            public String getOid() {
                return instance.getOid();
            }

            /**
             * <code>string oid = 2;</code>
             *
             * @return The bytes for oid.
             */
            @Override
            public ByteString
            getOidBytes() {
                return instance.getOidBytes();
            }

            /**
             * <code>string oid = 2;</code>
             *
             * @param value The oid to set.
             * @return This builder for chaining.
             */
            public Builder setOid(
                    String value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setOid(value);
                return this;
            }

            /**
             * <code>string oid = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearOid() {
                copyOnWrite();
                // Resets oid to empty.
                instance.clearOid();
                return this;
            }

            /**
             * <code>string oid = 2;</code>
             *
             * @param value The bytes for oid to set.
             * @return This builder for chaining.
             */
            public Builder setOidBytes(
                    ByteString value) {
                copyOnWrite();
                // Decodes validated UTF-8 into oid.
                instance.setOidBytes(value);
                return this;
            }

            /**
             * <pre>
             * 经度
             * </pre>
             *
             * <code>double longitude = 3;</code>
             *
             * @return The longitude.
             */
            @Override
            public double getLongitude() {
                return instance.getLongitude();
            }

            /**
             * <pre>
             * 经度
             * </pre>
             *
             * <code>double longitude = 3;</code>
             *
             * @param value The longitude to set.
             * @return This builder for chaining.
             */
            public Builder setLongitude(double value) {
                copyOnWrite();
                // Any double is accepted.
                instance.setLongitude(value);
                return this;
            }

            /**
             * <pre>
             * 经度
             * </pre>
             *
             * <code>double longitude = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearLongitude() {
                copyOnWrite();
                // Back to 0.0, so field 3 is omitted.
                instance.clearLongitude();
                return this;
            }

            /**
             * <pre>
             * 纬度
             * </pre>
             *
             * <code>double latitude = 4;</code>
             *
             * @return The latitude.
             */
            @Override
            public double getLatitude() {
                return instance.getLatitude();
            }

            /**
             * <pre>
             * 纬度
             * </pre>
             *
             * <code>double latitude = 4;</code>
             *
             * @param value The latitude to set.
             * @return This builder for chaining.
             */
            public Builder setLatitude(double value) {
                copyOnWrite();
                // Any double is accepted.
                instance.setLatitude(value);
                return this;
            }

            /**
             * <pre>
             * 纬度
             * </pre>
             *
             * <code>double latitude = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearLatitude() {
                copyOnWrite();
                // Back to 0.0, so field 4 is omitted.
                instance.clearLatitude();
                return this;
            }

            /**
             * <code>string version = 5;</code>
             *
             * @return The version.
             */
            @Override
            public String getVersion() {
                return instance.getVersion();
            }

            /**
             * <code>string version = 5;</code>
             *
             * @return The bytes for version.
             */
            @Override
            public ByteString
            getVersionBytes() {
                return instance.getVersionBytes();
            }

            /**
             * <code>string version = 5;</code>
             *
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setVersion(value);
                return this;
            }

            /**
             * <code>string version = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                // Resets version to empty.
                instance.clearVersion();
                return this;
            }

            /**
             * <code>string version = 5;</code>
             *
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                copyOnWrite();
                // Decodes validated UTF-8 into version.
                instance.setVersionBytes(value);
                return this;
            }

            /**
             * <code>string version_code = 6;</code>
             *
             * @return The versionCode.
             */
            @Override
            public String getVersionCode() {
                return instance.getVersionCode();
            }

            /**
             * <code>string version_code = 6;</code>
             *
             * @return The bytes for versionCode.
             */
            @Override
            public ByteString
            getVersionCodeBytes() {
                return instance.getVersionCodeBytes();
            }

            /**
             * <code>string version_code = 6;</code>
             *
             * @param value The versionCode to set.
             * @return This builder for chaining.
             */
            public Builder setVersionCode(
                    String value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setVersionCode(value);
                return this;
            }

            /**
             * <code>string version_code = 6;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearVersionCode() {
                copyOnWrite();
                // Resets versionCode to empty.
                instance.clearVersionCode();
                return this;
            }

            /**
             * <code>string version_code = 6;</code>
             *
             * @param value The bytes for versionCode to set.
             * @return This builder for chaining.
             */
            public Builder setVersionCodeBytes(
                    ByteString value) {
                copyOnWrite();
                // Decodes validated UTF-8 into versionCode.
                instance.setVersionCodeBytes(value);
                return this;
            }

            /**
             * <code>string logver = 7;</code>
             *
             * @return The logver.
             */
            @Override
            public String getLogver() {
                return instance.getLogver();
            }

            /**
             * <code>string logver = 7;</code>
             *
             * @return The bytes for logver.
             */
            @Override
            public ByteString
            getLogverBytes() {
                return instance.getLogverBytes();
            }

            /**
             * <code>string logver = 7;</code>
             *
             * @param value The logver to set.
             * @return This builder for chaining.
             */
            public Builder setLogver(
                    String value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setLogver(value);
                return this;
            }

            /**
             * <code>string logver = 7;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearLogver() {
                copyOnWrite();
                // Resets logver to empty.
                instance.clearLogver();
                return this;
            }

            /**
             * <code>string logver = 7;</code>
             *
             * @param value The bytes for logver to set.
             * @return This builder for chaining.
             */
            public Builder setLogverBytes(
                    ByteString value) {
                copyOnWrite();
                // Decodes validated UTF-8 into logver.
                instance.setLogverBytes(value);
                return this;
            }

            /**
             * <pre>
             * ab实验数据
             * </pre>
             *
             * <code>string abtest = 8;</code>
             *
             * @return The abtest.
             */
            @Override
            public String getAbtest() {
                return instance.getAbtest();
            }

            /**
             * <pre>
             * ab实验数据
             * </pre>
             *
             * <code>string abtest = 8;</code>
             *
             * @return The bytes for abtest.
             */
            @Override
            public ByteString
            getAbtestBytes() {
                return instance.getAbtestBytes();
            }

            /**
             * <pre>
             * ab实验数据
             * </pre>
             *
             * <code>string abtest = 8;</code>
             *
             * @param value The abtest to set.
             * @return This builder for chaining.
             */
            public Builder setAbtest(
                    String value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setAbtest(value);
                return this;
            }

            /**
             * <pre>
             * ab实验数据
             * </pre>
             *
             * <code>string abtest = 8;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAbtest() {
                copyOnWrite();
                // Resets abtest to empty.
                instance.clearAbtest();
                return this;
            }

            /**
             * <pre>
             * ab实验数据
             * </pre>
             *
             * <code>string abtest = 8;</code>
             *
             * @param value The bytes for abtest to set.
             * @return This builder for chaining.
             */
            public Builder setAbtestBytes(
                    ByteString value) {
                copyOnWrite();
                // Decodes validated UTF-8 into abtest.
                instance.setAbtestBytes(value);
                return this;
            }

            /**
             * <code>string ff_version = 9;</code>
             *
             * @return The ffVersion.
             */
            @Override
            public String getFfVersion() {
                return instance.getFfVersion();
            }

            /**
             * <code>string ff_version = 9;</code>
             *
             * @return The bytes for ffVersion.
             */
            @Override
            public ByteString
            getFfVersionBytes() {
                return instance.getFfVersionBytes();
            }

            /**
             * <code>string ff_version = 9;</code>
             *
             * @param value The ffVersion to set.
             * @return This builder for chaining.
             */
            public Builder setFfVersion(
                    String value) {
                copyOnWrite();
                // Null throws from the instance after the copy.
                instance.setFfVersion(value);
                return this;
            }

            /**
             * <code>string ff_version = 9;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearFfVersion() {
                copyOnWrite();
                // Resets ffVersion to empty.
                instance.clearFfVersion();
                return this;
            }

            /**
             * <code>string ff_version = 9;</code>
             *
             * @param value The bytes for ffVersion to set.
             * @return This builder for chaining.
             */
            public Builder setFfVersionBytes(
                    ByteString value) {
                copyOnWrite();
                // Decodes validated UTF-8 into ffVersion.
                instance.setFfVersionBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppRuntimeInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze, because every field is a String or a primitive.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Doubles use != 0D as presence, so merging 0.0 over 2.5 keeps 2.5, while a NaN
                // from other counts as set and replaces it.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AppRuntimeInfo other = (AppRuntimeInfo) arg1;
                    // network uses 0 as unset, so merging UNKNOWN over WIFI keeps WIFI.
                    network_ = visitor.visitInt(network_ != 0, network_,
                            other.network_ != 0, other.network_);
                    oid_ = visitor.visitString(!oid_.isEmpty(), oid_,
                            !other.oid_.isEmpty(), other.oid_);
                    longitude_ = visitor.visitDouble(longitude_ != 0D, longitude_,
                            other.longitude_ != 0D, other.longitude_);
                    latitude_ = visitor.visitDouble(latitude_ != 0D, latitude_,
                            other.latitude_ != 0D, other.latitude_);
                    version_ = visitor.visitString(!version_.isEmpty(), version_,
                            !other.version_.isEmpty(), other.version_);
                    versionCode_ = visitor.visitString(!versionCode_.isEmpty(), versionCode_,
                            !other.versionCode_.isEmpty(), other.versionCode_);
                    logver_ = visitor.visitString(!logver_.isEmpty(), logver_,
                            !other.logver_.isEmpty(), other.logver_);
                    abtest_ = visitor.visitString(!abtest_.isEmpty(), abtest_,
                            !other.abtest_.isEmpty(), other.abtest_);
                    ffVersion_ = visitor.visitString(!ffVersion_.isEmpty(), ffVersion_,
                            !other.ffVersion_.isEmpty(), other.ffVersion_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads tags until the end of input; the last occurrence of each field wins, and
                // unknown tags are skipped.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0; readEnum keeps unknown
                                // numbers as they are.
                                case 8:
                                    network_ = input.readEnum();
                                    break;
                                case 18:
                                    oid_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 25 is field 3 with wire type 1 (3*8 + 1), a fixed 8-byte
                                // double.
                                case 25:
                                    longitude_ = input.readDouble();
                                    break;
                                // Tag 33 is field 4 with wire type 1 (4*8 + 1).
                                case 33:
                                    latitude_ = input.readDouble();
                                    break;
                                // Tag 42 is field 5 (5*8 + 2).
                                case 42:
                                    version_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    versionCode_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    logver_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    abtest_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    ffVersion_ = input.readStringRequireUtf8();
                                    break;
                                // Unknown tags are skipped; skipField returns false at an
                                // end-group tag, which ends the message.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the error with the partly parsed message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Also reached by falling through from MERGE_FROM_STREAM once the loop ends.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Single volatile read on the common path; checked again under the lock.
                    Parser<AppRuntimeInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppRuntimeInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppRuntimeInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Constructed during class initialization; the static block right after it freezes it
         * before any builder can wrap it.
         */
        private static final AppRuntimeInfo DEFAULT_INSTANCE = new AppRuntimeInfo();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static AppRuntimeInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER request.
         */
        private static volatile Parser<AppRuntimeInfo> PARSER;

        public static Parser<AppRuntimeInfo> parser() {
            // Reaches GET_PARSER through getParserForType.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Typed values for AppEvent's field 10. The number 6 has no constant, and AppEvent stores the
     * raw int, so this enum is only a typed view of that number.
     */
    public enum EventCategory
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>OTHER = 0;</code>
         */
        OTHER(0),
        /**
         * <code>PAGEVIEW = 1;</code>
         */
        PAGEVIEW(1),
        /**
         * <code>CLICK = 2;</code>
         */
        CLICK(2),
        /**
         * <code>EXPOSURE = 3;</code>
         */
        EXPOSURE(3),
        /**
         * <code>SYSTEM = 4;</code>
         */
        SYSTEM(4),
        /**
         * <code>TRACKER = 5;</code>
         */
        TRACKER(5),
        /**
         * <code>CUSTOM = 7;</code>
         */
        CUSTOM(7),
        /**
         * <code>COMPATIBLE = 8;</code>
         */
        COMPATIBLE(8),
        /**
         * <code>PLAYER = 9;</code>
         */
        PLAYER(9),
        /**
         * Returned by the message getters for numbers forNumber does not know. Its getNumber gives
         * -1, and forNumber(-1) returns null rather than this constant.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>OTHER = 0;</code>
         */
        public static final int OTHER_VALUE = 0;
        /**
         * <code>PAGEVIEW = 1;</code>
         */
        public static final int PAGEVIEW_VALUE = 1;
        /**
         * <code>CLICK = 2;</code>
         */
        public static final int CLICK_VALUE = 2;
        /**
         * <code>EXPOSURE = 3;</code>
         */
        public static final int EXPOSURE_VALUE = 3;
        /**
         * <code>SYSTEM = 4;</code>
         */
        public static final int SYSTEM_VALUE = 4;
        /**
         * <code>TRACKER = 5;</code>
         */
        public static final int TRACKER_VALUE = 5;
        /**
         * <code>CUSTOM = 7;</code>
         */
        public static final int CUSTOM_VALUE = 7;
        /**
         * <code>COMPATIBLE = 8;</code>
         */
        public static final int COMPATIBLE_VALUE = 8;
        /**
         * <code>PLAYER = 9;</code>
         */
        public static final int PLAYER_VALUE = 9;


        @Override
        public final int getNumber() {
            // Returns the number given to the constructor, -1 for UNRECOGNIZED.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EventCategory valueOf(int value) {
            // Same result as forNumber, including null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Returns null for numbers without a constant, such as 6 or -1; callers like
         * getEventCategory turn null into UNRECOGNIZED.
         */
        public static EventCategory forNumber(int value) {
            switch (value) {
                case 0: return OTHER;
                case 1: return PAGEVIEW;
                case 2: return CLICK;
                case 3: return EXPOSURE;
                case 4: return SYSTEM;
                case 5: return TRACKER;
                case 7: return CUSTOM;
                case 8: return COMPATIBLE;
                case 9: return PLAYER;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<EventCategory>
        internalGetValueMap() {
            // Exposes the number lookup as an EnumLiteMap for library code that resolves enums by
            // number.
            return internalValueMap;
        }

        /**
         * Adapter that delegates to forNumber, so it also returns null for unknown numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<EventCategory> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<EventCategory>() {
            @Override
            public EventCategory findValueByNumber(int number) {
                return EventCategory.forNumber(number);
            }
        };


        /**
         * Wire number of this constant; set once, in the constructor.
         */
        private final int value;

        private EventCategory(int value) {
            this.value = value;
        }
    }

    /**
     * 网络状态值类型
     */
    public enum RuntimeNetWork
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>WIFI = 1;</code>
         */
        WIFI(1),
        /**
         * <code>CELLULAR = 2;</code>
         */
        CELLULAR(2),
        /**
         * <code>OFFLINE = 3;</code>
         */
        OFFLINE(3),
        /**
         * <code>OTHERNET = 4;</code>
         */
        OTHERNET(4),
        /**
         * <code>ETHERNET = 5;</code>
         */
        ETHERNET(5),
        /**
         * Stands for any number without a constant, such as 6. UNKNOWN (0) is the default, and
         * AppRuntimeInfo.writeTo never writes it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>WIFI = 1;</code>
         */
        public static final int WIFI_VALUE = 1;
        /**
         * <code>CELLULAR = 2;</code>
         */
        public static final int CELLULAR_VALUE = 2;
        /**
         * <code>OFFLINE = 3;</code>
         */
        public static final int OFFLINE_VALUE = 3;
        /**
         * <code>OTHERNET = 4;</code>
         */
        public static final int OTHERNET_VALUE = 4;
        /**
         * <code>ETHERNET = 5;</code>
         */
        public static final int ETHERNET_VALUE = 5;


        @Override
        public final int getNumber() {
            // Returns the constructor's number, -1 for UNRECOGNIZED.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static RuntimeNetWork valueOf(int value) {
            // Same result as forNumber, including null for unknown numbers.
            return forNumber(value);
        }

        /**
         * Returns null for numbers outside 0 to 5; getNetwork turns that into UNRECOGNIZED.
         */
        public static RuntimeNetWork forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN;
                case 1: return WIFI;
                case 2: return CELLULAR;
                case 3: return OFFLINE;
                case 4: return OTHERNET;
                case 5: return ETHERNET;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<RuntimeNetWork>
        internalGetValueMap() {
            // Exposes the number lookup as an EnumLiteMap.
            return internalValueMap;
        }

        /**
         * Adapter that delegates to forNumber, returning null for unknown numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<RuntimeNetWork> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<RuntimeNetWork>() {
            @Override
            public RuntimeNetWork findValueByNumber(int number) {
                return RuntimeNetWork.forNumber(number);
            }
        };


        /**
         * Wire number of this constant; set once, in the constructor.
         */
        private final int value;

        private RuntimeNetWork(int value) {
            this.value = value;
        }
    }
}
