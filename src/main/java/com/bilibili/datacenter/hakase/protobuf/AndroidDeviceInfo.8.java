package com.bilibili.datacenter.hakase.protobuf;

public final class AndroidDeviceInfo {
  public static final class DeviceInfo extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {
    /**
     * Mutable front for DeviceInfo. It keeps no field values of its own. Each getter reads
     * straight from the wrapped instance, and each mutator delegates to the matching DeviceInfo
     * method after copyOnWrite. The builder and the message it wraps therefore never hold two
     * different values for one field.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            DeviceInfo, Builder> implements
        com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.DeviceInfoOrBuilder {

      /**
       * Sets the build id from its bytes form rather than from a String.
       */
      public Builder setBuildIdBytes(com.google.protobuf.ByteString value) {
        // copyOnWrite must run before every write. It keeps a message already returned from
        // build() from being changed by later calls on this builder. Without it, the built message
        // and the builder would share state. Every setter, clearer and adder below keeps the same
        // order: copy first, then write to instance, then return this so calls can be chained.
        copyOnWrite();
        ((DeviceInfo) instance).setBuildIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getCountryIso() {
        // Reads the current value from the wrapped instance; no copy is made for a read.
        return instance.getCountryIso();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCountryIsoBytes() {
        // Same value as getCountryIso, in bytes form.
        return instance.getCountryIsoBytes();
      }
      public Builder setCountryIso(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setCountryIso(value);
        return this;
      }
      /**
       * Puts the field back to the default value a freshly created message has.
       */
      public Builder clearCountryIso() {
        copyOnWrite();
        ((DeviceInfo) instance).clearCountryIso();
        return this;
      }
      /**
       * Bytes form of setCountryIso. Whichever setter ran last decides the value both getters
       * return.
       */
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
      /**
       * Any long is stored as given; this builder applies no range check.
       */
      public Builder setFreeMemory(long value) {
        copyOnWrite();
        ((DeviceInfo) instance).setFreeMemory(value);
        return this;
      }
      /**
       * Back to the default, as in a fresh message.
       */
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
      /**
       * Bytes form of setFstorage. It replaces the same field, so the String getter sees the
       * change too.
       */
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
      /**
       * Bytes form of setKernelVersion; it writes the same field as the String setter.
       */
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
      /**
       * Bytes form of setMac; it writes the same field the String setter writes.
       */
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
      /**
       * The int is stored unchanged; no range is enforced here.
       */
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
      /**
       * Bytes form of setWifimaclist. The field is a single string, not a repeated one, so this
       * replaces the whole value.
       */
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
      /**
       * Stored unchanged; getMemory returns exactly this long.
       */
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
       * Stores the flag; clearIsRoot puts it back to the default instead.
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

      @java.lang.Override
      public java.util.List<java.lang.Float> getDeviceAngleList() {
        // The repeated field is handed out read-only so callers cannot change it without
        // copyOnWrite. Every change has to go through setDeviceAngle, addDeviceAngle,
        // addAllDeviceAngle or clearDeviceAngle.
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
       * Replaces the element at a position that already exists, from 0 to getDeviceAngleCount() -
       * 1. It never grows the list, so appending needs addDeviceAngle.
       */
      public Builder setDeviceAngle(
          int index, float value) {
        copyOnWrite();
        ((DeviceInfo) instance).setDeviceAngle(index, value);
        return this;
      }
      /**
       * Appends at the end; the count grows by one.
       */
      public Builder addDeviceAngle(float value) {
        copyOnWrite();
        ((DeviceInfo) instance).addDeviceAngle(value);
        return this;
      }
      /**
       * Appends every value in iteration order after the angles already present rather than
       * replacing them. To start over, call clearDeviceAngle first.
       */
      public Builder addAllDeviceAngle(
          java.lang.Iterable<? extends java.lang.Float> values) {
        copyOnWrite();
        ((DeviceInfo) instance).addAllDeviceAngle(values);
        return this;
      }
      /**
       * Empties the list, so getDeviceAngleCount() returns 0 afterwards.
       */
      public Builder clearDeviceAngle() {
        copyOnWrite();
        ((DeviceInfo) instance).clearDeviceAngle();
        return this;
      }

      @java.lang.Override
      public long getGpsSensor() {
        return instance.getGpsSensor();
      }
      /**
       * Each of the long sensor setters stores its value unchanged and independently of the
       * others.
       */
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

      /**
       * Single long field, separate from the repeated biometrics string list below; setting one
       * leaves the other alone.
       */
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
        // Read-only for the same reason as the angle list. Changes go through the biometrics
        // setters and adders so copyOnWrite runs first.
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
       * Replaces an existing entry. The index must be below getBiometricsCount(), and this never
       * appends.
       */
      public Builder setBiometrics(
          int index, java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).setBiometrics(index, value);
        return this;
      }
      /**
       * Appends even when an equal string is already in the list, so the list may hold duplicates.
       */
      public Builder addBiometrics(
          java.lang.String value) {
        copyOnWrite();
        ((DeviceInfo) instance).addBiometrics(value);
        return this;
      }
      /**
       * Adds after the existing entries instead of replacing them. Call clearBiometrics first to
       * rebuild the list from scratch.
       */
      public Builder addAllBiometrics(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        ((DeviceInfo) instance).addAllBiometrics(values);
        return this;
      }
      /**
       * Empties the list, so getBiometricsCount() returns 0 afterwards.
       */
      public Builder clearBiometrics() {
        copyOnWrite();
        ((DeviceInfo) instance).clearBiometrics();
        return this;
      }
      /**
       * Appends one entry given in bytes form; getBiometricsBytes(index) reads entries back in
       * that form. There is no indexed bytes setter, so changing an entry in place goes through
       * setBiometrics.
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
      /**
       * Any long is kept as given, including zero and negative values.
       */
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

      /**
       * The int state and type setters in this group store their value without checking it against
       * any set of allowed values.
       */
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

      /**
       * Stored as an int, not a boolean, so values other than 0 and 1 are kept as given.
       */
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

      /**
       * Int like getUsbConnected; the builder keeps whatever value is set.
       */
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
      /**
       * Bytes form of setUiVersion; it writes the same field as the String setter.
       */
      public Builder setUiVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((DeviceInfo) instance).setUiVersionBytes(value);
        return this;
      }
    }
  }
}
