package com.bilibili.lib.neuron.internal.storage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class InfoRawProto {

  /**
   * Holds page-view timing for an event: a source event id, a load type and three long time
   * values. All fields use proto3 defaults: "" for the string and 0 for the numbers.
   */
  public static final class AppPageViewInfo extends
      GeneratedMessageLite<
          AppPageViewInfo, AppPageViewInfo.Builder> implements
      AppPageViewInfoOrBuilder {
    private AppPageViewInfo() {
      eventIdFrom_ = "";
    }
    public static final int EVENT_ID_FROM_FIELD_NUMBER = 1;
    private String eventIdFrom_;
    @Override
    public String getEventIdFrom() {
      return eventIdFrom_;
    }
    @Override
    public ByteString
        getEventIdFromBytes() {
      // The UTF-8 encoding is redone on every call. The String is the only stored form.
      return ByteString.copyFromUtf8(eventIdFrom_);
    }
    /**
     * Setters are private. Callers change values only through Builder, which calls copyOnWrite
     * first.
     */
    private void setEventIdFrom(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      eventIdFrom_ = value;
    }
    private void clearEventIdFrom() {
      
      // Clearing restores the default instance's value, the empty string.
      eventIdFrom_ = getDefaultInstance().getEventIdFrom();
    }
    private void setEventIdFromBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 throws here, before the assignment, so the field keeps its old value.
      checkByteStringIsUtf8(value);
      
      eventIdFrom_ = value.toStringUtf8();
    }

    public static final int LOAD_TYPE_FIELD_NUMBER = 4;
    private int loadType_;
    @Override
    public int getLoadType() {
      return loadType_;
    }
    private void setLoadType(int value) {
      
      loadType_ = value;
    }
    private void clearLoadType() {
      
      loadType_ = 0;
    }

    public static final int DURATION_FIELD_NUMBER = 5;
    private long duration_;
    @Override
    public long getDuration() {
      return duration_;
    }
    private void setDuration(long value) {
      
      duration_ = value;
    }
    private void clearDuration() {
      
      duration_ = 0L;
    }

    public static final int PVSTART_FIELD_NUMBER = 6;
    private long pvstart_;
    @Override
    public long getPvstart() {
      return pvstart_;
    }
    private void setPvstart(long value) {
      
      pvstart_ = value;
    }
    private void clearPvstart() {
      
      pvstart_ = 0L;
    }

    public static final int PVEND_FIELD_NUMBER = 7;
    private long pvend_;
    @Override
    public long getPvend() {
      return pvend_;
    }
    private void setPvend(long value) {
      
      pvend_ = value;
    }
    private void clearPvend() {
      
      pvend_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields holding their default value (0 or "") are not written. A field set to 0 cannot be
      // told apart from one never set. Fields are written in ascending number order.
      if (!eventIdFrom_.isEmpty()) {
        output.writeString(1, getEventIdFrom());
      }
      if (loadType_ != 0) {
        // A negative int32 is sign-extended to a 10-byte varint. For example, loadType -1 costs 1
        // tag byte + 10 bytes = 11.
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
     * -1 means the size has not been computed yet. Each branch must match writeTo exactly, or the
     * size will disagree with the bytes written. Example: eventIdFrom "abc" costs 1 tag byte + 1
     * length byte + 3 data bytes = 5.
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
      memoizedSerializedSize = size;
      return size;
    }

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
     * Reads a varint length prefix first and then exactly that many bytes. It returns null if the
     * stream is already at its end.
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
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AppPageViewInfo prototype) {
      // Only the prototype's non-default fields are copied onto a fresh builder.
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
        // A non-null result reports the message as initialized. No field here is required.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // This class has no repeated or map fields, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // The visitor is given, for each field, whether the value is non-default on each side.
        // When merging, a non-zero or non-empty value in other replaces this one, and a default
        // value in other leaves this field as it is.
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
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tags are (field number << 3) | wire type.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input has ended, so parsing stops.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags, such as fields this class does not define, are skipped and not
                  // kept. skipField returns false on an end-group tag, which also ends this
                  // message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 with wire type 2 (length-delimited) gives tag (1 << 3) | 2 = 10. The
                // varint fields 4 to 7 give 32, 40, 48 and 56. Renumbering a field means changing
                // its case here as well as in writeTo.
                case 10: {
                  // Bytes that are not valid UTF-8 cause an InvalidProtocolBufferException here
                  // instead of a garbled string.
                  String s = input.readStringRequireUtf8();

                  eventIdFrom_ = s;
                  break;
                }
                case 32: {

                  loadType_ = input.readInt32();
                  break;
                }
                case 40: {

                  duration_ = input.readInt64();
                  break;
                }
                case 48: {

                  pvstart_ = input.readInt64();
                  break;
                }
                case 56: {

                  pvend_ = input.readInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // A malformed input aborts the merge. The partly filled instance is attached to the
              // exception, and the exception is thrown wrapped in a RuntimeException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O failures are turned into InvalidProtocolBufferException, so callers see
              // one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // When the read loop ends, MERGE_FROM_STREAM has no return and falls into this case. The
        // parsed values stay in this instance, and the call returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates at most one parser, even when
          // threads race here.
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


    private static final AppPageViewInfo DEFAULT_INSTANCE;
    static {
      // The default instance is made immutable once at class load. It is then shared by
      // getDefaultInstance, the parsers and every new Builder.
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

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          AppPageViewInfo, Builder> implements
        AppPageViewInfoOrBuilder {
      /**
       * A new Builder starts from the shared default instance.
       */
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
        // copyOnWrite runs before every change, so an instance that was already built, or the
        // default instance, is never modified.
        copyOnWrite();
        instance.setEventIdFrom(value);
        return this;
      }
      public Builder clearEventIdFrom() {
        copyOnWrite();
        instance.clearEventIdFrom();
        return this;
      }
      public Builder setEventIdFromBytes(
          ByteString value) {
        copyOnWrite();
        instance.setEventIdFromBytes(value);
        return this;
      }

      @Override
      public int getLoadType() {
        return instance.getLoadType();
      }
      public Builder setLoadType(int value) {
        copyOnWrite();
        instance.setLoadType(value);
        return this;
      }
      public Builder clearLoadType() {
        copyOnWrite();
        instance.clearLoadType();
        return this;
      }

      @Override
      public long getDuration() {
        return instance.getDuration();
      }
      public Builder setDuration(long value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }
      public Builder clearDuration() {
        copyOnWrite();
        instance.clearDuration();
        return this;
      }

      @Override
      public long getPvstart() {
        return instance.getPvstart();
      }
      public Builder setPvstart(long value) {
        copyOnWrite();
        instance.setPvstart(value);
        return this;
      }
      public Builder clearPvstart() {
        copyOnWrite();
        instance.clearPvstart();
        return this;
      }

      @Override
      public long getPvend() {
        return instance.getPvend();
      }
      public Builder setPvend(long value) {
        copyOnWrite();
        instance.setPvend(value);
        return this;
      }
      public Builder clearPvend() {
        copyOnWrite();
        instance.clearPvend();
        return this;
      }

    }

  }
  /**
   * Read accessors shared by the message and its Builder, so either can be passed where values are
   * only read.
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
   * One logged app event. It holds scalar fields, nested info messages for page views, clicks,
   * exposure and player data, and a string-to-string map of extended fields.
   */
  public static final class AppEvent extends
      GeneratedMessageLite<
          AppEvent, AppEvent.Builder> implements
      AppEventOrBuilder {
    private AppEvent() {
      eventId_ = "";
      mid_ = "";
      logId_ = "";
      filePath_ = "";
    }

    private int bitField0_;
    public static final int EVENT_ID_FIELD_NUMBER = 1;
    private String eventId_;
    @Override
    public String getEventId() {
      return eventId_;
    }
    @Override
    public ByteString
        getEventIdBytes() {
      return ByteString.copyFromUtf8(eventId_);
    }
    private void setEventId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      eventId_ = value;
    }
    private void clearEventId() {
      
      eventId_ = getDefaultInstance().getEventId();
    }
    private void setEventIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      
      eventId_ = value.toStringUtf8();
    }

    public static final int FORCE_FIELD_NUMBER = 2;
    private boolean force_;
    @Override
    public boolean getForce() {
      return force_;
    }
    private void setForce(boolean value) {
      
      force_ = value;
    }
    private void clearForce() {
      
      force_ = false;
    }

    public static final int RUNTIME_INFO_FIELD_NUMBER = 3;
    private AppRuntimeInfo runtimeInfo_;
    @Override
    public boolean hasRuntimeInfo() {
      return runtimeInfo_ != null;
    }
    @Override
    public AppRuntimeInfo getRuntimeInfo() {
      // Never returns null. When the field is unset, the shared default instance is returned, so
      // use hasRuntimeInfo to test whether it is present.
      return runtimeInfo_ == null ? AppRuntimeInfo.getDefaultInstance() : runtimeInfo_;
    }
    private void setRuntimeInfo(AppRuntimeInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      runtimeInfo_ = value;
      
    }
    private void setRuntimeInfo(
        AppRuntimeInfo.Builder builderForValue) {
      runtimeInfo_ = builderForValue.build();
      
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeRuntimeInfo(AppRuntimeInfo value) {
      // The comparison is by reference against the default instance, hence the warning
      // suppression. When the field is unset or holds that default, value replaces it outright.
      // Otherwise the two are merged field by field, and buildPartial skips the initialization
      // check.
      if (runtimeInfo_ != null &&
          runtimeInfo_ != AppRuntimeInfo.getDefaultInstance()) {
        runtimeInfo_ =
          AppRuntimeInfo.newBuilder(runtimeInfo_).mergeFrom(value).buildPartial();
      } else {
        runtimeInfo_ = value;
      }
      
    }
    /**
     * null, not the default instance, is what makes hasRuntimeInfo return false.
     */
    private void clearRuntimeInfo() {  runtimeInfo_ = null;
      
    }

    public static final int MID_FIELD_NUMBER = 4;
    private String mid_;
    @Override
    public String getMid() {
      return mid_;
    }
    @Override
    public ByteString
        getMidBytes() {
      return ByteString.copyFromUtf8(mid_);
    }
    private void setMid(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      mid_ = value;
    }
    private void clearMid() {
      
      mid_ = getDefaultInstance().getMid();
    }
    private void setMidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      
      mid_ = value.toStringUtf8();
    }

    public static final int CTIME_FIELD_NUMBER = 5;
    private long ctime_;
    @Override
    public long getCtime() {
      return ctime_;
    }
    private void setCtime(long value) {
      
      ctime_ = value;
    }
    private void clearCtime() {
      
      ctime_ = 0L;
    }

    public static final int LOG_ID_FIELD_NUMBER = 6;
    private String logId_;
    @Override
    public String getLogId() {
      return logId_;
    }
    @Override
    public ByteString
        getLogIdBytes() {
      return ByteString.copyFromUtf8(logId_);
    }
    private void setLogId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      logId_ = value;
    }
    private void clearLogId() {
      
      logId_ = getDefaultInstance().getLogId();
    }
    private void setLogIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      
      logId_ = value.toStringUtf8();
    }

    public static final int RETRY_SEND_COUNT_FIELD_NUMBER = 7;
    private int retrySendCount_;
    @Override
    public int getRetrySendCount() {
      return retrySendCount_;
    }
    private void setRetrySendCount(int value) {
      
      retrySendCount_ = value;
    }
    private void clearRetrySendCount() {
      
      retrySendCount_ = 0;
    }

    public static final int SN_FIELD_NUMBER = 8;
    private long sn_;
    @Override
    public long getSn() {
      return sn_;
    }
    private void setSn(long value) {
      
      sn_ = value;
    }
    private void clearSn() {
      
      sn_ = 0L;
    }

    public static final int FILE_PATH_FIELD_NUMBER = 9;
    private String filePath_;
    @Override
    public String getFilePath() {
      return filePath_;
    }
    @Override
    public ByteString
        getFilePathBytes() {
      return ByteString.copyFromUtf8(filePath_);
    }
    private void setFilePath(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      filePath_ = value;
    }
    private void clearFilePath() {
      
      filePath_ = getDefaultInstance().getFilePath();
    }
    private void setFilePathBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      
      filePath_ = value.toStringUtf8();
    }

    public static final int EVENT_CATEGORY_FIELD_NUMBER = 10;
    private int eventCategory_;
    @Override
    public int getEventCategoryValue() {
      return eventCategory_;
    }
    @Override
    public EventCategory getEventCategory() {
      // Numbers this enum does not know map to UNRECOGNIZED. getEventCategoryValue still returns
      // the raw number, so the value survives re-serialization.
      EventCategory result = EventCategory.forNumber(eventCategory_);
      return result == null ? EventCategory.UNRECOGNIZED : result;
    }
    /**
     * Any int is stored unchecked, including numbers EventCategory does not define.
     */
    private void setEventCategoryValue(int value) {
        eventCategory_ = value;
    }
    private void setEventCategory(EventCategory value) {
      if (value == null) {
        throw new NullPointerException();
      }
      
      eventCategory_ = value.getNumber();
    }
    private void clearEventCategory() {
      
      eventCategory_ = 0;
    }

    public static final int APP_PAGE_VIEW_INFO_FIELD_NUMBER = 11;
    private AppPageViewInfo appPageViewInfo_;
    @Override
    public boolean hasAppPageViewInfo() {
      return appPageViewInfo_ != null;
    }
    @Override
    public AppPageViewInfo getAppPageViewInfo() {
      // As with runtimeInfo, an unset field reads as the default instance and never as null.
      return appPageViewInfo_ == null ? AppPageViewInfo.getDefaultInstance() : appPageViewInfo_;
    }
    private void setAppPageViewInfo(AppPageViewInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      appPageViewInfo_ = value;
      
    }
    private void setAppPageViewInfo(
        AppPageViewInfo.Builder builderForValue) {
      appPageViewInfo_ = builderForValue.build();
      
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeAppPageViewInfo(AppPageViewInfo value) {
      // Same merge rule as mergeRuntimeInfo: replace when unset or default, otherwise merge field
      // by field.
      if (appPageViewInfo_ != null &&
          appPageViewInfo_ != AppPageViewInfo.getDefaultInstance()) {
        appPageViewInfo_ =
          AppPageViewInfo.newBuilder(appPageViewInfo_).mergeFrom(value).buildPartial();
      } else {
        appPageViewInfo_ = value;
      }
      
    }
    private void clearAppPageViewInfo() {  appPageViewInfo_ = null;
      
    }

    public static final int APP_CLICK_INFO_FIELD_NUMBER = 12;
    private AppClickInfo appClickInfo_;
    @Override
    public boolean hasAppClickInfo() {
      return appClickInfo_ != null;
    }
    @Override
    public AppClickInfo getAppClickInfo() {
      return appClickInfo_ == null ? AppClickInfo.getDefaultInstance() : appClickInfo_;
    }
    private void setAppClickInfo(AppClickInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      appClickInfo_ = value;
      
    }
    private void setAppClickInfo(
        AppClickInfo.Builder builderForValue) {
      appClickInfo_ = builderForValue.build();
      
    }

    public static final int APP_EXPOSURE_INFO_FIELD_NUMBER = 13;
    private AppExposureInfo appExposureInfo_;

    public static final int EXTENDED_FIELDS_FIELD_NUMBER = 14;
    /**
     * Starts as the library's shared empty map field, which is immutable. A mutable copy is needed
     * before the first put.
     */
    private MapFieldLite<String, String> extendedFields_ =
        MapFieldLite.emptyMapField();

    public static final int PAGE_TYPE_FIELD_NUMBER = 15;
    private int pageType_;

    public static final int SN_GEN_TIME_FIELD_NUMBER = 16;
    private long snGenTime_;

    public static final int APP_PLAYER_INFO_FIELD_NUMBER = 17;
    private AppPlayerInfo appPlayerInfo_;

    public static final int POLICY_FIELD_NUMBER = 18;
    private int policy_;

    /**
     * The immutable default instance for AppEvent, created once at class load.
     */
    private static final AppEvent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AppEvent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<AppEvent> PARSER;

  }
}
