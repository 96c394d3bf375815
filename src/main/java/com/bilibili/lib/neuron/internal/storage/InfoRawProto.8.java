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

/**
 * Outer holder for the AppRuntimeInfo message. It has no state of its own.
 */
public final class InfoRawProto {

    /**
     * Read access shared by AppRuntimeInfo and its Builder, so code can accept either. String
     * getters never return null, and the Bytes getters give the UTF-8 encoding of the same value.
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
     * Once built, values change only through Builder, whose setters copy the instance first.
     * Strings are never null and default to "", numbers default to 0, and fields equal to their
     * default are left out of the encoding.
     */
    public  static final class AppRuntimeInfo extends
            GeneratedMessageLite<
                    AppRuntimeInfo, AppRuntimeInfo.Builder> implements
            AppRuntimeInfoOrBuilder {
        /**
         * All string fields start as "" so the isEmpty checks in writeTo, getSerializedSize and
         * VISIT never meet null.
         */
        private AppRuntimeInfo() {
            oid_ = "";
            version_ = "";
            versionCode_ = "";
            logver_ = "";
            abtest_ = "";
            ffVersion_ = "";
        }

        /**
         * Field numbers must agree with the tags read in MERGE_FROM_STREAM and with the numbers
         * passed in writeTo and getSerializedSize.
         */
        public static final int NETWORK_FIELD_NUMBER = 1;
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
            // forNumber gives null for a number with no constant. Such numbers map to
            // UNRECOGNIZED, so this getter never returns null.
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
            // Any int is accepted, including numbers RuntimeNetWork does not define. They are kept
            // and serialized unchanged.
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
            // throw null raises a NullPointerException before the assignment, so the field keeps
            // its old value.
            if (value == null) {
                throw null;
            }

            // Stores the wire number of the constant, which is what writeTo and getNetworkValue
            // use.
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

            network_ = 0;
        }

        public static final int OID_FIELD_NUMBER = 2;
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
            // Encodes the string on every call and returns a new ByteString each time. Callers
            // needing the bytes repeatedly pay for the encoding each time.
            return ByteString.copyFromUtf8(oid_);
        }

        /**
         * <code>string oid = 2;</code>
         *
         * @param value The oid to set.
         */
        private void setOid(
                String value) {
            // Null is rejected with a NullPointerException, keeping the never-null rule that
            // writeTo relies on.
            if (value == null) {
                throw null;
            }

            oid_ = value;
        }

        /**
         * <code>string oid = 2;</code>
         */
        private void clearOid() {

            // Resets to the default instance's value, which the constructor set to "". The field
            // is then left out on write.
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
            // Bytes that are not valid UTF-8 make this throw before anything is assigned, so the
            // field keeps its old value.
            checkByteStringIsUtf8(value);
            // Stores the decoded text, not the ByteString; getOidBytes re-encodes it later.
            oid_ = value.toStringUtf8();

        }

        public static final int LONGITUDE_FIELD_NUMBER = 3;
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

            longitude_ = 0D;
        }

        public static final int LATITUDE_FIELD_NUMBER = 4;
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

            latitude_ = 0D;
        }

        public static final int VERSION_FIELD_NUMBER = 5;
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
                throw null;
            }

            version_ = value;
        }

        /**
         * <code>string version = 5;</code>
         */
        private void clearVersion() {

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
            checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();

        }

        public static final int VERSION_CODE_FIELD_NUMBER = 6;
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
                throw null;
            }

            versionCode_ = value;
        }

        /**
         * <code>string version_code = 6;</code>
         */
        private void clearVersionCode() {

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
            checkByteStringIsUtf8(value);
            versionCode_ = value.toStringUtf8();

        }

        public static final int LOGVER_FIELD_NUMBER = 7;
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
                throw null;
            }

            logver_ = value;
        }

        /**
         * <code>string logver = 7;</code>
         */
        private void clearLogver() {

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
            checkByteStringIsUtf8(value);
            logver_ = value.toStringUtf8();

        }

        public static final int ABTEST_FIELD_NUMBER = 8;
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
            checkByteStringIsUtf8(value);
            abtest_ = value.toStringUtf8();

        }

        public static final int FF_VERSION_FIELD_NUMBER = 9;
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
                throw null;
            }

            ffVersion_ = value;
        }

        /**
         * <code>string ff_version = 9;</code>
         */
        private void clearFfVersion() {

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
            checkByteStringIsUtf8(value);
            ffVersion_ = value.toStringUtf8();

        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Only a network number different from UNKNOWN's is written. Any other number, even
            // one without a RuntimeNetWork constant, is sent unchanged.
            if (network_ != RuntimeNetWork.UNKNOWN.getNumber()) {
                output.writeEnum(1, network_);
            }
            // Strings here are never null, because the constructor sets "" and every setter
            // rejects null. isEmpty is therefore enough to test for the default.
            if (!oid_.isEmpty()) {
                output.writeString(2, getOid());
            }
            // A field equal to its default is not written, so a reader cannot tell an unset field
            // from one set to the default. Because -0.0 == 0D in Java, a longitude of -0.0 is also
            // omitted and reads back as 0.0. NaN compares unequal to 0 and is written.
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

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. The cache is only sound because an instance
            // is not changed after its size is taken: the setters are private, and the Builder
            // copies the instance before each change.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Every condition below must match the one in writeTo for the same field, or the
            // cached size will disagree with the bytes actually written. For example, oid "abc"
            // adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all. A nonzero longitude adds
            // 1 tag byte plus 8 data bytes, 9 in all.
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
            // Stored so later calls return at once without walking the fields again.
            memoizedSerializedSize = size;
            return size;
        }

        public static AppRuntimeInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses the whole ByteString as one message. Unknown fields are dropped, and
            // malformed input or invalid UTF-8 in a string field is rejected.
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

        public static AppRuntimeInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            // Expects a varint length before the message bytes, so several messages can be read
            // one after another from the same stream.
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
            // Each call gives a separate Builder. Its setters copy before changing anything, so
            // the shared default instance is not altered.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(AppRuntimeInfo prototype) {
            // Starts from the defaults and merges prototype in. A field left at its default in
            // prototype stays at the default in the builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for AppRuntimeInfo. Every setter and clear copies before changing, so
         * instances already built are not affected. The setters throw on null just like the
         * message's own.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AppRuntimeInfo, Builder> implements
                AppRuntimeInfoOrBuilder {
            /**
             * Begins by wrapping the shared default instance. The first setter call copies it.
             */
            private Builder() {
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
                // Reads the builder's current instance, so the getters reflect every change made
                // so far.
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
                // copyOnWrite must come before the change, so that neither an instance already
                // returned by build() nor the shared default is altered.
                copyOnWrite();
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
                // A null value throws from the instance setter after the copy. The builder's
                // values stay as they were.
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
                // Invalid UTF-8 throws inside the instance setter, and the builder keeps its
                // previous oid.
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
                    // Fresh instance with every field at its default: strings "", numbers 0.
                    return new AppRuntimeInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There is nothing to freeze, since every field is a primitive or a String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AppRuntimeInfo other = (AppRuntimeInfo) arg1;
                    // Each field is handed to the visitor together with a flag saying whether it
                    // differs from its default, in this and in other. The visitor picks the
                    // resulting value.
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
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Fields may arrive in any order and more than once. For these scalar and
                    // string fields, a later occurrence overwrites the earlier value.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Each tag is the field number shifted left three bits, ORed with the
                            // wire type. For example, 8 is (1 << 3) | 0 for the varint enum, 18 is
                            // (2 << 3) | 2 for a length-delimited string, and 25 is (3 << 3) | 1
                            // for a fixed 64-bit double. Changing a field number or type here
                            // without the same change in writeTo and getSerializedSize breaks
                            // round trips.
                            switch (tag) {
                                // readTag gives 0 once the input is exhausted, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    // The raw number is stored even when RuntimeNetWork has no
                                    // constant for it. getNetwork then reports UNRECOGNIZED, while
                                    // getNetworkValue keeps the wire value.
                                    network_ = input.readEnum();
                                    break;
                                case 18:
                                    // readStringRequireUtf8 rejects malformed UTF-8, so a parsed
                                    // string field always holds valid text.
                                    oid_ = input.readStringRequireUtf8();
                                    break;
                                case 25:
                                    longitude_ = input.readDouble();
                                    break;
                                case 33:
                                    latitude_ = input.readDouble();
                                    break;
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
                                // Tags not listed above are skipped and their contents dropped.
                                // This includes a known field number arriving with an unexpected
                                // wire type. skipField returns false on an end-group tag, which
                                // also stops the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached so a caller handling the
                            // failure can see what was read before it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException,
                            // so both error paths carry the same exception type inside the
                            // RuntimeException.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached both for GET_DEFAULT_INSTANCE and when MERGE_FROM_STREAM falls
                    // through after finishing. The parsed values stay in this instance, not in the
                    // returned object.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppRuntimeInfo> parser = PARSER;
                    // The parser is created lazily with double-checked locking. PARSER is
                    // volatile, so a thread that sees it non-null also sees the fully built
                    // parser. The second read under the lock keeps a second parser from being
                    // published.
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
            // Any method kind not handled above is rejected.
            throw new UnsupportedOperationException();
        }


        /**
         * Every parse method, builder and the parser start from this shared instance.
         */
        private static final AppRuntimeInfo DEFAULT_INSTANCE = new AppRuntimeInfo();

        static {
            // Frozen once at class load. Builders start from it and copy before writing, so it
            // keeps its default values.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static AppRuntimeInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Assigned only under the class lock in GET_PARSER. It is volatile so that the unlocked
         * first read there is valid.
         */
        private static volatile Parser<AppRuntimeInfo> PARSER;

        public static Parser<AppRuntimeInfo> parser() {
            // Delegates to the default instance, which reaches GET_PARSER and so shares the single
            // lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
