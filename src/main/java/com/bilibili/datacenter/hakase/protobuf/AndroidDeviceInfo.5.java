package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

public final class AndroidDeviceInfo {

  /**
   * Lite message holding the device snapshot. String fields are never null (they start as ""), so
   * the isEmpty checks in writeTo need no null guard.
   */
  public  static final class DeviceInfo extends
      GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {
    private int adbEnabled_;
    private int androidappcnt_;
    private int battery_;
    private long biometric_;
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
     * Repeated fields start as shared empty lists and are written element by element. An empty
     * list contributes no bytes.
     */
    private Internal.FloatList deviceAngle_ = emptyFloatList();
    private Internal.ProtobufList<String> biometrics_ = GeneratedMessageLite.emptyProtobufList();
    private String location_ = "";
    private String country_ = "";
    private String city_ = "";
    private String uiVersion_ = "";
    private Internal.ProtobufList<String> accessibilityService_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<SensorInfo> sensorsInfo_ = emptyProtobufList();

    /**
     * Holder class so the default map entry is created only when sys serialization first needs it.
     */
    private static final class SysDefaultEntryHolder {
      static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
          WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * Same shape as the sys holder. It is kept separate so each map field has its own prototype.
     */
    private static final class PropsDefaultEntryHolder {
      static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
          WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    /**
     * The builder is built at call time, so later changes to builderForValue do not reach the
     * stored element. An index outside 0..size-1 throws from the list.
     */
    private void setSensorsInfo(
        int index, SensorInfo.Builder builderForValue) {
      ensureSensorsInfoIsMutable();
      sensorsInfo_.set(index, builderForValue.build());
    }
    private void addSensorsInfo(SensorInfo value) {
      // getClass() is used as a null check: a null value throws NullPointerException before the
      // list is touched.
      value.getClass();
  ensureSensorsInfoIsMutable();
      sensorsInfo_.add(value);
    }
    private void addSensorsInfo(
        int index, SensorInfo value) {
      value.getClass();
  ensureSensorsInfoIsMutable();
      sensorsInfo_.add(index, value);
    }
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
     * AbstractMessageLite.addAll rejects null elements. A null in values throws instead of storing
     * a null entry.
     */
    private void addAllSensorsInfo(
        Iterable<? extends SensorInfo> values) {
      ensureSensorsInfoIsMutable();
      AbstractMessageLite.addAll(
          values, sensorsInfo_);
    }
    /**
     * Swaps in the shared immutable empty list instead of clearing in place, so every later
     * mutation must go through ensureSensorsInfoIsMutable first.
     */
    private void clearSensorsInfo() {
      sensorsInfo_ = emptyProtobufList();
    }
    /**
     * Later elements shift down by one. An out-of-range index throws from the list.
     */
    private void removeSensorsInfo(int index) {
      ensureSensorsInfoIsMutable();
      sensorsInfo_.remove(index);
    }

    /**
     * Fields are written in ascending field-number order, with map and repeated fields in their
     * numbered slots. New fields should be written in their numbered place so the output keeps
     * that order.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the serialized size before writing.
      getSerializedSize();
      // Proto3-style presence: a field equal to its default (empty string, 0, false) is skipped. A
      // reader therefore cannot tell "set to default" from "never set".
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
      // int64 fields use plain varints. Any nonzero value, including negative ones, is written.
      // Only 0L is skipped.
      if (fts_ != 0L) {
        output.writeInt64(7, fts_);
      }
      if (!buvidLocal_.isEmpty()) {
        output.writeString(8, getBuvidLocal());
      }
      // int32 values go out as varints with sign extension. A negative value such as -1 takes 10
      // bytes, while 1 takes 1 byte.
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
      // Each map entry is serialized as its own length-delimited entry under tag 31, using the
      // default entry only as a type prototype. An empty map writes nothing.
      for (Map.Entry<String, String> entry : internalGetProps().entrySet()) {
        PropsDefaultEntryHolder.defaultEntry
            .serializeTo(output, 31, entry.getKey(), entry.getValue());
      }
      // The sys map goes under tag 32 after props, keeping field-number order.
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
      // Field numbers jump here (65 to 67). Skipped numbers are never written, and reusing one
      // would change what existing readers decode.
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
      // Only true is written, so false and unset look the same on the wire.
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
      // Each angle is written with its own tag and a 4-byte float body, one entry per element.
      // Three angles produce three tag-90 entries.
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
      // Elements are written even when they are empty strings. The emptiness check applies only to
      // singular string fields.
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
      // Same per-element rule as biometrics: every entry, empty or not, gets its own tag-109
      // string.
      for (int i = 0; i < accessibilityService_.size(); i++) {
        output.writeString(109, accessibilityService_.get(i));
      }
      // Each SensorInfo is written as a length-prefixed message under tag 110, one entry per
      // element. An empty list writes nothing.
      for (int i = 0; i < sensorsInfo_.size(); i++) {
        output.writeMessage(110, sensorsInfo_.get(i));
      }
    }
  }

}
