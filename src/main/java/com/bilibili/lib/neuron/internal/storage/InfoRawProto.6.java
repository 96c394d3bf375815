package com.bilibili.lib.neuron.internal.storage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class InfoRawProto {

  /**
   * Lite message for one event record. Scalar fields follow proto3 rules: a zero, false or empty
   * value counts as unset and is never written. Message fields track presence by a null reference
   * instead.
   */
  public  static final class AppEvent extends
      com.google.protobuf.GeneratedMessageLite<
          AppEvent, AppEvent.Builder> implements
          AppEventOrBuilder {
    private AppClickInfo appClickInfo_;
    private AppExposureInfo appExposureInfo_;
    private AppPageViewInfo appPageViewInfo_;
    private int bitField0_;
    private long ctime_;
    private int eventCategory_;
    private boolean force_;
    private int retrySendCount_;
    private AppRuntimeInfo runtimeInfo_;
    private long sn_;
    /**
     * Starts as the shared empty map field, which is immutable. It must be copied before any put;
     * see internalGetMutableExtendedFields.
     */
    private MapFieldLite<String, String> extendedFields_ = MapFieldLite.emptyMapField();
    private String eventId_ = "";
    private String mid_ = "";
    private String logId_ = "";
    private String filePath_ = "";

    private static final class ExtendedFieldsDefaultEntryHolder {
      /**
       * Template for the field-14 entry message: the key is field 1 and the value is field 2, both
       * strings defaulting to empty.
       */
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
     * Merging into an unset or default sub-message just adopts value. Otherwise, fields set in
     * value override those already present and the rest are kept. buildPartial skips the
     * initialization check.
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
    private void clearAppClickInfo() {
      appClickInfo_ = null;
    }

    @Override
    public boolean hasAppExposureInfo() {
      // Presence is the null check alone. A set but empty sub-message still counts as present and
      // is written as a zero-length field.
      return appExposureInfo_ != null;
    }
    @Override
    public AppExposureInfo getAppExposureInfo() {
      // Never returns null: an unset field reads as the shared default instance.
      return appExposureInfo_ == null ? AppExposureInfo.getDefaultInstance() : appExposureInfo_;
    }
    private void setAppExposureInfo(AppExposureInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      appExposureInfo_ = value;
    }
    private void setAppExposureInfo(
        AppExposureInfo.Builder builderForValue) {
      appExposureInfo_ = builderForValue.build();
    }
    private void mergeAppExposureInfo(AppExposureInfo value) {
      if (appExposureInfo_ != null &&
          appExposureInfo_ != AppExposureInfo.getDefaultInstance()) {
        appExposureInfo_ =
          AppExposureInfo.newBuilder(appExposureInfo_).mergeFrom(value).buildPartial();
      } else {
        appExposureInfo_ = value;
      }
    }
    /**
     * After clearing, hasAppExposureInfo returns false and field 13 is left out of the output.
     */
    private void clearAppExposureInfo() {
      appExposureInfo_ = null;
    }

    private MapFieldLite<String, String> internalGetExtendedFields() {
      return extendedFields_;
    }
    private MapFieldLite<String, String> internalGetMutableExtendedFields() {
      // Copy-on-write. The map may be the shared empty instance or one frozen by MAKE_IMMUTABLE,
      // so writes first go to a private mutable copy.
      if (!extendedFields_.isMutable()) {
        extendedFields_ = extendedFields_.mutableCopy();
      }
      return extendedFields_;
    }
    @Override
    public int getExtendedFieldsCount() {
      return internalGetExtendedFields().size();
    }
    @Override
    public boolean containsExtendedFields(
        String key) {
      // Null keys are rejected up front, so the map never holds one.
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
      return getExtendedFieldsMap();
    }
    @Override
    public Map<String, String> getExtendedFieldsMap() {
      // Returns a read-only view of the live map, not a snapshot.
      return Collections.unmodifiableMap(
          internalGetExtendedFields());
    }
    @Override
    public String getExtendedFieldsOrDefault(
        String key,
        String defaultValue) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetExtendedFields();
      // containsKey separates an absent key from a stored value, so defaultValue is returned only
      // when the key is absent.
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
      if (!map.containsKey(key)) {
        // An absent key throws IllegalArgumentException rather than returning null.
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<String, String> getMutableExtendedFieldsMap() {
      return internalGetMutableExtendedFields();
    }

    private int pageType_;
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

    private long snGenTime_;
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

    private AppPlayerInfo appPlayerInfo_;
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

    private int policy_;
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

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field number. Each condition here must match the one in
      // getSerializedSize, or the memoized size will disagree with the bytes actually written.
      if (!eventId_.isEmpty()) {
        output.writeString(1, getEventId());
      }
      if (force_ != false) {
        output.writeBool(2, force_);
      }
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
      // Category is omitted when it equals the number of OTHER, not when it is zero.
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
      // Each map entry is written as its own length-delimited field-14 message. The map's
      // iteration order decides the order of entries on the wire.
      for (java.util.Map.Entry<String, String> entry
           : internalGetExtendedFields().entrySet()) {
        ExtendedFieldsDefaultEntryHolder.defaultEntry.serializeTo(
            output, 14, entry.getKey(), entry.getValue());
      }
      if (pageType_ != 0) {
        output.writeInt32(15, pageType_);
      }
      if (snGenTime_ != 0L) {
        output.writeInt64(16, snGenTime_);
      }
      // Field numbers 16 and above need two-byte tags. For example, field 17 length-delimited is
      // tag 138, encoded as 0x8A 0x01.
      if (appPlayerInfo_ != null) {
        output.writeMessage(17, getAppPlayerInfo());
      }
      if (policy_ != 0) {
        output.writeInt32(18, policy_);
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Once cached, the size is reused on every
      // call, so it holds only while the message no longer changes.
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
      // A negative int32 is sign-extended to a ten-byte varint. For example, retrySendCount_ of -1
      // costs one tag byte plus ten value bytes; the same holds for pageType_ and policy_.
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
      memoizedSerializedSize = size;
      return size;
    }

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
      // Builders always start from the default instance. The prototype overload then merges the
      // prototype in, so its unset fields stay at their defaults.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppEvent prototype) {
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
          // Once the map is frozen here, any later mutation must go through mutableCopy first.
          extendedFields_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // The visitor decides each field from the presence flags passed alongside the values. A
          // scalar counts as present when it is non-zero or non-empty; a message counts as present
          // when it is non-null.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          AppEvent other = (AppEvent) arg1;
          eventId_ = visitor.visitString(!eventId_.isEmpty(), eventId_,
              !other.eventId_.isEmpty(), other.eventId_);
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
          // Presence bits are combined only for a merge; other visitors leave bitField0_ as it is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left by three, OR'd with the wire type. For
              // example, 10 is field 1 length-delimited (1<<3|2), 16 is field 2 varint (2<<3|0),
              // and 138 is field 17 length-delimited (17<<3|2). Tag 0 means the input has ended.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // Invalid UTF-8 is rejected with InvalidProtocolBufferException instead of being
                  // stored as a damaged string.
                  eventId_ = input.readStringRequireUtf8();
                  break;
                }
                case 16: {
                  force_ = input.readBool();
                  break;
                }
                case 26: {
                  AppRuntimeInfo.Builder subBuilder = null;
                  // A repeated occurrence of a message field is merged onto the earlier value
                  // rather than replacing it. Scalar fields simply keep the last value read.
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
                case 80: {
                  eventCategory_ = input.readEnum();
                  break;
                }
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
                case 114: {
                  // Entries are parsed into a private mutable copy, since the field may still be
                  // the shared empty map. A repeated key overwrites the earlier entry.
                  if (!extendedFields_.isMutable()) {
                    extendedFields_ = extendedFields_.mutableCopy();
                  }
                  ExtendedFieldsDefaultEntryHolder.defaultEntry.parseInto(
                      extendedFields_, input, extensionRegistry);
                  break;
                }
                case 120: {
                  pageType_ = input.readInt32();
                  break;
                }
                case 128: {
                  snGenTime_ = input.readInt64();
                  break;
                }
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
            // Parse errors escape as a RuntimeException wrapping InvalidProtocolBufferException,
            // which carries this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O errors are converted into InvalidProtocolBufferException with the same
            // message text, so callers see a single exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // Also reached by falling through after a stream merge.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, and the local copy avoids a second
          // volatile read on the fast path; the parser is built at most once.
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

    /**
     * Shared immutable prototype used by newBuilder, parsing and getDefaultInstance.
     */
    private static final AppEvent DEFAULT_INSTANCE = new AppEvent();

    private static volatile com.google.protobuf.Parser<AppEvent> PARSER;
  }
}
