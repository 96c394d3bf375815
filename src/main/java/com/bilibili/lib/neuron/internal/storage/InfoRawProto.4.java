package com.bilibili.lib.neuron.internal.storage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class InfoRawProto {
    /**
     * Message whose content_infos list holds AppExposureContentInfo records.
     */
    public static final class AppExposureInfo extends
            GeneratedMessageLite<AppExposureInfo, AppExposureInfo.Builder> implements
            AppExposureInfoOrBuilder {

        public interface AppExposureContentInfoOrBuilder extends
                MessageLiteOrBuilder {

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
         * One exposure record: an event id plus a string-to-string map of extra fields.
         */
        public static final class AppExposureContentInfo extends
                GeneratedMessageLite<
                        AppExposureContentInfo, AppExposureContentInfo.Builder> implements
                AppExposureContentInfoOrBuilder {
            private AppExposureContentInfo() {
                eventId_ = "";
                extendedFields_ = MapFieldLite.emptyMapField();
            }

            /**
             * Codec for extended_fields entries: a string key and a string value, both defaulting
             * to "". Being a nested holder, it is created only on first use.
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
                return eventId_;
            }

            /**
             * <code>string event_id = 1;</code>
             */
            public ByteString
            getEventIdBytes() {
                // Encodes the string to UTF-8 on every call and returns a new ByteString.
                return ByteString.copyFromUtf8(eventId_);
            }

            /**
             * <code>string event_id = 1;</code>
             */
            private void setEventId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                eventId_ = value;
            }

            /**
             * <code>string event_id = 1;</code>
             */
            private void clearEventId() {

                // Restores the default, which the private constructor sets to "".
                eventId_ = getDefaultInstance().getEventId();
            }

            /**
             * <code>string event_id = 1;</code>
             */
            private void setEventIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8 before they are decoded and stored.
                checkByteStringIsUtf8(value);

                eventId_ = value.toStringUtf8();
            }

            public static final int EXTENDED_FIELDS_FIELD_NUMBER = 2;
            private MapFieldLite<
                    String, String> extendedFields_;

            private MapFieldLite<String, String>
            internalGetExtendedFields() {
                return extendedFields_;
            }

            /**
             * Copy-on-write for the map. The empty default map, and any map frozen by
             * MAKE_IMMUTABLE, cannot be changed, so the first write replaces it with a mutable
             * copy. Every mutation must go through here.
             */
            private MapFieldLite<String, String>
            internalGetMutableExtendedFields() {
                if (!extendedFields_.isMutable()) {
                    extendedFields_ = extendedFields_.mutableCopy();
                }
                return extendedFields_;
            }

            public int getExtendedFieldsCount() {
                return internalGetExtendedFields().size();
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            public boolean containsExtendedFields(
                    String key) {
                // Null keys are rejected here, before the map is consulted.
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
                return getExtendedFieldsMap();
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */
            public Map<String, String> getExtendedFieldsMap() {
                return Collections.unmodifiableMap(
                        internalGetExtendedFields());
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */

            public String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtendedFields();
                // containsKey is checked first, so the default is returned only when the key is
                // absent. A stored value is returned as is.
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * <code>map&lt;string, string&gt; extended_fields = 2;</code>
             */

            public String getExtendedFieldsOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtendedFields();
                // A missing key is an IllegalArgumentException, not a null return.
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            private Map<String, String>
            getMutableExtendedFieldsMap() {
                return internalGetMutableExtendedFields();
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // An empty event_id is not written, so an empty string and an unset field
                // serialize the same way. The field order must match getSerializedSize.
                if (!eventId_.isEmpty()) {
                    output.writeString(1, getEventId());
                }
                // Each map pair is written as its own field-2 entry message, with the key as entry
                // field 1 and the value as entry field 2.
                for (Map.Entry<String, String> entry
                        : internalGetExtendedFields().entrySet()) {
                    ExtendedFieldsDefaultEntryHolder.defaultEntry.serializeTo(
                            output, 2, entry.getKey(), entry.getValue());
                }
            }

            @Override
            public int getSerializedSize() {
                // The size is cached on first call, and -1 means it has not been computed yet. The
                // cache stays correct only while this instance is unchanged. Builder edits go
                // through copyOnWrite before they touch it. Example: event_id "ab" costs 1 tag
                // byte + 1 length byte + 2 bytes = 4. One map entry "k"→"v" is an inner message of
                // 3 + 3 = 6 bytes, plus 1 tag byte and 1 length byte, for 8.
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
                    size += ExtendedFieldsDefaultEntryHolder.defaultEntry.computeMessageSize(
                            2, entry.getKey(), entry.getValue());
                }
                memoizedSerializedSize = size;
                return size;
            }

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

            public static AppExposureContentInfo parseFrom(InputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AppExposureContentInfo parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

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


            public static final class Builder extends
                    GeneratedMessageLite.Builder<AppExposureContentInfo, Builder> implements
                    AppExposureContentInfoOrBuilder {
                private Builder() {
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
                    // copyOnWrite runs before every mutation, so an instance already handed out by
                    // build is not changed.
                    copyOnWrite();
                    instance.setEventId(value);
                    return this;
                }

                /**
                 * <code>string event_id = 1;</code>
                 */
                public Builder clearEventId() {
                    copyOnWrite();
                    instance.clearEventId();
                    return this;
                }

                /**
                 * <code>string event_id = 1;</code>
                 */
                public Builder setEventIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setEventIdBytes(value);
                    return this;
                }


                public int getExtendedFieldsCount() {
                    return instance.getExtendedFieldsMap().size();
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */
                public boolean containsExtendedFields(
                        String key) {
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    return instance.getExtendedFieldsMap().containsKey(key);
                }

                public Builder clearExtendedFields() {
                    copyOnWrite();
                    instance.getMutableExtendedFieldsMap().clear();
                    return this;
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */

                public Builder removeExtendedFields(
                        String key) {
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    // The null check comes before copyOnWrite, so a rejected call leaves the
                    // builder untouched.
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
                    return Collections.unmodifiableMap(
                            instance.getExtendedFieldsMap());
                }

                /**
                 * <code>map&lt;string, string&gt; extended_fields = 2;</code>
                 */

                public String getExtendedFieldsOrDefault(
                        String key,
                        String defaultValue) {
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
                    if (key == null) {
                        throw new NullPointerException();
                    }
                    Map<String, String> map = instance.getExtendedFieldsMap();
                    if (!map.containsKey(key)) {
                        throw new IllegalArgumentException();
                    }
                    return map.get(key);
                }

                public Builder putExtendedFields(
                        String key,
                        String value) {
                    // Neither a null key nor a null value is accepted into the map.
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
                    // A non-null result reports the message as initialized. No field here is
                    // required.
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // Freezes the map after build. Any later write has to copy it first.
                    case MAKE_IMMUTABLE: {
                        extendedFields_.makeImmutable();
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // Merges another message into this one. A string counts as present only when
                    // it is non-empty, because this field has no presence bit. The visitor then
                    // decides which value is kept.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        AppExposureContentInfo other = (AppExposureContentInfo) arg1;
                        eventId_ = visitor.visitString(
                                !eventId_.isEmpty(), eventId_,
                                !other.eventId_.isEmpty(), other.eventId_);
                        extendedFields_ = visitor.visitMap(
                                extendedFields_, other.internalGetExtendedFields());
                        if (visitor == MergeFromVisitor
                                .INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                    // Parse loop for this message. Each tag is the field number shifted left three
                    // bits, ORed with the wire type, so both fields here use length-delimited wire
                    // type 2. The loop ends on tag 0 (end of input) or when skipField returns
                    // false, which marks an end-group tag. When the loop ends, control falls
                    // through into GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE.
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
                                    // Unknown tags are skipped and their data is not kept, so it
                                    // is lost if the message is written out again.
                                    default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                    // Tag 10 is (1 << 3) | 2, which is event_id. The bytes must be
                                    // valid UTF-8. A repeated occurrence replaces the earlier
                                    // value, so the last one wins.
                                    case 10: {
                                        String s = input.readStringRequireUtf8();

                                        eventId_ = s;
                                        break;
                                    }
                                    // Tag 18 is (2 << 3) | 2, which is one extended_fields entry.
                                    // The map may still be the shared immutable empty map, so it
                                    // is copied before parseInto writes to it.
                                    case 18: {
                                        if (!extendedFields_.isMutable()) {
                                            extendedFields_ =
                                                    extendedFields_.mutableCopy();
                                        }
                                        ExtendedFieldsDefaultEntryHolder.defaultEntry.parseInto(extendedFields_, input, extensionRegistry);
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Parse errors leave the switch wrapped in a RuntimeException. The
                                // partially filled message is attached to the exception.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Plain I/O failures are turned into
                                // InvalidProtocolBufferException, so every parse failure reaches
                                // the wrapper as the same type.
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(
                                                e.getMessage()).setUnfinishedMessage(this));
                            } finally {
                            }
                        }
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    // Double-checked locking. PARSER is volatile, so other threads see the parser
                    // only after it is fully built, and at most one is created.
                    case GET_PARSER: {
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
             * The shared default instance. It is frozen in the static block below, so no caller
             * can mutate its map.
             */
            private static final AppExposureContentInfo DEFAULT_INSTANCE = new AppExposureContentInfo();

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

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
                // Builders start from the frozen default instance. The first setter copies it.
                return (AppExposureContentInfo.Builder) DEFAULT_INSTANCE.toBuilder();
            }

            public static AppExposureContentInfo.Builder newBuilder(AppExposureContentInfo prototype) {
                // Starts from the default instance, then merges the prototype using the same rules
                // as VISIT.
                return ((AppExposureContentInfo.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            private static volatile Parser<AppExposureContentInfo> PARSER;

            public static Parser<AppExposureContentInfo> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

        }

        private static volatile Parser<AppExposureInfo> PARSER;

    }


    /**
     * Read access to the repeated content_infos list. Indexes run from 0 to getContentInfosCount()
     * - 1.
     */
    public interface AppExposureInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated .proto.AppExposureInfo.AppExposureContentInfo content_infos = 1;</code>
         */
        List<AppExposureInfo.AppExposureContentInfo>
        getContentInfosList();

        /**
         * <code>repeated .proto.AppExposureInfo.AppExposureContentInfo content_infos = 1;</code>
         */
        AppExposureInfo.AppExposureContentInfo getContentInfos(int index);

        /**
         * <code>repeated .proto.AppExposureInfo.AppExposureContentInfo content_infos = 1;</code>
         */
        int getContentInfosCount();

    }

}
