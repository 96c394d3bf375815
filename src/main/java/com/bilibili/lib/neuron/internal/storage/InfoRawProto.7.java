package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InfoRawProto {
  /**
   * Both AppEvent and its Builder implement this interface, so code that only reads fields can
   * accept either one. Scalar getters on an unset field return the type's zero value. The has
   * methods exist only for the message-typed fields.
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

    int getExtendedFieldsCount();
    boolean containsExtendedFields(
        java.lang.String key);
    /**
     * Use {@link #getExtendedFieldsMap()} instead.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getExtendedFields();
    java.util.Map<java.lang.String, java.lang.String>
    getExtendedFieldsMap();

    /* nullable */
java.lang.String getExtendedFieldsOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue);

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
   * This is an immutable event record with a builder, parsed and written with the protobuf lite
   * runtime. Its extendedFields map holds string keys and string values.
   */
  public  static final class AppEvent extends
      com.google.protobuf.GeneratedMessageLite<
          AppEvent, AppEvent.Builder> implements
      AppEventOrBuilder {
    /**
     * All callers get the same shared instance, with every field unset. It is never changed,
     * because builders copy it before writing.
     */
    public static AppEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The parser is obtained from the default instance, so it is available as soon as this class
     * has loaded.
     */
    public static Parser<AppEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each change replaces instance with a private copy first. Messages built earlier keep their
     * values when this builder is changed later.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AppEvent, Builder> implements
        AppEventOrBuilder {
      /**
       * A new builder starts out pointing at the shared DEFAULT_INSTANCE. It is safe to change
       * only because each mutator calls copyOnWrite before touching instance.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The eventId.
       */
      @java.lang.Override
      public java.lang.String getEventId() {
        // Builder getters read the current instance directly and never copy it, so reading from a
        // builder has no side effect.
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
        // copyOnWrite runs before every change so that a message already returned from this
        // builder, or the shared default instance, is never altered in place. Every setter,
        // clearer and map mutator in this builder keeps that order.
        copyOnWrite();
        instance.setEventId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearEventId() {
        copyOnWrite();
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
        instance.setForce(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearForce() {
        copyOnWrite();
        instance.clearForce();
        return this;
      }

      /**
       * @return Whether the runtimeInfo field is set.
       */
      @java.lang.Override
      public boolean hasRuntimeInfo() {
        return instance.hasRuntimeInfo();
      }
      /**
       * @return The runtimeInfo.
       */
      @java.lang.Override
      public AppRuntimeInfo getRuntimeInfo() {
        return instance.getRuntimeInfo();
      }
      public Builder setRuntimeInfo(AppRuntimeInfo value) {
        copyOnWrite();
        instance.setRuntimeInfo(value);
        return this;
        }
      public Builder setRuntimeInfo(
          AppRuntimeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setRuntimeInfo(builderForValue);
        return this;
      }
      /**
       * Merging combines the given message with the one already set, field by field, where
       * setRuntimeInfo replaces it outright. If no runtimeInfo is set yet, the result is just the
       * given value.
       */
      public Builder mergeRuntimeInfo(AppRuntimeInfo value) {
        copyOnWrite();
        instance.mergeRuntimeInfo(value);
        return this;
      }
      /**
       * After this, hasRuntimeInfo returns false and getRuntimeInfo returns the default
       * AppRuntimeInfo.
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
        instance.setMid(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearMid() {
        copyOnWrite();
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
        instance.setCtime(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCtime() {
        copyOnWrite();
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
        instance.setLogId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLogId() {
        copyOnWrite();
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
        instance.setRetrySendCount(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRetrySendCount() {
        copyOnWrite();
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
        instance.setSn(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSn() {
        copyOnWrite();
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
        instance.setFilePath(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearFilePath() {
        copyOnWrite();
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
        instance.setFilePathBytes(value);
        return this;
      }

      /**
       * @return The enum numeric value on the wire for eventCategory.
       */
      @java.lang.Override
      public int getEventCategoryValue() {
        // This is the number as stored. Use it when the value may not match any EventCategory
        // constant.
        return instance.getEventCategoryValue();
      }
      /**
       * @param value The eventCategory to set.
       * @return This builder for chaining.
       */
      public Builder setEventCategoryValue(int value) {
        // This takes the raw wire number, so it can store a number that EventCategory has no
        // constant for. getEventCategoryValue returns that number unchanged.
        copyOnWrite();
        instance.setEventCategoryValue(value);
        return this;
      }
      /**
       * @return The eventCategory.
       */
      @java.lang.Override
      public EventCategory getEventCategory() {
        return instance.getEventCategory();
      }
      /**
       * @param value The eventCategory to set.
       * @return This builder for chaining.
       */
      public Builder setEventCategory(EventCategory value) {
        copyOnWrite();
        instance.setEventCategory(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearEventCategory() {
        copyOnWrite();
        instance.clearEventCategory();
        return this;
      }

      /**
       * @return Whether the appPageViewInfo field is set.
       */
      @java.lang.Override
      public boolean hasAppPageViewInfo() {
        return instance.hasAppPageViewInfo();
      }
      /**
       * @return The appPageViewInfo.
       */
      @java.lang.Override
      public AppPageViewInfo getAppPageViewInfo() {
        return instance.getAppPageViewInfo();
      }
      public Builder setAppPageViewInfo(AppPageViewInfo value) {
        copyOnWrite();
        instance.setAppPageViewInfo(value);
        return this;
        }
      public Builder setAppPageViewInfo(
          AppPageViewInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppPageViewInfo(builderForValue);
        return this;
      }
      /**
       * Like mergeRuntimeInfo, this folds the value into the appPageViewInfo already present
       * instead of replacing it.
       */
      public Builder mergeAppPageViewInfo(AppPageViewInfo value) {
        copyOnWrite();
        instance.mergeAppPageViewInfo(value);
        return this;
      }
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
        return instance.hasAppClickInfo();
      }
      /**
       * @return The appClickInfo.
       */
      @java.lang.Override
      public AppClickInfo getAppClickInfo() {
        return instance.getAppClickInfo();
      }
      public Builder setAppClickInfo(AppClickInfo value) {
        copyOnWrite();
        instance.setAppClickInfo(value);
        return this;
        }
      public Builder setAppClickInfo(
          AppClickInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppClickInfo(builderForValue);
        return this;
      }
      /**
       * This folds the value into the appClickInfo already present. Use setAppClickInfo to replace
       * it.
       */
      public Builder mergeAppClickInfo(AppClickInfo value) {
        copyOnWrite();
        instance.mergeAppClickInfo(value);
        return this;
      }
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
        return instance.hasAppExposureInfo();
      }
      /**
       * @return The appExposureInfo.
       */
      @java.lang.Override
      public AppExposureInfo getAppExposureInfo() {
        return instance.getAppExposureInfo();
      }
      public Builder setAppExposureInfo(AppExposureInfo value) {
        copyOnWrite();
        instance.setAppExposureInfo(value);
        return this;
        }
      public Builder setAppExposureInfo(
          AppExposureInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppExposureInfo(builderForValue);
        return this;
      }
      /**
       * This folds the value into the appExposureInfo already present. Use setAppExposureInfo to
       * replace it.
       */
      public Builder mergeAppExposureInfo(AppExposureInfo value) {
        copyOnWrite();
        instance.mergeAppExposureInfo(value);
        return this;
      }
      public Builder clearAppExposureInfo() {
        copyOnWrite();
        instance.clearAppExposureInfo();
        return this;
      }

      @java.lang.Override
      public int getExtendedFieldsCount() {
        // This reads the size from the current instance without copying, so counting entries never
        // triggers copyOnWrite.
        return instance.getExtendedFieldsMap().size();
      }
      @java.lang.Override
      public boolean containsExtendedFields(
          java.lang.String key) {
        // A null key throws instead of returning false.
        if (key == null) { throw new NullPointerException(); }
        return instance.getExtendedFieldsMap().containsKey(key);
      }
      /**
       * This removes every entry at once, but leaves the other fields as they are.
       */
      public Builder clearExtendedFields() {
        copyOnWrite();
        instance.getMutableExtendedFieldsMap().clear();
        return this;
      }

      public Builder removeExtendedFields(
          java.lang.String key) {
        // The key is checked before copyOnWrite, so a null key throws without copying the message.
        // Removing a key that is absent leaves the map unchanged.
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
        // This is kept only for source compatibility and returns the same read-only view as
        // getExtendedFieldsMap.
        return getExtendedFieldsMap();
      }
      @java.lang.Override

      public java.util.Map<java.lang.String, java.lang.String> getExtendedFieldsMap() {
        // Callers get a read-only view. Changing the map must go through put, remove or clear, so
        // that copyOnWrite runs first.
        return java.util.Collections.unmodifiableMap(
            instance.getExtendedFieldsMap());
      }
      @java.lang.Override

      public /* nullable */
java.lang.String getExtendedFieldsOrDefault(
          java.lang.String key,
          /* nullable */
java.lang.String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            instance.getExtendedFieldsMap();
        // The check uses containsKey rather than a null result from get. A key that is present
        // returns its stored value, and only an absent key yields defaultValue, which may be null.
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      @java.lang.Override

      public java.lang.String getExtendedFieldsOrThrow(
          java.lang.String key) {
        // A null key is rejected with NullPointerException before the lookup, the same as in the
        // other map accessors.
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<java.lang.String, java.lang.String> map =
            instance.getExtendedFieldsMap();
        // An absent key throws IllegalArgumentException instead of returning null. Callers must
        // test containsExtendedFields first, or catch the exception.
        if (!map.containsKey(key)) {
          throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
      }
      public Builder putExtendedFields(
          java.lang.String key,
          java.lang.String value) {
        // Nulls are refused here, so a value read back from the map through this method is never
        // null.
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        // Both null checks run before copyOnWrite, so a rejected key or value leaves the builder
        // as it was. Putting a key that is already present replaces its value.
        copyOnWrite();
        instance.getMutableExtendedFieldsMap().put(key, value);
        return this;
      }
      /**
       * Unlike putExtendedFields, this calls copyOnWrite first and checks no keys or values
       * itself. Any rejection of null entries comes from the mutable map, after the copy has been
       * made.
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
        instance.setPageType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPageType() {
        copyOnWrite();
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
        instance.setSnGenTime(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSnGenTime() {
        copyOnWrite();
        instance.clearSnGenTime();
        return this;
      }

      /**
       * @return Whether the appPlayerInfo field is set.
       */
      @java.lang.Override
      public boolean hasAppPlayerInfo() {
        return instance.hasAppPlayerInfo();
      }
      /**
       * @return The appPlayerInfo.
       */
      @java.lang.Override
      public AppPlayerInfo getAppPlayerInfo() {
        return instance.getAppPlayerInfo();
      }
      public Builder setAppPlayerInfo(AppPlayerInfo value) {
        copyOnWrite();
        instance.setAppPlayerInfo(value);
        return this;
        }
      public Builder setAppPlayerInfo(
          AppPlayerInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppPlayerInfo(builderForValue);
        return this;
      }
      /**
       * This folds the value into the appPlayerInfo already present. Use setAppPlayerInfo to
       * replace it.
       */
      public Builder mergeAppPlayerInfo(AppPlayerInfo value) {
        copyOnWrite();
        instance.mergeAppPlayerInfo(value);
        return this;
      }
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
        instance.setPolicy(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPolicy() {
        copyOnWrite();
        instance.clearPolicy();
        return this;
      }

    }

    /**
     * This holder class is loaded only on first use, so the map entry prototype is created only
     * when extendedFields is actually read or written. Both key and value are typed as protobuf
     * strings.
     */
    private static final class ExtendedFieldsDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }

    /**
     * This is created once when the class loads and shared by getDefaultInstance, parser and every
     * new Builder.
     */
    private static final AppEvent DEFAULT_INSTANCE = new AppEvent();

  }
}
