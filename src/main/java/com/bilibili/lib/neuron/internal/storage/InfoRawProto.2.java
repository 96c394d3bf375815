package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holder for the generated protobuf-lite message types of this storage package; it has no members
 * of its own.
 */
public final class InfoRawProto {

    /**
     * Read-only view shared by AppPlayerInfo and its Builder, so code can read fields without
     * caring which one it holds. String fields come in String and UTF-8 ByteString forms.
     */
    public interface AppPlayerInfoOrBuilder extends MessageLiteOrBuilder {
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
         * <code>string seasonId = 2;</code>
         */
        String getSeasonId();

        /**
         * <code>string seasonId = 2;</code>
         */
        ByteString
        getSeasonIdBytes();

        /**
         * <code>int32 type = 3;</code>
         */
        int getType();

        /**
         * <code>int32 subType = 4;</code>
         */
        int getSubType();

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
         * <code>string progress = 6;</code>
         */
        String getProgress();

        /**
         * <code>string progress = 6;</code>
         */
        ByteString
        getProgressBytes();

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
         * <code>int32 networkType = 9;</code>
         */
        int getNetworkType();

        /**
         * <code>int32 danmaku = 10;</code>
         */
        int getDanmaku();

        /**
         * <code>int32 status = 11;</code>
         */
        int getStatus();

        /**
         * <code>int32 playMethod = 12;</code>
         */
        int getPlayMethod();

        /**
         * <code>int32 playType = 13;</code>
         */
        int getPlayType();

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
         * <code>string speed = 15;</code>
         */
        String getSpeed();

        /**
         * <code>string speed = 15;</code>
         */
        ByteString
        getSpeedBytes();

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
         * <code>int32 isAutoplay = 17;</code>
         */
        int getIsAutoplay();

        /**
         * <code>int32 videoFormat = 18;</code>
         */
        int getVideoFormat();
    }

    /**
     * Message with 18 proto3 scalar fields, all optional with no presence tracking. An empty
     * string or a zero int counts as "not set", so the default can be neither told apart from nor
     * merged over a real value.
     */
    public static final class AppPlayerInfo extends
            GeneratedMessageLite<AppPlayerInfo, AppPlayerInfo.Builder> implements
            AppPlayerInfoOrBuilder {
        /**
         * String fields start as "" and never hold null in the code shown. VISIT calls isEmpty()
         * on both sides and relies on that.
         */
        private String playFromSpmid_ = "";

        private String seasonId_ = "";

        private int type_;

        private int subType_;

        private String epId_ = "";

        private String progress_ = "";

        private String avid_ = "";

        private String cid_ = "";

        private int networkType_;

        private int danmaku_;

        private int status_;

        private int playMethod_;

        private int playType_;

        private String playerSessionId_ = "";

        private String speed_ = "";

        private String playerClarity_ = "";

        private int isAutoplay_;

        private int videoFormat_;

        /**
         * Single entry point that GeneratedMessageLite calls for every reflective operation. The
         * switch must cover each MethodToInvoke the runtime uses, or the call ends in the
         * exception at the bottom.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Fresh instance with every field at its default, used as the starting point for
                // parsing and for builder copies.
                case NEW_MUTABLE_INSTANCE: {
                    return new AppPlayerInfo();
                }
                // Any non-null return means "initialized". With no required fields there is
                // nothing to check, so the default instance serves as the marker.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze: every field is a String or an int, with no repeated or map
                // fields.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The visitor is used for both merge and equality. Each call gets "has value"
                // flags that follow the proto3 rule: non-empty string or non-zero int.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppPlayerInfo other = (AppPlayerInfo) arg1;
                    // When merging, a non-empty value from other replaces ours, and an empty one
                    // in other leaves ours as it is. Merging never clears a field back to "".
                    playFromSpmid_ = visitor.visitString(!playFromSpmid_.isEmpty(), playFromSpmid_, !other.playFromSpmid_.isEmpty(), other.playFromSpmid_);
                    seasonId_ = visitor.visitString(!seasonId_.isEmpty(), seasonId_, !other.seasonId_.isEmpty(), other.seasonId_);
                    // The int fields follow the same rule with zero as "unset", so merging a 0
                    // never overwrites, e.g. type_ 5 merged with other.type_ 0 stays 5.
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
                // Reads wire data into this instance field by field until the end of input. A
                // field that appears twice keeps the last value read, because each case simply
                // assigns.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loop ends only on tag 0 or when skipField reports an end-group tag. All
                    // other tags either fill a field or are skipped.
                    while (!done) {
                        try {
                            // Each tag packs (field number << 3) | wire type. Wire type 2 is
                            // length-delimited (strings) and 0 is varint (int32).
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the
                                // message cleanly.
                                case 0:
                                    done = true;
                                    break;
                                // Unknown field numbers are skipped, not stored, so they are lost
                                // on re-serialization. Java matches the case labels by value, so
                                // having the default first does not change which case runs.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 = (1 << 3) | 2: field 1, length-delimited. Invalid UTF-8
                                // makes readStringRequireUtf8 throw, so the message is not
                                // half-filled with bad text.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    playFromSpmid_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    seasonId_ = s;
                                    break;
                                }
                                // 24 = (3 << 3) | 0: field 3 as a varint. A negative int32 is
                                // sign-extended on the wire and takes ten bytes.
                                case 24: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                case 32: {

                                    subType_ = input.readInt32();
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    epId_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    progress_ = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    avid_ = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    cid_ = s;
                                    break;
                                }
                                case 72: {

                                    networkType_ = input.readInt32();
                                    break;
                                }
                                case 80: {

                                    danmaku_ = input.readInt32();
                                    break;
                                }
                                case 88: {

                                    status_ = input.readInt32();
                                    break;
                                }
                                case 96: {

                                    playMethod_ = input.readInt32();
                                    break;
                                }
                                case 104: {

                                    playType_ = input.readInt32();
                                    break;
                                }
                                case 114: {
                                    String s = input.readStringRequireUtf8();

                                    playerSessionId_ = s;
                                    break;
                                }
                                case 122: {
                                    String s = input.readStringRequireUtf8();

                                    speed_ = s;
                                    break;
                                }
                                // 130 = (16 << 3) | 2. Field numbers from 16 up produce tags above
                                // 127, which take two varint bytes. readTag still returns the
                                // whole value.
                                case 130: {
                                    String s = input.readStringRequireUtf8();

                                    playerClarity_ = s;
                                    break;
                                }
                                // 136 = (17 << 3) | 0: field 17 as a varint.
                                case 136: {

                                    isAutoplay_ = input.readInt32();
                                    break;
                                }
                                // 144 = (18 << 3) | 0, the highest field number this message
                                // knows.
                                case 144: {

                                    videoFormat_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors leave this instance with whatever was read so far. That
                            // partial message is attached before the exception is wrapped in an
                            // unchecked one for the caller.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are turned into InvalidProtocolBufferException
                            // first, so callers see a single error type that still carries the
                            // partial message.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own. After the loop ends it falls through
                // to here and returns the default instance, which the runtime does not use as the
                // parse result.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Parser is created lazily with double-checked locking. PARSER is volatile so a
                // thread outside the lock never sees a half-built parser.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (AppPlayerInfo.class) {
                            if (PARSER == null) {
                                // The parser is built from the default instance, so each parse
                                // starts from a NEW_MUTABLE_INSTANCE copy.
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke not handled above.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared immutable instance with every field at its default. Do not mutate it, because
         * parser(), newBuilder and IS_INITIALIZED all hand it out.
         */
        public static AppPlayerInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Set once, on the first GET_PARSER. Stays null until then.
         */
        private static volatile Parser<AppPlayerInfo> PARSER;

        /**
         * Goes through the runtime's getParserForType, which ends up in the GET_PARSER case, so
         * all callers get the same lazily created parser.
         */
        public static Parser<AppPlayerInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Must run before any Builder is created, because the Builder constructor passes
            // DEFAULT_INSTANCE to its superclass.
            DEFAULT_INSTANCE = new AppPlayerInfo();
        }

        /**
         * Mutable front for AppPlayerInfo. Getters read the wrapped instance directly. Every
         * setter and clearer calls copyOnWrite first, so a message already returned by build() is
         * not changed by later edits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AppPlayerInfo, Builder> implements
                AppPlayerInfoOrBuilder {
            /**
             * Starts from the default instance. The superclass makes a fresh copy before the first
             * write instead of changing the shared default.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getPlayFromSpmid() {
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
                // copyOnWrite must come before the write. Without it the new value could reach the
                // shared default or a message that was already built.
                copyOnWrite();
                instance.setPlayFromSpmid(value);
                return this;
            }

            /**
             * <code>string playFromSpmid = 1;</code>
             */
            public Builder clearPlayFromSpmid() {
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
                // The bytes form sets the field from raw ByteString data. Reading it back through
                // getPlayFromSpmid expects valid UTF-8, the same rule the parser applies to
                // incoming strings.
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
                copyOnWrite();
                instance.setSeasonId(value);
                return this;
            }

            /**
             * <code>string seasonId = 2;</code>
             */
            public Builder clearSeasonId() {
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
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            /**
             * <code>int32 type = 3;</code>
             */
            public Builder clearType() {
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
                copyOnWrite();
                instance.setSubType(value);
                return this;
            }

            /**
             * <code>int32 subType = 4;</code>
             */
            public Builder clearSubType() {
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
                copyOnWrite();
                instance.setEpId(value);
                return this;
            }

            /**
             * <code>string epId = 5;</code>
             */
            public Builder clearEpId() {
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
                copyOnWrite();
                instance.setProgress(value);
                return this;
            }

            /**
             * <code>string progress = 6;</code>
             */
            public Builder clearProgress() {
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
                copyOnWrite();
                instance.setAvid(value);
                return this;
            }

            /**
             * <code>string avid = 7;</code>
             */
            public Builder clearAvid() {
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
                copyOnWrite();
                instance.setCid(value);
                return this;
            }

            /**
             * <code>string cid = 8;</code>
             */
            public Builder clearCid() {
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
                copyOnWrite();
                instance.setNetworkType(value);
                return this;
            }

            /**
             * <code>int32 networkType = 9;</code>
             */
            public Builder clearNetworkType() {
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
                copyOnWrite();
                instance.setDanmaku(value);
                return this;
            }

            /**
             * <code>int32 danmaku = 10;</code>
             */
            public Builder clearDanmaku() {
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
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            /**
             * <code>int32 status = 11;</code>
             */
            public Builder clearStatus() {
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
                copyOnWrite();
                instance.setPlayMethod(value);
                return this;
            }

            /**
             * <code>int32 playMethod = 12;</code>
             */
            public Builder clearPlayMethod() {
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
                copyOnWrite();
                instance.setPlayType(value);
                return this;
            }

            /**
             * <code>int32 playType = 13;</code>
             */
            public Builder clearPlayType() {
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
                copyOnWrite();
                instance.setPlayerSessionId(value);
                return this;
            }

            /**
             * <code>string playerSessionId = 14;</code>
             */
            public Builder clearPlayerSessionId() {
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
                copyOnWrite();
                instance.setSpeed(value);
                return this;
            }

            /**
             * <code>string speed = 15;</code>
             */
            public Builder clearSpeed() {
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
                copyOnWrite();
                instance.setPlayerClarity(value);
                return this;
            }

            /**
             * <code>string playerClarity = 16;</code>
             */
            public Builder clearPlayerClarity() {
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
                copyOnWrite();
                instance.setIsAutoplay(value);
                return this;
            }

            /**
             * <code>int32 isAutoplay = 17;</code>
             */
            public Builder clearIsAutoplay() {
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
                copyOnWrite();
                instance.setVideoFormat(value);
                return this;
            }

            /**
             * <code>int32 videoFormat = 18;</code>
             */
            public Builder clearVideoFormat() {
                copyOnWrite();
                instance.clearVideoFormat();
                return this;
            }
        }

        private static final AppPlayerInfo DEFAULT_INSTANCE;
    }

}
