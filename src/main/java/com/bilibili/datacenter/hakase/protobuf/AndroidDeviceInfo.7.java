package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Map;

public final class AndroidDeviceInfo {

  /**
   * Lite message holding device attributes. Most fields are strings; camcnt, totalSpace, root,
   * androidappcnt and battery are numbers; sys is a string-to-string map.
   */
  public static final class DeviceInfo extends
      GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {

    // Builder methods for the DeviceInfo message: each one works on the copy-on-write
    // message instance and forwards to it.
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            DeviceInfo, Builder> implements
        DeviceInfoOrBuilder {

      /**
       * Adds one sys entry or replaces an existing one. When a key is already present, only the
       * newest value is kept.
       */
      public Builder putSys(
          String key,
          String value) {
        // "throw null" raises a NullPointerException for a missing key or value
        if (key == null) { throw null; }
        // Both arguments are checked before copyOnWrite, so a rejected call leaves the builder's
        // message unchanged.
        if (value == null) { throw null; }
        // Copying first means a message already returned by build() does not change if this
        // builder is reused afterwards.
        copyOnWrite();
        // The change goes through the mutable map, so it lands on the builder's own copy and not
        // on a shared instance.
        instance.getMutableSysMap().put(key, value);
        return this;
      }    public Builder putAllSys(
        Map<String, String> values) {
      // Merges every entry of values into sys. Keys that already exist take the incoming value.
      copyOnWrite();
      // An empty map still triggers the copy but adds no entries.
      instance.getMutableSysMap().putAll(values);
      return this;
    }

      /**
       * Getters read the current instance directly. No copy is needed because nothing is modified.
       */
      @Override
      public String getWifimac() {
        return instance.getWifimac();
      }
      @Override
      public ByteString
          getWifimacBytes() {
        // Returns the same wifimac field as getWifimac, as bytes instead of a String.
        return instance.getWifimacBytes();
      }
      /**
       * Every setter, clearer and bytes setter here follows the same order: copyOnWrite, then
       * mutate instance, then return this so calls can be chained. This setter does no null check
       * of its own; it leaves that to the instance's setter.
       */
      public Builder setWifimac(
          String value) {
        copyOnWrite();
        instance.setWifimac(value);
        return this;
      }
      /**
       * Restores this one field to its default value. The other fields already set on the builder
       * stay as they are.
       */
      public Builder clearWifimac() {
        copyOnWrite();
        instance.clearWifimac();
        return this;
      }
      /**
       * Stores the field from raw bytes. getWifimac later reads the same field back as a String.
       */
      public Builder setWifimacBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWifimacBytes(value);
        return this;
      }

      /**
       * adid uses the same get, getBytes, set, clear and setBytes pattern as wifimac. The other
       * string fields below repeat it unchanged.
       */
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

      /**
       * Numeric fields have no Bytes accessors, only get, set and clear.
       */
      @Override
      public int getCamcnt() {
        return instance.getCamcnt();
      }
      /**
       * The int is forwarded exactly as given. No range check is applied here.
       */
      public Builder setCamcnt(int value) {
        copyOnWrite();
        instance.setCamcnt(value);
        return this;
      }
      /**
       * Resets camcnt to its default numeric value.
       */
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

      /**
       * totalSpace is a 64-bit long. The other numeric fields in this message are int.
       */
      @Override
      public long getTotalSpace() {
        return instance.getTotalSpace();
      }
      /**
       * Forwarded unchanged. No sign or range check happens here, so the instance's setter
       * receives negative values as they are.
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

      /**
       * root is stored as an int, not a boolean, so any int value passes through to the instance.
       */
      @Override
      public int getRoot() {
        return instance.getRoot();
      }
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

      /**
       * androidappcnt is held separately from the androidapp20 string. This builder does not keep
       * the two consistent with each other.
       */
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

      /**
       * battery is an int forwarded as given. No bounds are enforced by this builder.
       */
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
      /**
       * Like the other clear methods, this copies before resetting, so earlier built messages keep
       * their buildId.
       */
      public Builder clearBuildId() {
        copyOnWrite();
        instance.clearBuildId();
        return this;
      }
    }

  }
}
