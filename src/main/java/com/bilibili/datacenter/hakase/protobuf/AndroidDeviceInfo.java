package com.bilibili.datacenter.hakase.protobuf;

public final class AndroidDeviceInfo {

  /**
   * This is only a holder for the nested message types and is never instantiated.
   */
  private AndroidDeviceInfo() {}
  /**
   * This file declares no extensions, so there is nothing to register.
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
    private SensorInfo() {
      // Strings start empty, never null. writeTo, getSerializedSize and the visitor call isEmpty
      // on them directly.
      name_ = "";
      vendor_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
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
      // A new ByteString is encoded from the String on every call, so repeated calls pay the UTF-8
      // conversion each time.
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    private void setName(
        java.lang.String value) {
      // Null is refused. A null field would fail later, in isEmpty during serialization.
      if (value == null) { throw new NullPointerException(); }

      name_ = value;
    }
    /**
     * <pre>
     *设备名称
     * </pre>
     */
    private void clearName() {

      // The default instance's name is the empty string set in the constructor, so clearing gives
      // "" and not null.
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
      // Bytes that are not valid UTF-8 are rejected before conversion. The string field then
      // always holds text that encodes back to the same bytes.
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    public static final int VENDOR_FIELD_NUMBER = 2;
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
      vendor_ = value.toStringUtf8();
    }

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

      version_ = value;
    }
    /**
     * <pre>
     *版本号
     * </pre>
     */
    private void clearVersion() {

      version_ = 0;
    }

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

      maxRange_ = value;
    }
    /**
     * <pre>
     *最大范围
     * </pre>
     */
    private void clearMaxRange() {

      maxRange_ = 0F;
    }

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

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Empty strings and zero numbers are never written, so on the wire an unset field and one
      // set to its default are the same. A float of -0.0F compares equal to 0F, so it is not
      // written and reads back as +0.0. NaN compares unequal, so it is always written.
      if (!name_.isEmpty()) {
        output.writeString(1, getName());
      }
      if (!vendor_.isEmpty()) {
        output.writeString(2, getVendor());
      }
      // A negative int32 is sign-extended to a ten-byte varint. For example, version -1 costs 1
      // tag byte plus 10 bytes.
      if (version_ != 0) {
        output.writeInt32(3, version_);
      }
      if (type_ != 0) {
        output.writeInt32(4, type_);
      }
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

    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. The result is cached, and the
      // setters here do not reset the cache. Fields must therefore not change once the size has
      // been taken, which is why every Builder setter calls copyOnWrite first.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each condition must match the one in writeTo, or the computed size will disagree with the
      // bytes actually written. For example, name "abc" is 1 tag byte, 1 length byte and 3 data
      // bytes, which is 5. Each non-zero float is 1 tag byte plus 4 bytes, also 5.
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getName());
      }
      if (!vendor_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getVendor());
      }
      if (version_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, version_);
      }
      if (type_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, type_);
      }
      if (maxRange_ != 0F) {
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
      memoizedSerializedSize = size;
      return size;
    }

    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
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
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // This reads a varint length prefix and then that many bytes, the counterpart of
      // writeDelimitedTo.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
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

    public static Builder newBuilder() {
      // Every builder starts from the shared default instance. The builder's copyOnWrite keeps
      // that instance from being changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo prototype) {
      // The prototype is merged over an empty builder, so only its non-empty and non-zero fields
      // carry over.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo, Builder> implements
        com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfoOrBuilder {
      // Construct using com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *设备名称
       * </pre>
       */
      public java.lang.String getName() {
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
        // copyOnWrite must run before the private setter, or an instance already handed out from
        // build could be changed.
        copyOnWrite();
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
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo();
        }
        // No check is made here, so every instance reports as initialized.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // All fields are strings or primitives, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo other = (com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo) arg1;
          // Each field passes a flag that is true only for a non-empty or non-zero value. A
          // visitor therefore cannot tell an unset field from one holding its default. During a
          // merge, a zero or empty value in other cannot replace a value already set here.
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          vendor_ = visitor.visitString(!vendor_.isEmpty(), vendor_,
              !other.vendor_.isEmpty(), other.vendor_);
          version_ = visitor.visitInt(version_ != 0, version_, other.version_ != 0, other.version_);
          type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
          maxRange_ = visitor.visitFloat(maxRange_ != 0F, maxRange_, other.maxRange_ != 0F, other.maxRange_);
          resolution_ = visitor.visitFloat(resolution_ != 0F, resolution_, other.resolution_ != 0F, other.resolution_);
          power_ = visitor.visitFloat(power_ != 0F, power_, other.power_ != 0F, other.power_);
          minDelay_ = visitor.visitInt(minDelay_ != 0, minDelay_, other.minDelay_ != 0, other.minDelay_);
          // Nothing extra is merged for this message, so the merge visitor check has an empty
          // body.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 is what readTag returns at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  break;
                // Although default comes before the numbered cases, Java still only takes it for
                // tags that match no case label. An unknown field is skipped and not kept, so it
                // is lost on re-serialization. When skipField returns false, an end-group tag was
                // read, and the loop stops there.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Each tag is the field number shifted left three bits, ORed with the wire type.
                // Field 1 as length-delimited is 1<<3|2 = 10, and vendor is 2<<3|2 = 18. The
                // varint fields are 24, 32 and 64 (3, 4 and 8 shifted, type 0). The floats are 45,
                // 53 and 61 (5, 6 and 7 shifted, type 5, four fixed bytes). Changing a field
                // number or type without changing its case label makes that field go to the
                // default branch and be skipped.
                case 10: {
                  // Invalid UTF-8 on the wire fails the parse instead of being replaced.
                  java.lang.String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();

                  vendor_ = s;
                  break;
                }
                case 24: {

                  version_ = input.readInt32();
                  break;
                }
                case 32: {

                  type_ = input.readInt32();
                  break;
                }
                case 45: {

                  maxRange_ = input.readFloat();
                  break;
                }
                case 53: {

                  resolution_ = input.readFloat();
                  break;
                }
                case 61: {

                  power_ = input.readFloat();
                  break;
                }
                case 64: {

                  minDelay_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException, because dynamicMethod declares no
            // checked exceptions. The wrapped exception carries this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are turned into InvalidProtocolBufferException first. That way
            // callers unwrap a single exception type, and it also keeps the partial message.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Control falls through from MERGE_FROM_STREAM into this case once the read loop ends, so
        // a stream merge returns the default instance. The parsed values are stored in this
        // object, not in the returned value. This is why the method suppresses "fallthrough".
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking creates one parser lazily. The second null test inside the lock
          // stops two threads from each building a parser. The volatile on PARSER makes the
          // assigned parser visible to threads that skip the lock.
          if (PARSER == null) {    synchronized (com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<SensorInfo>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    private static final com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo DEFAULT_INSTANCE;
    static {
      // A single shared empty instance is the default for every field. The parse methods,
      // newBuilder and clearName/clearVendor all depend on it, so it must be built before any of
      // them run.
      DEFAULT_INSTANCE = new SensorInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SensorInfo> PARSER;

    public static com.google.protobuf.Parser<SensorInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * These are the read accessors shared by SensorInfo and its Builder, so code can read either one
   * without building.
   */
  public interface SensorInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    float getMaxRange();

    int getMinDelay();

    java.lang.String getName();

    com.google.protobuf.ByteString getNameBytes();

    float getPower();

    float getResolution();

    int getType();

    java.lang.String getVendor();

    com.google.protobuf.ByteString getVendorBytes();

    int getVersion();
  }

  public  static final class DeviceInfo extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {
    /**
     * Each constant is a field's number on the wire. Changing one stops old data from being read
     * into that field. The numbers have gaps and are not listed in order; 34, 84, 87 and 89 sit
     * among higher ones.
     */
    public static final int APP_ID_FIELD_NUMBER = 2;
    public static final int APP_VERSION_FIELD_NUMBER = 3;
    public static final int APP_VERSION_CODE_FIELD_NUMBER = 4;
    public static final int MID_FIELD_NUMBER = 5;
    public static final int CHID_FIELD_NUMBER = 6;
    public static final int FTS_FIELD_NUMBER = 7;
    public static final int BUVID_LOCAL_FIELD_NUMBER = 8;
    public static final int FIRST_FIELD_NUMBER = 9;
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
    public static final int IS_ROOT_FIELD_NUMBER = 84;
    public static final int DEVICE_ANGLE_FIELD_NUMBER = 90;
public static final int GPS_SENSOR_FIELD_NUMBER = 91;
    public static final int LINEAR_SPEED_SENSOR_FIELD_NUMBER = 93;
    public static final int GYROSCOPE_SENSOR_FIELD_NUMBER = 94;
    public static final int LIGHT_INTENSITY_FIELD_NUMBER = 89;
    public static final int BIOMETRIC_FIELD_NUMBER = 95;
    public static final int BIOMETRICS_FIELD_NUMBER = 96;
    public static final int LAST_DUMP_TS_FIELD_NUMBER = 97;
    public static final int LOCATION_FIELD_NUMBER = 98;

    public static final int COUNTRY_FIELD_NUMBER = 99;
    public static final int CITY_FIELD_NUMBER = 100;
    public static final int DATA_ACTIVITY_STATE_FIELD_NUMBER = 101;
    public static final int DATA_CONNECT_STATE_FIELD_NUMBER = 102;
    public static final int DATA_NETWORK_TYPE_FIELD_NUMBER = 103;
}
}
