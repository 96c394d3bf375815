/*
 * Defines two protocol-buffer lite messages, each with a read-only interface. SensorInfo has eight
 * scalar and string fields. DeviceInfo has 104 numbered fields, including two string maps, three
 * repeated lists and a list of SensorInfo in field 110. Fields are private and change only through
 * private mutators, which each nested Builder calls after copyOnWrite, or through the merge and
 * parse code in dynamicMethod. A static frozen default instance seeds every builder and parser,
 * and clear methods reset string fields to its values. writeTo emits non-default fields in
 * ascending field number, getSerializedSize counts and caches those bytes, and MERGE_FROM_STREAM
 * reads them back by wire tag.
 */
package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import java.util.Map;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.io.InputStream;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Groups the two message types and their read-only interfaces under one outer name. Every member
 * is static or nested, so the private constructor below only serves to stop anyone from creating
 * an instance of this holder.
 */
public final class AndroidDeviceInfo {

  private AndroidDeviceInfo() {}
  /**
   * Left empty because neither message declares extension fields, so a registry handed to it comes
   * back unchanged. The parse methods that accept a registry read every field by its wire tag
   * alone and give the same result with or without one.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * 一个sensor的信息
   */
  public static final class SensorInfo extends
      com.google.protobuf.GeneratedMessageLite<
          SensorInfo, SensorInfo.Builder> implements
      SensorInfoOrBuilder {
    /**
     * Starts both strings as empty rather than null, because writeTo, getSerializedSize and the
     * VISIT case all call isEmpty on them and would throw on null. The int and float fields keep
     * Java's zero, which is also the proto3 default that serialization leaves out.
     */
    private SensorInfo() {
      name_ = "";
      vendor_ = "";
    }
    /**
     * Field 1 is a length-delimited string, so its wire tag is 1×8+2 = 10, the value the
     * MERGE_FROM_STREAM case matches on to fill name_.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Never null: the constructor sets it to the empty string, both setters reject null, and the
     * parser assigns only strings it has decoded and checked as UTF-8.
     */
    private java.lang.String name_;
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    public java.lang.String getName() {
      return name_;
    }
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      // Encodes the string to UTF-8 on every call instead of caching the bytes, so each call
      // allocates a new ByteString; an empty name yields an empty ByteString of length zero.
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    private void setName(
        java.lang.String value) {
      // Rejecting null keeps the non-null rule that isEmpty in writeTo and getSerializedSize
      // depends on; when this throws, the current name is left exactly as it was.
      if (value == null) { throw new NullPointerException(); }

      name_ = value;
    }
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    private void clearName() {

      // The default instance was built by the private constructor, so this resets the field to the
      // empty string, which writeTo then leaves out of the output entirely.
      name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws IllegalArgumentException when the bytes are not valid UTF-8, before the assignment
      // runs, so a rejected value never replaces the current name.
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    /**
     * Field 2 is also a string, so its wire tag is 2×8+2 = 18.
     */
    public static final int VENDOR_FIELD_NUMBER = 2;
    /**
     * Follows the same non-null rule as name_: empty by default, null refused by both setters, and
     * only decoded strings stored by the parser.
     */
    private java.lang.String vendor_;
    /**
     * <pre>
     *供应商
     * </pre>
     */
    public java.lang.String getVendor() {
      return vendor_;
    }
    /**
     * <pre>
     *供应商
     * </pre>
     */
    public com.google.protobuf.ByteString
        getVendorBytes() {
      // Like getNameBytes, builds a fresh UTF-8 copy on every call rather than keeping one around.
      return com.google.protobuf.ByteString.copyFromUtf8(vendor_);
    }
    /**
     * <pre>
     *供应商
     * </pre>
     */
    private void setVendor(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }

      vendor_ = value;
    }
    /**
     * <pre>
     *供应商
     * </pre>
     */
    private void clearVendor() {

      vendor_ = getDefaultInstance().getVendor();
    }
    /**
     * <pre>
     *供应商
     * </pre>
     */
    private void setVendorBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      // Decoding happens only after the UTF-8 check passes, so the stored String turns back into
      // the same bytes when serialized.
      vendor_ = value.toStringUtf8();
    }

    /**
     * Field 3 is a varint int32 with tag 3×8+0 = 24. Negative values are sign-extended to ten
     * varint bytes, so a version of -1 costs eleven bytes with its tag, while a version of 1 costs
     * two.
     */
    public static final int VERSION_FIELD_NUMBER = 3;
    private int version_;
    /**
     * <pre>
     *版本号
     * </pre>
     */
    public int getVersion() {
      return version_;
    }
    /**
     * <pre>
     *版本号
     * </pre>
     */
    private void setVersion(int value) {

      // Any int is accepted, negatives included; only zero is treated as unset, both by writeTo
      // and by the merge visitor's presence test.
      version_ = value;
    }
    /**
     * <pre>
     *版本号
     * </pre>
     */
    private void clearVersion() {

      // Zero is the proto3 default, so after clearing, writeTo leaves field 3 out and a reader
      // cannot tell that it was ever set.
      version_ = 0;
    }

    /**
     * Field 4 is a varint int32 with tag 4×8+0 = 32, the same encoding as version.
     */
    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * <pre>
     *传感器类型
     * </pre>
     */
    public int getType() {
      return type_;
    }
    /**
     * <pre>
     *传感器类型
     * </pre>
     */
    private void setType(int value) {

      // No range check is applied, so whatever int the caller passes is stored and later written
      // as-is.
      type_ = value;
    }
    /**
     * <pre>
     *传感器类型
     * </pre>
     */
    private void clearType() {

      type_ = 0;
    }

    /**
     * Field 5 is a float sent as a fixed 32-bit value, wire type 5, so its tag is 5×8+5 = 45. Each
     * non-zero value always takes one tag byte plus four payload bytes, whatever its magnitude.
     */
    public static final int MAXRANGE_FIELD_NUMBER = 5;
    private float maxRange_;
    /**
     * <pre>
     *最大范围
     * </pre>
     */
    public float getMaxRange() {
      return maxRange_;
    }
    /**
     * <pre>
     *最大范围
     * </pre>
     */
    private void setMaxRange(float value) {

      // NaN and the infinities are stored unchanged. NaN compares unequal to 0F and is therefore
      // written, while -0.0F compares equal to 0F and is skipped like zero.
      maxRange_ = value;
    }
    /**
     * <pre>
     *最大范围
     * </pre>
     */
    private void clearMaxRange() {

      // Resetting to 0F makes the field unset for writeTo, getSerializedSize and the merge
      // visitor, all of which test against 0F.
      maxRange_ = 0F;
    }

    /**
     * Field 6 is a fixed32 float with tag 6×8+5 = 53, encoded the same way as maxRange.
     */
    public static final int RESOLUTION_FIELD_NUMBER = 6;
    private float resolution_;
    /**
     * <pre>
     *精度
     * </pre>
     */
    public float getResolution() {
      return resolution_;
    }
    /**
     * <pre>
     *精度
     * </pre>
     */
    private void setResolution(float value) {

      resolution_ = value;
    }
    /**
     * <pre>
     *精度
     * </pre>
     */
    private void clearResolution() {

      resolution_ = 0F;
    }

    /**
     * Field 7 is a fixed32 float with tag 7×8+5 = 61.
     */
    public static final int POWER_FIELD_NUMBER = 7;
    private float power_;
    /**
     * <pre>
     *功率
     * </pre>
     */
    public float getPower() {
      return power_;
    }
    /**
     * <pre>
     *功率
     * </pre>
     */
    private void setPower(float value) {

      power_ = value;
    }
    /**
     * <pre>
     *功率
     * </pre>
     */
    private void clearPower() {

      power_ = 0F;
    }

    /**
     * Field 8 is a varint int32 with tag 8×8+0 = 64.
     */
    public static final int MINDELAY_FIELD_NUMBER = 8;
    private int minDelay_;
    /**
     * <pre>
     *最小间隔
     * </pre>
     */
    public int getMinDelay() {
      return minDelay_;
    }
    /**
     * <pre>
     *最小间隔
     * </pre>
     */
    private void setMinDelay(int value) {

      // Like the other int setters, stores the value without validation; a negative delay
      // serializes to ten varint bytes.
      minDelay_ = value;
    }
    /**
     * <pre>
     *最小间隔
     * </pre>
     */
    private void clearMinDelay() {

      minDelay_ = 0;
    }

    /**
     * Writes only fields that differ from their defaults, in ascending field number. For example,
     * a name of "acc" and a version of 2, with all else at zero, produce seven bytes: tag 10,
     * length 3, the three characters, tag 24, then the value 2.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // An empty string is the proto3 default and is not written, so after a round trip an empty
      // name and a never-set name look the same.
      if (!name_.isEmpty()) {
        output.writeString(1, getName());
      }
      if (!vendor_.isEmpty()) {
        output.writeString(2, getVendor());
      }
      if (version_ != 0) {
        output.writeInt32(3, version_);
      }
      if (type_ != 0) {
        output.writeInt32(4, type_);
      }
      // The float tests here use Java float comparison: -0.0F equals 0F and is skipped, and NaN is
      // unequal and is written. getSerializedSize repeats the same tests, so its byte count always
      // matches what this method emits.
      if (maxRange_ != 0F) {
        output.writeFloat(5, maxRange_);
      }
      if (resolution_ != 0F) {
        output.writeFloat(6, resolution_);
      }
      if (power_ != 0F) {
        output.writeFloat(7, power_);
      }
      if (minDelay_ != 0) {
        output.writeInt32(8, minDelay_);
      }
    }

    /**
     * memoizedSerializedSize holds -1 until the first call; after that, the stored count is
     * returned without walking the fields again.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!name_.isEmpty()) {
        // computeStringSize adds the tag byte, the length varint and the UTF-8 bytes; for "acc" at
        // field 1 that is 1 + 1 + 3 = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getName());
      }
      if (!vendor_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getVendor());
      }
      if (version_ != 0) {
        // computeInt32Size counts one tag byte plus the varint, so a version of 300 adds 1 + 2 = 3
        // bytes and a version of -1 adds 1 + 10 = 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, version_);
      }
      if (type_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, type_);
      }
      if (maxRange_ != 0F) {
        // Each non-zero float field adds a constant 1 + 4 = 5 bytes, regardless of its value.
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(5, maxRange_);
      }
      if (resolution_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, resolution_);
      }
      if (power_ != 0F) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, power_);
      }
      if (minDelay_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, minDelay_);
      }
      // Caching here means a parent message that asks for this size before writing the length
      // prefix, and again while writing it, does not recount the fields.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one complete message from the bytes, using DEFAULT_INSTANCE as the prototype.
     * Malformed or truncated input raises InvalidProtocolBufferException instead of returning a
     * partial result.
     */
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed through to MERGE_FROM_STREAM, which reads it into a local but matches
     * every field by tag alone, so the result is the same as the plain overload.
     */
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Same as the ByteString form, treating the whole array as one message.
     */
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream up to its end as a single message, so any bytes that follow this message
     * in the stream would be read as extra fields of it.
     */
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow each other in one stream. It returns null when the stream is already at its end.
     */
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's current position until tag 0 or the active limit, which lets a
     * caller parse this message out of a larger buffer after pushing a limit.
     */
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts over the shared default instance; its first mutation makes a copy, so the
     * default is never altered.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into a fresh builder through the VISIT case, copying only fields that
     * are non-empty or non-zero. A prototype whose fields are all at their defaults adds nothing.
     */
    public static Builder newBuilder(com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable SensorInfo held in the inherited instance field. Each setter first calls
     * copyOnWrite, then forwards to the message's private mutator and returns this, so calls can
     * be chained.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo, Builder> implements
        com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfoOrBuilder {
      // Construct using com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo.newBuilder()
      private Builder() {
        // The base constructor asks the default instance for NEW_MUTABLE_INSTANCE, so instance
        // begins as a fresh, empty, mutable message rather than the shared default.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *设备名称
       * </pre>
       */
      public java.lang.String getName() {
        // Reads come straight from the current instance, and no copy is made for them.
        return instance.getName();
      }
      /**
       * <pre>
       *设备名称
       * </pre>
       */
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <pre>
       *设备名称
       * </pre>
       */
      public Builder setName(
          java.lang.String value) {
        // copyOnWrite first copies instance when build() has already handed it out, so a message
        // returned earlier keeps its values after this setter runs.
        copyOnWrite();
        // A null value throws NullPointerException from the message's setter, and the name keeps
        // its previous value.
        instance.setName(value);
        return this;
      }
      /**
       * <pre>
       *设备名称
       * </pre>
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <pre>
       *设备名称
       * </pre>
       */
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 make setNameBytes throw IllegalArgumentException, and the
        // name keeps its previous value.
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <pre>
       *供应商
       * </pre>
       */
      public java.lang.String getVendor() {
        return instance.getVendor();
      }
      /**
       * <pre>
       *供应商
       * </pre>
       */
      public com.google.protobuf.ByteString
          getVendorBytes() {
        return instance.getVendorBytes();
      }
      /**
       * <pre>
       *供应商
       * </pre>
       */
      public Builder setVendor(
          java.lang.String value) {
        copyOnWrite();
        // Null is refused by the message's own setter, just as for the name.
        instance.setVendor(value);
        return this;
      }
      /**
       * <pre>
       *供应商
       * </pre>
       */
      public Builder clearVendor() {
        copyOnWrite();
        instance.clearVendor();
        return this;
      }
      /**
       * <pre>
       *供应商
       * </pre>
       */
      public Builder setVendorBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVendorBytes(value);
        return this;
      }

      /**
       * <pre>
       *版本号
       * </pre>
       */
      public int getVersion() {
        return instance.getVersion();
      }
      /**
       * <pre>
       *版本号
       * </pre>
       */
      public Builder setVersion(int value) {
        copyOnWrite();
        // Forwards any int unchanged; setting zero has the same serialized effect as clearVersion.
        instance.setVersion(value);
        return this;
      }
      /**
       * <pre>
       *版本号
       * </pre>
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }

      /**
       * <pre>
       *传感器类型
       * </pre>
       */
      public int getType() {
        return instance.getType();
      }
      /**
       * <pre>
       *传感器类型
       * </pre>
       */
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <pre>
       *传感器类型
       * </pre>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <pre>
       *最大范围
       * </pre>
       */
      public float getMaxRange() {
        return instance.getMaxRange();
      }
      /**
       * <pre>
       *最大范围
       * </pre>
       */
      public Builder setMaxRange(float value) {
        copyOnWrite();
        // Stores the float unchanged; setting 0F or -0.0F has the same serialized effect as
        // clearMaxRange.
        instance.setMaxRange(value);
        return this;
      }
      /**
       * <pre>
       *最大范围
       * </pre>
       */
      public Builder clearMaxRange() {
        copyOnWrite();
        instance.clearMaxRange();
        return this;
      }

      /**
       * <pre>
       *精度
       * </pre>
       */
      public float getResolution() {
        return instance.getResolution();
      }
      /**
       * <pre>
       *精度
       * </pre>
       */
      public Builder setResolution(float value) {
        copyOnWrite();
        instance.setResolution(value);
        return this;
      }
      /**
       * <pre>
       *精度
       * </pre>
       */
      public Builder clearResolution() {
        copyOnWrite();
        instance.clearResolution();
        return this;
      }

      /**
       * <pre>
       *功率
       * </pre>
       */
      public float getPower() {
        return instance.getPower();
      }
      /**
       * <pre>
       *功率
       * </pre>
       */
      public Builder setPower(float value) {
        copyOnWrite();
        instance.setPower(value);
        return this;
      }
      /**
       * <pre>
       *功率
       * </pre>
       */
      public Builder clearPower() {
        copyOnWrite();
        instance.clearPower();
        return this;
      }

      /**
       * <pre>
       *最小间隔
       * </pre>
       */
      public int getMinDelay() {
        return instance.getMinDelay();
      }
      /**
       * <pre>
       *最小间隔
       * </pre>
       */
      public Builder setMinDelay(int value) {
        copyOnWrite();
        // No range check is applied here either, so a negative delay is stored and costs ten
        // varint bytes on the wire.
        instance.setMinDelay(value);
        return this;
      }
      /**
       * <pre>
       *最小间隔
       * </pre>
       */
      public Builder clearMinDelay() {
        copyOnWrite();
        instance.clearMinDelay();
        return this;
      }
    }
    /**
     * The single hook the lite runtime calls to create instances and builders, merge, parse,
     * freeze, and fetch the parser; the switch chooses the operation from method.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        // Builders and parsers start from this empty instance rather than writing into
        // DEFAULT_INSTANCE itself.
        case NEW_MUTABLE_INSTANCE: {
          return new com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo();
        }
        // A non-null result reports the message as initialized. No field here is required, so
        // there is nothing to check.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing needs freezing, because every field is either a primitive or an immutable
        // String.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Serves both merging and comparison. Each field passes a presence flag, true when its
        // value is non-empty or non-zero, together with the value itself, so the visitor can
        // decide which value to keep.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo other = (com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo) arg1;
          // With the merge visitor, the other value wins only when it is present. Merging a name
          // of "gyro" into "acc" gives "gyro", while merging an empty name keeps "acc".
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          vendor_ = visitor.visitString(!vendor_.isEmpty(), vendor_,
              !other.vendor_.isEmpty(), other.vendor_);
          version_ = visitor.visitInt(version_ != 0, version_, other.version_ != 0, other.version_);
          type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
          // The float presence flags use != 0F, so merging in a message whose maxRange is 0F or
          // -0.0F leaves this maxRange as it was.
          maxRange_ = visitor.visitFloat(maxRange_ != 0F, maxRange_, other.maxRange_ != 0F, other.maxRange_);
          resolution_ = visitor.visitFloat(resolution_ != 0F, resolution_, other.resolution_ != 0F, other.resolution_);
          power_ = visitor.visitFloat(power_ != 0F, power_, other.power_ != 0F, other.power_);
          minDelay_ = visitor.visitInt(minDelay_ != 0, minDelay_, other.minDelay_ != 0, other.minDelay_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          // Returns the receiver, now holding the merged or compared state, as the result of the
          // visit.
          return this;
        }
        // Fills this instance from the stream in whatever order the fields arrive. A field seen
        // twice keeps the last value read. The registry is not consulted, because no field here
        // needs it.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Each tag is the field number shifted left three bits plus the wire type; readTag
              // returns 0 when the input is exhausted.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 marks the end of input and ends the loop normally.
                case 0:
                  done = true;
                  break;
                // Unknown fields are skipped and discarded, and so are known numbers sent with an
                // unexpected wire type. skipField returns false on an end-group tag, which also
                // ends the loop. This label sits first, but Java matches case labels by value, so
                // it only catches tags that no case lists.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 with wire type 2: 1×8+2 = 10.
                case 10: {
                  // Rejects bytes that are not valid UTF-8 with InvalidProtocolBufferException, so
                  // name_ only ever holds well-formed text.
                  java.lang.String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
                // Field 2 string: 2×8+2 = 18.
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();

                  vendor_ = s;
                  break;
                }
                // Field 3 varint: 3×8+0 = 24. readInt32 keeps the low 32 bits of the varint, so a
                // ten-byte negative value decodes back to the same int.
                case 24: {

                  version_ = input.readInt32();
                  break;
                }
                case 32: {

                  type_ = input.readInt32();
                  break;
                }
                // Field 5 as fixed32: 5×8+5 = 45. If a sender wrote field 5 as a varint, its tag
                // would be 40, which falls to the default case and is skipped.
                case 45: {

                  maxRange_ = input.readFloat();
                  break;
                }
                // Field 6 as fixed32: 6×8+5 = 53.
                case 53: {

                  resolution_ = input.readFloat();
                  break;
                }
                // Field 7 as fixed32: 7×8+5 = 61.
                case 61: {

                  power_ = input.readFloat();
                  break;
                }
                // Field 8 as a varint: 8×8+0 = 64.
                case 64: {

                  minDelay_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the parse error in a RuntimeException and attaches this partly filled message;
            // the lite parse methods unwrap it and rethrow the checked
            // InvalidProtocolBufferException to their caller.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are turned into InvalidProtocolBufferException with the same
            // message text, so callers see one exception type, again with the partial message
            // attached.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // The stream case above has neither a return nor a break, so once its loop ends, control
        // falls into this case and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates the parser lazily with double-checked locking. The volatile PARSER is read
          // once without the lock and again inside it, so concurrent first calls still build only
          // one parser.
          if (PARSER == null) {    synchronized (com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo.class) {
              if (PARSER == null) {
                // The parser creates each message through NEW_MUTABLE_INSTANCE on the default
                // instance and fills it through MERGE_FROM_STREAM.
                PARSER = new DefaultInstanceBasedParser<SensorInfo>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        // Any other operation is not supported by this message and fails with
        // UnsupportedOperationException.
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    /**
     * Shared, frozen instance used as the prototype for builders and parsers and as the source of
     * the empty defaults that the clear methods copy.
     */
    private static final com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SensorInfo();
      // Freezes the instance right after construction, through the MAKE_IMMUTABLE case of
      // dynamicMethod, before any builder or parser can reach it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Assigned at most once, by the GET_PARSER case; volatile so that other threads see the fully
     * built parser.
     */
    private static volatile com.google.protobuf.Parser<SensorInfo> PARSER;

    /**
     * Delegates through getParserForType, which reaches the GET_PARSER case and its lazy creation.
     */
    public static com.google.protobuf.Parser<SensorInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view implemented by both SensorInfo and its Builder, so code that only reads values
   * can accept either one without building first.
   */
  public interface SensorInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

        float getMaxRange();

        int getMinDelay();

    java.lang.String getName();

    /**
     * Returns the UTF-8 encoding of getName, built afresh on each call by both implementors.
     */
    com.google.protobuf.ByteString getNameBytes();

        float getPower();

        float getResolution();

        int getType();

    java.lang.String getVendor();

    com.google.protobuf.ByteString getVendorBytes();

        int getVersion();
  }

  /**
   * Message with 104 numbered fields: mostly strings, plus int32 and int64 scalars, one bool, a
   * repeated float, two repeated string lists, two string-to-string maps and a repeated
   * SensorInfo. Like SensorInfo, it is not changed once built; all changes go through the
   * Builder's private copy and the private mutators below.
   */
  public  static final class DeviceInfo extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {
    /**
     * Field numbers run from 1 to 110, with 66, 69, 72, 73, 77 and 78 unused. The constants below
     * are not declared in numeric order, so rely on the numbers rather than the positions when
     * matching them against writeTo and MERGE_FROM_STREAM.
     */
    public static final int APP_ID_FIELD_NUMBER = 2;
    public static final int APP_VERSION_FIELD_NUMBER = 3;
    public static final int APP_VERSION_CODE_FIELD_NUMBER = 4;
    public static final int MID_FIELD_NUMBER = 5;
    public static final int CHID_FIELD_NUMBER = 6;
    public static final int FTS_FIELD_NUMBER = 7;
    public static final int BUVID_LOCAL_FIELD_NUMBER = 8;
    public static final int FIRST_FIELD_NUMBER = 9;
    /**
     * NET is field 11 and NETWORK is field 24; they are two separate string fields with their own
     * accessors.
     */
    public static final int NET_FIELD_NUMBER = 11;
    public static final int BAND_FIELD_NUMBER = 12;
    public static final int CPUCOUNT_FIELD_NUMBER = 15;
    public static final int MODEL_FIELD_NUMBER = 16;
    public static final int BRAND_FIELD_NUMBER = 17;
    public static final int CPUMODEL_FIELD_NUMBER = 19;
    public static final int BTMAC_FIELD_NUMBER = 20;
    public static final int BOOT_FIELD_NUMBER = 21;
    public static final int EMU_FIELD_NUMBER = 22;

    public static final int NETWORK_FIELD_NUMBER = 24;
    public static final int MEM_FIELD_NUMBER = 25;

    public static final int CPUFREQ_FIELD_NUMBER = 27;
    public static final int CPUVENDOR_FIELD_NUMBER = 28;
    public static final int BRIGHTNESS_FIELD_NUMBER = 30;
    public static final int IMEI_FIELD_NUMBER = 36;

    public static final int CELL_FIELD_NUMBER = 37;
    public static final int IMSI_FIELD_NUMBER = 38;
    public static final int ICCID_FIELD_NUMBER = 39;
    public static final int CAMCNT_FIELD_NUMBER = 40;
    public static final int CAMPX_FIELD_NUMBER = 41;
    public static final int AXPOSED_FIELD_NUMBER = 43;
    public static final int MAPS_FIELD_NUMBER = 44;

    public static final int FILES_FIELD_NUMBER = 45;
    public static final int GADID_FIELD_NUMBER = 48;
    public static final int GLIMIT_FIELD_NUMBER = 49;
    public static final int APPS_FIELD_NUMBER = 50;
    public static final int GUID_FIELD_NUMBER = 51;

    public static final int CAMZOOM_FIELD_NUMBER = 54;
    public static final int CAMLIGHT_FIELD_NUMBER = 55;
    public static final int OAID_FIELD_NUMBER = 56;

    public static final int AAID_FIELD_NUMBER = 59;
    public static final int ANDROIDAPP20_FIELD_NUMBER = 60;
    public static final int ANDROIDAPPCNT_FIELD_NUMBER = 61;
    public static final int ANDROIDSYSAPP20_FIELD_NUMBER = 62;
    public static final int BATTERY_FIELD_NUMBER = 63;
    public static final int BATTERYSTATE_FIELD_NUMBER = 64;
    public static final int BSSID_FIELD_NUMBER = 65;
    public static final int BUILD_ID_FIELD_NUMBER = 67;
    public static final int COUNTRYISO_FIELD_NUMBER = 68;
    public static final int FREE_MEMORY_FIELD_NUMBER = 70;
    public static final int FSTORAGE_FIELD_NUMBER = 71;
    public static final int KERNEL_VERSION_FIELD_NUMBER = 74;
    public static final int LANGUAGES_FIELD_NUMBER = 75;
    public static final int MAC_FIELD_NUMBER = 76;
    public static final int MEMORY_FIELD_NUMBER = 82;
    public static final int ADID_FIELD_NUMBER = 34;
    public static final int ADB_ENABLED_FIELD_NUMBER = 107;
    public static final int ACCESSIBILITY_SERVICE_FIELD_NUMBER = 109;
    public static final int IP_FIELD_NUMBER = 87;
    /**
     * IS_ROOT, field 84, is a bool, and ROOT, field 53, is an int32. They are separate fields with
     * different wire encodings and independent setters.
     */
    public static final int IS_ROOT_FIELD_NUMBER = 84;
    /**
     * DEVICE_ANGLE, field 90, is the only repeated float. writeTo emits it unpacked, while the
     * parser accepts both packed and unpacked forms.
     */
    public static final int DEVICE_ANGLE_FIELD_NUMBER = 90;
/**
 * Fields 91 to 94 hold int64 values encoded as varints, not floats.
 */
public static final int GPS_SENSOR_FIELD_NUMBER = 91;
    public static final int LINEAR_SPEED_SENSOR_FIELD_NUMBER = 93;
    public static final int GYROSCOPE_SENSOR_FIELD_NUMBER = 94;
    public static final int LIGHT_INTENSITY_FIELD_NUMBER = 89;
    public static final int BIOMETRIC_FIELD_NUMBER = 95;
    /**
     * BIOMETRIC, field 95, is a single int64, while BIOMETRICS, field 96, is a repeated string
     * list.
     */
    public static final int BIOMETRICS_FIELD_NUMBER = 96;
    public static final int LAST_DUMP_TS_FIELD_NUMBER = 97;
    public static final int LOCATION_FIELD_NUMBER = 98;

    public static final int COUNTRY_FIELD_NUMBER = 99;
    public static final int CITY_FIELD_NUMBER = 100;
    public static final int DATA_ACTIVITY_STATE_FIELD_NUMBER = 101;
    public static final int DATA_CONNECT_STATE_FIELD_NUMBER = 102;
    public static final int DATA_NETWORK_TYPE_FIELD_NUMBER = 103;
        public static final int OID_FIELD_NUMBER = 23;
        public static final int OSVER_FIELD_NUMBER = 13;
        public static final int OS_FIELD_NUMBER = 35;
        /**
         * Assigned lazily, at most once, by GET_PARSER; volatile so the double-checked read there
         * sees a fully constructed parser.
         */
        private static volatile Parser<DeviceInfo> PARSER;
        public static final int PROC_FIELD_NUMBER = 10;
        public static final int PROPS_FIELD_NUMBER = 31;
        public static final int ROOT_FIELD_NUMBER = 53;
        public static final int SCREEN_FIELD_NUMBER = 18;
        public static final int SDKVER_FIELD_NUMBER = 1;
        /**
         * SENSORS_INFO, field 110, is the highest number and the only field that holds nested
         * messages.
         */
        public static final int SENSORS_INFO_FIELD_NUMBER = 110;
        public static final int SENSOR_FIELD_NUMBER = 26;
        public static final int SIM_FIELD_NUMBER = 29;
        public static final int SPEED_SENSOR_FIELD_NUMBER = 92;
        public static final int SSID_FIELD_NUMBER = 79;
        public static final int STR_APP_ID_FIELD_NUMBER = 86;
        public static final int STR_BATTERY_FIELD_NUMBER = 83;
        public static final int STR_BRIGHTNESS_FIELD_NUMBER = 85;
        public static final int SYSTEMVOLUME_FIELD_NUMBER = 80;
        public static final int SYS_FIELD_NUMBER = 32;
        public static final int TOTALSPACE_FIELD_NUMBER = 42;
        public static final int T_FIELD_NUMBER = 14;
        public static final int UDID_FIELD_NUMBER = 57;
        public static final int UID_FIELD_NUMBER = 52;
        public static final int UI_VERSION_FIELD_NUMBER = 108;
        public static final int USB_CONNECTED_FIELD_NUMBER = 106;
        public static final int USER_AGENT_FIELD_NUMBER = 88;
        public static final int VAID_FIELD_NUMBER = 58;
        public static final int VIRTUALPROC_FIELD_NUMBER = 47;
        public static final int VIRTUAL_FIELD_NUMBER = 46;
        public static final int VOICE_NETWORK_TYPE_FIELD_NUMBER = 104;
        public static final int VOICE_SERVICE_STATE_FIELD_NUMBER = 105;
        public static final int WIFIMACLIST_FIELD_NUMBER = 81;
        public static final int WIFIMAC_FIELD_NUMBER = 33;
        /**
         * Created during static initialization. The instance field initializers below run inside
         * the constructor, so the default instance gets empty strings and the shared empty maps
         * and lists.
         */
        private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        private int adbEnabled_;
        private int androidappcnt_;
        private int battery_;
        private long biometric_;
        private int bitField0_;
        private int bitField1_;
        private int bitField2_;
        private int bitField3_;
        private long boot_;
        private int brightness_;
        private int camcnt_;
        private int cpuCount_;
        private long cpuFreq_;
        private int dataActivityState_;
        private int dataConnectState_;
        private int dataNetworkType_;
        private int first_;
        private long freeMemory_;
        private long fts_;
        private long gpsSensor_;
        private long gyroscopeSensor_;
        /**
         * The only boolean field, carried as field 84 on the wire.
         */
        private boolean isRoot_;
        private long lastDumpTs_;
        private long linearSpeedSensor_;
        private long mem_;
        private long memory_;
        private int root_;
        private long speedSensor_;
        private int systemvolume_;
        private long t_;
        private long totalSpace_;
        private int usbConnected_;
        private int voiceNetworkType_;
        private int voiceServiceState_;
        /**
         * Starts as the shared, immutable empty map. The first write, through
         * internalGetMutableSys or the parser, swaps in a mutable copy, so the default instance's
         * map is never changed.
         */
        private MapFieldLite<String, String> sys_ = MapFieldLite.emptyMapField();
        /**
         * Every string field starts empty and stays non-null, because the setters reject null and
         * the parser stores only decoded strings; writeTo and getSerializedSize rely on this when
         * they call isEmpty.
         */
        private String sdkver_ = "";
        private String appId_ = "";
        private String appVersion_ = "";
        private String appVersionCode_ = "";
        private String mid_ = "";
        private String chid_ = "";
        private String buvidLocal_ = "";
        private String proc_ = "";
        private String net_ = "";
        private String band_ = "";
        private String osver_ = "";
        private String model_ = "";
        private String brand_ = "";
        private String screen_ = "";
        private String cpuModel_ = "";
        private String btmac_ = "";
        private String emu_ = "";
        private String oid_ = "";
        private String network_ = "";
        private String sensor_ = "";
        private String cpuVendor_ = "";
        private String sim_ = "";
        private String wifimac_ = "";
        private String adid_ = "";
        private String os_ = "";
        private String imei_ = "";
        private String cell_ = "";
        private String imsi_ = "";
        private String iccid_ = "";
        private String campx_ = "";
        private String axposed_ = "";
        private String maps_ = "";
        private String files_ = "";
        private String virtual_ = "";
        private String virtualproc_ = "";
        private String gadid_ = "";
        private String glimit_ = "";
        private String apps_ = "";
        private String guid_ = "";
        private String uid_ = "";
        private String camzoom_ = "";
        private String camlight_ = "";
        private String oaid_ = "";
        private String udid_ = "";
        private String vaid_ = "";
        private String aaid_ = "";
        private String androidapp20_ = "";
        private String androidsysapp20_ = "";
        private String batteryState_ = "";
        private String bssid_ = "";
        private String buildId_ = "";
        private String countryIso_ = "";
        private String fstorage_ = "";
        private String kernelVersion_ = "";
        private String languages_ = "";
        private String mac_ = "";
        private String ssid_ = "";
        private String wifimaclist_ = "";
        private String strBattery_ = "";
        private String strBrightness_ = "";
        private String strAppId_ = "";
        private String ip_ = "";
        private String userAgent_ = "";
        private String lightIntensity_ = "";
        /**
         * A primitive float list avoids boxing each value. It starts as the shared empty list and
         * is replaced by a modifiable copy before the first add or set.
         */
        private Internal.FloatList deviceAngle_ = emptyFloatList();
        /**
         * Starts as the shared empty list; ensureBiometricsIsMutable or the parser replaces it
         * with a modifiable copy before any change.
         */
        private Internal.ProtobufList<String> biometrics_ = GeneratedMessageLite.emptyProtobufList();
        private String location_ = "";
        private String country_ = "";
        private String city_ = "";
        private String uiVersion_ = "";
        /**
         * Follows the same copy-before-write rule as biometrics_.
         */
        private Internal.ProtobufList<String> accessibilityService_ = GeneratedMessageLite.emptyProtobufList();
        /**
         * Holds the nested SensorInfo messages of field 110. The list is copied before any change
         * and frozen by MAKE_IMMUTABLE.
         */
        private Internal.ProtobufList<SensorInfo> sensorsInfo_ = emptyProtobufList();

        static {
            // Static initializers run in textual order, so DEFAULT_INSTANCE already exists here.
            // Freezing it locks its maps and lists through MAKE_IMMUTABLE.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Empty because the field initializers already set every default.
         */
        private DeviceInfo() {
        }

        /**
         * Field 1, a string with one-byte tag 10, written only when non-empty; for example, a
         * value of "10" costs 1 + 1 + 2 = 4 bytes.
         */
        @java.lang.Override
        public java.lang.String getSdkver() {
            return sdkver_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getSdkverBytes() {
            // Encodes sdkver_ to UTF-8 on each call; nothing is cached.
            return com.google.protobuf.ByteString.copyFromUtf8(sdkver_);
        }

        private void setSdkver(
                java.lang.String value) {
            // Null is refused so that sdkver_ stays non-null.
            if (value == null) {
                throw new NullPointerException();
            }

            sdkver_ = value;
        }

        private void clearSdkver() {

            // Resets the field to the default instance's empty string, which drops field 1 from
            // the output.
            sdkver_ = getDefaultInstance().getSdkver();
        }

        private void setSdkverBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException before sdkver_ changes.
            checkByteStringIsUtf8(value);
            sdkver_ = value.toStringUtf8();
        }

        /**
         * Field 2, a string with tag 2×8+2 = 18; a seven-character value costs 1 + 1 + 7 = 9
         * bytes.
         */
        @java.lang.Override
        public java.lang.String getAppId() {
            return appId_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getAppIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appId_);
        }

        private void setAppId(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appId_ = value;
        }

        private void clearAppId() {

            appId_ = getDefaultInstance().getAppId();
        }

        private void setAppIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appId_ = value.toStringUtf8();
        }

        /**
         * Field 3, a string with tag 26, written only when non-empty.
         */
        @java.lang.Override
        public java.lang.String getAppVersion() {
            return appVersion_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getAppVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
        }

        private void setAppVersion(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appVersion_ = value;
        }

        private void clearAppVersion() {

            appVersion_ = getDefaultInstance().getAppVersion();
        }

        private void setAppVersionBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appVersion_ = value.toStringUtf8();
        }

        /**
         * Field 4, a string with tag 34. It is stored and sized as text with computeStringSize,
         * not as a number.
         */
        @java.lang.Override
        public java.lang.String getAppVersionCode() {
            return appVersionCode_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getAppVersionCodeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appVersionCode_);
        }

        private void setAppVersionCode(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appVersionCode_ = value;
        }

        private void clearAppVersionCode() {

            appVersionCode_ = getDefaultInstance().getAppVersionCode();
        }

        private void setAppVersionCodeBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appVersionCode_ = value.toStringUtf8();
        }

        /**
         * Field 5, a string with tag 42.
         */
        @java.lang.Override
        public java.lang.String getMid() {
            return mid_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getMidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(mid_);
        }

        private void setMid(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            mid_ = value;
        }

        private void clearMid() {

            mid_ = getDefaultInstance().getMid();
        }

        private void setMidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            mid_ = value.toStringUtf8();
        }

        /**
         * Field 6, a string with tag 50; the last string field whose tag fits in one byte is
         * osver_, at field 13.
         */
        @java.lang.Override
        public java.lang.String getChid() {
            return chid_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getChidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(chid_);
        }

        private void setChid(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chid_ = value;
        }

        private void clearChid() {

            chid_ = getDefaultInstance().getChid();
        }

        private void setChidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            chid_ = value.toStringUtf8();
        }

        /**
         * Field 7, a long written as an int64 varint with tag 56. A value of 1,000,000,000,000
         * needs 40 bits, so it takes six varint bytes plus the tag.
         */
        @java.lang.Override
        public long getFts() {
            return fts_;
        }

        /**
         * Stores any long. Zero counts as unset and is not serialized, and negative values cost
         * ten varint bytes.
         */
        private void setFts(long value) {

            fts_ = value;
        }

        private void clearFts() {

            fts_ = 0L;
        }

        /**
         * Field 8, a string with tag 66.
         */
        @java.lang.Override
        public java.lang.String getBuvidLocal() {
            return buvidLocal_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getBuvidLocalBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(buvidLocal_);
        }

        private void setBuvidLocal(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            buvidLocal_ = value;
        }

        private void clearBuvidLocal() {

            buvidLocal_ = getDefaultInstance().getBuvidLocal();
        }

        private void setBuvidLocalBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            buvidLocal_ = value.toStringUtf8();
        }

        /**
         * Field 9, an int32 varint with tag 72. Values 0 to 127 take one byte; zero is not written
         * at all.
         */
        @java.lang.Override
        public int getFirst() {
            return first_;
        }

        /**
         * No validation is done, so any int is stored as given.
         */
        private void setFirst(int value) {

            first_ = value;
        }

        private void clearFirst() {

            first_ = 0;
        }

        /**
         * Field 10, a string with tag 82.
         */
        @java.lang.Override
        public java.lang.String getProc() {
            return proc_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getProcBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(proc_);
        }

        private void setProc(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            proc_ = value;
        }

        private void clearProc() {

            proc_ = getDefaultInstance().getProc();
        }

        private void setProcBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            proc_ = value.toStringUtf8();
        }

        /**
         * Field 11, a string with tag 90, kept separate from network_ in field 24.
         */
        @java.lang.Override
        public java.lang.String getNet() {
            return net_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getNetBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(net_);
        }

        private void setNet(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            net_ = value;
        }

        private void clearNet() {

            net_ = getDefaultInstance().getNet();
        }

        private void setNetBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            net_ = value.toStringUtf8();
        }

        /**
         * Field 12, a string with tag 98.
         */
        @java.lang.Override
        public java.lang.String getBand() {
            return band_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getBandBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(band_);
        }

        private void setBand(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            band_ = value;
        }

        private void clearBand() {

            band_ = getDefaultInstance().getBand();
        }

        private void setBandBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            band_ = value.toStringUtf8();
        }

        /**
         * Field 13, a string with tag 106, kept separate from os_ in field 35.
         */
        @java.lang.Override
        public java.lang.String getOsver() {
            return osver_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getOsverBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(osver_);
        }

        private void setOsver(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            osver_ = value;
        }

        private void clearOsver() {

            osver_ = getDefaultInstance().getOsver();
        }

        private void setOsverBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            osver_ = value.toStringUtf8();
        }

        /**
         * Field 14, an int64 varint with tag 112; zero is omitted from the output.
         */
        @java.lang.Override
        public long getT() {
            return t_;
        }

        /**
         * Any long is accepted, and a value of zero behaves like clearT on the wire.
         */
        private void setT(long value) {

            t_ = value;
        }

        private void clearT() {

            t_ = 0L;
        }

        /**
         * Field 15, an int32 varint with tag 120, the last field whose tag fits in a single byte;
         * a count of 8 costs 2 bytes.
         */
        @java.lang.Override
        public int getCpuCount() {
            return cpuCount_;
        }

        private void setCpuCount(int value) {

            cpuCount_ = value;
        }

        private void clearCpuCount() {

            cpuCount_ = 0;
        }

        /**
         * Field 16, a string with tag 130. From field 16 on, a tag no longer fits in seven bits
         * and takes two bytes, so "abc" here costs 2 + 1 + 3 = 6 bytes.
         */
        @java.lang.Override
        public java.lang.String getModel() {
            return model_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getModelBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(model_);
        }

        private void setModel(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            model_ = value;
        }

        private void clearModel() {

            model_ = getDefaultInstance().getModel();
        }

        private void setModelBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            model_ = value.toStringUtf8();
        }

        /**
         * Field 17, a string with the two-byte tag 138.
         */
        @java.lang.Override
        public java.lang.String getBrand() {
            return brand_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getBrandBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(brand_);
        }

        private void setBrand(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            brand_ = value;
        }

        private void clearBrand() {

            brand_ = getDefaultInstance().getBrand();
        }

        private void setBrandBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            brand_ = value.toStringUtf8();
        }

        /**
         * Field 18, a string with tag 146.
         */
        @java.lang.Override
        public java.lang.String getScreen() {
            return screen_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getScreenBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(screen_);
        }

        private void setScreen(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            screen_ = value;
        }

        private void clearScreen() {

            screen_ = getDefaultInstance().getScreen();
        }

        private void setScreenBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            screen_ = value.toStringUtf8();
        }

        /**
         * Field 19, a string with tag 154; a 20-character value costs 2 + 1 + 20 = 23 bytes.
         */
        @java.lang.Override
        public java.lang.String getCpuModel() {
            return cpuModel_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getCpuModelBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(cpuModel_);
        }

        private void setCpuModel(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            cpuModel_ = value;
        }

        private void clearCpuModel() {

            cpuModel_ = getDefaultInstance().getCpuModel();
        }

        private void setCpuModelBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            cpuModel_ = value.toStringUtf8();
        }

        /**
         * Field 20, a string with tag 162.
         */
        @java.lang.Override
        public java.lang.String getBtmac() {
            return btmac_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getBtmacBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(btmac_);
        }

        private void setBtmac(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            btmac_ = value;
        }

        private void clearBtmac() {

            btmac_ = getDefaultInstance().getBtmac();
        }

        private void setBtmacBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            btmac_ = value.toStringUtf8();
        }

        /**
         * Field 21, an int64 varint with tag 168; a value below 128 costs 2 + 1 = 3 bytes.
         */
        @java.lang.Override
        public long getBoot() {
            return boot_;
        }

        private void setBoot(long value) {

            boot_ = value;
        }

        private void clearBoot() {

            boot_ = 0L;
        }

        /**
         * Field 22, a string with tag 178.
         */
        @java.lang.Override
        public java.lang.String getEmu() {
            return emu_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getEmuBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(emu_);
        }

        private void setEmu(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            emu_ = value;
        }

        private void clearEmu() {

            emu_ = getDefaultInstance().getEmu();
        }

        private void setEmuBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            emu_ = value.toStringUtf8();
        }

        /**
         * Field 23, a string with tag 186.
         */
        @java.lang.Override
        public java.lang.String getOid() {
            return oid_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getOidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(oid_);
        }

        private void setOid(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            oid_ = value;
        }

        private void clearOid() {

            oid_ = getDefaultInstance().getOid();
        }

        private void setOidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            oid_ = value.toStringUtf8();
        }

        /**
         * Field 24, a string with tag 194, separate from net_ in field 11.
         */
        @java.lang.Override
        public java.lang.String getNetwork() {
            return network_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getNetworkBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(network_);
        }

        private void setNetwork(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            network_ = value;
        }

        private void clearNetwork() {

            network_ = getDefaultInstance().getNetwork();
        }

        private void setNetworkBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            network_ = value.toStringUtf8();
        }

        /**
         * Field 25, an int64 varint with tag 200, separate from memory_ in field 82 and
         * freeMemory_ in field 70.
         */
        @java.lang.Override
        public long getMem() {
            return mem_;
        }

        private void setMem(long value) {

            mem_ = value;
        }

        private void clearMem() {

            mem_ = 0L;
        }

        /**
         * Field 26, a single string with tag 210, separate from the structured sensorsInfo_ list
         * in field 110.
         */
        @java.lang.Override
        public java.lang.String getSensor() {
            return sensor_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getSensorBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sensor_);
        }

        private void setSensor(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sensor_ = value;
        }

        private void clearSensor() {

            sensor_ = getDefaultInstance().getSensor();
        }

        private void setSensorBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sensor_ = value.toStringUtf8();
        }

        /**
         * Field 27, an int64 varint with tag 216. A value of 2,000,000,000 needs 31 bits, so it
         * takes five varint bytes.
         */
        @java.lang.Override
        public long getCpuFreq() {
            return cpuFreq_;
        }

        private void setCpuFreq(long value) {

            cpuFreq_ = value;
        }

        private void clearCpuFreq() {

            cpuFreq_ = 0L;
        }

        /**
         * Field 28, a string with tag 226.
         */
        @java.lang.Override
        public java.lang.String getCpuVendor() {
            return cpuVendor_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getCpuVendorBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(cpuVendor_);
        }

        private void setCpuVendor(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            cpuVendor_ = value;
        }

        private void clearCpuVendor() {

            cpuVendor_ = getDefaultInstance().getCpuVendor();
        }

        private void setCpuVendorBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            cpuVendor_ = value.toStringUtf8();
        }

        /**
         * Field 29, a string with tag 234.
         */
        @java.lang.Override
        public java.lang.String getSim() {
            return sim_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getSimBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sim_);
        }

        private void setSim(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sim_ = value;
        }

        private void clearSim() {

            sim_ = getDefaultInstance().getSim();
        }

        private void setSimBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sim_ = value.toStringUtf8();
        }

        /**
         * Field 30, an int32 varint with tag 240, separate from the string strBrightness_ in field
         * 85. A value of 200 exceeds 127, so it takes two varint bytes.
         */
        @java.lang.Override
        public int getBrightness() {
            return brightness_;
        }

        private void setBrightness(int value) {

            brightness_ = value;
        }

        private void clearBrightness() {

            brightness_ = 0;
        }

        /**
         * Map for field 31. It starts as the shared, immutable empty map and is copied before its
         * first write.
         */
        private com.google.protobuf.MapFieldLite<
                java.lang.String, java.lang.String> props_ =
                com.google.protobuf.MapFieldLite.emptyMapField();

        /**
         * Read path: returns the current map, which may be the shared empty one, so callers here
         * must not write to it.
         */
        private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
        internalGetProps() {
            return props_;
        }

        private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
        internalGetMutableProps() {
            // Copies on first write: the shared empty map, or any frozen map, is replaced by a
            // mutable copy, so neither the default instance nor built messages change.
            if (!props_.isMutable()) {
                props_ = props_.mutableCopy();
            }
            return props_;
        }

        @java.lang.Override
        public int getPropsCount() {
            // Counts the entries in the current map; for the shared empty map this is zero.
            return internalGetProps().size();
        }

        @java.lang.Override
        public boolean containsProps(
                java.lang.String key) {
            // A null key throws NullPointerException rather than returning false.
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetProps().containsKey(key);
        }

        /**
         * Use {@link #getPropsMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<java.lang.String, java.lang.String> getProps() {
            // Kept for older callers; returns the same read-only view as getPropsMap.
            return getPropsMap();
        }

        @java.lang.Override
        public java.util.Map<java.lang.String, java.lang.String> getPropsMap() {
            // Returns an unmodifiable view, not a copy, so attempts to put through it throw
            // UnsupportedOperationException, while later changes to the map show through.
            return java.util.Collections.unmodifiableMap(
                    internalGetProps());
        }

        @java.lang.Override

        public java.lang.String getPropsOrDefault(
                java.lang.String key,
                java.lang.String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            java.util.Map<java.lang.String, java.lang.String> map =
                    internalGetProps();
            // A missing key returns defaultValue unchanged, which may itself be null; a present
            // key returns its stored value.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

    /**
     * Unlike getPropsOrDefault, a missing key throws IllegalArgumentException; a null key throws
     * NullPointerException before the lookup.
     */
    @java.lang.Override
    public String getPropsOrThrow(String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetProps();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Private hook for the Builder's put, remove and clear methods. It always returns a writable
     * map, copying first when needed.
     */
    private Map<String, String> getMutablePropsMap() {
      return internalGetMutableProps();
    }

    /**
     * Returns the field-32 map as it stands, which may be the shared empty map.
     */
    private MapFieldLite<String, String>
    internalGetSys() {
      return sys_;
    }

    private MapFieldLite<String, String>
    internalGetMutableSys() {
      // Follows the same copy-on-first-write rule as the props map, so the shared empty map is
      // never written.
      if (!sys_.isMutable()) {
        sys_ = sys_.mutableCopy();
      }
      return sys_;
    }

    @java.lang.Override
    public int getSysCount() {
      return internalGetSys().size();
    }

    @java.lang.Override
    public boolean containsSys(String key) {
      // Null keys are refused up front rather than reported as absent.
      if (key == null) {
        throw new NullPointerException();
      }
      return internalGetSys().containsKey(key);
    }

    @java.lang.Override
    @Deprecated
    public java.util.Map<String, String> getSys() {
      // Deprecated alias that returns the same read-only view as getSysMap.
      return getSysMap();
    }

    @java.lang.Override
    public java.util.Map<String, String> getSysMap() {
      // Read-only view of the live map, not a copy; puts through it throw
      // UnsupportedOperationException.
      return java.util.Collections.unmodifiableMap(internalGetSys());
    }

    @java.lang.Override
    public String getSysOrDefault(String key,
        String defaultValue) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetSys();
      // A missing key yields defaultValue, and a present key yields its stored value.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @java.lang.Override
    public String getSysOrThrow(String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetSys();
      // Throws IllegalArgumentException, with no message text, when the key is missing.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Used only by the Builder's putSys and putAllSys; returns a map that can be written.
     */
    private Map<String, String> getMutableSysMap() {
      return internalGetMutableSys();
    }

    /**
     * Field 33, a string with tag 266, separate from mac_ in field 76 and wifimaclist_ in field
     * 81.
     */
    @java.lang.Override
    public String getWifimac() {
      return wifimac_;
    }
    @java.lang.Override
    public ByteString
        getWifimacBytes() {
      return ByteString.copyFromUtf8(wifimac_);
    }
    private void setWifimac(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      wifimac_ = value;
    }
    private void clearWifimac() {

      wifimac_ = getDefaultInstance().getWifimac();
    }
    private void setWifimacBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      wifimac_ = value.toStringUtf8();

    }

    /**
     * Field 34, a string with tag 274. Its constant is declared out of numeric order, but writeTo
     * emits it in its numeric place, between fields 33 and 35.
     */
    @java.lang.Override
    public String getAdid() {
      return adid_;
    }
    @java.lang.Override
    public ByteString
        getAdidBytes() {
      return ByteString.copyFromUtf8(adid_);
    }
    private void setAdid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      adid_ = value;
    }
    private void clearAdid() {

      adid_ = getDefaultInstance().getAdid();
    }
    private void setAdidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      adid_ = value.toStringUtf8();

    }

    /**
     * Field 35, a string with tag 282, separate from osver_ in field 13.
     */
    @java.lang.Override
    public String getOs() {
      return os_;
    }
    @java.lang.Override
    public ByteString
        getOsBytes() {
      return ByteString.copyFromUtf8(os_);
    }
    private void setOs(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      os_ = value;
    }
    private void clearOs() {

      os_ = getDefaultInstance().getOs();
    }
    private void setOsBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      os_ = value.toStringUtf8();

    }

    /**
     * Field 36, a string with tag 290; a 15-character value costs 2 + 1 + 15 = 18 bytes.
     */
    @java.lang.Override
    public String getImei() {
      return imei_;
    }
    @java.lang.Override
    public ByteString
        getImeiBytes() {
      return ByteString.copyFromUtf8(imei_);
    }
    private void setImei(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      imei_ = value;
    }
    private void clearImei() {

      imei_ = getDefaultInstance().getImei();
    }
    private void setImeiBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      imei_ = value.toStringUtf8();

    }

    /**
     * Field 37, a string with tag 298.
     */
    @java.lang.Override
    public String getCell() {
      return cell_;
    }
    @java.lang.Override
    public ByteString
        getCellBytes() {
      return ByteString.copyFromUtf8(cell_);
    }
    private void setCell(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      cell_ = value;
    }
    private void clearCell() {

      cell_ = getDefaultInstance().getCell();
    }
    private void setCellBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      cell_ = value.toStringUtf8();

    }

    /**
     * Field 38, a string with tag 306.
     */
    @java.lang.Override
    public String getImsi() {
      return imsi_;
    }
    @java.lang.Override
    public ByteString
        getImsiBytes() {
      return ByteString.copyFromUtf8(imsi_);
    }
    private void setImsi(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      imsi_ = value;
    }
    private void clearImsi() {

      imsi_ = getDefaultInstance().getImsi();
    }
    private void setImsiBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      imsi_ = value.toStringUtf8();

    }

    /**
     * Field 39, a string with tag 314; a 20-character value costs 23 bytes.
     */
    @java.lang.Override
    public String getIccid() {
      return iccid_;
    }
    @java.lang.Override
    public ByteString
        getIccidBytes() {
      return ByteString.copyFromUtf8(iccid_);
    }
    private void setIccid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      iccid_ = value;
    }
    private void clearIccid() {

      iccid_ = getDefaultInstance().getIccid();
    }
    private void setIccidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      iccid_ = value.toStringUtf8();

    }

    /**
     * Field 40, an int32 varint with tag 320; a count of 2 costs 3 bytes.
     */
    @java.lang.Override
    public int getCamcnt() {
      return camcnt_;
    }
    private void setCamcnt(int value) {

      camcnt_ = value;
    }
    private void clearCamcnt() {

      camcnt_ = 0;
    }

    /**
     * Field 41, a string with tag 330.
     */
    @java.lang.Override
    public String getCampx() {
      return campx_;
    }
    @java.lang.Override
    public ByteString
        getCampxBytes() {
      return ByteString.copyFromUtf8(campx_);
    }
    private void setCampx(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      campx_ = value;
    }
    private void clearCampx() {

      campx_ = getDefaultInstance().getCampx();
    }
    private void setCampxBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      campx_ = value.toStringUtf8();

    }

    /**
     * Field 42, an int64 varint with tag 336. A value of 64,000,000,000 needs 36 bits and takes
     * six varint bytes.
     */
    @java.lang.Override
    public long getTotalSpace() {
      return totalSpace_;
    }
    private void setTotalSpace(long value) {

      totalSpace_ = value;
    }
    private void clearTotalSpace() {

      totalSpace_ = 0L;
    }

    /**
     * Field 43, a string with tag 346.
     */
    @java.lang.Override
    public String getAxposed() {
      return axposed_;
    }
    @java.lang.Override
    public ByteString
        getAxposedBytes() {
      return ByteString.copyFromUtf8(axposed_);
    }
    private void setAxposed(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      axposed_ = value;
    }
    private void clearAxposed() {

      axposed_ = getDefaultInstance().getAxposed();
    }
    private void setAxposedBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      axposed_ = value.toStringUtf8();

    }

    /**
     * Field 44, a string with tag 354.
     */
    @java.lang.Override
    public String getMaps() {
      return maps_;
    }
    @java.lang.Override
    public ByteString
        getMapsBytes() {
      return ByteString.copyFromUtf8(maps_);
    }
    private void setMaps(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      maps_ = value;
    }
    private void clearMaps() {

      maps_ = getDefaultInstance().getMaps();
    }
    private void setMapsBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      maps_ = value.toStringUtf8();

    }

    /**
     * Field 45, a string with tag 362.
     */
    @java.lang.Override
    public String getFiles() {
      return files_;
    }
    @java.lang.Override
    public ByteString
        getFilesBytes() {
      return ByteString.copyFromUtf8(files_);
    }
    private void setFiles(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      files_ = value;
    }
    private void clearFiles() {

      files_ = getDefaultInstance().getFiles();
    }
    private void setFilesBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      files_ = value.toStringUtf8();

    }

    /**
     * Field 46, a string with tag 370.
     */
    @java.lang.Override
    public String getVirtual() {
      return virtual_;
    }
    @java.lang.Override
    public ByteString
        getVirtualBytes() {
      return ByteString.copyFromUtf8(virtual_);
    }
    private void setVirtual(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      virtual_ = value;
    }
    private void clearVirtual() {

      virtual_ = getDefaultInstance().getVirtual();
    }
    private void setVirtualBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      virtual_ = value.toStringUtf8();

    }

    /**
     * Field 47, a string with tag 378.
     */
    @java.lang.Override
    public String getVirtualproc() {
      return virtualproc_;
    }
    @java.lang.Override
    public ByteString
        getVirtualprocBytes() {
      return ByteString.copyFromUtf8(virtualproc_);
    }
    private void setVirtualproc(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      virtualproc_ = value;
    }
    private void clearVirtualproc() {

      virtualproc_ = getDefaultInstance().getVirtualproc();
    }
    private void setVirtualprocBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      virtualproc_ = value.toStringUtf8();

    }

    /**
     * Field 48, a string with tag 386.
     */
    @java.lang.Override
    public String getGadid() {
      return gadid_;
    }
    @java.lang.Override
    public ByteString
        getGadidBytes() {
      return ByteString.copyFromUtf8(gadid_);
    }
    private void setGadid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      gadid_ = value;
    }
    private void clearGadid() {

      gadid_ = getDefaultInstance().getGadid();
    }
    private void setGadidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      gadid_ = value.toStringUtf8();

    }

    /**
     * Field 49, a string with tag 394.
     */
    @java.lang.Override
    public String getGlimit() {
      return glimit_;
    }
    @java.lang.Override
    public ByteString
        getGlimitBytes() {
      return ByteString.copyFromUtf8(glimit_);
    }
    private void setGlimit(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      glimit_ = value;
    }
    private void clearGlimit() {

      glimit_ = getDefaultInstance().getGlimit();
    }
    private void setGlimitBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      glimit_ = value.toStringUtf8();

    }

    /**
     * Field 50, a single string with tag 402, separate from androidapp20_ in field 60 and
     * androidsysapp20_ in field 62.
     */
    @java.lang.Override
    public String getApps() {
      return apps_;
    }
    @java.lang.Override
    public ByteString
        getAppsBytes() {
      return ByteString.copyFromUtf8(apps_);
    }
    private void setApps(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      apps_ = value;
    }
    private void clearApps() {

      apps_ = getDefaultInstance().getApps();
    }
    private void setAppsBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      apps_ = value.toStringUtf8();

    }

    /**
     * Field 51, a string with tag 410.
     */
    @java.lang.Override
    public String getGuid() {
      return guid_;
    }
    @java.lang.Override
    public ByteString
        getGuidBytes() {
      return ByteString.copyFromUtf8(guid_);
    }
    private void setGuid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      guid_ = value;
    }
    private void clearGuid() {

      guid_ = getDefaultInstance().getGuid();
    }
    private void setGuidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      guid_ = value.toStringUtf8();

    }

    /**
     * Field 52, a string with tag 418.
     */
    @java.lang.Override
    public String getUid() {
      return uid_;
    }
    @java.lang.Override
    public ByteString
        getUidBytes() {
      return ByteString.copyFromUtf8(uid_);
    }
    private void setUid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      uid_ = value;
    }
    private void clearUid() {

      uid_ = getDefaultInstance().getUid();
    }
    private void setUidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      uid_ = value.toStringUtf8();

    }

    /**
     * Field 53, an int32 varint with tag 424. It is a separate field from the boolean isRoot_ in
     * field 84, and each is set on its own.
     */
    @java.lang.Override
    public int getRoot() {
      return root_;
    }
    private void setRoot(int value) {

      root_ = value;
    }
    private void clearRoot() {

      root_ = 0;
    }

    /**
     * Field 54, a string with tag 434.
     */
    @java.lang.Override
    public String getCamzoom() {
      return camzoom_;
    }
    @java.lang.Override
    public ByteString
        getCamzoomBytes() {
      return ByteString.copyFromUtf8(camzoom_);
    }
    private void setCamzoom(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      camzoom_ = value;
    }
    private void clearCamzoom() {

      camzoom_ = getDefaultInstance().getCamzoom();
    }
    private void setCamzoomBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      camzoom_ = value.toStringUtf8();

    }

    /**
     * Field 55, a string with tag 442.
     */
    @java.lang.Override
    public String getCamlight() {
      return camlight_;
    }
    @java.lang.Override
    public ByteString
        getCamlightBytes() {
      return ByteString.copyFromUtf8(camlight_);
    }
    private void setCamlight(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      camlight_ = value;
    }
    private void clearCamlight() {

      camlight_ = getDefaultInstance().getCamlight();
    }
    private void setCamlightBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      camlight_ = value.toStringUtf8();

    }

    /**
     * Field 56, a string with tag 450.
     */
    @java.lang.Override
    public String getOaid() {
      return oaid_;
    }
    @java.lang.Override
    public ByteString
        getOaidBytes() {
      return ByteString.copyFromUtf8(oaid_);
    }
    private void setOaid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      oaid_ = value;
    }
    private void clearOaid() {

      oaid_ = getDefaultInstance().getOaid();
    }
    private void setOaidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      oaid_ = value.toStringUtf8();

    }

    /**
     * Field 57, a string with tag 458.
     */
    @java.lang.Override
    public String getUdid() {
      return udid_;
    }
    @java.lang.Override
    public ByteString
        getUdidBytes() {
      return ByteString.copyFromUtf8(udid_);
    }
    private void setUdid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      udid_ = value;
    }
    private void clearUdid() {

      udid_ = getDefaultInstance().getUdid();
    }
    private void setUdidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      udid_ = value.toStringUtf8();

    }

    /**
     * Field 58, a string with tag 466.
     */
    @java.lang.Override
    public String getVaid() {
      return vaid_;
    }
    @java.lang.Override
    public ByteString
        getVaidBytes() {
      return ByteString.copyFromUtf8(vaid_);
    }
    private void setVaid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      vaid_ = value;
    }
    private void clearVaid() {

      vaid_ = getDefaultInstance().getVaid();
    }
    private void setVaidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      vaid_ = value.toStringUtf8();

    }

    /**
     * Field 59, a string with tag 474.
     */
    @java.lang.Override
    public String getAaid() {
      return aaid_;
    }
    @java.lang.Override
    public ByteString
        getAaidBytes() {
      return ByteString.copyFromUtf8(aaid_);
    }
    private void setAaid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      aaid_ = value;
    }
    private void clearAaid() {

      aaid_ = getDefaultInstance().getAaid();
    }
    private void setAaidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      aaid_ = value.toStringUtf8();

    }

    /**
     * Field 60, a single string with tag 482.
     */
    @java.lang.Override
    public String getAndroidapp20() {
      return androidapp20_;
    }
    @java.lang.Override
    public ByteString
        getAndroidapp20Bytes() {
      return ByteString.copyFromUtf8(androidapp20_);
    }
    private void setAndroidapp20(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      androidapp20_ = value;
    }
    private void clearAndroidapp20() {

      androidapp20_ = getDefaultInstance().getAndroidapp20();
    }
    private void setAndroidapp20Bytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidapp20_ = value.toStringUtf8();

    }

    /**
     * Field 61, an int32 varint with tag 488; a count of 150 needs two varint bytes, for 4 bytes
     * in all.
     */
    @java.lang.Override
    public int getAndroidappcnt() {
      return androidappcnt_;
    }
    private void setAndroidappcnt(int value) {

      androidappcnt_ = value;
    }
    private void clearAndroidappcnt() {

      androidappcnt_ = 0;
    }

    /**
     * Field 62, a string with tag 498.
     */
    @java.lang.Override
    public String getAndroidsysapp20() {
      return androidsysapp20_;
    }
    @java.lang.Override
    public ByteString
        getAndroidsysapp20Bytes() {
      return ByteString.copyFromUtf8(androidsysapp20_);
    }
    private void setAndroidsysapp20(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      androidsysapp20_ = value;
    }
    private void clearAndroidsysapp20() {

      androidsysapp20_ = getDefaultInstance().getAndroidsysapp20();
    }
    private void setAndroidsysapp20Bytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidsysapp20_ = value.toStringUtf8();

    }

    /**
     * Field 63, an int32 varint with tag 504; the string form is strBattery_, in field 83.
     */
    @java.lang.Override
    public int getBattery() {
      return battery_;
    }
    private void setBattery(int value) {

      battery_ = value;
    }
    private void clearBattery() {

      battery_ = 0;
    }

    /**
     * Field 64, a string with tag 514.
     */
    @java.lang.Override
    public String getBatteryState() {
      return batteryState_;
    }
    @java.lang.Override
    public ByteString
        getBatteryStateBytes() {
      return ByteString.copyFromUtf8(batteryState_);
    }
    private void setBatteryState(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      batteryState_ = value;
    }
    private void clearBatteryState() {

      batteryState_ = getDefaultInstance().getBatteryState();
    }
    private void setBatteryStateBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      batteryState_ = value.toStringUtf8();

    }

    /**
     * Field 65, a string with tag 522.
     */
    @java.lang.Override
    public String getBssid() {
      return bssid_;
    }
    @java.lang.Override
    public ByteString
        getBssidBytes() {
      return ByteString.copyFromUtf8(bssid_);
    }
    private void setBssid(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      bssid_ = value;
    }
    private void clearBssid() {

      bssid_ = getDefaultInstance().getBssid();
    }
    private void setBssidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      bssid_ = value.toStringUtf8();

    }

    /**
     * Field 67, a string with tag 538. Number 66 is unused, so a tag of 530 from a peer falls to
     * the parser's default case and is skipped.
     */
    @java.lang.Override
    public String getBuildId() {
      return buildId_;
    }
    @java.lang.Override
    public ByteString
        getBuildIdBytes() {
      return ByteString.copyFromUtf8(buildId_);
    }
    private void setBuildId(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      buildId_ = value;
    }
    private void clearBuildId() {

      buildId_ = getDefaultInstance().getBuildId();
    }
    private void setBuildIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      buildId_ = value.toStringUtf8();

    }

    /**
     * Field 68, a string with tag 546, separate from country_ in field 99.
     */
    @java.lang.Override
    public String getCountryIso() {
      return countryIso_;
    }
    @java.lang.Override
    public ByteString
        getCountryIsoBytes() {
      return ByteString.copyFromUtf8(countryIso_);
    }
    private void setCountryIso(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      countryIso_ = value;
    }
    private void clearCountryIso() {

      countryIso_ = getDefaultInstance().getCountryIso();
    }

        /**
         * Returns the backing list itself, not a copy. On a built message the list is frozen, so
         * any attempt to modify it throws UnsupportedOperationException.
         */
        public java.util.List<SensorInfo> getSensorsInfoList() {
            return sensorsInfo_;
        }
        /**
         * Returns the same list, typed for the read-only interface.
         */
        public java.util.List<? extends SensorInfoOrBuilder>
        getSensorsInfoOrBuilderList() {
            return sensorsInfo_;
        }
        public int getSensorsInfoCount() {
            return sensorsInfo_.size();
        }
        /**
         * Throws IndexOutOfBoundsException for any index outside 0 to count minus 1.
         */
        public AndroidDeviceInfo.SensorInfo getSensorsInfo(int index) {
            return sensorsInfo_.get(index);
        }
        public AndroidDeviceInfo.SensorInfoOrBuilder getSensorsInfoOrBuilder(
                int index) {
            return sensorsInfo_.get(index);
        }
        private void ensureSensorsInfoIsMutable() {
            // Swaps in a modifiable copy when the list is the shared empty list or a frozen one;
            // each list mutator below calls this first.
            if (!sensorsInfo_.isModifiable()) {
                sensorsInfo_ =
                        GeneratedMessageLite.mutableCopy(sensorsInfo_);
            }
        }

        /**
         * Replaces an existing element only, so the index must lie within the current size. Null
         * is refused before the list is copied or touched.
         */
        private void setSensorsInfo(
                int index, AndroidDeviceInfo.SensorInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSensorsInfoIsMutable();
            sensorsInfo_.set(index, value);
        }
        /**
         * UTF-8 bytes setter for countryIso_. Invalid bytes throw IllegalArgumentException and
         * leave the field unchanged.
         */
        private void setCountryIsoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            countryIso_ = value.toStringUtf8();
        }
        /**
         * Field 70, an int64 varint with tag 560, separate from mem_ in field 25 and memory_ in
         * field 82. Number 69 before it is unused.
         */
        public long getFreeMemory() {
            return freeMemory_;
        }
        private void setFreeMemory(long value) {

            freeMemory_ = value;
        }
        private void clearFreeMemory() {

            freeMemory_ = 0L;
        }
        /**
         * Field 71, a string with tag 570.
         */
        public String getFstorage() {
            return fstorage_;
        }
        public ByteString
        getFstorageBytes() {
            return ByteString.copyFromUtf8(fstorage_);
        }
        private void setFstorage(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fstorage_ = value;
        }
        private void clearFstorage() {

            fstorage_ = getDefaultInstance().getFstorage();
        }
        private void setFstorageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            fstorage_ = value.toStringUtf8();
        }
        /**
         * Field 74, a string with tag 594; numbers 72 and 73 are unused and skipped by the parser.
         */
        public String getKernelVersion() {
            return kernelVersion_;
        }
        public ByteString
        getKernelVersionBytes() {
            return ByteString.copyFromUtf8(kernelVersion_);
        }
        private void setKernelVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            kernelVersion_ = value;
        }
        private void clearKernelVersion() {

            kernelVersion_ = getDefaultInstance().getKernelVersion();
        }
        private void setKernelVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            kernelVersion_ = value.toStringUtf8();
        }
        /**
         * Field 75, a single string with tag 602.
         */
        public String getLanguages() {
            return languages_;
        }
        public ByteString
        getLanguagesBytes() {
            return ByteString.copyFromUtf8(languages_);
        }
        private void setLanguages(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            languages_ = value;
        }
        private void clearLanguages() {

            languages_ = getDefaultInstance().getLanguages();
        }
        private void setLanguagesBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            languages_ = value.toStringUtf8();
        }
        /**
         * Field 76, a string with tag 610.
         */
        public String getMac() {
            return mac_;
        }
        public ByteString
        getMacBytes() {
            return ByteString.copyFromUtf8(mac_);
        }
        private void setMac(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            mac_ = value;
        }
        private void clearMac() {

            mac_ = getDefaultInstance().getMac();
        }
        private void setMacBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            mac_ = value.toStringUtf8();
        }
        /**
         * Field 79, a string with tag 634; numbers 77 and 78 are unused.
         */
        public String getSsid() {
            return ssid_;
        }
        public ByteString
        getSsidBytes() {
            return ByteString.copyFromUtf8(ssid_);
        }
        private void setSsid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            ssid_ = value;
        }
        private void clearSsid() {

            ssid_ = getDefaultInstance().getSsid();
        }
        private void setSsidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            ssid_ = value.toStringUtf8();
        }
        /**
         * Field 80, an int32 varint with tag 640.
         */
        public int getSystemvolume() {
            return systemvolume_;
        }
        private void setSystemvolume(int value) {

            systemvolume_ = value;
        }
        private void clearSystemvolume() {

            systemvolume_ = 0;
        }
        /**
         * Field 81, held as one string with tag 650, not as a repeated list.
         */
        public String getWifimaclist() {
            return wifimaclist_;
        }
        public ByteString
        getWifimaclistBytes() {
            return ByteString.copyFromUtf8(wifimaclist_);
        }
        private void setWifimaclist(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            wifimaclist_ = value;
        }
        private void clearWifimaclist() {

            wifimaclist_ = getDefaultInstance().getWifimaclist();
        }
        private void setWifimaclistBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            wifimaclist_ = value.toStringUtf8();
        }
        /**
         * Field 82, an int64 varint with tag 656.
         */
        public long getMemory() {
            return memory_;
        }
        private void setMemory(long value) {

            memory_ = value;
        }
        private void clearMemory() {

            memory_ = 0L;
        }
        /**
         * Field 83, a string with tag 666, separate from the int battery_ in field 63.
         */
        public String getStrBattery() {
            return strBattery_;
        }
        public ByteString
        getStrBatteryBytes() {
            return ByteString.copyFromUtf8(strBattery_);
        }
        private void setStrBattery(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            strBattery_ = value;
        }
        private void clearStrBattery() {

            strBattery_ = getDefaultInstance().getStrBattery();
        }
        private void setStrBatteryBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            strBattery_ = value.toStringUtf8();
        }
        /**
         * Field 84, a bool with tag 672. It is written, as a single byte holding 1, only when
         * true, so false never appears on the wire.
         */
        public boolean getIsRoot() {
            return isRoot_;
        }
        private void setIsRoot(boolean value) {

            isRoot_ = value;
        }
        private void clearIsRoot() {

            // Clearing to false is the same as never setting the field, because false is not
            // serialized.
            isRoot_ = false;
        }
        /**
         * Field 85, a string with tag 682, separate from the int brightness_ in field 30.
         */
        public String getStrBrightness() {
            return strBrightness_;
        }
        public ByteString
        getStrBrightnessBytes() {
            return ByteString.copyFromUtf8(strBrightness_);
        }
        private void setStrBrightness(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            strBrightness_ = value;
        }
        private void clearStrBrightness() {

            strBrightness_ = getDefaultInstance().getStrBrightness();
        }
        private void setStrBrightnessBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            strBrightness_ = value.toStringUtf8();
        }
        /**
         * Field 86, a string with tag 690, separate from appId_ in field 2.
         */
        public String getStrAppId() {
            return strAppId_;
        }
        public ByteString
        getStrAppIdBytes() {
            return ByteString.copyFromUtf8(strAppId_);
        }
        private void setStrAppId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            strAppId_ = value;
        }
        private void clearStrAppId() {

            strAppId_ = getDefaultInstance().getStrAppId();
        }
        private void setStrAppIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            strAppId_ = value.toStringUtf8();
        }
        /**
         * Field 87, a string with tag 698.
         */
        public String getIp() {
            return ip_;
        }
        public ByteString
        getIpBytes() {
            return ByteString.copyFromUtf8(ip_);
        }
        private void setIp(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            ip_ = value;
        }
        private void clearIp() {

            ip_ = getDefaultInstance().getIp();
        }
        private void setIpBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            ip_ = value.toStringUtf8();
        }
        /**
         * Field 88, a string with tag 706. A value of 120 characters still fits a one-byte length,
         * so it costs 2 + 1 + 120 = 123 bytes.
         */
        public String getUserAgent() {
            return userAgent_;
        }
        public ByteString
        getUserAgentBytes() {
            return ByteString.copyFromUtf8(userAgent_);
        }
        private void setUserAgent(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            userAgent_ = value;
        }
        private void clearUserAgent() {

            userAgent_ = getDefaultInstance().getUserAgent();
        }
        private void setUserAgentBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            userAgent_ = value.toStringUtf8();
        }
        /**
         * Field 89, a string with tag 714, stored as text unlike the numeric fields 91 to 94.
         */
        public String getLightIntensity() {
            return lightIntensity_;
        }
        public ByteString
        getLightIntensityBytes() {
            return ByteString.copyFromUtf8(lightIntensity_);
        }
        private void setLightIntensity(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            lightIntensity_ = value;
        }
        private void clearLightIntensity() {

            lightIntensity_ = getDefaultInstance().getLightIntensity();
        }
        private void setLightIntensityBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            lightIntensity_ = value.toStringUtf8();
        }
        /**
         * Field 90, a repeated float. Returns the backing list itself, and reading through this
         * List boxes each element as a Float.
         */
        public java.util.List<Float>
        getDeviceAngleList() {
            return deviceAngle_;
        }
        public int getDeviceAngleCount() {
            return deviceAngle_.size();
        }
        /**
         * getFloat reads the primitive without boxing; an out-of-range index throws
         * IndexOutOfBoundsException.
         */
        public float getDeviceAngle(int index) {
            return deviceAngle_.getFloat(index);
        }
        private void ensureDeviceAngleIsMutable() {
            // Copies the list before its first change when it is the shared empty list or a frozen
            // one.
            if (!deviceAngle_.isModifiable()) {
                deviceAngle_ =
                        GeneratedMessageLite.mutableCopy(deviceAngle_);
            }
        }
        /**
         * Replaces an existing element only; the index must be below the current count.
         */
        private void setDeviceAngle(
                int index, float value) {
            ensureDeviceAngleIsMutable();
            deviceAngle_.setFloat(index, value);
        }
        /**
         * Appends one value. writeTo later emits each element on its own with the two-byte tag
         * 725, so every angle costs six bytes.
         */
        private void addDeviceAngle(float value) {
            ensureDeviceAngleIsMutable();
            deviceAngle_.addFloat(value);
        }
        /**
         * Appends every element of values, in iteration order, after making the list modifiable.
         */
        private void addAllDeviceAngle(
                Iterable<? extends Float> values) {
            ensureDeviceAngleIsMutable();
            AbstractMessageLite.addAll(
                    values, deviceAngle_);
        }
        /**
         * Points back at the shared empty list instead of clearing in place, so a frozen list is
         * never modified.
         */
        private void clearDeviceAngle() {
            deviceAngle_ = emptyFloatList();
        }
        /**
         * Field 91, an int64 varint with tag 728.
         */
        public long getGpsSensor() {
            return gpsSensor_;
        }
        private void setGpsSensor(long value) {

            gpsSensor_ = value;
        }
        private void clearGpsSensor() {

            gpsSensor_ = 0L;
        }
        /**
         * Field 92, an int64 varint with tag 736.
         */
        public long getSpeedSensor() {
            return speedSensor_;
        }
        private void setSpeedSensor(long value) {

            speedSensor_ = value;
        }
        private void clearSpeedSensor() {

            speedSensor_ = 0L;
        }
        /**
         * Field 93, an int64 varint with tag 744.
         */
        public long getLinearSpeedSensor() {
            return linearSpeedSensor_;
        }
        private void setLinearSpeedSensor(long value) {

            linearSpeedSensor_ = value;
        }
        private void clearLinearSpeedSensor() {

            linearSpeedSensor_ = 0L;
        }
        /**
         * Field 94, an int64 varint with tag 752.
         */
        public long getGyroscopeSensor() {
            return gyroscopeSensor_;
        }
        private void setGyroscopeSensor(long value) {

            gyroscopeSensor_ = value;
        }
        private void clearGyroscopeSensor() {

            gyroscopeSensor_ = 0L;
        }
        /**
         * Field 95, an int64 varint with tag 760; a single number, separate from the biometrics_
         * string list in field 96.
         */
        public long getBiometric() {
            return biometric_;
        }
        private void setBiometric(long value) {

            biometric_ = value;
        }
        private void clearBiometric() {

            biometric_ = 0L;
        }
        /**
         * Field 96, a repeated string. Returns the backing list, which is frozen on built
         * messages.
         */
        public java.util.List<String>
        getBiometricsList() {
            return biometrics_;
        }
        public int getBiometricsCount() {
            return biometrics_.size();
        }
        public String getBiometrics(int index) {
            return biometrics_.get(index);
        }
        public ByteString
        getBiometricsBytes(int index) {
            // Encodes the element at index to UTF-8 on each call; an invalid index throws
            // IndexOutOfBoundsException.
            return ByteString.copyFromUtf8(
                    biometrics_.get(index));
        }
        private void ensureBiometricsIsMutable() {
            if (!biometrics_.isModifiable()) {
                biometrics_ =
                        GeneratedMessageLite.mutableCopy(biometrics_);
            }
        }
        /**
         * Null is refused before the list is copied or touched, and the index must already exist.
         */
        private void setBiometrics(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBiometricsIsMutable();
            biometrics_.set(index, value);
        }
        /**
         * Appends one element. Each element is written as its own tag-770 entry, in list order,
         * and empty strings are kept.
         */
        private void addBiometrics(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBiometricsIsMutable();
            biometrics_.add(value);
        }
        /**
         * Appends every value, in iteration order, after making the list modifiable.
         */
        private void addAllBiometrics(
                Iterable<String> values) {
            ensureBiometricsIsMutable();
            AbstractMessageLite.addAll(
                    values, biometrics_);
        }
        /**
         * Resets to the shared empty list rather than clearing in place.
         */
        private void clearBiometrics() {
            biometrics_ = emptyProtobufList();
        }
        /**
         * Checks the UTF-8 before copying the list, so invalid bytes leave it unchanged.
         */
        private void addBiometricsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            ensureBiometricsIsMutable();
            biometrics_.add(value.toStringUtf8());
        }
        /**
         * Field 97, an int64 varint with tag 776.
         */
        public long getLastDumpTs() {
            return lastDumpTs_;
        }
        private void setLastDumpTs(long value) {

            lastDumpTs_ = value;
        }
        private void clearLastDumpTs() {

            lastDumpTs_ = 0L;
        }
        /**
         * Field 98, a string with tag 786.
         */
        public String getLocation() {
            return location_;
        }
        public ByteString
        getLocationBytes() {
            return ByteString.copyFromUtf8(location_);
        }
        private void setLocation(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            location_ = value;
        }
        private void clearLocation() {

            location_ = getDefaultInstance().getLocation();
        }
        private void setLocationBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            location_ = value.toStringUtf8();
        }
        /**
         * Field 99, a string with tag 794, separate from countryIso_ in field 68.
         */
        public String getCountry() {
            return country_;
        }
        public ByteString
        getCountryBytes() {
            return ByteString.copyFromUtf8(country_);
        }
        private void setCountry(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            country_ = value;
        }
        private void clearCountry() {

            country_ = getDefaultInstance().getCountry();
        }
        private void setCountryBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            country_ = value.toStringUtf8();
        }
        /**
         * Field 100, a string with tag 802; the tag is still two bytes, since 802 is below 16384.
         */
        public String getCity() {
            return city_;
        }
        public ByteString
        getCityBytes() {
            return ByteString.copyFromUtf8(city_);
        }
        private void setCity(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            city_ = value;
        }
        private void clearCity() {

            city_ = getDefaultInstance().getCity();
        }
        private void setCityBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            city_ = value.toStringUtf8();
        }
        /**
         * Field 101, an int32 varint with tag 808.
         */
        public int getDataActivityState() {
            return dataActivityState_;
        }
        private void setDataActivityState(int value) {

            dataActivityState_ = value;
        }
        private void clearDataActivityState() {

            dataActivityState_ = 0;
        }
        /**
         * Field 102, an int32 varint with tag 816.
         */
        public int getDataConnectState() {
            return dataConnectState_;
        }
        private void setDataConnectState(int value) {

            dataConnectState_ = value;
        }
        private void clearDataConnectState() {

            dataConnectState_ = 0;
        }
        /**
         * Field 103, an int32 varint with tag 824.
         */
        public int getDataNetworkType() {
            return dataNetworkType_;
        }
        private void setDataNetworkType(int value) {

            dataNetworkType_ = value;
        }
        private void clearDataNetworkType() {

            dataNetworkType_ = 0;
        }
        /**
         * Field 104, an int32 varint with tag 832.
         */
        public int getVoiceNetworkType() {
            return voiceNetworkType_;
        }
        private void setVoiceNetworkType(int value) {

            voiceNetworkType_ = value;
        }
        private void clearVoiceNetworkType() {

            voiceNetworkType_ = 0;
        }
        /**
         * Field 105, an int32 varint with tag 840.
         */
        public int getVoiceServiceState() {
            return voiceServiceState_;
        }
        private void setVoiceServiceState(int value) {

            voiceServiceState_ = value;
        }
        private void clearVoiceServiceState() {

            voiceServiceState_ = 0;
        }
        /**
         * Field 106, an int32 varint with tag 848. It is stored as an int rather than a bool, so
         * any non-zero value is written as given.
         */
        public int getUsbConnected() {
            return usbConnected_;
        }
        private void setUsbConnected(int value) {

            usbConnected_ = value;
        }
        private void clearUsbConnected() {

            usbConnected_ = 0;
        }
        /**
         * Field 107, an int32 varint with tag 856, following the same int-not-bool rule as
         * usbConnected_.
         */
        public int getAdbEnabled() {
            return adbEnabled_;
        }
        private void setAdbEnabled(int value) {

            adbEnabled_ = value;
        }
        private void clearAdbEnabled() {

            adbEnabled_ = 0;
        }
        /**
         * Field 108, a string with tag 866.
         */
        public String getUiVersion() {
            return uiVersion_;
        }
        public ByteString
        getUiVersionBytes() {
            return ByteString.copyFromUtf8(uiVersion_);
        }
        private void setUiVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            uiVersion_ = value;
        }
        private void clearUiVersion() {

            uiVersion_ = getDefaultInstance().getUiVersion();
        }
        private void setUiVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            uiVersion_ = value.toStringUtf8();
        }
        /**
         * Field 109, a repeated string. Returns the backing list, which is frozen on built
         * messages.
         */
        public java.util.List<String>
        getAccessibilityServiceList() {
            return accessibilityService_;
        }
        public int getAccessibilityServiceCount() {
            return accessibilityService_.size();
        }
        public String getAccessibilityService(int index) {
            return accessibilityService_.get(index);
        }
        public ByteString
        getAccessibilityServiceBytes(int index) {
            return ByteString.copyFromUtf8(
                    accessibilityService_.get(index));
        }
        /**
         * Follows the same copy-before-change rule as the other repeated fields.
         */
        private void ensureAccessibilityServiceIsMutable() {
            if (!accessibilityService_.isModifiable()) {
                accessibilityService_ =
                        GeneratedMessageLite.mutableCopy(accessibilityService_);
            }
        }
        /**
         * Null is refused before any copy, and the index must already exist in the list.
         */
        private void setAccessibilityService(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAccessibilityServiceIsMutable();
            accessibilityService_.set(index, value);
        }
        private void addAccessibilityService(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAccessibilityServiceIsMutable();
            accessibilityService_.add(value);
        }
        private void addAllAccessibilityService(
                Iterable<String> values) {
            ensureAccessibilityServiceIsMutable();
            AbstractMessageLite.addAll(
                    values, accessibilityService_);
        }
        /**
         * Resets to the shared empty list rather than clearing in place.
         */
        private void clearAccessibilityService() {
            accessibilityService_ = GeneratedMessageLite.emptyProtobufList();
        }
        /**
         * The UTF-8 check runs before the list is made modifiable, so a failure changes nothing.
         */
        private void addAccessibilityServiceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            ensureAccessibilityServiceIsMutable();
            accessibilityService_.add(value.toStringUtf8());
        }

    /**
     * Holds the map-entry prototype used to write, size and parse each sys entry. Each entry is a
     * nested message with the key in field 1 and the value in field 2, both strings that default
     * to empty. The holder class delays creating the prototype until its first use.
     */
    private static final class SysDefaultEntryHolder {
      static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
          WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * The same kind of entry prototype for props; keeping each map in its own holder keeps the two
     * entry types independent.
     */
    private static final class PropsDefaultEntryHolder {
      static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
          WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Builds the nested message from the builder at call time, so later changes to that builder do
     * not reach this list.
     */
    private void setSensorsInfo(
        int index, SensorInfo.Builder builderForValue) {
      ensureSensorsInfoIsMutable();
      sensorsInfo_.set(index, builderForValue.build());
    }
    /**
     * value.getClass() throws NullPointerException for a null value before the list is copied.
     */
    private void addSensorsInfo(SensorInfo value) {
      value.getClass();
  ensureSensorsInfoIsMutable();
      sensorsInfo_.add(value);
    }
    /**
     * Inserts at index and shifts later elements right; an index equal to the size appends.
     */
    private void addSensorsInfo(
        int index, SensorInfo value) {
      value.getClass();
  ensureSensorsInfoIsMutable();
      sensorsInfo_.add(index, value);
    }
    /**
     * Builds immediately, and the built snapshot is what the list holds.
     */
    private void addSensorsInfo(
        SensorInfo.Builder builderForValue) {
      ensureSensorsInfoIsMutable();
      sensorsInfo_.add(builderForValue.build());
    }
    private void addSensorsInfo(
        int index, SensorInfo.Builder builderForValue) {
      ensureSensorsInfoIsMutable();
      sensorsInfo_.add(index, builderForValue.build());
    }
    /**
     * Appends every message from values, in iteration order.
     */
    private void addAllSensorsInfo(
        Iterable<? extends SensorInfo> values) {
      ensureSensorsInfoIsMutable();
      AbstractMessageLite.addAll(
          values, sensorsInfo_);
    }
    /**
     * Resets to the shared empty list rather than clearing in place.
     */
    private void clearSensorsInfo() {
      sensorsInfo_ = emptyProtobufList();
    }
    /**
     * Removes one element and shifts later ones down; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    private void removeSensorsInfo(int index) {
      ensureSensorsInfoIsMutable();
      sensorsInfo_.remove(index);
    }

    /**
     * Emits every non-default field in ascending field number. The nested SensorInfo messages
     * written at the end reuse the sizes cached by the preceding size pass when writeMessage
     * writes their length prefixes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the serialized size before writing.
      getSerializedSize();
      // Each string test uses isEmpty, which depends on every string field being non-null.
      if (!sdkver_.isEmpty()) {
        output.writeString(1, getSdkver());
      }
      if (!appId_.isEmpty()) {
        output.writeString(2, getAppId());
      }
      if (!appVersion_.isEmpty()) {
        output.writeString(3, getAppVersion());
      }
      if (!appVersionCode_.isEmpty()) {
        output.writeString(4, getAppVersionCode());
      }
      if (!mid_.isEmpty()) {
        output.writeString(5, getMid());
      }
      if (!chid_.isEmpty()) {
        output.writeString(6, getChid());
      }
      // Longs are written as int64 varints, and zero is skipped like every other default.
      if (fts_ != 0L) {
        output.writeInt64(7, fts_);
      }
      if (!buvidLocal_.isEmpty()) {
        output.writeString(8, getBuvidLocal());
      }
      if (first_ != 0) {
        output.writeInt32(9, first_);
      }
      if (!proc_.isEmpty()) {
        output.writeString(10, getProc());
      }
      if (!net_.isEmpty()) {
        output.writeString(11, getNet());
      }
      if (!band_.isEmpty()) {
        output.writeString(12, getBand());
      }
      if (!osver_.isEmpty()) {
        output.writeString(13, getOsver());
      }
      if (t_ != 0L) {
        output.writeInt64(14, t_);
      }
      if (cpuCount_ != 0) {
        output.writeInt32(15, cpuCount_);
      }
      if (!model_.isEmpty()) {
        // From field 16 on, every tag written takes two bytes.
        output.writeString(16, getModel());
      }
      if (!brand_.isEmpty()) {
        output.writeString(17, getBrand());
      }
      if (!screen_.isEmpty()) {
        output.writeString(18, getScreen());
      }
      if (!cpuModel_.isEmpty()) {
        output.writeString(19, getCpuModel());
      }
      if (!btmac_.isEmpty()) {
        output.writeString(20, getBtmac());
      }
      if (boot_ != 0L) {
        output.writeInt64(21, boot_);
      }
      if (!emu_.isEmpty()) {
        output.writeString(22, getEmu());
      }
      if (!oid_.isEmpty()) {
        output.writeString(23, getOid());
      }
      if (!network_.isEmpty()) {
        output.writeString(24, getNetwork());
      }
      if (mem_ != 0L) {
        output.writeInt64(25, mem_);
      }
      if (!sensor_.isEmpty()) {
        output.writeString(26, getSensor());
      }
      if (cpuFreq_ != 0L) {
        output.writeInt64(27, cpuFreq_);
      }
      if (!cpuVendor_.isEmpty()) {
        output.writeString(28, getCpuVendor());
      }
      if (!sim_.isEmpty()) {
        output.writeString(29, getSim());
      }
      if (brightness_ != 0) {
        output.writeInt32(30, brightness_);
      }
      // Each props entry is written as its own length-delimited entry message under field 31, in
      // the map's iteration order; an empty map writes nothing.
      for (Map.Entry<String, String> entry : internalGetProps().entrySet()) {
        PropsDefaultEntryHolder.defaultEntry
            .serializeTo(output, 31, entry.getKey(), entry.getValue());
      }
      // Sys entries follow the same scheme under field 32.
      for (Map.Entry<String, String> entry : internalGetSys().entrySet()) {
        SysDefaultEntryHolder.defaultEntry
            .serializeTo(output, 32, entry.getKey(), entry.getValue());
      }
      if (!wifimac_.isEmpty()) {
        output.writeString(33, getWifimac());
      }
      if (!adid_.isEmpty()) {
        output.writeString(34, getAdid());
      }
      if (!os_.isEmpty()) {
        output.writeString(35, getOs());
      }
      if (!imei_.isEmpty()) {
        output.writeString(36, getImei());
      }
      if (!cell_.isEmpty()) {
        output.writeString(37, getCell());
      }
      if (!imsi_.isEmpty()) {
        output.writeString(38, getImsi());
      }
      if (!iccid_.isEmpty()) {
        output.writeString(39, getIccid());
      }
      if (camcnt_ != 0) {
        output.writeInt32(40, camcnt_);
      }
      if (!campx_.isEmpty()) {
        output.writeString(41, getCampx());
      }
      if (totalSpace_ != 0L) {
        output.writeInt64(42, totalSpace_);
      }
      if (!axposed_.isEmpty()) {
        output.writeString(43, getAxposed());
      }
      if (!maps_.isEmpty()) {
        output.writeString(44, getMaps());
      }
      if (!files_.isEmpty()) {
        output.writeString(45, getFiles());
      }
      if (!virtual_.isEmpty()) {
        output.writeString(46, getVirtual());
      }
      if (!virtualproc_.isEmpty()) {
        output.writeString(47, getVirtualproc());
      }
      if (!gadid_.isEmpty()) {
        output.writeString(48, getGadid());
      }
      if (!glimit_.isEmpty()) {
        output.writeString(49, getGlimit());
      }
      if (!apps_.isEmpty()) {
        output.writeString(50, getApps());
      }
      if (!guid_.isEmpty()) {
        output.writeString(51, getGuid());
      }
      if (!uid_.isEmpty()) {
        output.writeString(52, getUid());
      }
      if (root_ != 0) {
        output.writeInt32(53, root_);
      }
      if (!camzoom_.isEmpty()) {
        output.writeString(54, getCamzoom());
      }
      if (!camlight_.isEmpty()) {
        output.writeString(55, getCamlight());
      }
      if (!oaid_.isEmpty()) {
        output.writeString(56, getOaid());
      }
      if (!udid_.isEmpty()) {
        output.writeString(57, getUdid());
      }
      if (!vaid_.isEmpty()) {
        output.writeString(58, getVaid());
      }
      if (!aaid_.isEmpty()) {
        output.writeString(59, getAaid());
      }
      if (!androidapp20_.isEmpty()) {
        output.writeString(60, getAndroidapp20());
      }
      if (androidappcnt_ != 0) {
        output.writeInt32(61, androidappcnt_);
      }
      if (!androidsysapp20_.isEmpty()) {
        output.writeString(62, getAndroidsysapp20());
      }
      if (battery_ != 0) {
        output.writeInt32(63, battery_);
      }
      if (!batteryState_.isEmpty()) {
        output.writeString(64, getBatteryState());
      }
      if (!bssid_.isEmpty()) {
        output.writeString(65, getBssid());
      }
      if (!buildId_.isEmpty()) {
        output.writeString(67, getBuildId());
      }
      if (!countryIso_.isEmpty()) {
        output.writeString(68, getCountryIso());
      }
      if (freeMemory_ != 0L) {
        output.writeInt64(70, freeMemory_);
      }
      if (!fstorage_.isEmpty()) {
        output.writeString(71, getFstorage());
      }
      if (!kernelVersion_.isEmpty()) {
        output.writeString(74, getKernelVersion());
      }
      if (!languages_.isEmpty()) {
        output.writeString(75, getLanguages());
      }
      if (!mac_.isEmpty()) {
        output.writeString(76, getMac());
      }
      if (!ssid_.isEmpty()) {
        output.writeString(79, getSsid());
      }
      if (systemvolume_ != 0) {
        output.writeInt32(80, systemvolume_);
      }
      if (!wifimaclist_.isEmpty()) {
        output.writeString(81, getWifimaclist());
      }
      if (memory_ != 0L) {
        output.writeInt64(82, memory_);
      }
      if (!strBattery_.isEmpty()) {
        output.writeString(83, getStrBattery());
      }
      // Only true is written, as field 84 with a one-byte value.
      if (isRoot_ != false) {
        output.writeBool(84, isRoot_);
      }
      if (!strBrightness_.isEmpty()) {
        output.writeString(85, getStrBrightness());
      }
      if (!strAppId_.isEmpty()) {
        output.writeString(86, getStrAppId());
      }
      if (!ip_.isEmpty()) {
        output.writeString(87, getIp());
      }
      if (!userAgent_.isEmpty()) {
        output.writeString(88, getUserAgent());
      }
      if (!lightIntensity_.isEmpty()) {
        output.writeString(89, getLightIntensity());
      }
      // Written unpacked: one tag 725 and four bytes per element, so three angles cost 3 × (2 + 4)
      // = 18 bytes. The parser also accepts the packed form.
      for (int i = 0; i < deviceAngle_.size(); i++) {
        output.writeFloat(90, deviceAngle_.getFloat(i));
      }
      if (gpsSensor_ != 0L) {
        output.writeInt64(91, gpsSensor_);
      }
      if (speedSensor_ != 0L) {
        output.writeInt64(92, speedSensor_);
      }
      if (linearSpeedSensor_ != 0L) {
        output.writeInt64(93, linearSpeedSensor_);
      }
      if (gyroscopeSensor_ != 0L) {
        output.writeInt64(94, gyroscopeSensor_);
      }
      if (biometric_ != 0L) {
        output.writeInt64(95, biometric_);
      }
      // One tag-770 entry per element, in list order. Unlike the scalar string fields, empty
      // strings inside the list are still written.
      for (int i = 0; i < biometrics_.size(); i++) {
        output.writeString(96, biometrics_.get(i));
      }
      if (lastDumpTs_ != 0L) {
        output.writeInt64(97, lastDumpTs_);
      }
      if (!location_.isEmpty()) {
        output.writeString(98, getLocation());
      }
      if (!country_.isEmpty()) {
        output.writeString(99, getCountry());
      }
      if (!city_.isEmpty()) {
        output.writeString(100, getCity());
      }
      if (dataActivityState_ != 0) {
        output.writeInt32(101, dataActivityState_);
      }
      if (dataConnectState_ != 0) {
        output.writeInt32(102, dataConnectState_);
      }
      if (dataNetworkType_ != 0) {
        output.writeInt32(103, dataNetworkType_);
      }
      if (voiceNetworkType_ != 0) {
        output.writeInt32(104, voiceNetworkType_);
      }
      if (voiceServiceState_ != 0) {
        output.writeInt32(105, voiceServiceState_);
      }
      if (usbConnected_ != 0) {
        output.writeInt32(106, usbConnected_);
      }
      if (adbEnabled_ != 0) {
        output.writeInt32(107, adbEnabled_);
      }
      if (!uiVersion_.isEmpty()) {
        output.writeString(108, getUiVersion());
      }
      // Same per-element scheme for field 109, with tag 874.
      for (int i = 0; i < accessibilityService_.size(); i++) {
        output.writeString(109, accessibilityService_.get(i));
      }
      // Each SensorInfo is written as a length-delimited nested message under field 110, with its
      // own size as the prefix.
      for (int i = 0; i < sensorsInfo_.size(); i++) {
        output.writeMessage(110, sensorsInfo_.get(i));
      }
    }

    /**
     * Mirrors writeTo field by field, so the cached total matches the bytes written; a change to
     * one method must be made in the other.
     */
    @Override
    public int getSerializedSize() {      // Computes and caches the serialized size before writing.
      int size = memoizedSerializedSize;
      // The value -1 means not yet computed; once set, the cached total is returned without
      // recounting.
      if (size != -1) return size;
      size = 0;
      if (!sdkver_.isEmpty()) {
        // For example, an sdkver of "10" adds 1 + 1 + 2 = 4 bytes.
        size += CodedOutputStream.computeStringSize(1, getSdkver());
      }
      if (!appId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(2, getAppId());
      }
      if (!appVersion_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(3, getAppVersion());
      }
      if (!appVersionCode_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getAppVersionCode());
      }
      if (!mid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getMid());
      }
      if (!chid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(6, getChid());
      }
      if (fts_ != 0L) {
        // computeInt64Size counts one tag byte plus 1 to 10 varint bytes, depending on the value's
        // magnitude.
        size += CodedOutputStream.computeInt64Size(7, fts_);
      }
      if (!buvidLocal_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(8, getBuvidLocal());
      }
      if (first_ != 0) {
        size += CodedOutputStream.computeInt32Size(9, first_);
      }
      if (!proc_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(10, getProc());
      }
      if (!net_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(11, getNet());
      }
      if (!band_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(12, getBand());
      }
      if (!osver_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(13, getOsver());
      }
      if (t_ != 0L) {
        size += CodedOutputStream.computeInt64Size(14, t_);
      }
      if (cpuCount_ != 0) {
        size += CodedOutputStream.computeInt32Size(15, cpuCount_);
      }
      if (!model_.isEmpty()) {
        // The tag for field 16 takes two bytes, so a model of "abc" adds 2 + 1 + 3 = 6.
        size += CodedOutputStream.computeStringSize(16, getModel());
      }
      if (!brand_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(17, getBrand());
      }
      if (!screen_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(18, getScreen());
      }
      if (!cpuModel_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(19, getCpuModel());
      }
      if (!btmac_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(20, getBtmac());
      }
      if (boot_ != 0L) {
        size += CodedOutputStream.computeInt64Size(21, boot_);
      }
      if (!emu_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(22, getEmu());
      }
      if (!oid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(23, getOid());
      }
      if (!network_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(24, getNetwork());
      }
      if (mem_ != 0L) {
        size += CodedOutputStream.computeInt64Size(25, mem_);
      }
      if (!sensor_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(26, getSensor());
      }
      if (cpuFreq_ != 0L) {
        size += CodedOutputStream.computeInt64Size(27, cpuFreq_);
      }
      if (!cpuVendor_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(28, getCpuVendor());
      }
      if (!sim_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(29, getSim());
      }
      if (brightness_ != 0) {
        size += CodedOutputStream.computeInt32Size(30, brightness_);
      }
      // Each entry costs its tag, a length prefix, and the entry's key and value fields. Key "a"
      // and value "b" give an inner 3 + 3 = 6 bytes, plus a two-byte tag and a one-byte length,
      // for 9 in all.
      for (Map.Entry<String, String> entry : internalGetProps().entrySet()) {
        size += PropsDefaultEntryHolder.defaultEntry.computeMessageSize(31, entry.getKey(), entry.getValue());
      }
      for (Map.Entry<String, String> entry : internalGetSys().entrySet()) {
        size += SysDefaultEntryHolder.defaultEntry.computeMessageSize(32, entry.getKey(), entry.getValue());
      }
      if (!wifimac_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(33, getWifimac());
      }
      if (!adid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(34, getAdid());
      }
      if (!os_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(35, getOs());
      }
      if (!imei_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(36, getImei());
      }
      if (!cell_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(37, getCell());
      }
      if (!imsi_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(38, getImsi());
      }
      if (!iccid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(39, getIccid());
      }
      if (camcnt_ != 0) {
        size += CodedOutputStream.computeInt32Size(40, camcnt_);
      }
      if (!campx_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(41, getCampx());
      }
      if (totalSpace_ != 0L) {
        size += CodedOutputStream.computeInt64Size(42, totalSpace_);
      }
      if (!axposed_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(43, getAxposed());
      }
      if (!maps_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(44, getMaps());
      }
      if (!files_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(45, getFiles());
      }
      if (!virtual_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(46, getVirtual());
      }
      if (!virtualproc_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(47, getVirtualproc());
      }
      if (!gadid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(48, getGadid());
      }
      if (!glimit_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(49, getGlimit());
      }
      if (!apps_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(50, getApps());
      }
      if (!guid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(51, getGuid());
      }
      if (!uid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(52, getUid());
      }
      if (root_ != 0) {
        size += CodedOutputStream.computeInt32Size(53, root_);
      }
      if (!camzoom_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(54, getCamzoom());
      }
      if (!camlight_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(55, getCamlight());
      }
      if (!oaid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(56, getOaid());
      }
      if (!udid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(57, getUdid());
      }
      if (!vaid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(58, getVaid());
      }
      if (!aaid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(59, getAaid());
      }
      if (!androidapp20_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(60, getAndroidapp20());
      }
      if (androidappcnt_ != 0) {
        size += CodedOutputStream.computeInt32Size(61, androidappcnt_);
      }
      if (!androidsysapp20_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(62, getAndroidsysapp20());
      }
      if (battery_ != 0) {
        size += CodedOutputStream.computeInt32Size(63, battery_);
      }
      if (!batteryState_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(64, getBatteryState());
      }
      if (!bssid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(65, getBssid());
      }
      if (!buildId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(67, getBuildId());
      }
      if (!countryIso_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(68, getCountryIso());
      }
      if (freeMemory_ != 0L) {
        size += CodedOutputStream.computeInt64Size(70, freeMemory_);
      }
      if (!fstorage_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(71, getFstorage());
      }
      if (!kernelVersion_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(74, getKernelVersion());
      }
      if (!languages_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(75, getLanguages());
      }
      if (!mac_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(76, getMac());
      }
      if (!ssid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(79, getSsid());
      }
      if (systemvolume_ != 0) {
        size += CodedOutputStream.computeInt32Size(80, systemvolume_);
      }
      if (!wifimaclist_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(81, getWifimaclist());
      }
      if (memory_ != 0L) {
        size += CodedOutputStream.computeInt64Size(82, memory_);
      }
      if (!strBattery_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(83, getStrBattery());
      }
      // A true value adds a two-byte tag plus a one-byte value, 3 bytes in all.
      if (isRoot_ != false) {
        size += CodedOutputStream.computeBoolSize(84, isRoot_);
      }
      if (!strBrightness_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(85, getStrBrightness());
      }
      if (!strAppId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(86, getStrAppId());
      }
      if (!ip_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(87, getIp());
      }
      if (!userAgent_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(88, getUserAgent());
      }
      if (!lightIntensity_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(89, getLightIntensity());
      }
      // Each angle adds 2 + 4 = 6 bytes, matching the unpacked write.
      for (int i = 0; i < deviceAngle_.size(); i++) {
        size += CodedOutputStream.computeFloatSize(90, deviceAngle_.getFloat(i));
      }
      if (gpsSensor_ != 0L) {
        size += CodedOutputStream.computeInt64Size(91, gpsSensor_);
      }
      if (speedSensor_ != 0L) {
        size += CodedOutputStream.computeInt64Size(92, speedSensor_);
      }
      if (linearSpeedSensor_ != 0L) {
        size += CodedOutputStream.computeInt64Size(93, linearSpeedSensor_);
      }
      if (gyroscopeSensor_ != 0L) {
        size += CodedOutputStream.computeInt64Size(94, gyroscopeSensor_);
      }
      if (biometric_ != 0L) {
        size += CodedOutputStream.computeInt64Size(95, biometric_);
      }
      // Sized per element, so empty strings are included too, at 2 + 1 = 3 bytes each.
      for (int i = 0; i < biometrics_.size(); i++) {
        size += CodedOutputStream.computeStringSize(96, biometrics_.get(i));
      }
      if (lastDumpTs_ != 0L) {
        size += CodedOutputStream.computeInt64Size(97, lastDumpTs_);
      }
      if (!location_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(98, getLocation());
      }
      if (!country_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(99, getCountry());
      }
      if (!city_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(100, getCity());
      }
      if (dataActivityState_ != 0) {
        size += CodedOutputStream.computeInt32Size(101, dataActivityState_);
      }
      if (dataConnectState_ != 0) {
        size += CodedOutputStream.computeInt32Size(102, dataConnectState_);
      }
      if (dataNetworkType_ != 0) {
        size += CodedOutputStream.computeInt32Size(103, dataNetworkType_);
      }
      if (voiceNetworkType_ != 0) {
        size += CodedOutputStream.computeInt32Size(104, voiceNetworkType_);
      }
      if (voiceServiceState_ != 0) {
        size += CodedOutputStream.computeInt32Size(105, voiceServiceState_);
      }
      if (usbConnected_ != 0) {
        size += CodedOutputStream.computeInt32Size(106, usbConnected_);
      }
      if (adbEnabled_ != 0) {
        size += CodedOutputStream.computeInt32Size(107, adbEnabled_);
      }
      if (!uiVersion_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(108, getUiVersion());
      }
      for (int i = 0; i < accessibilityService_.size(); i++) {
        size += CodedOutputStream.computeStringSize(109, accessibilityService_.get(i));
      }
      // Each nested message adds its two-byte tag, a length varint and its own cached size.
      for (int i = 0; i < sensorsInfo_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(110, sensorsInfo_.get(i));
      }
    
      // Cached here, so later calls, including the one at the start of writeTo, return it
      // directly.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one whole message; malformed input raises InvalidProtocolBufferException.
     */
    public static DeviceInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Same as the ByteString form, treating the whole array as one message.
     */
    public static DeviceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Reads the stream to its end as one message, so any trailing bytes would be merged in as more
     * fields.
     */
    public static DeviceInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Returns a builder over the default instance; the builder's first change makes a copy.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's present fields through the merge visitor, and appends its map entries
     * and list elements to the empty ones.
     */
    public static Builder newBuilder(DeviceInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static DeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Goes through GET_PARSER, which creates the parser only once.
     */
    public static Parser<DeviceInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }


        // Visitor-based lite runtime dispatch: merging, stream parsing, freezing and parser creation.
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Dispatches on the operation the lite runtime asks for. Cases that break fall to the
            // shared return of the default instance at the end.
            switch (method) {
                // A fresh instance in which every field holds its default.
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceInfo();
                // A non-null result means initialized, and no field here is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the two maps and four lists, so a built message cannot be changed
                // through the getters that return them; strings and scalars need nothing.
                case MAKE_IMMUTABLE:
                    props_.makeImmutable();
                    sys_.makeImmutable();
                    deviceAngle_.makeImmutable();
                    biometrics_.makeImmutable();
                    accessibilityService_.makeImmutable();
                    sensorsInfo_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new DeviceInfo.Builder();
                // With the merge visitor, each scalar or string from info replaces this one only
                // when info's value is non-default. Maps are merged, with info's entries winning
                // for equal keys, and lists are appended.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    DeviceInfo info = (DeviceInfo) arg1;
                    // For example, merging an empty sdkver from info keeps this sdkver, while
                    // merging "12" replaces it.
                    sdkver_ = visitor.visitString(!sdkver_.isEmpty(), sdkver_, !info.sdkver_.isEmpty(),
                            info.sdkver_);
                    appId_ = visitor.visitString(!appId_.isEmpty(), appId_, !info.appId_.isEmpty(), info.appId_);
                    appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_,
                            !info.appVersion_.isEmpty(), info.appVersion_);
                    appVersionCode_ = visitor.visitString(!appVersionCode_.isEmpty(), appVersionCode_,
                            !info.appVersionCode_.isEmpty(), info.appVersionCode_);
                    mid_ = visitor.visitString(!mid_.isEmpty(), mid_, !info.mid_.isEmpty(), info.mid_);
                    chid_ = visitor.visitString(!chid_.isEmpty(), chid_, !info.chid_.isEmpty(), info.chid_);
                    fts_ = visitor.visitLong(fts_ != 0L, fts_, info.fts_ != 0L, info.fts_);
                    buvidLocal_ = visitor.visitString(!buvidLocal_.isEmpty(), buvidLocal_,
                            !info.buvidLocal_.isEmpty(), info.buvidLocal_);
                    first_ = visitor.visitInt(first_ != 0, first_, info.first_ != 0, info.first_);
                    proc_ = visitor.visitString(!proc_.isEmpty(), proc_, !info.proc_.isEmpty(), info.proc_);
                    net_ = visitor.visitString(!net_.isEmpty(), net_, !info.net_.isEmpty(), info.net_);
                    band_ = visitor.visitString(!band_.isEmpty(), band_, !info.band_.isEmpty(), info.band_);
                    osver_ = visitor.visitString(!osver_.isEmpty(), osver_, !info.osver_.isEmpty(), info.osver_);
                    t_ = visitor.visitLong(t_ != 0L, t_, info.t_ != 0L, info.t_);
                    cpuCount_ = visitor.visitInt(cpuCount_ != 0, cpuCount_, info.cpuCount_ != 0, info.cpuCount_);
                    model_ = visitor.visitString(!model_.isEmpty(), model_, !info.model_.isEmpty(), info.model_);
                    brand_ = visitor.visitString(!brand_.isEmpty(), brand_, !info.brand_.isEmpty(), info.brand_);
                    screen_ = visitor.visitString(!screen_.isEmpty(), screen_, !info.screen_.isEmpty(),
                            info.screen_);
                    cpuModel_ = visitor.visitString(!cpuModel_.isEmpty(), cpuModel_, !info.cpuModel_.isEmpty(),
                            info.cpuModel_);
                    btmac_ = visitor.visitString(!btmac_.isEmpty(), btmac_, !info.btmac_.isEmpty(), info.btmac_);
                    boot_ = visitor.visitLong(boot_ != 0L, boot_, info.boot_ != 0L, info.boot_);
                    emu_ = visitor.visitString(!emu_.isEmpty(), emu_, !info.emu_.isEmpty(), info.emu_);
                    oid_ = visitor.visitString(!oid_.isEmpty(), oid_, !info.oid_.isEmpty(), info.oid_);
                    network_ = visitor.visitString(!network_.isEmpty(), network_, !info.network_.isEmpty(),
                            info.network_);
                    mem_ = visitor.visitLong(mem_ != 0L, mem_, info.mem_ != 0L, info.mem_);
                    sensor_ = visitor.visitString(!sensor_.isEmpty(), sensor_, !info.sensor_.isEmpty(),
                            info.sensor_);
                    cpuFreq_ = visitor.visitLong(cpuFreq_ != 0L, cpuFreq_, info.cpuFreq_ != 0L, info.cpuFreq_);
                    cpuVendor_ = visitor.visitString(!cpuVendor_.isEmpty(), cpuVendor_, !info.cpuVendor_.isEmpty(),
                            info.cpuVendor_);
                    sim_ = visitor.visitString(!sim_.isEmpty(), sim_, !info.sim_.isEmpty(), info.sim_);
                    brightness_ = visitor.visitInt(brightness_ != 0, brightness_, info.brightness_ != 0,
                            info.brightness_);
                    // Merging copies info's props into this map, making it mutable first if
                    // needed; a key present in both ends up with info's value.
                    props_ = visitor.visitMap(props_, info.internalGetProps());
                    sys_ = visitor.visitMap(sys_, info.internalGetSys());
                    wifimac_ = visitor.visitString(!wifimac_.isEmpty(), wifimac_, !info.wifimac_.isEmpty(),
                            info.wifimac_);
                    adid_ = visitor.visitString(!adid_.isEmpty(), adid_, !info.adid_.isEmpty(), info.adid_);
                    os_ = visitor.visitString(!os_.isEmpty(), os_, !info.os_.isEmpty(), info.os_);
                    imei_ = visitor.visitString(!imei_.isEmpty(), imei_, !info.imei_.isEmpty(), info.imei_);
                    cell_ = visitor.visitString(!cell_.isEmpty(), cell_, !info.cell_.isEmpty(), info.cell_);
                    imsi_ = visitor.visitString(!imsi_.isEmpty(), imsi_, !info.imsi_.isEmpty(), info.imsi_);
                    iccid_ = visitor.visitString(!iccid_.isEmpty(), iccid_, !info.iccid_.isEmpty(), info.iccid_);
                    camcnt_ = visitor.visitInt(camcnt_ != 0, camcnt_, info.camcnt_ != 0, info.camcnt_);
                    campx_ = visitor.visitString(!campx_.isEmpty(), campx_, !info.campx_.isEmpty(), info.campx_);
                    totalSpace_ = visitor.visitLong(totalSpace_ != 0L, totalSpace_, info.totalSpace_ != 0L,
                            info.totalSpace_);
                    axposed_ = visitor.visitString(!axposed_.isEmpty(), axposed_, !info.axposed_.isEmpty(),
                            info.axposed_);
                    maps_ = visitor.visitString(!maps_.isEmpty(), maps_, !info.maps_.isEmpty(), info.maps_);
                    files_ = visitor.visitString(!files_.isEmpty(), files_, !info.files_.isEmpty(), info.files_);
                    virtual_ = visitor.visitString(!virtual_.isEmpty(), virtual_, !info.virtual_.isEmpty(),
                            info.virtual_);
                    virtualproc_ = visitor.visitString(!virtualproc_.isEmpty(), virtualproc_,
                            !info.virtualproc_.isEmpty(), info.virtualproc_);
                    gadid_ = visitor.visitString(!gadid_.isEmpty(), gadid_, !info.gadid_.isEmpty(), info.gadid_);
                    glimit_ = visitor.visitString(!glimit_.isEmpty(), glimit_, !info.glimit_.isEmpty(),
                            info.glimit_);
                    apps_ = visitor.visitString(!apps_.isEmpty(), apps_, !info.apps_.isEmpty(), info.apps_);
                    guid_ = visitor.visitString(!guid_.isEmpty(), guid_, !info.guid_.isEmpty(), info.guid_);
                    uid_ = visitor.visitString(!uid_.isEmpty(), uid_, !info.uid_.isEmpty(), info.uid_);
                    root_ = visitor.visitInt(root_ != 0, root_, info.root_ != 0, info.root_);
                    camzoom_ = visitor.visitString(!camzoom_.isEmpty(), camzoom_, !info.camzoom_.isEmpty(),
                            info.camzoom_);
                    camlight_ = visitor.visitString(!camlight_.isEmpty(), camlight_, !info.camlight_.isEmpty(),
                            info.camlight_);
                    oaid_ = visitor.visitString(!oaid_.isEmpty(), oaid_, !info.oaid_.isEmpty(), info.oaid_);
                    udid_ = visitor.visitString(!udid_.isEmpty(), udid_, !info.udid_.isEmpty(), info.udid_);
                    vaid_ = visitor.visitString(!vaid_.isEmpty(), vaid_, !info.vaid_.isEmpty(), info.vaid_);
                    aaid_ = visitor.visitString(!aaid_.isEmpty(), aaid_, !info.aaid_.isEmpty(), info.aaid_);
                    androidapp20_ = visitor.visitString(!androidapp20_.isEmpty(), androidapp20_,
                            !info.androidapp20_.isEmpty(), info.androidapp20_);
                    androidappcnt_ = visitor.visitInt(androidappcnt_ != 0, androidappcnt_, info.androidappcnt_ != 0,
                            info.androidappcnt_);
                    androidsysapp20_ = visitor.visitString(!androidsysapp20_.isEmpty(), androidsysapp20_,
                            !info.androidsysapp20_.isEmpty(), info.androidsysapp20_);
                    battery_ = visitor.visitInt(battery_ != 0, battery_, info.battery_ != 0, info.battery_);
                    batteryState_ = visitor.visitString(!batteryState_.isEmpty(), batteryState_,
                            !info.batteryState_.isEmpty(), info.batteryState_);
                    bssid_ = visitor.visitString(!bssid_.isEmpty(), bssid_, !info.bssid_.isEmpty(), info.bssid_);
                    buildId_ = visitor.visitString(!buildId_.isEmpty(), buildId_, !info.buildId_.isEmpty(),
                            info.buildId_);
                    countryIso_ = visitor.visitString(!countryIso_.isEmpty(), countryIso_,
                            !info.countryIso_.isEmpty(), info.countryIso_);
                    freeMemory_ = visitor.visitLong(freeMemory_ != 0L, freeMemory_, info.freeMemory_ != 0L,
                            info.freeMemory_);
                    fstorage_ = visitor.visitString(!fstorage_.isEmpty(), fstorage_, !info.fstorage_.isEmpty(),
                            info.fstorage_);
                    kernelVersion_ = visitor.visitString(!kernelVersion_.isEmpty(), kernelVersion_,
                            !info.kernelVersion_.isEmpty(), info.kernelVersion_);
                    languages_ = visitor.visitString(!languages_.isEmpty(), languages_, !info.languages_.isEmpty(),
                            info.languages_);
                    mac_ = visitor.visitString(!mac_.isEmpty(), mac_, !info.mac_.isEmpty(), info.mac_);
                    ssid_ = visitor.visitString(!ssid_.isEmpty(), ssid_, !info.ssid_.isEmpty(), info.ssid_);
                    systemvolume_ = visitor.visitInt(systemvolume_ != 0, systemvolume_, info.systemvolume_ != 0,
                            info.systemvolume_);
                    wifimaclist_ = visitor.visitString(!wifimaclist_.isEmpty(), wifimaclist_,
                            !info.wifimaclist_.isEmpty(), info.wifimaclist_);
                    memory_ = visitor.visitLong(memory_ != 0L, memory_, info.memory_ != 0L, info.memory_);
                    strBattery_ = visitor.visitString(!strBattery_.isEmpty(), strBattery_,
                            !info.strBattery_.isEmpty(), info.strBattery_);
                    // The value itself serves as the presence flag, so merging a false from info
                    // never clears a true here, while a true from info always sets it.
                    boolean thisIsRoot = this.isRoot_;
                    boolean otherIsRoot = info.isRoot_;
                    this.isRoot_ = visitor.visitBoolean(thisIsRoot, thisIsRoot, otherIsRoot, otherIsRoot);
                    strBrightness_ = visitor.visitString(!strBrightness_.isEmpty(), strBrightness_,
                            !info.strBrightness_.isEmpty(), info.strBrightness_);
                    strAppId_ = visitor.visitString(!strAppId_.isEmpty(), strAppId_, !info.strAppId_.isEmpty(),
                            info.strAppId_);
                    ip_ = visitor.visitString(!ip_.isEmpty(), ip_, !info.ip_.isEmpty(), info.ip_);
                    userAgent_ = visitor.visitString(!userAgent_.isEmpty(), userAgent_, !info.userAgent_.isEmpty(),
                            info.userAgent_);
                    lightIntensity_ = visitor.visitString(!lightIntensity_.isEmpty(), lightIntensity_,
                            !info.lightIntensity_.isEmpty(), info.lightIntensity_);
                    // With the merge visitor, the other message's angles are appended after this
                    // one's, so merging [1, 2] into [3] yields [3, 1, 2].
                    deviceAngle_ = visitor.visitFloatList(deviceAngle_, info.deviceAngle_);
                    gpsSensor_ = visitor.visitLong(gpsSensor_ != 0L, gpsSensor_, info.gpsSensor_ != 0L,
                            info.gpsSensor_);
                    speedSensor_ = visitor.visitLong(speedSensor_ != 0L, speedSensor_, info.speedSensor_ != 0L,
                            info.speedSensor_);
                    linearSpeedSensor_ = visitor.visitLong(linearSpeedSensor_ != 0L, linearSpeedSensor_,
                            info.linearSpeedSensor_ != 0L, info.linearSpeedSensor_);
                    gyroscopeSensor_ = visitor.visitLong(gyroscopeSensor_ != 0L, gyroscopeSensor_,
                            info.gyroscopeSensor_ != 0L, info.gyroscopeSensor_);
                    biometric_ = visitor.visitLong(biometric_ != 0L, biometric_, info.biometric_ != 0L,
                            info.biometric_);
                    // String lists are appended the same way.
                    biometrics_ = visitor.visitList(biometrics_, info.biometrics_);
                    lastDumpTs_ = visitor.visitLong(lastDumpTs_ != 0L, lastDumpTs_, info.lastDumpTs_ != 0L,
                            info.lastDumpTs_);
                    location_ = visitor.visitString(!location_.isEmpty(), location_, !info.location_.isEmpty(),
                            info.location_);
                    country_ = visitor.visitString(!country_.isEmpty(), country_, !info.country_.isEmpty(),
                            info.country_);
                    city_ = visitor.visitString(!city_.isEmpty(), city_, !info.city_.isEmpty(), info.city_);
                    dataActivityState_ = visitor.visitInt(dataActivityState_ != 0, dataActivityState_,
                            info.dataActivityState_ != 0, info.dataActivityState_);
                    dataConnectState_ = visitor.visitInt(dataConnectState_ != 0, dataConnectState_,
                            info.dataConnectState_ != 0, info.dataConnectState_);
                    dataNetworkType_ = visitor.visitInt(dataNetworkType_ != 0, dataNetworkType_,
                            info.dataNetworkType_ != 0, info.dataNetworkType_);
                    voiceNetworkType_ = visitor.visitInt(voiceNetworkType_ != 0, voiceNetworkType_,
                            info.voiceNetworkType_ != 0, info.voiceNetworkType_);
                    voiceServiceState_ = visitor.visitInt(voiceServiceState_ != 0, voiceServiceState_,
                            info.voiceServiceState_ != 0, info.voiceServiceState_);
                    usbConnected_ = visitor.visitInt(usbConnected_ != 0, usbConnected_, info.usbConnected_ != 0,
                            info.usbConnected_);
                    adbEnabled_ = visitor.visitInt(adbEnabled_ != 0, adbEnabled_, info.adbEnabled_ != 0,
                            info.adbEnabled_);
                    uiVersion_ = visitor.visitString(!uiVersion_.isEmpty(), uiVersion_, !info.uiVersion_.isEmpty(),
                            info.uiVersion_);
                    accessibilityService_ = visitor.visitList(accessibilityService_, info.accessibilityService_);
                    // Nested SensorInfo elements are appended as they are, not merged pairwise by
                    // position.
                    sensorsInfo_ = visitor.visitList(sensorsInfo_, info.sensorsInfo_);
                    // Only the merge visitor also combines the bit-field words; other visitors
                    // leave them alone.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= info.bitField0_;
                        bitField1_ |= info.bitField1_;
                        bitField2_ |= info.bitField2_;
                        bitField3_ |= info.bitField3_;
                    }
                    return this;
                }
                // Reads tags until end of input or an end-group tag. Each known tag stores its
                // value and continues the loop, a repeated scalar tag keeps the last value read,
                // and map and list tags accumulate.
                case MERGE_FROM_STREAM: {
                    CodedInputStream stream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at end of input; otherwise the tag equals
                            // fieldNumber×8 + wireType.
                            int tag = stream.readTag();
                            switch (tag) {
                                // This break leaves only the switch, not the loop, and so reaches
                                // the done = true line below.
                                case 0:
                                    break;
                                case 10:
                                    // readStringRequireUtf8 rejects invalid UTF-8 with
                                    // InvalidProtocolBufferException.
                                    sdkver_ = stream.readStringRequireUtf8();
                                    // continue restarts the while loop, which skips the done =
                                    // true line after the switch.
                                    continue;
                                case 18:
                                    appId_ = stream.readStringRequireUtf8();
                                    continue;
                                case 26:
                                    appVersion_ = stream.readStringRequireUtf8();
                                    continue;
                                case 34:
                                    appVersionCode_ = stream.readStringRequireUtf8();
                                    continue;
                                case 42:
                                    mid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 50:
                                    chid_ = stream.readStringRequireUtf8();
                                    continue;
                                // 56 = field 7 with wire type 0.
                                case 56:
                                    fts_ = stream.readInt64();
                                    continue;
                                case 66:
                                    buvidLocal_ = stream.readStringRequireUtf8();
                                    continue;
                                case 72:
                                    first_ = stream.readInt32();
                                    continue;
                                case 82:
                                    proc_ = stream.readStringRequireUtf8();
                                    continue;
                                case 90:
                                    net_ = stream.readStringRequireUtf8();
                                    continue;
                                case 98:
                                    band_ = stream.readStringRequireUtf8();
                                    continue;
                                case 106:
                                    osver_ = stream.readStringRequireUtf8();
                                    continue;
                                case 112:
                                    t_ = stream.readInt64();
                                    continue;
                                case 120:
                                    cpuCount_ = stream.readInt32();
                                    continue;
                                // The first two-byte tag: field 16 as a string, 16×8+2 = 130.
                                case 130:
                                    model_ = stream.readStringRequireUtf8();
                                    continue;
                                case 138:
                                    brand_ = stream.readStringRequireUtf8();
                                    continue;
                                case 146:
                                    screen_ = stream.readStringRequireUtf8();
                                    continue;
                                case 154:
                                    cpuModel_ = stream.readStringRequireUtf8();
                                    continue;
                                case 162:
                                    btmac_ = stream.readStringRequireUtf8();
                                    continue;
                                case 168:
                                    boot_ = stream.readInt64();
                                    continue;
                                case 178:
                                    emu_ = stream.readStringRequireUtf8();
                                    continue;
                                case 186:
                                    oid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 194:
                                    network_ = stream.readStringRequireUtf8();
                                    continue;
                                case 200:
                                    mem_ = stream.readInt64();
                                    continue;
                                case 210:
                                    sensor_ = stream.readStringRequireUtf8();
                                    continue;
                                case 216:
                                    cpuFreq_ = stream.readInt64();
                                    continue;
                                case 226:
                                    cpuVendor_ = stream.readStringRequireUtf8();
                                    continue;
                                case 234:
                                    sim_ = stream.readStringRequireUtf8();
                                    continue;
                                case 240:
                                    brightness_ = stream.readInt32();
                                    continue;
                                // A field-31 map entry. The map is copied to a mutable one before
                                // parseInto adds the entry, replacing any earlier value for the
                                // same key.
                                case 250:
                                    if (!props_.isMutable()) {
                                        props_ = props_.mutableCopy();
                                    }
                                    PropsDefaultEntryHolder.defaultEntry.parseInto(props_, stream, extensionRegistry);
                                    continue;
                                // A field-32 entry, 32×8+2 = 258, handled the same way.
                                case 258:
                                    if (!sys_.isMutable()) {
                                        sys_ = sys_.mutableCopy();
                                    }
                                    SysDefaultEntryHolder.defaultEntry.parseInto(sys_, stream, extensionRegistry);
                                    continue;
                                case 266:
                                    wifimac_ = stream.readStringRequireUtf8();
                                    continue;
                                case 274:
                                    adid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 282:
                                    os_ = stream.readStringRequireUtf8();
                                    continue;
                                case 290:
                                    imei_ = stream.readStringRequireUtf8();
                                    continue;
                                case 298:
                                    cell_ = stream.readStringRequireUtf8();
                                    continue;
                                case 306:
                                    imsi_ = stream.readStringRequireUtf8();
                                    continue;
                                case 314:
                                    iccid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 320:
                                    camcnt_ = stream.readInt32();
                                    continue;
                                case 330:
                                    campx_ = stream.readStringRequireUtf8();
                                    continue;
                                case 336:
                                    totalSpace_ = stream.readInt64();
                                    continue;
                                case 346:
                                    axposed_ = stream.readStringRequireUtf8();
                                    continue;
                                case 354:
                                    maps_ = stream.readStringRequireUtf8();
                                    continue;
                                case 362:
                                    files_ = stream.readStringRequireUtf8();
                                    continue;
                                case 370:
                                    virtual_ = stream.readStringRequireUtf8();
                                    continue;
                                case 378:
                                    virtualproc_ = stream.readStringRequireUtf8();
                                    continue;
                                case 386:
                                    gadid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 394:
                                    glimit_ = stream.readStringRequireUtf8();
                                    continue;
                                case 402:
                                    apps_ = stream.readStringRequireUtf8();
                                    continue;
                                case 410:
                                    guid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 418:
                                    uid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 424:
                                    root_ = stream.readInt32();
                                    continue;
                                case 434:
                                    camzoom_ = stream.readStringRequireUtf8();
                                    continue;
                                case 442:
                                    camlight_ = stream.readStringRequireUtf8();
                                    continue;
                                case 450:
                                    oaid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 458:
                                    udid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 466:
                                    vaid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 474:
                                    aaid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 482:
                                    androidapp20_ = stream.readStringRequireUtf8();
                                    continue;
                                case 488:
                                    androidappcnt_ = stream.readInt32();
                                    continue;
                                case 498:
                                    androidsysapp20_ = stream.readStringRequireUtf8();
                                    continue;
                                case 504:
                                    battery_ = stream.readInt32();
                                    continue;
                                case 514:
                                    batteryState_ = stream.readStringRequireUtf8();
                                    continue;
                                case 522:
                                    bssid_ = stream.readStringRequireUtf8();
                                    continue;
                                // Field 67 as a string: 538 = 67×8+2.
                                case 538:
                                    buildId_ = stream.readStringRequireUtf8();
                                    continue;
                                case 546:
                                    countryIso_ = stream.readStringRequireUtf8();
                                    continue;
                                case 560:
                                    freeMemory_ = stream.readInt64();
                                    continue;
                                case 570:
                                    fstorage_ = stream.readStringRequireUtf8();
                                    continue;
                                case 594:
                                    kernelVersion_ = stream.readStringRequireUtf8();
                                    continue;
                                case 602:
                                    languages_ = stream.readStringRequireUtf8();
                                    continue;
                                case 610:
                                    mac_ = stream.readStringRequireUtf8();
                                    continue;
                                case 634:
                                    ssid_ = stream.readStringRequireUtf8();
                                    continue;
                                case 640:
                                    systemvolume_ = stream.readInt32();
                                    continue;
                                case 650:
                                    wifimaclist_ = stream.readStringRequireUtf8();
                                    continue;
                                case 656:
                                    memory_ = stream.readInt64();
                                    continue;
                                case 666:
                                    strBattery_ = stream.readStringRequireUtf8();
                                    continue;
                                // Field 84 as a varint: 672 = 84×8.
                                case 672:
                                    this.isRoot_ = stream.readBool();
                                    continue;
                                case 682:
                                    strBrightness_ = stream.readStringRequireUtf8();
                                    continue;
                                case 690:
                                    strAppId_ = stream.readStringRequireUtf8();
                                    continue;
                                case 698:
                                    ip_ = stream.readStringRequireUtf8();
                                    continue;
                                case 706:
                                    userAgent_ = stream.readStringRequireUtf8();
                                    continue;
                                case 714:
                                    lightIntensity_ = stream.readStringRequireUtf8();
                                    continue;
                                // Field 90 packed: 722 = 90×8+2. The payload is a byte length
                                // followed by consecutive four-byte floats.
                                case 722: {
                                    // packed deviceAngle
                                    int length = stream.readRawVarint32();
                                    // pushLimit bounds reading to this payload, and
                                    // getBytesUntilLimit then counts down to zero.
                                    int oldLimit = stream.pushLimit(length);
                                    // Grows the capacity once, by length/4 floats, so a 12-byte
                                    // payload reserves room for 3 more. An empty payload skips the
                                    // copy.
                                    if (!deviceAngle_.isModifiable() && stream.getBytesUntilLimit() > 0) {
                                        int size = deviceAngle_.size();
                                        deviceAngle_ = deviceAngle_.mutableCopyWithCapacity(size
                                                + length / 4);
                                    }
                                    while (stream.getBytesUntilLimit() > 0) {
                                        deviceAngle_.addFloat(stream.readFloat());
                                    }
                                    // Restores the outer limit, so later fields are read from the
                                    // rest of the message.
                                    stream.popLimit(oldLimit);
                                    continue;
                                }
                                // Field 90 unpacked: 725 = 90×8+5, one float per tag; this is the
                                // form writeTo produces.
                                case 725:
                                    // unpacked deviceAngle
                                    if (!deviceAngle_.isModifiable()) {
                                        deviceAngle_ = GeneratedMessageLite.mutableCopy(deviceAngle_);
                                    }
                                    deviceAngle_.addFloat(stream.readFloat());
                                    continue;
                                case 728:
                                    gpsSensor_ = stream.readInt64();
                                    continue;
                                case 736:
                                    speedSensor_ = stream.readInt64();
                                    continue;
                                case 744:
                                    linearSpeedSensor_ = stream.readInt64();
                                    continue;
                                case 752:
                                    gyroscopeSensor_ = stream.readInt64();
                                    continue;
                                case 760:
                                    biometric_ = stream.readInt64();
                                    continue;
                                // 770 = 96×8+2; each occurrence appends one string, in arrival
                                // order.
                                case 770: {
                                    String value = stream.readStringRequireUtf8();
                                    if (!biometrics_.isModifiable()) {
                                        biometrics_ = GeneratedMessageLite.mutableCopy(biometrics_);
                                    }
                                    biometrics_.add(value);
                                    continue;
                                }
                                case 776:
                                    lastDumpTs_ = stream.readInt64();
                                    continue;
                                case 786:
                                    location_ = stream.readStringRequireUtf8();
                                    continue;
                                case 794:
                                    country_ = stream.readStringRequireUtf8();
                                    continue;
                                case 802:
                                    city_ = stream.readStringRequireUtf8();
                                    continue;
                                case 808:
                                    dataActivityState_ = stream.readInt32();
                                    continue;
                                case 816:
                                    dataConnectState_ = stream.readInt32();
                                    continue;
                                case 824:
                                    dataNetworkType_ = stream.readInt32();
                                    continue;
                                case 832:
                                    voiceNetworkType_ = stream.readInt32();
                                    continue;
                                case 840:
                                    voiceServiceState_ = stream.readInt32();
                                    continue;
                                case 848:
                                    usbConnected_ = stream.readInt32();
                                    continue;
                                case 856:
                                    adbEnabled_ = stream.readInt32();
                                    continue;
                                case 866:
                                    uiVersion_ = stream.readStringRequireUtf8();
                                    continue;
                                // 874 = 109×8+2; elements are appended as for biometrics.
                                case 874: {
                                    String value = stream.readStringRequireUtf8();
                                    if (!accessibilityService_.isModifiable()) {
                                        accessibilityService_ = GeneratedMessageLite.mutableCopy(accessibilityService_);
                                    }
                                    accessibilityService_.add(value);
                                    continue;
                                }
                                // 882 = 110×8+2. readMessage reads a length prefix, parses one
                                // nested SensorInfo with its own parser, and the result is
                                // appended.
                                case 882: {
                                    if (!sensorsInfo_.isModifiable()) {
                                        sensorsInfo_ = GeneratedMessageLite.mutableCopy(sensorsInfo_);
                                    }
                                    sensorsInfo_.add(stream.readMessage(SensorInfo.parser(), extensionRegistry));
                                    continue;
                                }
                                // Unknown numbers, such as the unused 66, 69, 72, 73, 77 and 78,
                                // and known numbers with an unexpected wire type are skipped and
                                // dropped. skipField returns false only on an end-group tag, which
                                // ends the loop.
                                default:
                                    if (!stream.skipField(tag)) {
                                        break;
                                    }
                                    continue;
                            }
                            // Reached only from the tag-0 case or an end-group tag; every other
                            // path continues the loop.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message and wraps the error; the lite
                            // parse methods unwrap it and rethrow the checked exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures become InvalidProtocolBufferException with the
                            // same text, again carrying the partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch, and the method then returns the default instance at the
                    // bottom.
                    break;
                }
                // Handled by the shared return at the bottom.
                case GET_DEFAULT_INSTANCE:
                    break;
                // Creates the parser lazily with double-checked locking on the volatile PARSER;
                // only the first caller under the lock builds it.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any other operation is not supported.
                default:
                    throw new UnsupportedOperationException();
            }
            // The common return for GET_DEFAULT_INSTANCE and for the end of MERGE_FROM_STREAM.
            return DEFAULT_INSTANCE;
        }

    // Builder methods for the DeviceInfo message: each one works on the copy-on-write
    // message instance and forwards to it.
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            DeviceInfo, Builder> implements
        DeviceInfoOrBuilder {

      /**
       * Both arguments are checked before copyOnWrite, so a rejected call leaves the builder as it
       * was; an existing key's value is replaced.
       */
      public Builder putSys(
          String key,
          String value) {
        // "throw null" raises a NullPointerException for a missing key or value
        if (key == null) { throw null; }
        if (value == null) { throw null; }
        copyOnWrite();
        instance.getMutableSysMap().put(key, value);
        return this;
      }    public Builder putAllSys(
        Map<String, String> values) {
      // Entries from values overwrite keys already present; getMutableSysMap makes the map
      // writable first.
      copyOnWrite();
      instance.getMutableSysMap().putAll(values);
      return this;
    }

      /**
       * Builder getters read from the current instance without copying.
       */
      @Override
      public String getWifimac() {
        return instance.getWifimac();
      }
      @Override
      public ByteString
          getWifimacBytes() {
        return instance.getWifimacBytes();
      }
      public Builder setWifimac(
          String value) {
        // copyOnWrite protects any message already returned by build(); a null value then throws
        // from the message's setter, leaving the field unchanged.
        copyOnWrite();
        instance.setWifimac(value);
        return this;
      }
      public Builder clearWifimac() {
        copyOnWrite();
        instance.clearWifimac();
        return this;
      }
      public Builder setWifimacBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWifimacBytes(value);
        return this;
      }

      @Override
      public String getAdid() {
        return instance.getAdid();
      }
      @Override
      public ByteString
          getAdidBytes() {
        return instance.getAdidBytes();
      }
      public Builder setAdid(
          String value) {
        copyOnWrite();
        instance.setAdid(value);
        return this;
      }
      public Builder clearAdid() {
        copyOnWrite();
        instance.clearAdid();
        return this;
      }
      public Builder setAdidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAdidBytes(value);
        return this;
      }

      @Override
      public String getOs() {
        return instance.getOs();
      }
      @Override
      public ByteString
          getOsBytes() {
        return instance.getOsBytes();
      }
      public Builder setOs(
          String value) {
        copyOnWrite();
        instance.setOs(value);
        return this;
      }
      public Builder clearOs() {
        copyOnWrite();
        instance.clearOs();
        return this;
      }
      public Builder setOsBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOsBytes(value);
        return this;
      }

      @Override
      public String getImei() {
        return instance.getImei();
      }
      @Override
      public ByteString
          getImeiBytes() {
        return instance.getImeiBytes();
      }
      public Builder setImei(
          String value) {
        copyOnWrite();
        instance.setImei(value);
        return this;
      }
      public Builder clearImei() {
        copyOnWrite();
        instance.clearImei();
        return this;
      }
      public Builder setImeiBytes(
          ByteString value) {
        copyOnWrite();
        instance.setImeiBytes(value);
        return this;
      }

      @Override
      public String getCell() {
        return instance.getCell();
      }
      @Override
      public ByteString
          getCellBytes() {
        return instance.getCellBytes();
      }
      public Builder setCell(
          String value) {
        copyOnWrite();
        instance.setCell(value);
        return this;
      }
      public Builder clearCell() {
        copyOnWrite();
        instance.clearCell();
        return this;
      }
      public Builder setCellBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCellBytes(value);
        return this;
      }

      @Override
      public String getImsi() {
        return instance.getImsi();
      }
      @Override
      public ByteString
          getImsiBytes() {
        return instance.getImsiBytes();
      }
      public Builder setImsi(
          String value) {
        copyOnWrite();
        instance.setImsi(value);
        return this;
      }
      public Builder clearImsi() {
        copyOnWrite();
        instance.clearImsi();
        return this;
      }
      public Builder setImsiBytes(
          ByteString value) {
        copyOnWrite();
        instance.setImsiBytes(value);
        return this;
      }

      @Override
      public String getIccid() {
        return instance.getIccid();
      }
      @Override
      public ByteString
          getIccidBytes() {
        return instance.getIccidBytes();
      }
      public Builder setIccid(
          String value) {
        copyOnWrite();
        instance.setIccid(value);
        return this;
      }
      public Builder clearIccid() {
        copyOnWrite();
        instance.clearIccid();
        return this;
      }
      public Builder setIccidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIccidBytes(value);
        return this;
      }

      @Override
      public int getCamcnt() {
        return instance.getCamcnt();
      }
      /**
       * Any int is accepted; zero drops field 40 from the output, the same as clearCamcnt.
       */
      public Builder setCamcnt(int value) {
        copyOnWrite();
        instance.setCamcnt(value);
        return this;
      }
      public Builder clearCamcnt() {
        copyOnWrite();
        instance.clearCamcnt();
        return this;
      }

      @Override
      public String getCampx() {
        return instance.getCampx();
      }
      @Override
      public ByteString
          getCampxBytes() {
        return instance.getCampxBytes();
      }
      public Builder setCampx(
          String value) {
        copyOnWrite();
        instance.setCampx(value);
        return this;
      }
      public Builder clearCampx() {
        copyOnWrite();
        instance.clearCampx();
        return this;
      }
      public Builder setCampxBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCampxBytes(value);
        return this;
      }

      @Override
      public long getTotalSpace() {
        return instance.getTotalSpace();
      }
      /**
       * Any long is accepted, and zero behaves like clearTotalSpace.
       */
      public Builder setTotalSpace(long value) {
        copyOnWrite();
        instance.setTotalSpace(value);
        return this;
      }
      public Builder clearTotalSpace() {
        copyOnWrite();
        instance.clearTotalSpace();
        return this;
      }

      @Override
      public String getAxposed() {
        return instance.getAxposed();
      }
      @Override
      public ByteString
          getAxposedBytes() {
        return instance.getAxposedBytes();
      }
      public Builder setAxposed(
          String value) {
        copyOnWrite();
        instance.setAxposed(value);
        return this;
      }
      public Builder clearAxposed() {
        copyOnWrite();
        instance.clearAxposed();
        return this;
      }
      public Builder setAxposedBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAxposedBytes(value);
        return this;
      }

      @Override
      public String getMaps() {
        return instance.getMaps();
      }
      @Override
      public ByteString
          getMapsBytes() {
        return instance.getMapsBytes();
      }
      public Builder setMaps(
          String value) {
        copyOnWrite();
        instance.setMaps(value);
        return this;
      }
      public Builder clearMaps() {
        copyOnWrite();
        instance.clearMaps();
        return this;
      }
      public Builder setMapsBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMapsBytes(value);
        return this;
      }

      @Override
      public String getFiles() {
        return instance.getFiles();
      }
      @Override
      public ByteString
          getFilesBytes() {
        return instance.getFilesBytes();
      }
      public Builder setFiles(
          String value) {
        copyOnWrite();
        instance.setFiles(value);
        return this;
      }
      public Builder clearFiles() {
        copyOnWrite();
        instance.clearFiles();
        return this;
      }
      public Builder setFilesBytes(
          ByteString value) {
        copyOnWrite();
        instance.setFilesBytes(value);
        return this;
      }

      @Override
      public String getVirtual() {
        return instance.getVirtual();
      }
      @Override
      public ByteString
          getVirtualBytes() {
        return instance.getVirtualBytes();
      }
      public Builder setVirtual(
          String value) {
        copyOnWrite();
        instance.setVirtual(value);
        return this;
      }
      public Builder clearVirtual() {
        copyOnWrite();
        instance.clearVirtual();
        return this;
      }
      public Builder setVirtualBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVirtualBytes(value);
        return this;
      }

      @Override
      public String getVirtualproc() {
        return instance.getVirtualproc();
      }
      @Override
      public ByteString
          getVirtualprocBytes() {
        return instance.getVirtualprocBytes();
      }
      public Builder setVirtualproc(
          String value) {
        copyOnWrite();
        instance.setVirtualproc(value);
        return this;
      }
      public Builder clearVirtualproc() {
        copyOnWrite();
        instance.clearVirtualproc();
        return this;
      }
      public Builder setVirtualprocBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVirtualprocBytes(value);
        return this;
      }

      @Override
      public String getGadid() {
        return instance.getGadid();
      }
      @Override
      public ByteString
          getGadidBytes() {
        return instance.getGadidBytes();
      }
      public Builder setGadid(
          String value) {
        copyOnWrite();
        instance.setGadid(value);
        return this;
      }
      public Builder clearGadid() {
        copyOnWrite();
        instance.clearGadid();
        return this;
      }
      public Builder setGadidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGadidBytes(value);
        return this;
      }

      @Override
      public String getGlimit() {
        return instance.getGlimit();
      }
      @Override
      public ByteString
          getGlimitBytes() {
        return instance.getGlimitBytes();
      }
      public Builder setGlimit(
          String value) {
        copyOnWrite();
        instance.setGlimit(value);
        return this;
      }
      public Builder clearGlimit() {
        copyOnWrite();
        instance.clearGlimit();
        return this;
      }
      public Builder setGlimitBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGlimitBytes(value);
        return this;
      }

      @Override
      public String getApps() {
        return instance.getApps();
      }
      @Override
      public ByteString
          getAppsBytes() {
        return instance.getAppsBytes();
      }
      public Builder setApps(
          String value) {
        copyOnWrite();
        instance.setApps(value);
        return this;
      }
      public Builder clearApps() {
        copyOnWrite();
        instance.clearApps();
        return this;
      }
      public Builder setAppsBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAppsBytes(value);
        return this;
      }

      @Override
      public String getGuid() {
        return instance.getGuid();
      }
      @Override
      public ByteString
          getGuidBytes() {
        return instance.getGuidBytes();
      }
      public Builder setGuid(
          String value) {
        copyOnWrite();
        instance.setGuid(value);
        return this;
      }
      public Builder clearGuid() {
        copyOnWrite();
        instance.clearGuid();
        return this;
      }
      public Builder setGuidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setGuidBytes(value);
        return this;
      }

      @Override
      public String getUid() {
        return instance.getUid();
      }
      @Override
      public ByteString
          getUidBytes() {
        return instance.getUidBytes();
      }
      public Builder setUid(
          String value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }
      public Builder setUidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUidBytes(value);
        return this;
      }

      @Override
      public int getRoot() {
        return instance.getRoot();
      }
      /**
       * Sets only the int field 53; the boolean field 84 has its own setter, setIsRoot.
       */
      public Builder setRoot(int value) {
        copyOnWrite();
        instance.setRoot(value);
        return this;
      }
      public Builder clearRoot() {
        copyOnWrite();
        instance.clearRoot();
        return this;
      }

      @Override
      public String getCamzoom() {
        return instance.getCamzoom();
      }
      @Override
      public ByteString
          getCamzoomBytes() {
        return instance.getCamzoomBytes();
      }
      public Builder setCamzoom(
          String value) {
        copyOnWrite();
        instance.setCamzoom(value);
        return this;
      }
      public Builder clearCamzoom() {
        copyOnWrite();
        instance.clearCamzoom();
        return this;
      }
      public Builder setCamzoomBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCamzoomBytes(value);
        return this;
      }

      @Override
      public String getCamlight() {
        return instance.getCamlight();
      }
      @Override
      public ByteString
          getCamlightBytes() {
        return instance.getCamlightBytes();
      }
      public Builder setCamlight(
          String value) {
        copyOnWrite();
        instance.setCamlight(value);
        return this;
      }
      public Builder clearCamlight() {
        copyOnWrite();
        instance.clearCamlight();
        return this;
      }
      public Builder setCamlightBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCamlightBytes(value);
        return this;
      }

      @Override
      public String getOaid() {
        return instance.getOaid();
      }
      @Override
      public ByteString
          getOaidBytes() {
        return instance.getOaidBytes();
      }
      public Builder setOaid(
          String value) {
        copyOnWrite();
        instance.setOaid(value);
        return this;
      }
      public Builder clearOaid() {
        copyOnWrite();
        instance.clearOaid();
        return this;
      }
      public Builder setOaidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOaidBytes(value);
        return this;
      }

      @Override
      public String getUdid() {
        return instance.getUdid();
      }
      @Override
      public ByteString
          getUdidBytes() {
        return instance.getUdidBytes();
      }
      public Builder setUdid(
          String value) {
        copyOnWrite();
        instance.setUdid(value);
        return this;
      }
      public Builder clearUdid() {
        copyOnWrite();
        instance.clearUdid();
        return this;
      }
      public Builder setUdidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUdidBytes(value);
        return this;
      }

      @Override
      public String getVaid() {
        return instance.getVaid();
      }
      @Override
      public ByteString
          getVaidBytes() {
        return instance.getVaidBytes();
      }
      public Builder setVaid(
          String value) {
        copyOnWrite();
        instance.setVaid(value);
        return this;
      }
      public Builder clearVaid() {
        copyOnWrite();
        instance.clearVaid();
        return this;
      }
      public Builder setVaidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVaidBytes(value);
        return this;
      }

      @Override
      public String getAaid() {
        return instance.getAaid();
      }
      @Override
      public ByteString
          getAaidBytes() {
        return instance.getAaidBytes();
      }
      public Builder setAaid(
          String value) {
        copyOnWrite();
        instance.setAaid(value);
        return this;
      }
      public Builder clearAaid() {
        copyOnWrite();
        instance.clearAaid();
        return this;
      }
      public Builder setAaidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAaidBytes(value);
        return this;
      }

      @Override
      public String getAndroidapp20() {
        return instance.getAndroidapp20();
      }
      @Override
      public ByteString
          getAndroidapp20Bytes() {
        return instance.getAndroidapp20Bytes();
      }
      public Builder setAndroidapp20(
          String value) {
        copyOnWrite();
        instance.setAndroidapp20(value);
        return this;
      }
      public Builder clearAndroidapp20() {
        copyOnWrite();
        instance.clearAndroidapp20();
        return this;
      }
      public Builder setAndroidapp20Bytes(
          ByteString value) {
        copyOnWrite();
        instance.setAndroidapp20Bytes(value);
        return this;
      }

      @Override
      public int getAndroidappcnt() {
        return instance.getAndroidappcnt();
      }
      public Builder setAndroidappcnt(int value) {
        copyOnWrite();
        instance.setAndroidappcnt(value);
        return this;
      }
      public Builder clearAndroidappcnt() {
        copyOnWrite();
        instance.clearAndroidappcnt();
        return this;
      }

      @Override
      public String getAndroidsysapp20() {
        return instance.getAndroidsysapp20();
      }
      @Override
      public ByteString
          getAndroidsysapp20Bytes() {
        return instance.getAndroidsysapp20Bytes();
      }
      public Builder setAndroidsysapp20(
          String value) {
        copyOnWrite();
        instance.setAndroidsysapp20(value);
        return this;
      }
      public Builder clearAndroidsysapp20() {
        copyOnWrite();
        instance.clearAndroidsysapp20();
        return this;
      }
      public Builder setAndroidsysapp20Bytes(
          ByteString value) {
        copyOnWrite();
        instance.setAndroidsysapp20Bytes(value);
        return this;
      }

      @Override
      public int getBattery() {
        return instance.getBattery();
      }
      public Builder setBattery(int value) {
        copyOnWrite();
        instance.setBattery(value);
        return this;
      }
      public Builder clearBattery() {
        copyOnWrite();
        instance.clearBattery();
        return this;
      }

      @Override
      public String getBatteryState() {
        return instance.getBatteryState();
      }
      @Override
      public ByteString
          getBatteryStateBytes() {
        return instance.getBatteryStateBytes();
      }
      public Builder setBatteryState(
          String value) {
        copyOnWrite();
        instance.setBatteryState(value);
        return this;
      }
      public Builder clearBatteryState() {
        copyOnWrite();
        instance.clearBatteryState();
        return this;
      }
      public Builder setBatteryStateBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBatteryStateBytes(value);
        return this;
      }

      @Override
      public String getBssid() {
        return instance.getBssid();
      }
      @Override
      public ByteString
          getBssidBytes() {
        return instance.getBssidBytes();
      }
      public Builder setBssid(
          String value) {
        copyOnWrite();
        instance.setBssid(value);
        return this;
      }
      public Builder clearBssid() {
        copyOnWrite();
        instance.clearBssid();
        return this;
      }
      public Builder setBssidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBssidBytes(value);
        return this;
      }

      @Override
      public String getBuildId() {
        return instance.getBuildId();
      }
      @Override
      public ByteString
          getBuildIdBytes() {
        return instance.getBuildIdBytes();
      }
      public Builder setBuildId(
          String value) {
        copyOnWrite();
        instance.setBuildId(value);
        return this;
      }
      public Builder clearBuildId() {
        copyOnWrite();
        instance.clearBuildId();
        return this;
      }

      /**
       * Invalid UTF-8 throws IllegalArgumentException after copyOnWrite, leaving buildId
       * unchanged.
       */
      public Builder setBuildIdBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setBuildIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getCountryIso() {
        return instance.getCountryIso();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCountryIsoBytes() {
        return instance.getCountryIsoBytes();
      }
      public Builder setCountryIso(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCountryIso(value);
        return this;
      }
      public Builder clearCountryIso() {
        copyOnWrite();
        ((DeviceInfo) instance).clearCountryIso();
        return this;
      }
      public Builder setCountryIsoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCountryIsoBytes(value);
        return this;
      }

      @java.lang.Override
      public long getFreeMemory() {
        return instance.getFreeMemory();
      }
      public Builder setFreeMemory(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setFreeMemory(value);
        return this;
      }
      public Builder clearFreeMemory() {
        copyOnWrite();
        ((DeviceInfo) instance).clearFreeMemory();
        return this;
      }

      @java.lang.Override
      public java.lang.String getFstorage() {
        return instance.getFstorage();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFstorageBytes() {
        return instance.getFstorageBytes();
      }
      public Builder setFstorage(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setFstorage(value);
        return this;
      }
      public Builder clearFstorage() {
        copyOnWrite();
        ((DeviceInfo) instance).clearFstorage();
        return this;
      }
      public Builder setFstorageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setFstorageBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getKernelVersion() {
        return instance.getKernelVersion();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getKernelVersionBytes() {
        return instance.getKernelVersionBytes();
      }
      public Builder setKernelVersion(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setKernelVersion(value);
        return this;
      }
      public Builder clearKernelVersion() {
        copyOnWrite();
        ((DeviceInfo) instance).clearKernelVersion();
        return this;
      }
      public Builder setKernelVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setKernelVersionBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getLanguages() {
        return instance.getLanguages();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLanguagesBytes() {
        return instance.getLanguagesBytes();
      }
      public Builder setLanguages(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLanguages(value);
        return this;
      }
      public Builder clearLanguages() {
        copyOnWrite();
        ((DeviceInfo) instance).clearLanguages();
        return this;
      }
      public Builder setLanguagesBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLanguagesBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getMac() {
        return instance.getMac();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMacBytes() {
        return instance.getMacBytes();
      }
      public Builder setMac(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setMac(value);
        return this;
      }
      public Builder clearMac() {
        copyOnWrite();
        ((DeviceInfo) instance).clearMac();
        return this;
      }
      public Builder setMacBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setMacBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getSsid() {
        return instance.getSsid();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSsidBytes() {
        return instance.getSsidBytes();
      }
      public Builder setSsid(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setSsid(value);
        return this;
      }
      public Builder clearSsid() {
        copyOnWrite();
        ((DeviceInfo) instance).clearSsid();
        return this;
      }
      public Builder setSsidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setSsidBytes(value);
        return this;
      }

      @java.lang.Override
      public int getSystemvolume() {
        return instance.getSystemvolume();
      }
      public Builder setSystemvolume(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setSystemvolume(value);
        return this;
      }
      public Builder clearSystemvolume() {
        copyOnWrite();
        ((DeviceInfo) instance).clearSystemvolume();
        return this;
      }

      @java.lang.Override
      public java.lang.String getWifimaclist() {
        return instance.getWifimaclist();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getWifimaclistBytes() {
        return instance.getWifimaclistBytes();
      }
      public Builder setWifimaclist(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setWifimaclist(value);
        return this;
      }
      public Builder clearWifimaclist() {
        copyOnWrite();
        ((DeviceInfo) instance).clearWifimaclist();
        return this;
      }
      public Builder setWifimaclistBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setWifimaclistBytes(value);
        return this;
      }

      @java.lang.Override
      public long getMemory() {
        return instance.getMemory();
      }
      public Builder setMemory(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setMemory(value);
        return this;
      }
      public Builder clearMemory() {
        copyOnWrite();
        ((DeviceInfo) instance).clearMemory();
        return this;
      }

      @java.lang.Override
      public java.lang.String getStrBattery() {
        return instance.getStrBattery();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getStrBatteryBytes() {
        return instance.getStrBatteryBytes();
      }
      public Builder setStrBattery(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setStrBattery(value);
        return this;
      }
      public Builder clearStrBattery() {
        copyOnWrite();
        ((DeviceInfo) instance).clearStrBattery();
        return this;
      }
      public Builder setStrBatteryBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setStrBatteryBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean getIsRoot() {
        return instance.getIsRoot();
      }
      /**
       * Sets the boolean field 84; setting false has the same wire effect as clearIsRoot.
       */
      public Builder setIsRoot(boolean value) {
        copyOnWrite();
        ((DeviceInfo) instance).setIsRoot(value);
        return this;
      }
      public Builder clearIsRoot() {
        copyOnWrite();
        ((DeviceInfo) instance).clearIsRoot();
        return this;
      }

      @java.lang.Override
      public java.lang.String getStrBrightness() {
        return instance.getStrBrightness();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getStrBrightnessBytes() {
        return instance.getStrBrightnessBytes();
      }
      public Builder setStrBrightness(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setStrBrightness(value);
        return this;
      }
      public Builder clearStrBrightness() {
        copyOnWrite();
        ((DeviceInfo) instance).clearStrBrightness();
        return this;
      }
      public Builder setStrBrightnessBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setStrBrightnessBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getStrAppId() {
        return instance.getStrAppId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getStrAppIdBytes() {
        return instance.getStrAppIdBytes();
      }
      public Builder setStrAppId(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setStrAppId(value);
        return this;
      }
      public Builder clearStrAppId() {
        copyOnWrite();
        ((DeviceInfo) instance).clearStrAppId();
        return this;
      }
      public Builder setStrAppIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setStrAppIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getIp() {
        return instance.getIp();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      public Builder setIp(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setIp(value);
        return this;
      }
      public Builder clearIp() {
        copyOnWrite();
        ((DeviceInfo) instance).clearIp();
        return this;
      }
      public Builder setIpBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setIpBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getUserAgent() {
        return instance.getUserAgent();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUserAgentBytes() {
        return instance.getUserAgentBytes();
      }
      public Builder setUserAgent(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUserAgent(value);
        return this;
      }
      public Builder clearUserAgent() {
        copyOnWrite();
        ((DeviceInfo) instance).clearUserAgent();
        return this;
      }
      public Builder setUserAgentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUserAgentBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getLightIntensity() {
        return instance.getLightIntensity();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLightIntensityBytes() {
        return instance.getLightIntensityBytes();
      }
      public Builder setLightIntensity(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLightIntensity(value);
        return this;
      }
      public Builder clearLightIntensity() {
        copyOnWrite();
        ((DeviceInfo) instance).clearLightIntensity();
        return this;
      }
      public Builder setLightIntensityBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLightIntensityBytes(value);
        return this;
      }

      /**
       * Wraps the live list in an unmodifiable view, so callers cannot change it without going
       * through copyOnWrite; the view still reflects later changes made through this builder.
       */
      @java.lang.Override
      public java.util.List<java.lang.Float> getDeviceAngleList() {
        return java.util.Collections.unmodifiableList(
            instance.getDeviceAngleList());
      }
      @java.lang.Override
      public int getDeviceAngleCount() {
        return instance.getDeviceAngleCount();
      }
      @java.lang.Override
      public float getDeviceAngle(int index) {
        return instance.getDeviceAngle(index);
      }
      /**
       * The index must already exist; use addDeviceAngle to grow the list.
       */
      public Builder setDeviceAngle(
          int index, float value) {
        copyOnWrite();
        ((DeviceInfo) instance).setDeviceAngle(index, value);
        return this;
      }
      /**
       * Appends one angle; repeated calls keep insertion order, which writeTo preserves.
       */
      public Builder addDeviceAngle(float value) {
        copyOnWrite();
        ((DeviceInfo) instance).addDeviceAngle(value);
        return this;
      }
      /**
       * Appends every value, in iteration order.
       */
      public Builder addAllDeviceAngle(
          java.lang.Iterable<? extends java.lang.Float> values) {
        copyOnWrite();
        ((DeviceInfo) instance).addAllDeviceAngle(values);
        return this;
      }
      public Builder clearDeviceAngle() {
        copyOnWrite();
        ((DeviceInfo) instance).clearDeviceAngle();
        return this;
      }

      @java.lang.Override
      public long getGpsSensor() {
        return instance.getGpsSensor();
      }
      public Builder setGpsSensor(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setGpsSensor(value);
        return this;
      }
      public Builder clearGpsSensor() {
        copyOnWrite();
        ((DeviceInfo) instance).clearGpsSensor();
        return this;
      }

      @java.lang.Override
      public long getSpeedSensor() {
        return instance.getSpeedSensor();
      }
      public Builder setSpeedSensor(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setSpeedSensor(value);
        return this;
      }
      public Builder clearSpeedSensor() {
        copyOnWrite();
        ((DeviceInfo) instance).clearSpeedSensor();
        return this;
      }

      @java.lang.Override
      public long getLinearSpeedSensor() {
        return instance.getLinearSpeedSensor();
      }
      public Builder setLinearSpeedSensor(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLinearSpeedSensor(value);
        return this;
      }
      public Builder clearLinearSpeedSensor() {
        copyOnWrite();
        ((DeviceInfo) instance).clearLinearSpeedSensor();
        return this;
      }

      @java.lang.Override
      public long getGyroscopeSensor() {
        return instance.getGyroscopeSensor();
      }
      public Builder setGyroscopeSensor(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setGyroscopeSensor(value);
        return this;
      }
      public Builder clearGyroscopeSensor() {
        copyOnWrite();
        ((DeviceInfo) instance).clearGyroscopeSensor();
        return this;
      }

      @java.lang.Override
      public long getBiometric() {
        return instance.getBiometric();
      }
      public Builder setBiometric(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setBiometric(value);
        return this;
      }
      public Builder clearBiometric() {
        copyOnWrite();
        ((DeviceInfo) instance).clearBiometric();
        return this;
      }

      @java.lang.Override
      public java.util.List<java.lang.String>
          getBiometricsList() {
        // The same unmodifiable live view as for the angles.
        return java.util.Collections.unmodifiableList(
            instance.getBiometricsList());
      }
      @java.lang.Override
      public int getBiometricsCount() {
        return instance.getBiometricsCount();
      }
      @java.lang.Override
      public java.lang.String getBiometrics(int index) {
        return instance.getBiometrics(index);
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBiometricsBytes(int index) {
        return instance.getBiometricsBytes(index);
      }
      /**
       * Null is refused by the message's setter, and the index must lie within the current size.
       */
      public Builder setBiometrics(
          int index, java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setBiometrics(index, value);
        return this;
      }
      public Builder addBiometrics(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).addBiometrics(value);
        return this;
      }
      public Builder addAllBiometrics(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        ((DeviceInfo) instance).addAllBiometrics(values);
        return this;
      }
      public Builder clearBiometrics() {
        copyOnWrite();
        ((DeviceInfo) instance).clearBiometrics();
        return this;
      }
      /**
       * Checks the UTF-8 before appending; invalid bytes throw IllegalArgumentException.
       */
      public Builder addBiometricsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).addBiometricsBytes(value);
        return this;
      }

      @java.lang.Override
      public long getLastDumpTs() {
        return instance.getLastDumpTs();
      }
      public Builder setLastDumpTs(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLastDumpTs(value);
        return this;
      }
      public Builder clearLastDumpTs() {
        copyOnWrite();
        ((DeviceInfo) instance).clearLastDumpTs();
        return this;
      }

      @java.lang.Override
      public java.lang.String getLocation() {
        return instance.getLocation();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLocationBytes() {
        return instance.getLocationBytes();
      }
      public Builder setLocation(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLocation(value);
        return this;
      }
      public Builder clearLocation() {
        copyOnWrite();
        ((DeviceInfo) instance).clearLocation();
        return this;
      }
      public Builder setLocationBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setLocationBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getCountry() {
        return instance.getCountry();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCountryBytes() {
        return instance.getCountryBytes();
      }
      public Builder setCountry(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCountry(value);
        return this;
      }
      public Builder clearCountry() {
        copyOnWrite();
        ((DeviceInfo) instance).clearCountry();
        return this;
      }
      public Builder setCountryBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCountryBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getCity() {
        return instance.getCity();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCityBytes() {
        return instance.getCityBytes();
      }
      public Builder setCity(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCity(value);
        return this;
      }
      public Builder clearCity() {
        copyOnWrite();
        ((DeviceInfo) instance).clearCity();
        return this;
      }
      public Builder setCityBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCityBytes(value);
        return this;
      }

      @java.lang.Override
      public int getDataActivityState() {
        return instance.getDataActivityState();
      }
      public Builder setDataActivityState(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setDataActivityState(value);
        return this;
      }
      public Builder clearDataActivityState() {
        copyOnWrite();
        ((DeviceInfo) instance).clearDataActivityState();
        return this;
      }

      @java.lang.Override
      public int getDataConnectState() {
        return instance.getDataConnectState();
      }
      public Builder setDataConnectState(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setDataConnectState(value);
        return this;
      }
      public Builder clearDataConnectState() {
        copyOnWrite();
        ((DeviceInfo) instance).clearDataConnectState();
        return this;
      }

      @java.lang.Override
      public int getDataNetworkType() {
        return instance.getDataNetworkType();
      }
      public Builder setDataNetworkType(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setDataNetworkType(value);
        return this;
      }
      public Builder clearDataNetworkType() {
        copyOnWrite();
        ((DeviceInfo) instance).clearDataNetworkType();
        return this;
      }

      @java.lang.Override
      public int getVoiceNetworkType() {
        return instance.getVoiceNetworkType();
      }
      public Builder setVoiceNetworkType(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setVoiceNetworkType(value);
        return this;
      }
      public Builder clearVoiceNetworkType() {
        copyOnWrite();
        ((DeviceInfo) instance).clearVoiceNetworkType();
        return this;
      }

      @java.lang.Override
      public int getVoiceServiceState() {
        return instance.getVoiceServiceState();
      }
      public Builder setVoiceServiceState(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setVoiceServiceState(value);
        return this;
      }
      public Builder clearVoiceServiceState() {
        copyOnWrite();
        ((DeviceInfo) instance).clearVoiceServiceState();
        return this;
      }

      @java.lang.Override
      public int getUsbConnected() {
        return instance.getUsbConnected();
      }
      public Builder setUsbConnected(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUsbConnected(value);
        return this;
      }
      public Builder clearUsbConnected() {
        copyOnWrite();
        ((DeviceInfo) instance).clearUsbConnected();
        return this;
      }

      @java.lang.Override
      public int getAdbEnabled() {
        return instance.getAdbEnabled();
      }
      public Builder setAdbEnabled(int value) {
        copyOnWrite();
        ((DeviceInfo) instance).setAdbEnabled(value);
        return this;
      }
      public Builder clearAdbEnabled() {
        copyOnWrite();
        ((DeviceInfo) instance).clearAdbEnabled();
        return this;
      }

      @java.lang.Override
      public java.lang.String getUiVersion() {
        return instance.getUiVersion();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUiVersionBytes() {
        return instance.getUiVersionBytes();
      }
      public Builder setUiVersion(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUiVersion(value);
        return this;
      }
      public Builder clearUiVersion() {
        copyOnWrite();
        ((DeviceInfo) instance).clearUiVersion();
        return this;
      }
      public Builder setUiVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUiVersionBytes(value);
        return this;
      }

      @java.lang.Override
      public java.util.List<java.lang.String>
          getAccessibilityServiceList() {
        // An unmodifiable live view of the list.
        return java.util.Collections.unmodifiableList(
            instance.getAccessibilityServiceList());
      }
      @java.lang.Override
      public int getAccessibilityServiceCount() {
        return instance.getAccessibilityServiceCount();
      }
      @java.lang.Override
      public java.lang.String getAccessibilityService(int index) {
        return instance.getAccessibilityService(index);
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAccessibilityServiceBytes(int index) {
        return instance.getAccessibilityServiceBytes(index);
      }
      public Builder setAccessibilityService(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setAccessibilityService(index, value);
        return this;
      }
      public Builder addAccessibilityService(
          java.lang.String value) {
        copyOnWrite();
        instance.addAccessibilityService(value);
        return this;
      }
      public Builder addAllAccessibilityService(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllAccessibilityService(values);
        return this;
      }
      public Builder clearAccessibilityService() {
        copyOnWrite();
        instance.clearAccessibilityService();
        return this;
      }
      public Builder addAccessibilityServiceBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addAccessibilityServiceBytes(value);
        return this;
      }

      /**
       * An unmodifiable live view; the SensorInfo elements are returned exactly as stored.
       */
      @java.lang.Override
      public java.util.List<SensorInfo> getSensorsInfoList() {
        return java.util.Collections.unmodifiableList(
            instance.getSensorsInfoList());
      }
      @java.lang.Override
      public int getSensorsInfoCount() {
        return instance.getSensorsInfoCount();
      }
      @java.lang.Override
      public SensorInfo getSensorsInfo(int index) {
        return instance.getSensorsInfo(index);
      }
      public Builder setSensorsInfo(
          int index, SensorInfo value) {
        copyOnWrite();
        instance.setSensorsInfo(index, value);
        return this;
      }
      /**
       * Builds builderForValue now and stores that snapshot.
       */
      public Builder setSensorsInfo(
          int index, SensorInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSensorsInfo(index, builderForValue);
        return this;
      }
      /**
       * A null value throws NullPointerException from the message's getClass check.
       */
      public Builder addSensorsInfo(SensorInfo value) {
        copyOnWrite();
        instance.addSensorsInfo(value);
        return this;
      }
      public Builder addSensorsInfo(
          int index, SensorInfo value) {
        copyOnWrite();
        instance.addSensorsInfo(index, value);
        return this;
      }
      public Builder addSensorsInfo(
          SensorInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSensorsInfo(builderForValue);
        return this;
      }
      /**
       * Inserts the built snapshot at index, shifting later elements right.
       */
      public Builder addSensorsInfo(
          int index, SensorInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSensorsInfo(index, builderForValue);
        return this;
      }
      public Builder addAllSensorsInfo(
          java.lang.Iterable<? extends SensorInfo> values) {
        copyOnWrite();
        instance.addAllSensorsInfo(values);
        return this;
      }
      public Builder clearSensorsInfo() {
        copyOnWrite();
        instance.clearSensorsInfo();
        return this;
      }
      /**
       * Removes one element; an invalid index throws IndexOutOfBoundsException.
       */
      public Builder removeSensorsInfo(int index) {
        copyOnWrite();
        instance.removeSensorsInfo(index);
        return this;
      }
    
      /**
       * Starts from NEW_MUTABLE_INSTANCE on the default instance, so the first build hands out
       * this fresh copy.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getAppVersion() {
        return instance.getAppVersion();
      }
      @Override
      public com.google.protobuf.ByteString getAppVersionBytes() {
        return instance.getAppVersionBytes();
      }
      @Override
      public String getAppVersionCode() {
        return instance.getAppVersionCode();
      }
      @Override
      public com.google.protobuf.ByteString getAppVersionCodeBytes() {
        return instance.getAppVersionCodeBytes();
      }
      @Override
      public String getAppId() {
        return instance.getAppId();
      }
      @Override
      public com.google.protobuf.ByteString getAppIdBytes() {
        return instance.getAppIdBytes();
      }
      @Override
      public String getChid() {
        return instance.getChid();
      }
      @Override
      public com.google.protobuf.ByteString getChidBytes() {
        return instance.getChidBytes();
      }
      @Override
      public String getModel() {
        return instance.getModel();
      }
      @Override
      public com.google.protobuf.ByteString getModelBytes() {
        return instance.getModelBytes();
      }
      @Override
      public String getBrand() {
        return instance.getBrand();
      }
      @Override
      public com.google.protobuf.ByteString getBrandBytes() {
        return instance.getBrandBytes();
      }
      @Override
      public String getOsver() {
        return instance.getOsver();
      }
      @Override
      public com.google.protobuf.ByteString getOsverBytes() {
        return instance.getOsverBytes();
      }
      @Override
      public String getSdkver() {
        return instance.getSdkver();
      }
      @Override
      public com.google.protobuf.ByteString getSdkverBytes() {
        return instance.getSdkverBytes();
      }
      @Override
      public long getBoot() {
        return instance.getBoot();
      }
      @Override
      public long getT() {
        return instance.getT();
      }
      @Override
      public String getCpuModel() {
        return instance.getCpuModel();
      }
      @Override
      public com.google.protobuf.ByteString getCpuModelBytes() {
        return instance.getCpuModelBytes();
      }
      @Override
      public long getCpuFreq() {
        return instance.getCpuFreq();
      }
      @Override
      public int getCpuCount() {
        return instance.getCpuCount();
      }
      @Override
      public String getCpuVendor() {
        return instance.getCpuVendor();
      }
      @Override
      public com.google.protobuf.ByteString getCpuVendorBytes() {
        return instance.getCpuVendorBytes();
      }
      @Override
      public long getMem() {
        return instance.getMem();
      }
      @Override
      public String getNetwork() {
        return instance.getNetwork();
      }
      @Override
      public com.google.protobuf.ByteString getNetworkBytes() {
        return instance.getNetworkBytes();
      }
      @Override
      public long getFts() {
        return instance.getFts();
      }
      @Override
      public int getFirst() {
        return instance.getFirst();
      }
      @Override
      public String getBuvidLocal() {
        return instance.getBuvidLocal();
      }
      @Override
      public com.google.protobuf.ByteString getBuvidLocalBytes() {
        return instance.getBuvidLocalBytes();
      }
      @Override
      public String getSim() {
        return instance.getSim();
      }
      @Override
      public com.google.protobuf.ByteString getSimBytes() {
        return instance.getSimBytes();
      }
      @Override
      public String getMid() {
        return instance.getMid();
      }
      @Override
      public com.google.protobuf.ByteString getMidBytes() {
        return instance.getMidBytes();
      }
      @Override
      public String getBtmac() {
        return instance.getBtmac();
      }
      @Override
      public com.google.protobuf.ByteString getBtmacBytes() {
        return instance.getBtmacBytes();
      }
      @Override
      public int getBrightness() {
        return instance.getBrightness();
      }
      @Override
      public String getNet() {
        return instance.getNet();
      }
      @Override
      public com.google.protobuf.ByteString getNetBytes() {
        return instance.getNetBytes();
      }
      @Override
      public String getSensor() {
        return instance.getSensor();
      }
      @Override
      public com.google.protobuf.ByteString getSensorBytes() {
        return instance.getSensorBytes();
      }
      @Override
      public String getScreen() {
        return instance.getScreen();
      }
      @Override
      public com.google.protobuf.ByteString getScreenBytes() {
        return instance.getScreenBytes();
      }
      @Override
      public String getOid() {
        return instance.getOid();
      }
      @Override
      public com.google.protobuf.ByteString getOidBytes() {
        return instance.getOidBytes();
      }
      @Override
      public String getEmu() {
        return instance.getEmu();
      }
      @Override
      public com.google.protobuf.ByteString getEmuBytes() {
        return instance.getEmuBytes();
      }
      @Override
      public String getProc() {
        return instance.getProc();
      }
      @Override
      public com.google.protobuf.ByteString getProcBytes() {
        return instance.getProcBytes();
      }
      @Override
      public String getBand() {
        return instance.getBand();
      }
      @Override
      public com.google.protobuf.ByteString getBandBytes() {
        return instance.getBandBytes();
      }
      /**
       * Map reads go to the instance's read-only views, without any copy.
       */
      @Override
      public int getSysCount() {
        return instance.getSysCount();
      }
      @Override
      public boolean containsSys(java.lang.String key) {
        return instance.containsSys(key);
      }
      /**
       * Deprecated alias, giving the same view as getSysMap.
       */
      @Override
      public java.util.Map<java.lang.String, java.lang.String> getSys() {
        return instance.getSys();
      }
      @Override
      public java.util.Map<java.lang.String, java.lang.String> getSysMap() {
        return instance.getSysMap();
      }
      @Override
      public String getSysOrDefault(java.lang.String key, String defaultValue) {
        return instance.getSysOrDefault(key, defaultValue);
      }
      @Override
      public String getSysOrThrow(java.lang.String key) {
        return instance.getSysOrThrow(key);
      }
      @Override
      public int getPropsCount() {
        return instance.getPropsCount();
      }
      @Override
      public boolean containsProps(java.lang.String key) {
        return instance.containsProps(key);
      }
      @Override
      public java.util.Map<java.lang.String, java.lang.String> getProps() {
        return instance.getProps();
      }
      @Override
      public java.util.Map<java.lang.String, java.lang.String> getPropsMap() {
        return instance.getPropsMap();
      }
      @Override
      public String getPropsOrDefault(java.lang.String key, String defaultValue) {
        return instance.getPropsOrDefault(key, defaultValue);
      }
      @Override
      public String getPropsOrThrow(java.lang.String key) {
        return instance.getPropsOrThrow(key);
      }
      /**
       * Setters for the low-numbered fields follow the same pattern: copyOnWrite, then the private
       * mutator, then return this.
       */
      public Builder setSdkver(java.lang.String value) {
        copyOnWrite();
        instance.setSdkver(value);
        return this;
      }
      public Builder clearSdkver() {
        copyOnWrite();
        instance.clearSdkver();
        return this;
      }
      public Builder setSdkverBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSdkverBytes(value);
        return this;
      }
      public Builder setAppId(java.lang.String value) {
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }
      public Builder setAppIdBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppIdBytes(value);
        return this;
      }
      public Builder setAppVersion(java.lang.String value) {
        copyOnWrite();
        instance.setAppVersion(value);
        return this;
      }
      public Builder clearAppVersion() {
        copyOnWrite();
        instance.clearAppVersion();
        return this;
      }
      public Builder setAppVersionBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppVersionBytes(value);
        return this;
      }
      public Builder setAppVersionCode(java.lang.String value) {
        copyOnWrite();
        instance.setAppVersionCode(value);
        return this;
      }
      public Builder clearAppVersionCode() {
        copyOnWrite();
        instance.clearAppVersionCode();
        return this;
      }
      public Builder setAppVersionCodeBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppVersionCodeBytes(value);
        return this;
      }
      public Builder setMid(java.lang.String value) {
        copyOnWrite();
        instance.setMid(value);
        return this;
      }
      public Builder clearMid() {
        copyOnWrite();
        instance.clearMid();
        return this;
      }
      public Builder setMidBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMidBytes(value);
        return this;
      }
      public Builder setChid(java.lang.String value) {
        copyOnWrite();
        instance.setChid(value);
        return this;
      }
      public Builder clearChid() {
        copyOnWrite();
        instance.clearChid();
        return this;
      }
      public Builder setChidBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setChidBytes(value);
        return this;
      }
      /**
       * Any long is accepted, and zero behaves like clearFts on the wire.
       */
      public Builder setFts(long value) {
        copyOnWrite();
        instance.setFts(value);
        return this;
      }
      public Builder clearFts() {
        copyOnWrite();
        instance.clearFts();
        return this;
      }
      public Builder setBuvidLocal(java.lang.String value) {
        copyOnWrite();
        instance.setBuvidLocal(value);
        return this;
      }
      public Builder clearBuvidLocal() {
        copyOnWrite();
        instance.clearBuvidLocal();
        return this;
      }
      public Builder setBuvidLocalBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBuvidLocalBytes(value);
        return this;
      }
      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }
      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }
      public Builder setProc(java.lang.String value) {
        copyOnWrite();
        instance.setProc(value);
        return this;
      }
      public Builder clearProc() {
        copyOnWrite();
        instance.clearProc();
        return this;
      }
      public Builder setProcBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setProcBytes(value);
        return this;
      }
      public Builder setNet(java.lang.String value) {
        copyOnWrite();
        instance.setNet(value);
        return this;
      }
      public Builder clearNet() {
        copyOnWrite();
        instance.clearNet();
        return this;
      }
      public Builder setNetBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNetBytes(value);
        return this;
      }
      public Builder setBand(java.lang.String value) {
        copyOnWrite();
        instance.setBand(value);
        return this;
      }
      public Builder clearBand() {
        copyOnWrite();
        instance.clearBand();
        return this;
      }
      public Builder setBandBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBandBytes(value);
        return this;
      }
      public Builder setOsver(java.lang.String value) {
        copyOnWrite();
        instance.setOsver(value);
        return this;
      }
      public Builder clearOsver() {
        copyOnWrite();
        instance.clearOsver();
        return this;
      }
      public Builder setOsverBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOsverBytes(value);
        return this;
      }
      /**
       * Sets field 14, an int64; zero is omitted when written.
       */
      public Builder setT(long value) {
        copyOnWrite();
        instance.setT(value);
        return this;
      }
      public Builder clearT() {
        copyOnWrite();
        instance.clearT();
        return this;
      }
      public Builder setCpuCount(int value) {
        copyOnWrite();
        instance.setCpuCount(value);
        return this;
      }
      public Builder clearCpuCount() {
        copyOnWrite();
        instance.clearCpuCount();
        return this;
      }
      public Builder setModel(java.lang.String value) {
        copyOnWrite();
        instance.setModel(value);
        return this;
      }
      public Builder clearModel() {
        copyOnWrite();
        instance.clearModel();
        return this;
      }
      public Builder setModelBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModelBytes(value);
        return this;
      }
      public Builder setBrand(java.lang.String value) {
        copyOnWrite();
        instance.setBrand(value);
        return this;
      }
      public Builder clearBrand() {
        copyOnWrite();
        instance.clearBrand();
        return this;
      }
      public Builder setBrandBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBrandBytes(value);
        return this;
      }
      public Builder setScreen(java.lang.String value) {
        copyOnWrite();
        instance.setScreen(value);
        return this;
      }
      public Builder clearScreen() {
        copyOnWrite();
        instance.clearScreen();
        return this;
      }
      public Builder setScreenBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setScreenBytes(value);
        return this;
      }
      public Builder setCpuModel(java.lang.String value) {
        copyOnWrite();
        instance.setCpuModel(value);
        return this;
      }
      public Builder clearCpuModel() {
        copyOnWrite();
        instance.clearCpuModel();
        return this;
      }
      public Builder setCpuModelBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCpuModelBytes(value);
        return this;
      }
      public Builder setBtmac(java.lang.String value) {
        copyOnWrite();
        instance.setBtmac(value);
        return this;
      }
      public Builder clearBtmac() {
        copyOnWrite();
        instance.clearBtmac();
        return this;
      }
      public Builder setBtmacBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBtmacBytes(value);
        return this;
      }
      public Builder setBoot(long value) {
        copyOnWrite();
        instance.setBoot(value);
        return this;
      }
      public Builder clearBoot() {
        copyOnWrite();
        instance.clearBoot();
        return this;
      }
      public Builder setEmu(java.lang.String value) {
        copyOnWrite();
        instance.setEmu(value);
        return this;
      }
      public Builder clearEmu() {
        copyOnWrite();
        instance.clearEmu();
        return this;
      }
      public Builder setEmuBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setEmuBytes(value);
        return this;
      }
      public Builder setOid(java.lang.String value) {
        copyOnWrite();
        instance.setOid(value);
        return this;
      }
      public Builder clearOid() {
        copyOnWrite();
        instance.clearOid();
        return this;
      }
      public Builder setOidBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOidBytes(value);
        return this;
      }
      public Builder setNetwork(java.lang.String value) {
        copyOnWrite();
        instance.setNetwork(value);
        return this;
      }
      public Builder clearNetwork() {
        copyOnWrite();
        instance.clearNetwork();
        return this;
      }
      public Builder setNetworkBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNetworkBytes(value);
        return this;
      }
      public Builder setMem(long value) {
        copyOnWrite();
        instance.setMem(value);
        return this;
      }
      public Builder clearMem() {
        copyOnWrite();
        instance.clearMem();
        return this;
      }
      public Builder setSensor(java.lang.String value) {
        copyOnWrite();
        instance.setSensor(value);
        return this;
      }
      public Builder clearSensor() {
        copyOnWrite();
        instance.clearSensor();
        return this;
      }
      public Builder setSensorBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSensorBytes(value);
        return this;
      }
      public Builder setCpuFreq(long value) {
        copyOnWrite();
        instance.setCpuFreq(value);
        return this;
      }
      public Builder clearCpuFreq() {
        copyOnWrite();
        instance.clearCpuFreq();
        return this;
      }
      public Builder setCpuVendor(java.lang.String value) {
        copyOnWrite();
        instance.setCpuVendor(value);
        return this;
      }
      public Builder clearCpuVendor() {
        copyOnWrite();
        instance.clearCpuVendor();
        return this;
      }
      public Builder setCpuVendorBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCpuVendorBytes(value);
        return this;
      }
      public Builder setSim(java.lang.String value) {
        copyOnWrite();
        instance.setSim(value);
        return this;
      }
      public Builder clearSim() {
        copyOnWrite();
        instance.clearSim();
        return this;
      }
      public Builder setSimBytes(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSimBytes(value);
        return this;
      }
      public Builder setBrightness(int value) {
        copyOnWrite();
        instance.setBrightness(value);
        return this;
      }
      public Builder clearBrightness() {
        copyOnWrite();
        instance.clearBrightness();
        return this;
      }
      /**
       * Rejects a null key or value before copyOnWrite, so the builder is untouched on failure; an
       * existing key's value is replaced.
       */
      public Builder putProps(String key, String value) {
        if (key == null) { throw null; }
        if (value == null) { throw null; }
        copyOnWrite();
        instance.getMutablePropsMap().put(key, value);
        return this;
      }
      /**
       * Copies every entry into the props map; keys already present take the new values.
       */
      public Builder putAllProps(Map<String, String> values) {
        copyOnWrite();
        instance.getMutablePropsMap().putAll(values);
        return this;
      }
      /**
       * Removing a missing key does nothing. A null key throws before any copy is made.
       */
      public Builder removeProps(String key) {
        if (key == null) { throw null; }
        copyOnWrite();
        instance.getMutablePropsMap().remove(key);
        return this;
      }
      /**
       * Empties the builder's own mutable copy. The default instance's shared empty map is not
       * affected, because getMutablePropsMap copies first.
       */
      public Builder clearProps() {
        copyOnWrite();
        instance.getMutablePropsMap().clear();
        return this;
      }
    }
}
  /**
   * Read-only view implemented by both DeviceInfo and its Builder, so readers can take either one.
   */
  public interface DeviceInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getAppVersion();
    com.google.protobuf.ByteString
        getAppVersionBytes();

    String getAppVersionCode();
    com.google.protobuf.ByteString
        getAppVersionCodeBytes();

    String getAppId();
    com.google.protobuf.ByteString
        getAppIdBytes();

    String getChid();
    com.google.protobuf.ByteString
        getChidBytes();

    String getModel();
    com.google.protobuf.ByteString
        getModelBytes();

    String getBrand();
    com.google.protobuf.ByteString
        getBrandBytes();

    String getOs();
    com.google.protobuf.ByteString
        getOsBytes();

    String getOsver();
    com.google.protobuf.ByteString
        getOsverBytes();

    String getUiVersion();
    com.google.protobuf.ByteString
        getUiVersionBytes();

    String getKernelVersion();
    com.google.protobuf.ByteString
        getKernelVersionBytes();

    String getSdkver();
    com.google.protobuf.ByteString
        getSdkverBytes();

    int getRoot();

    boolean getIsRoot();

    String getStrAppId();
    com.google.protobuf.ByteString
        getStrAppIdBytes();

    long getBoot();

    long getT();

    String getBuildId();
    com.google.protobuf.ByteString
        getBuildIdBytes();

    String getCpuModel();
    com.google.protobuf.ByteString
        getCpuModelBytes();

    long getCpuFreq();

    int getCpuCount();

    String getCpuVendor();
    com.google.protobuf.ByteString
        getCpuVendorBytes();

    long getMemory();

    long getFreeMemory();

    String getFstorage();
    com.google.protobuf.ByteString
        getFstorageBytes();

    long getTotalSpace();

    long getMem();

    String getNetwork();
    com.google.protobuf.ByteString
        getNetworkBytes();

    String getUserAgent();
    com.google.protobuf.ByteString
        getUserAgentBytes();

    int getDataNetworkType();

    int getVoiceNetworkType();

    int getVoiceServiceState();

    int getDataConnectState();

    int getDataActivityState();

    long getFts();

    int getFirst();

    int getAdbEnabled();

    int getUsbConnected();

    String getUdid();
    com.google.protobuf.ByteString
        getUdidBytes();

    String getAaid();
    com.google.protobuf.ByteString
        getAaidBytes();

    String getGuid();
    com.google.protobuf.ByteString
        getGuidBytes();

    String getGadid();
    com.google.protobuf.ByteString
        getGadidBytes();

    String getGlimit();
    com.google.protobuf.ByteString
        getGlimitBytes();

    String getVaid();
    com.google.protobuf.ByteString
        getVaidBytes();

    String getOaid();
    com.google.protobuf.ByteString
        getOaidBytes();

    int getAndroidappcnt();

    String getImei();
    com.google.protobuf.ByteString
        getImeiBytes();

    String getImsi();
    com.google.protobuf.ByteString
        getImsiBytes();

    String getIccid();
    com.google.protobuf.ByteString
        getIccidBytes();

    String getAdid();
    com.google.protobuf.ByteString
        getAdidBytes();

    String getBuvidLocal();
    com.google.protobuf.ByteString
        getBuvidLocalBytes();

    String getAndroidsysapp20();
    com.google.protobuf.ByteString
        getAndroidsysapp20Bytes();

    String getAndroidapp20();
    com.google.protobuf.ByteString
        getAndroidapp20Bytes();

    String getCountryIso();
    com.google.protobuf.ByteString
        getCountryIsoBytes();

    String getSim();
    com.google.protobuf.ByteString
        getSimBytes();

    String getWifimac();
    com.google.protobuf.ByteString
        getWifimacBytes();

    String getMac();
    com.google.protobuf.ByteString
        getMacBytes();

    String getBssid();
    com.google.protobuf.ByteString
        getBssidBytes();

    String getSsid();
    com.google.protobuf.ByteString
        getSsidBytes();

    String getStrBrightness();
    com.google.protobuf.ByteString
        getStrBrightnessBytes();

    String getStrBattery();
    com.google.protobuf.ByteString
        getStrBatteryBytes();

    int getBattery();

    long getLastDumpTs();

    String getUid();
    com.google.protobuf.ByteString
        getUidBytes();

    String getMid();
    com.google.protobuf.ByteString
        getMidBytes();

    String getBtmac();
    com.google.protobuf.ByteString
        getBtmacBytes();

    String getFiles();
    com.google.protobuf.ByteString
        getFilesBytes();

    /**
     * Repeated string accessors: a list view, its size, one element, and that element's UTF-8
     * bytes.
     */
    java.util.List<String>
        getAccessibilityServiceList();
    int getAccessibilityServiceCount();
    String getAccessibilityService(int index);
    com.google.protobuf.ByteString
        getAccessibilityServiceBytes(int index);

    String getApps();
    com.google.protobuf.ByteString
        getAppsBytes();

    String getLocation();
    com.google.protobuf.ByteString
        getLocationBytes();

    long getGpsSensor();

    int getBrightness();

    String getCountry();
    com.google.protobuf.ByteString
        getCountryBytes();

    String getCity();
    com.google.protobuf.ByteString
        getCityBytes();

    String getNet();
    com.google.protobuf.ByteString
        getNetBytes();

    String getAxposed();
    com.google.protobuf.ByteString
        getAxposedBytes();

    String getIp();
    com.google.protobuf.ByteString
        getIpBytes();

    String getVirtual();
    com.google.protobuf.ByteString
        getVirtualBytes();

    String getSensor();
    com.google.protobuf.ByteString
        getSensorBytes();

    String getScreen();
    com.google.protobuf.ByteString
        getScreenBytes();

    String getOid();
    com.google.protobuf.ByteString
        getOidBytes();

    String getEmu();
    com.google.protobuf.ByteString
        getEmuBytes();

    String getVirtualproc();
    com.google.protobuf.ByteString
        getVirtualprocBytes();

    /**
     * Accessors for the repeated nested messages of field 110.
     */
    public java.util.List<SensorInfo>
        getSensorsInfoList();
    public SensorInfo getSensorsInfo(int index);
    public int getSensorsInfoCount();

    String getLanguages();
    com.google.protobuf.ByteString
        getLanguagesBytes();

    int getSystemvolume();

    int getCamcnt();

    String getLightIntensity();
    com.google.protobuf.ByteString
        getLightIntensityBytes();

    String getCamlight();
    com.google.protobuf.ByteString
        getCamlightBytes();

    String getCampx();
    com.google.protobuf.ByteString
        getCampxBytes();

    String getCamzoom();
    com.google.protobuf.ByteString
        getCamzoomBytes();

    String getBatteryState();
    com.google.protobuf.ByteString
        getBatteryStateBytes();

    long getLinearSpeedSensor();

    long getGyroscopeSensor();

    long getSpeedSensor();

    String getProc();
    com.google.protobuf.ByteString
        getProcBytes();

    String getBand();
    com.google.protobuf.ByteString
        getBandBytes();

    String getMaps();
    com.google.protobuf.ByteString
        getMapsBytes();

    java.util.List<String>
        getBiometricsList();
    int getBiometricsCount();
    String getBiometrics(int index);
    com.google.protobuf.ByteString
        getBiometricsBytes(int index);

    long getBiometric();

    String getCell();
    com.google.protobuf.ByteString
        getCellBytes();

    String getWifimaclist();
    com.google.protobuf.ByteString
        getWifimaclistBytes();

    /**
     * Repeated float accessors: a list of boxed values, its count, and a primitive read by index.
     */
    java.util.List<Float> getDeviceAngleList();
    int getDeviceAngleCount();
    float getDeviceAngle(int index);

    /**
     * Accessors for the sys map: its size, a presence test, two read-only views, and lookups that
     * either fall back to a default or throw.
     */
    int getSysCount();
    boolean containsSys(java.lang.String key);
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getSys();
    java.util.Map<java.lang.String, java.lang.String>
    getSysMap();
    /**
     * Returns defaultValue, as given, when the key is missing.
     */
    String getSysOrDefault(java.lang.String key, String defaultValue);
    /**
     * Throws IllegalArgumentException when the key is missing.
     */
    String getSysOrThrow(java.lang.String key);

    /**
     * The same set of access methods for the props map.
     */
    int getPropsCount();
    boolean containsProps(java.lang.String key);
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getProps();
    java.util.Map<java.lang.String, java.lang.String>
    getPropsMap();
    String getPropsOrDefault(java.lang.String key, String defaultValue);
    String getPropsOrThrow(java.lang.String key);

  }
}
