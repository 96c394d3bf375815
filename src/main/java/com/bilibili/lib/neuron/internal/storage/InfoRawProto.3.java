package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holder for the protobuf-lite message types used by neuron storage. Each message is immutable
 * once built and is changed only through its Builder.
 */
public final class InfoRawProto {

    public interface AppExposureInfoOrBuilder
            extends MessageLiteOrBuilder {
        AppExposureInfo.AppExposureContentInfo getContentInfos(int index);

        int getContentInfosCount();

        List<AppExposureInfo.AppExposureContentInfo> getContentInfosList();
    }

    public interface AppClickInfoOrBuilder
            extends MessageLiteOrBuilder {
    }

    /**
     * Message with no declared fields. It always serialises to zero bytes, and parsing it discards
     * whatever fields the input holds.
     */
    public static final class AppClickInfo
            extends GeneratedMessageLite<AppClickInfo, AppClickInfo.Builder>
            implements AppClickInfoOrBuilder {
        private static final AppClickInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppClickInfo> PARSER;

        static {
            // The shared default instance is also the prototype that parsers and builders start
            // from, so it is frozen before any of them can use it.
            DEFAULT_INSTANCE = new AppClickInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private AppClickInfo() {
        }

        public static AppClickInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppClickInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppClickInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppClickInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppClickInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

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

        public static AppClickInfo.Builder newBuilder() {
            return (AppClickInfo.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static AppClickInfo.Builder newBuilder(AppClickInfo prototype) {
            // Starts from the empty default and merges the prototype in, so the builder works on
            // its own copy rather than on the prototype.
            return (AppClickInfo.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static AppClickInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppClickInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Nothing is written because there are no fields. This must stay in step with
         * getSerializedSize, which returns 0.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
        }

        @SuppressWarnings("CheckReturnValue")
        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Caching is sound only because a built
            // message never changes.
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        public static final class Builder
                extends GeneratedMessageLite.Builder<
                AppClickInfo, AppClickInfo.Builder> implements AppClickInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Single entry point the protobuf-lite runtime uses for construction, freezing, merging,
         * parsing and parser lookup. Any operation not handled here throws
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppClickInfo();
                }
                // A non-null result tells the runtime the message is initialized. There are no
                // required fields, so this check never fails.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new AppClickInfo.Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AppClickInfo other = (AppClickInfo) arg1;
                    return this;
                }
                // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped in
                // RuntimeException. Each one carries the partly filled message.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                done = true;
                                break;
                                default: {
                                    // skipField returns false on an end-group tag, which closes
                                    // this message when it is embedded as a group.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is turned into InvalidProtocolBufferException
                            // with the same text, so callers see one failure type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM reaches this case by falling through once its loop ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser.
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
     * Message holding a repeated list of content entries under field number 1.
     */
    public static final class AppExposureInfo
            extends GeneratedMessageLite<AppExposureInfo, AppExposureInfo.Builder>
            implements AppExposureInfoOrBuilder {

        public interface AppExposureContentInfoOrBuilder
                extends MessageLiteOrBuilder {
            String getEventId();

            ByteString getEventIdBytes();

            int getExtendedFieldsCount();

            boolean containsExtendedFields(String key);

            @Deprecated
            Map<String, String> getExtendedFields();

            Map<String, String> getExtendedFieldsMap();

            String getExtendedFieldsOrDefault(
                    String key,
                    String defaultValue);

            String getExtendedFieldsOrThrow(String key);
        }

        public static final int CONTENT_INFOS_FIELD_NUMBER = 1;
        private static final AppExposureInfo DEFAULT_INSTANCE;
        private static volatile Parser<AppExposureInfo> PARSER;

        static {
            DEFAULT_INSTANCE = new AppExposureInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Starts as the shared immutable empty list. Every mutator must copy it before changing
         * it.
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
         * Returns the internal list itself. Once the message is built that list is immutable, so
         * callers cannot change it through this view.
         */
        public List<AppExposureContentInfo> getContentInfosList() {
            return contentInfos_;
        }

        public List<? extends AppExposureContentInfoOrBuilder>
        getContentInfosOrBuilderList() {
            return contentInfos_;
        }

        public int getContentInfosCount() {
            return contentInfos_.size();
        }

        public AppExposureContentInfo getContentInfos(int index) {
            return contentInfos_.get(index);
        }

        public AppExposureContentInfoOrBuilder getContentInfosOrBuilder(
                int index) {
            return contentInfos_.get(index);
        }

        /**
         * Default and parsed lists are frozen by makeImmutable. The first change after that
         * replaces the list with a modifiable copy, leaving other holders of the old list
         * untouched.
         */
        private void ensureContentInfosIsMutable() {
            if (!contentInfos_.isModifiable()) {
                contentInfos_ =
                        GeneratedMessageLite.mutableCopy(contentInfos_);
            }
        }

        /**
         * index must lie in 0..size-1. A null value is rejected before the list is copied or
         * touched.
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
         * No explicit null check here. A null builder fails when build() is called on it.
         */
        private void setContentInfos(
                int index, AppExposureContentInfo.Builder builderForValue) {
            ensureContentInfosIsMutable();
            contentInfos_.set(index, builderForValue.build());
        }

        private void addContentInfos(AppExposureContentInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureContentInfosIsMutable();
            contentInfos_.add(value);
        }

        /**
         * index may range from 0 to size inclusive, so an entry can be appended at the end.
         */
        private void addContentInfos(
                int index, AppExposureContentInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureContentInfosIsMutable();
            contentInfos_.add(index, value);
        }

        private void addContentInfos(
                AppExposureContentInfo.Builder builderForValue) {
            ensureContentInfosIsMutable();
            contentInfos_.add(builderForValue.build());
        }

        private void addContentInfos(
                int index, AppExposureContentInfo.Builder builderForValue) {
            ensureContentInfosIsMutable();
            contentInfos_.add(index, builderForValue.build());
        }

        private void addAllContentInfos(
                Iterable<? extends AppExposureContentInfo> values) {
            ensureContentInfosIsMutable();
            AbstractMessageLite.addAll(
                    values, contentInfos_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so no copy is made.
         */
        private void clearContentInfos() {
            contentInfos_ = emptyProtobufList();
        }

        /**
         * index must lie in 0..size-1. The list is copied first, even if the index turns out to be
         * invalid.
         */
        private void removeContentInfos(int index) {
            ensureContentInfosIsMutable();
            contentInfos_.remove(index);
        }

        /**
         * Entries are written in list order, each as a length-delimited field 1. Parsing appends
         * them in the same order, so order survives a round trip.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < contentInfos_.size(); i++) {
                output.writeMessage(1, contentInfos_.get(i));
            }
        }

        @SuppressWarnings("CheckReturnValue")
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;
            size = 0;
            for (int i = 0; i < contentInfos_.size(); i++) {
                // Each entry costs its tag, a length varint and its own bytes. For example, an
                // entry of 5 bytes adds 1 + 1 + 5 = 7.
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
                    // Freezes the list so the built message and any shared copies cannot be
                    // modified afterwards.
                    contentInfos_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new AppExposureInfo.Builder();
                }
                case VISIT: {
                    // Combines this list with the other message's list under the visitor's rules,
                    // whether merging or comparing. The result replaces contentInfos_.
                    Visitor visitor = (Visitor) arg0;
                    AppExposureInfo other = (AppExposureInfo) arg1;
                    contentInfos_ = visitor.visitList(
                            contentInfos_, other.contentInfos_);
                    return this;
                }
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
                                // Tag 10 is field 1 with wire type 2: (1 << 3) | 2 = 10. The order
                                // of case labels does not matter, so this case is still matched
                                // even though it comes after default.
                                case 10: {
                                    // A fresh instance holds the shared empty list, so the first
                                    // entry read forces a modifiable copy.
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
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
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
         * Every mutator calls copyOnWrite first, so a message already returned by build() is never
         * changed by later builder calls.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<
                AppExposureInfo, AppExposureInfo.Builder> implements AppExposureInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public List<AppExposureContentInfo> getContentInfosList() {
                // Wrapped as read-only because the builder's working list may be modifiable.
                // Callers must not edit it behind copyOnWrite.
                return Collections.unmodifiableList(
                        instance.getContentInfosList());
            }

            @Override
            public int getContentInfosCount() {
                return instance.getContentInfosCount();
            }

            @Override
            public AppExposureContentInfo getContentInfos(int index) {
                return instance.getContentInfos(index);
            }

            public Builder setContentInfos(
                    int index, AppExposureContentInfo value) {
                copyOnWrite();
                ((AppExposureInfo) instance).setContentInfos(index, value);
                return this;
            }

            public Builder setContentInfos(
                    int index, AppExposureContentInfo.Builder builderForValue) {
                copyOnWrite();
                ((AppExposureInfo) instance).setContentInfos(
                        index, builderForValue);
                return this;
            }

            public Builder addContentInfos(AppExposureContentInfo value) {
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(value);
                return this;
            }

            public Builder addContentInfos(
                    int index, AppExposureContentInfo value) {
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(index, value);
                return this;
            }

            public Builder addContentInfos(
                    AppExposureContentInfo.Builder builderForValue) {
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(builderForValue);
                return this;
            }

            public Builder addContentInfos(
                    int index, AppExposureContentInfo.Builder builderForValue) {
                copyOnWrite();
                ((AppExposureInfo) instance).addContentInfos(
                        index, builderForValue);
                return this;
            }

            public Builder addAllContentInfos(
                    Iterable<? extends AppExposureContentInfo> values) {
                copyOnWrite();
                ((AppExposureInfo) instance).addAllContentInfos(values);
                return this;
            }

            public Builder clearContentInfos() {
                copyOnWrite();
                ((AppExposureInfo) instance).clearContentInfos();
                return this;
            }

            public Builder removeContentInfos(int index) {
                copyOnWrite();
                ((AppExposureInfo) instance).removeContentInfos(index);
                return this;
            }
        }
    }
}
