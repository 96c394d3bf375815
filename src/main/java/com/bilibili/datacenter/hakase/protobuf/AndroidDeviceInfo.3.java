package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import java.util.Map;

public final class AndroidDeviceInfo {

  /**
   * Lite message holding one device record: a map field named sys, plus string, int and long
   * scalar fields. Outside code can only read it, because every setter and clear method is
   * private. String fields start as "" and numeric ones as 0. No setter accepts null, so a getter
   * never returns null.
   */
  public static final class DeviceInfo
      extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements DeviceInfoOrBuilder {

    private int androidappcnt_;
    private int battery_;
    private int camcnt_;
    private int root_;
    private long totalSpace_;
    /**
     * Starts as the shared empty map from MapFieldLite. That map must not be written to, which is
     * why internalGetMutableSys copies it before any change.
     */
    private MapFieldLite<String, String> sys_ = MapFieldLite.emptyMapField();
    /**
     * Each string field starts as "" rather than null. The Bytes getters encode it without a null
     * check, so this initial value matters.
     */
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

    /**
     * Reads the props map through internalGetProps, with the same contract as getSysOrThrow.
     */
    @java.lang.Override
    public String getPropsOrThrow(String key) {
      // A null key is rejected before the lookup, so a null key and an absent key give different
      // exceptions.
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetProps();
      // Using containsKey keeps a missing key distinct from a present one. A missing key raises
      // IllegalArgumentException instead of returning null.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    private Map<String, String> getMutablePropsMap() {
      return internalGetMutableProps();
    }

    private MapFieldLite<String, String>
    internalGetSys() {
      return sys_;
    }

    /**
     * Copy on write: reads share sys_ as it is, and the first mutation swaps in a private mutable
     * copy. Writing without this call would change the shared empty map or a map owned by another
     * instance.
     */
    private MapFieldLite<String, String>
    internalGetMutableSys() {
      // isMutable is checked so that repeated mutations reuse the copy already made. Otherwise
      // each write would copy the whole map again.
      if (!sys_.isMutable()) {
        sys_ = sys_.mutableCopy();
      }
      return sys_;
    }

    @java.lang.Override
    public int getSysCount() {
      return internalGetSys().size();
    }

    /**
     * A null key throws NullPointerException here too. It never returns false, so callers must not
     * use this method to test for null.
     */
    @java.lang.Override
    public boolean containsSys(String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      return internalGetSys().containsKey(key);
    }

    /**
     * Kept only as an alias for getSysMap, and it returns the same read-only view.
     */
    @java.lang.Override
    @Deprecated
    public java.util.Map<String, String> getSys() {
      return getSysMap();
    }

    /**
     * Wraps the map object sys_ points to at this moment. If sys_ is later replaced by
     * internalGetMutableSys, an earlier view keeps showing the old map.
     */
    @java.lang.Override
    public java.util.Map<String, String> getSysMap() {
      return java.util.Collections.unmodifiableMap(internalGetSys());
    }

    /**
     * A missing key returns defaultValue, which may be null. A present key always returns its
     * stored value, even if that value equals defaultValue.
     */
    @java.lang.Override
    public String getSysOrDefault(String key,
        String defaultValue) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetSys();
      // containsKey decides here, not a null test on get, so a stored entry always wins over the
      // default.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * Strict lookup: a null key throws NullPointerException and an absent key throws
     * IllegalArgumentException. It never returns a fallback value.
     */
    @java.lang.Override
    public String getSysOrThrow(String key) {
      if (key == null) {
        throw new NullPointerException();
      }
      Map<String, String> map =
          internalGetSys();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * The only write path to sys. It goes through internalGetMutableSys so the shared empty map is
     * never the one changed.
     */
    private Map<String, String> getMutableSysMap() {
      return internalGetMutableSys();
    }

    @java.lang.Override
    public String getWifimac() {
      return wifimac_;
    }
    /**
     * Encodes the current string again on every call. Nothing is cached, so each call allocates a
     * new ByteString. For example, "ab" gives 2 bytes, and a single two-byte UTF-8 character also
     * gives 2 bytes.
     */
    @java.lang.Override
    public ByteString
        getWifimacBytes() {
      return ByteString.copyFromUtf8(wifimac_);
    }
    /**
     * Private like all setters, so only code inside this class can change a field. A null value
     * throws, which keeps the no-null rule that every getter relies on. The same rule applies to
     * every string setter below.
     */
    private void setWifimac(
         String value) {
      // The check runs before the assignment, so a rejected call leaves the old value in place.
      if (value == null) { throw new NullPointerException(); }

      wifimac_ = value;
    }
    /**
     * Resets to whatever the default instance holds. A cleared field and a never-set field
     * therefore read the same, and every clear method below follows this pattern.
     */
    private void clearWifimac() {

      wifimac_ = getDefaultInstance().getWifimac();
    }
    /**
     * Byte form of the setter. The bytes must be valid UTF-8, and they are decoded once here so
     * the field always stores a String.
     */
    private void setWifimacBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 throws IllegalArgumentException before anything is assigned, so a failed
      // call leaves the old value unchanged. The same holds for every Bytes setter below.
      checkByteStringIsUtf8(value);
      wifimac_ = value.toStringUtf8();

    }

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

    @java.lang.Override
    public int getCamcnt() {
      return camcnt_;
    }
    /**
     * Any int is stored as given, including negative values. No range is enforced.
     */
    private void setCamcnt(int value) {

      camcnt_ = value;
    }
    /**
     * Zero is both the initial and the cleared value, and there is no has-method. A count
     * explicitly set to 0 cannot be told apart from one that was never set.
     */
    private void clearCamcnt() {

      camcnt_ = 0;
    }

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
     * Held as a long, so values above Integer.MAX_VALUE (2147483647) fit without wrapping.
     */
    @java.lang.Override
    public long getTotalSpace() {
      return totalSpace_;
    }
    /**
     * Stored unchecked, so negative values are kept as given.
     */
    private void setTotalSpace(long value) {

      totalSpace_ = value;
    }
    /**
     * Cleared to 0L, the same as the initial value, so a cleared field and an unset one look
     * alike.
     */
    private void clearTotalSpace() {

      totalSpace_ = 0L;
    }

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

    @java.lang.Override
    public int getRoot() {
      return root_;
    }
    /**
     * Any int is accepted. Clearing gives 0, which cannot be told apart from an explicit 0.
     */
    private void setRoot(int value) {

      root_ = value;
    }
    private void clearRoot() {

      root_ = 0;
    }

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

    @java.lang.Override
    public int getAndroidappcnt() {
      return androidappcnt_;
    }
    /**
     * Stored as given without checking it against the string fields. The code keeps no link
     * between this count and them.
     */
    private void setAndroidappcnt(int value) {

      androidappcnt_ = value;
    }
    private void clearAndroidappcnt() {

      androidappcnt_ = 0;
    }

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

    @java.lang.Override
    public int getBattery() {
      return battery_;
    }
    /**
     * Stored without a range check, so values outside any expected scale are kept as they are.
     */
    private void setBattery(int value) {

      battery_ = value;
    }
    private void clearBattery() {

      battery_ = 0;
    }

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

    @java.lang.Override
    public String getCountryIso() {
      return countryIso_;
    }
    @java.lang.Override
    public ByteString
        getCountryIsoBytes() {
      return ByteString.copyFromUtf8(countryIso_);
    }
    /**
     * Last string field. It follows the same null check and "" default as the others, so
     * getCountryIso never returns null.
     */
    private void setCountryIso(
         String value) {
      if (value == null) { throw new NullPointerException(); }

      countryIso_ = value;
    }
    private void clearCountryIso() {

      countryIso_ = getDefaultInstance().getCountryIso();
    }
  }
}
