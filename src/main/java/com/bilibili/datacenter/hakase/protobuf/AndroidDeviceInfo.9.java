package com.bilibili.datacenter.hakase.protobuf;

public final class AndroidDeviceInfo {
  public static final class DeviceInfo extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {
    /**
     * Builder holds a message instance and edits it in place. Each mutator calls copyOnWrite()
     * first so a message already returned by build() is never changed through this builder. A new
     * mutator that skips that call would change messages the caller believes are fixed.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceInfo, Builder> implements
        DeviceInfoOrBuilder {

      /**
       * The getters only read the current instance and so need no copyOnWrite(). The returned list
       * is an unmodifiable view, so callers cannot add or remove entries except through the
       * builder methods.
       */
      @java.lang.Override
      public java.util.List<java.lang.String>
          getAccessibilityServiceList() {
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
      /**
       * The index must point at an existing entry; this replaces that entry and never grows the
       * list.
       */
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
      /**
       * All values are appended in iteration order after any existing entries. Use
       * clearAccessibilityService() first to replace the whole list.
       */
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
      /**
       * Bytes variant of addAccessibilityService, for a caller that already holds the encoded
       * string.
       */
      public Builder addAccessibilityServiceBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addAccessibilityServiceBytes(value);
        return this;
      }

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
       * Overload that takes a SensorInfo.Builder instead of a finished SensorInfo, with the same
       * index rule as the overload above.
       */
      public Builder setSensorsInfo(
          int index, SensorInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSensorsInfo(index, builderForValue);
        return this;
      }
      public Builder addSensorsInfo(SensorInfo value) {
        copyOnWrite();
        instance.addSensorsInfo(value);
        return this;
      }
      /**
       * Inserts at index and shifts later entries up by one, where setSensorsInfo overwrites. For
       * example, adding at 1 into [a, b] gives [a, new, b].
       */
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
       * Later entries shift down by one, so indexes held from before the call may point at a
       * different sensor afterwards.
       */
      public Builder removeSensorsInfo(int index) {
        copyOnWrite();
        instance.removeSensorsInfo(index);
        return this;
      }
    }
    // Default entry for the string-to-string "sys" map.
    private static final class SysDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    // Default entry for the string-to-string "props" map.
    private static final class PropsDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }

  }
  /**
   * Read-only view shared by DeviceInfo and its Builder, so code that only reads fields can take
   * either one. No scalar or string field has a has-method. A field that was never set therefore
   * cannot be told apart from one set to its default value.
   */
  public interface DeviceInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getAppVersion();
    /**
     * Every string field also has a Bytes getter that returns the raw encoded form of the same
     * value.
     */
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

    /**
     * getRoot and getIsRoot are separate fields of different types. Setting one does not update
     * the other, so do not assume they agree.
     */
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
     * Repeated field: the index must be in the range 0 to getAccessibilityServiceCount() - 1.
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
     * The list holds boxed Float values, while getDeviceAngle(index) returns a primitive float.
     * Prefer the indexed form in loops.
     */
    java.util.List<Float> getDeviceAngleList();
    int getDeviceAngleCount();
    float getDeviceAngle(int index);

    int getSysCount();
    boolean containsSys(java.lang.String key);
    /**
     * Deprecated in favour of getSysMap(), which gives the same mappings.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getSys();
    java.util.Map<java.lang.String, java.lang.String>
    getSysMap();
    /**
     * Returns defaultValue when key is absent, so the caller chooses the fallback.
     */
    String getSysOrDefault(java.lang.String key, String defaultValue);
    /**
     * Throws when key is absent; call containsSys first if absence is expected.
     */
    String getSysOrThrow(java.lang.String key);

    int getPropsCount();
    boolean containsProps(java.lang.String key);
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getProps();
    java.util.Map<java.lang.String, java.lang.String>
    getPropsMap();
    /**
     * Same lookup contract as getSysOrDefault and getSysOrThrow, applied to the "props" map.
     */
    String getPropsOrDefault(java.lang.String key, String defaultValue);
    String getPropsOrThrow(java.lang.String key);

  }
}
