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

public final class InfoRawProto {

    private InfoRawProto() {
    }

    /**
     * This file declares no extensions, so there is nothing to add to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface AppPlayerInfoOrBuilder extends MessageLiteOrBuilder {
        String getAvid();

        ByteString getAvidBytes();

        String getCid();

        ByteString getCidBytes();

        int getDanmaku();

        String getEpId();

        ByteString getEpIdBytes();

        int getIsAutoplay();

        int getNetworkType();

        String getPlayFromSpmid();

        ByteString getPlayFromSpmidBytes();

        int getPlayMethod();

        int getPlayType();

        String getPlayerClarity();

        ByteString getPlayerClarityBytes();

        String getPlayerSessionId();

        ByteString getPlayerSessionIdBytes();

        String getProgress();

        ByteString getProgressBytes();

        String getSeasonId();

        ByteString getSeasonIdBytes();

        String getSpeed();

        ByteString getSpeedBytes();

        int getStatus();

        int getSubType();

        int getType();

        int getVideoFormat();
    }

    public static final class AppPlayerInfo extends GeneratedMessageLite<AppPlayerInfo, AppPlayerInfo.Builder> implements AppPlayerInfoOrBuilder {
        private static final AppPlayerInfo DEFAULT_INSTANCE = new AppPlayerInfo();
        /**
         * These numbers identify fields on the wire and are repeated as literals in writeTo and
         * getSerializedSize. Changing one breaks reading of data already stored under the old
         * number. The declaration order here is alphabetical, while the wire order follows the
         * numbers.
         */
        public static final int AVID_FIELD_NUMBER = 7;
        public static final int CID_FIELD_NUMBER = 8;
        public static final int DANMAKU_FIELD_NUMBER = 10;
        public static final int EP_ID_FIELD_NUMBER = 5;
        public static final int IS_AUTOPLAY_FIELD_NUMBER = 17;
        public static final int NETWORK_TYPE_FIELD_NUMBER = 9;
        /**
         * The parser is created lazily and shared between threads, so it is volatile to make a
         * value written by one thread visible to the others.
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
        private String avid_;
        private String cid_;
        private int danmaku_;
        private String epId_;
        private int isAutoplay_;
        private int networkType_;
        private String playFromSpmid_;
        private int playMethod_;
        private int playType_;
        private String playerClarity_;
        private String playerSessionId_;
        private String progress_;
        private String seasonId_;
        private String speed_;
        private int status_;
        private int subType_;
        private int type_;
        private int videoFormat_;

        static {
            // DEFAULT_INSTANCE is shared by every parseFrom call and by newBuilder, so it is
            // frozen here, before any of them can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public String getPlayFromSpmid() {
            return this.playFromSpmid_;
        }

        /**
         * Each call encodes the string again into a new ByteString. Callers that need the bytes
         * more than once should keep the result.
         */
        public ByteString getPlayFromSpmidBytes() {
            return ByteString.copyFromUtf8(this.playFromSpmid_);
        }

        /**
         * A null value throws NullPointerException and leaves the field unchanged. An empty string
         * is accepted and makes the field count as unset when serialized. The same rule holds for
         * every other string setter.
         */
        private void setPlayFromSpmid(String value) {
            if (value != null) {
                this.playFromSpmid_ = value;
                return;
            }
            throw null;
        }

        private void clearPlayFromSpmid() {
            // This resets the field to the default instance's value, which the constructor sets to
            // "", so the field is dropped from the next serialization.
            this.playFromSpmid_ = getDefaultInstance().getPlayFromSpmid();
        }

        /**
         * The bytes must be valid UTF-8. checkByteStringIsUtf8 throws before the assignment, so on
         * invalid input the field keeps its previous value. The same rule holds for every other
         * set...Bytes method.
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

        public ByteString getSeasonIdBytes() {
            return ByteString.copyFromUtf8(this.seasonId_);
        }

        private void setSeasonId(String value) {
            if (value != null) {
                this.seasonId_ = value;
                return;
            }
            throw null;
        }

        private void clearSeasonId() {
            this.seasonId_ = getDefaultInstance().getSeasonId();
        }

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

        private void setType(int value) {
            this.type_ = value;
        }

        private void clearType() {
            // Zero is the wire default, so a cleared int field is not written at all.
            this.type_ = 0;
        }

        public int getSubType() {
            return this.subType_;
        }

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

        private void setEpId(String value) {
            if (value != null) {
                this.epId_ = value;
                return;
            }
            throw null;
        }

        private void clearEpId() {
            this.epId_ = getDefaultInstance().getEpId();
        }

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

        public ByteString getProgressBytes() {
            return ByteString.copyFromUtf8(this.progress_);
        }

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

        public ByteString getAvidBytes() {
            return ByteString.copyFromUtf8(this.avid_);
        }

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

        public ByteString getCidBytes() {
            return ByteString.copyFromUtf8(this.cid_);
        }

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

        private void setNetworkType(int value) {
            this.networkType_ = value;
        }

        private void clearNetworkType() {
            this.networkType_ = 0;
        }

        public int getDanmaku() {
            return this.danmaku_;
        }

        private void setDanmaku(int value) {
            this.danmaku_ = value;
        }

        private void clearDanmaku() {
            this.danmaku_ = 0;
        }

        public int getStatus() {
            return this.status_;
        }

        private void setStatus(int value) {
            this.status_ = value;
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public int getPlayMethod() {
            return this.playMethod_;
        }

        private void setPlayMethod(int value) {
            this.playMethod_ = value;
        }

        private void clearPlayMethod() {
            this.playMethod_ = 0;
        }

        public int getPlayType() {
            return this.playType_;
        }

        private void setPlayType(int value) {
            this.playType_ = value;
        }

        private void clearPlayType() {
            this.playType_ = 0;
        }

        public String getPlayerSessionId() {
            return this.playerSessionId_;
        }

        public ByteString getPlayerSessionIdBytes() {
            return ByteString.copyFromUtf8(this.playerSessionId_);
        }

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

        public ByteString getSpeedBytes() {
            return ByteString.copyFromUtf8(this.speed_);
        }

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

        public ByteString getPlayerClarityBytes() {
            return ByteString.copyFromUtf8(this.playerClarity_);
        }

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

        private void setIsAutoplay(int value) {
            this.isAutoplay_ = value;
        }

        private void clearIsAutoplay() {
            this.isAutoplay_ = 0;
        }

        public int getVideoFormat() {
            return this.videoFormat_;
        }

        private void setVideoFormat(int value) {
            this.videoFormat_ = value;
        }

        private void clearVideoFormat() {
            this.videoFormat_ = 0;
        }

        /**
         * Every string field starts as "" rather than null, so the isEmpty checks in writeTo and
         * getSerializedSize never see null. The int fields start at the Java default of 0, which
         * is also their wire default.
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
         * Fields equal to their default (empty string or 0) are skipped, so a field set to "" or 0
         * reads back the same as one never set. Fields are written in ascending field-number
         * order. Every branch here must match the branch for the same field in getSerializedSize,
         * or the declared length will disagree with the bytes written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.playFromSpmid_.isEmpty()) {
                output.writeString(1, getPlayFromSpmid());
            }
            if (!this.seasonId_.isEmpty()) {
                output.writeString(2, getSeasonId());
            }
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
         * The size is computed once and cached in memoizedSerializedSize, where -1 means not yet
         * computed. Later calls return the cached value, so no field may change on this instance
         * after the first call, or the cached size will no longer match what writeTo emits.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // A string field costs its tag, a varint length and its UTF-8 bytes. For example,
            // "abc" in field 1 takes 1 + 1 + 3 = 5 bytes. Fields 16 to 18 need a two-byte tag,
            // because (16 << 3) | 2 = 130 does not fit in one varint byte.
            int size2 = !this.playFromSpmid_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getPlayFromSpmid()) : 0;
            if (!this.seasonId_.isEmpty()) {
                size2 += CodedOutputStream.computeStringSize(2, getSeasonId());
            }
            int i = this.type_;
            if (i != 0) {
                // An int32 field costs its tag plus its value as a varint. A value of 5 in field 3
                // takes 1 + 1 = 2 bytes. A negative value is sign-extended to ten bytes, so -1 in
                // field 3 takes 1 + 10 = 11 bytes.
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
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Fields missing from the input read back as "" or 0. Malformed input throws
         * InvalidProtocolBufferException and returns no partial message.
         */
        public static AppPlayerInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPlayerInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppPlayerInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The input must start with a varint length prefix, and only that many bytes are consumed.
         * If the stream is already at its end, the result is null instead of an exception.
         */
        public static AppPlayerInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppPlayerInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppPlayerInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from the frozen default instance, so every field begins as "" or 0.
         */
        public static AppPlayerInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The builder starts from the defaults and merges in the prototype, copying over every
         * field of the prototype that is not "" or 0.
         */
        public static AppPlayerInfo.Builder newBuilder(AppPlayerInfo prototype) {
            return ((AppPlayerInfo.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }
    }
}
