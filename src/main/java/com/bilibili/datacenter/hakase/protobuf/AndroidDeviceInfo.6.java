package com.bilibili.datacenter.hakase.protobuf;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * Outer container for the generated message types; it holds no fields of its own.
 */
public final class AndroidDeviceInfo {

    /**
     * Lite message whose scalar fields have no separate presence bit, so a zero number, false or
     * an empty string counts as unset when two messages are merged. Parsing, merging, freezing and
     * parser creation all go through dynamicMethod below.
     */
    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder>
            implements DeviceInfoOrBuilder {
        /**
         * Created lazily in GET_PARSER. It is volatile so that the double-checked lock there hands
         * other threads a fully built parser.
         */
        private static volatile Parser<DeviceInfo> PARSER;
        /**
         * Shared empty message returned for GET_DEFAULT_INSTANCE and IS_INITIALIZED, and used to
         * build the parser. Its collections are the shared immutable empties, so it must never be
         * written to.
         */
        private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        private int adbEnabled_;
        private int androidappcnt_;
        private int battery_;
        private long biometric_;
        /**
         * None of the parsing code here sets these four words. They only change when a merge ORs
         * in the other message's bits.
         */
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
         * Both maps start as the shared immutable empty map. The stream parser takes a mutable
         * copy before its first write; writing to the empty map directly would fail.
         */
        private MapFieldLite<String, String> props_ = MapFieldLite.emptyMapField();
        private MapFieldLite<String, String> sys_ = MapFieldLite.emptyMapField();
        /**
         * String fields are never null and default to "". VISIT treats "" as unset, so an empty
         * value can never overwrite a non-empty one during a merge.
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
         * Starts as the shared immutable empty list. Parsing copies it before the first add, and
         * MAKE_IMMUTABLE freezes it again.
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
         * Holder class, so the map-entry prototype is only built the first time the sys map is
         * parsed. Both key and value are strings with "" as their default.
         */
        private static final class SysDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING,
                    "",
                    WireFormat.FieldType.STRING,
                    "");
        }

        /**
         * Same lazy holder for the props map entry. It is kept separate from the sys holder even
         * though the two prototypes are built the same way.
         */
        private static final class PropsDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING,
                    "",
                    WireFormat.FieldType.STRING,
                    "");
        }

        // Visitor-based lite runtime dispatch: merging, stream parsing, freezing and parser creation.
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // A case that breaks out of this switch falls through to the shared return at the end,
            // which returns DEFAULT_INSTANCE.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceInfo();
                // Returns a non-null value unconditionally, so this message always reports itself
                // as initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Only the collections need freezing here; String and primitive fields cannot be
                // changed in place.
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
                // Every field is passed through the visitor together with a "has value" flag built
                // from its default. The visitor, not this code, decides what a merge or comparison
                // does with each pair.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    DeviceInfo info = (DeviceInfo) arg1;
                    // With this = "a" and other = "", the merge keeps "a". With this = "a" and
                    // other = "b", it takes "b". The numeric fields below follow the same rule,
                    // using != 0 as the flag.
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
                    // For a merge, the other map's entries are added to this map, and on a
                    // duplicate key the other message's value replaces this one.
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
                    // A boolean serves as its own presence flag, so false is treated as unset.
                    // Merging true into false gives true; merging false into true keeps true.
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
                    // Repeated fields are concatenated rather than replaced. For example, [1.0]
                    // merged with [2.0, 3.0] becomes [1.0, 2.0, 3.0].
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
                    sensorsInfo_ = visitor.visitList(sensorsInfo_, info.sensorsInfo_);
                    // The bit words are OR-ed only for a merge; other visitors leave them
                    // untouched.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= info.bitField0_;
                        bitField1_ |= info.bitField1_;
                        bitField2_ |= info.bitField2_;
                        bitField3_ |= info.bitField3_;
                    }
                    return this;
                }
                // Reads tag after tag until end of input or an end-group tag. A field that appears
                // twice in the stream keeps its last scalar value, while repeated and map fields
                // accumulate.
                case MERGE_FROM_STREAM: {
                    CodedInputStream stream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Inside the switch, "continue" moves on to the next tag. "break" leaves the
                    // switch and reaches done = true, which ends the loop.
                    while (!done) {
                        try {
                            // readTag returns 0 once the input is exhausted.
                            int tag = stream.readTag();
                            switch (tag) {
                                // End of input, so stop parsing.
                                case 0:
                                    break;
                                // Tag = field number << 3 | wire type. For example, 10 = 1 << 3 |
                                // 2 is field 1, length-delimited.
                                case 10:
                                    // Rejects bytes that are not valid UTF-8 by throwing
                                    // InvalidProtocolBufferException, which the catch block below
                                    // wraps.
                                    sdkver_ = stream.readStringRequireUtf8();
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
                                // 56 = 7 << 3 | 0, so field 7 is read as a varint. Every tag whose
                                // low three bits are 0 in this switch is a varint number.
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
                                // 130 = 16 << 3 | 2. From field 16 onward the tag needs two varint
                                // bytes, but readTag has already combined them into one int.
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
                                // 250 = 31 << 3 | 2. Each occurrence is one key/value entry. A
                                // repeated key replaces the earlier value, and an entry missing
                                // its key or value gets "".
                                case 250:
                                    // The map may still be the shared empty map or a frozen map,
                                    // and parseInto writes into it.
                                    if (!props_.isMutable()) {
                                        props_ = props_.mutableCopy();
                                    }
                                    PropsDefaultEntryHolder.defaultEntry.parseInto(props_, stream, extensionRegistry);
                                    continue;
                                // 258 = 32 << 3 | 2; the sys map is parsed the same way as props.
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
                                // 722 = 90 << 3 | 2 is the packed form of the float list: a byte
                                // length followed by 4-byte floats.
                                case 722: {
                                    // packed deviceAngle
                                    int length = stream.readRawVarint32();
                                    // Limits reads to this field's bytes so that the loop below
                                    // stops at its end. The old limit must be restored afterwards,
                                    // or the rest of the message would look truncated.
                                    int oldLimit = stream.pushLimit(length);
                                    // A zero-length packed field adds nothing, so no copy is made
                                    // for it.
                                    if (!deviceAngle_.isModifiable() && stream.getBytesUntilLimit() > 0) {
                                        int size = deviceAngle_.size();
                                        // Pre-sizes the copy for the incoming floats. For example,
                                        // 2 existing values and length 12 give capacity 2 + 12 / 4
                                        // = 5.
                                        deviceAngle_ = deviceAngle_.mutableCopyWithCapacity(size
                                                + length / 4);
                                    }
                                    // Reads until the limit is reached; each readFloat takes 4
                                    // bytes.
                                    while (stream.getBytesUntilLimit() > 0) {
                                        deviceAngle_.addFloat(stream.readFloat());
                                    }
                                    // Must run before the next readTag so that parsing continues
                                    // with the enclosing message's limit.
                                    stream.popLimit(oldLimit);
                                    continue;
                                }
                                // 725 = 90 << 3 | 5 is the same field sent unpacked, one fixed32
                                // float per tag. Both forms must be accepted, and they append to
                                // the same list.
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
                                // 770 = 96 << 3 | 2. Each occurrence appends one string, so order
                                // and duplicates are kept.
                                case 770: {
                                    String value = stream.readStringRequireUtf8();
                                    // The list may be the shared empty list or a frozen list, and
                                    // add would fail on either.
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
                                // 874 = 109 << 3 | 2; strings are appended one per tag, as for
                                // biometrics.
                                case 874: {
                                    String value = stream.readStringRequireUtf8();
                                    if (!accessibilityService_.isModifiable()) {
                                        accessibilityService_ = GeneratedMessageLite.mutableCopy(accessibilityService_);
                                    }
                                    accessibilityService_.add(value);
                                    continue;
                                }
                                // 882 = 110 << 3 | 2. Each occurrence is one nested SensorInfo,
                                // parsed with the same extension registry and appended in stream
                                // order.
                                case 882: {
                                    if (!sensorsInfo_.isModifiable()) {
                                        sensorsInfo_ = GeneratedMessageLite.mutableCopy(sensorsInfo_);
                                    }
                                    sensorsInfo_.add(stream.readMessage(SensorInfo.parser(), extensionRegistry));
                                    continue;
                                }
                                // Field numbers not listed above, such as those in the gaps
                                // between cases, are skipped and not kept. skipField returns false
                                // on an end-group tag, which ends parsing.
                                default:
                                    if (!stream.skipField(tag)) {
                                        break;
                                    }
                                    continue;
                            }
                            // Reached only through a "break" inside the switch: end of input or an
                            // end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly filled message to the exception before wrapping
                            // it, so any fields read before the error are still available through
                            // it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are converted into the protobuf exception type
                            // first, so callers see the same wrapped exception either way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // The return value is not meaningful here; this falls through to the shared
                    // return.
                    break;
                }
                // Handled by the shared return of DEFAULT_INSTANCE at the end.
                case GET_DEFAULT_INSTANCE:
                    break;
                // Double-checked locking: at most one parser is built, and later calls skip the
                // lock.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Shared return for MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE;
        }
    }
}
