package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

/**
 * Outer holder class. It only groups the DeviceInfo message type and holds no state of its own.
 */
public final class AndroidDeviceInfo {

    /**
     * Lite message holding one device report. All setters are private, so code outside this class
     * cannot change a message through them. The string fields start at their initializers and
     * never hold null, because every setter rejects null.
     */
    public static final class DeviceInfo extends
            GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements
            DeviceInfoOrBuilder {
        /**
         * Each *_FIELD_NUMBER constant is the tag that identifies its field in encoded bytes.
         * Changing or reusing a value breaks reading of data encoded with the old number. The
         * numbers are sparse and are not listed in numeric order (1 through 110 here), so no code
         * may assume they are contiguous or sorted.
         */
        public static final int OID_FIELD_NUMBER = 23;
        public static final int OSVER_FIELD_NUMBER = 13;
        public static final int OS_FIELD_NUMBER = 35;
        /**
         * Marked volatile so that a parser assigned on one thread is seen fully built by readers
         * on other threads without locking.
         */
        private static volatile Parser<DeviceInfo> PARSER;
        public static final int PROC_FIELD_NUMBER = 10;
        public static final int PROPS_FIELD_NUMBER = 31;
        public static final int ROOT_FIELD_NUMBER = 53;
        public static final int SCREEN_FIELD_NUMBER = 18;
        public static final int SDKVER_FIELD_NUMBER = 1;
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
         * This is declared before the static block, so it already exists when makeImmutable runs.
         * Moving the static block above this line would make it run against null.
         */
        private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        private int adbEnabled_;
        private int androidappcnt_;
        private int battery_;
        private long biometric_;
        /**
         * These are plain int fields initialized to 0. Nothing in the methods shown reads or
         * writes them.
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
         * Map field that starts as the shared immutable empty map. Like props_, it must be copied
         * before any write.
         */
        private MapFieldLite<String, String> sys_ = MapFieldLite.emptyMapField();
        /**
         * Every string field starts non-null, matching the getters, which return the field
         * unchanged.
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
         * This starts as a shared empty list. Adding to it directly instead of through a mutable
         * copy would affect other messages that share the same empty instance.
         */
        private Internal.FloatList deviceAngle_ = emptyFloatList();
        /**
         * This is a shared empty list at construction, so the same copy-before-write rule applies
         * as for deviceAngle_.
         */
        private Internal.ProtobufList<String> biometrics_ = GeneratedMessageLite.emptyProtobufList();
        private String location_ = "";
        private String country_ = "";
        private String city_ = "";
        private String uiVersion_ = "";
        private Internal.ProtobufList<String> accessibilityService_ = GeneratedMessageLite.emptyProtobufList();
        /**
         * This is also a shared empty list at construction. Elements must be added only after it
         * has been replaced with a mutable list.
         */
        private Internal.ProtobufList<SensorInfo> sensorsInfo_ = emptyProtobufList();

        static {
            // The shared default instance is frozen once, when the class is initialized. The
            // clear* methods read their reset values from it. It must never be mutated, or every
            // clear and every unset read would change with it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * The constructor is private, so instances come only from inside this class, such as
         * DEFAULT_INSTANCE.
         */
        private DeviceInfo() {
        }

        @java.lang.Override
        public java.lang.String getSdkver() {
            return sdkver_;
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getSdkverBytes() {
            // A new ByteString is encoded from the String on every call, so the cost grows with
            // the string's length. Cache the result if it is needed repeatedly. Every get*Bytes
            // method behaves this way.
            return com.google.protobuf.ByteString.copyFromUtf8(sdkver_);
        }

        private void setSdkver(
                java.lang.String value) {
            // Null is refused so the invariant that string fields are never null holds. Getters
            // rely on it and return the field without checks. The same guard appears in every
            // string setter.
            if (value == null) {
                throw new NullPointerException();
            }

            sdkver_ = value;
        }

        private void clearSdkver() {

            // This resets the field to the frozen default instance's value, which is the
            // initializer above. A cleared field and a never-set field therefore read the same.
            sdkver_ = getDefaultInstance().getSdkver();
        }

        private void setSdkverBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The bytes are validated before decoding. toStringUtf8 would otherwise turn malformed
            // sequences into replacement characters without complaint. The check makes invalid
            // UTF-8 fail loudly, and the field keeps its previous value because the assignment
            // below never runs. All set*Bytes methods follow this same order.
            checkByteStringIsUtf8(value);
            sdkver_ = value.toStringUtf8();
        }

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

        @java.lang.Override
        public long getFts() {
            return fts_;
        }

        private void setFts(long value) {

            // Any long is accepted, including negatives and zero. No range is enforced here.
            fts_ = value;
        }

        private void clearFts() {

            // Zero is also the initial value, so after clearing, getFts cannot tell a cleared
            // field from one never set. The same holds for every numeric field cleared to 0 or 0L.
            fts_ = 0L;
        }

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

        @java.lang.Override
        public int getFirst() {
            return first_;
        }

        private void setFirst(int value) {

            // Any int is accepted with no range check. Clearing to 0 makes the field
            // indistinguishable from an unset one.
            first_ = value;
        }

        private void clearFirst() {

            first_ = 0;
        }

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
         * Returns the raw stored long. No conversion or unit handling happens here.
         */
        @java.lang.Override
        public long getT() {
            return t_;
        }

        private void setT(long value) {

            t_ = value;
        }

        private void clearT() {

            t_ = 0L;
        }

        @java.lang.Override
        public int getCpuCount() {
            return cpuCount_;
        }

        private void setCpuCount(int value) {

            // No check ties this to the device's actual processor count. Zero and negatives are
            // stored unchanged.
            cpuCount_ = value;
        }

        private void clearCpuCount() {

            cpuCount_ = 0;
        }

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

        @java.lang.Override
        public int getBrightness() {
            return brightness_;
        }

        /**
         * Any int is stored as given. Clearing sets it back to 0, which is also the value before
         * any set.
         */
        private void setBrightness(int value) {

            brightness_ = value;
        }

        private void clearBrightness() {

            brightness_ = 0;
        }

        /**
         * This starts as the shared immutable empty map. Writes are allowed only after
         * internalGetMutableProps has replaced it with a private mutable copy.
         */
        private com.google.protobuf.MapFieldLite<
                java.lang.String, java.lang.String> props_ =
                com.google.protobuf.MapFieldLite.emptyMapField();

        private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
        internalGetProps() {
            // This is the read path and performs no copy. It may return the shared empty map or a
            // frozen one, so callers must only read from it.
            return props_;
        }

        private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
        internalGetMutableProps() {
            // Copy-on-write step. props_ can point to the shared immutable empty map from its
            // initializer, or to a map that makeImmutable has frozen. Writing into either would
            // throw or, for the shared empty map, leak entries into every other message. Every
            // write must go through this method, never through props_ directly.
            if (!props_.isMutable()) {
                // The copy replaces the field reference. A map view handed out earlier by
                // getPropsMap still wraps the old object and will not see changes made after this
                // point.
                props_ = props_.mutableCopy();
            }
            return props_;
        }

        @java.lang.Override
        public int getPropsCount() {
            // This counts entries in the current map. It returns 0 while props_ is still the
            // initial empty map.
            return internalGetProps().size();
        }

        @java.lang.Override
        public boolean containsProps(
                java.lang.String key) {
            // As in getPropsOrDefault, a null key always throws rather than returning false.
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
            // Kept only as an alias. It returns the same read-only view as getPropsMap, with
            // identical behavior.
            return getPropsMap();
        }

        @java.lang.Override
        public java.util.Map<java.lang.String, java.lang.String> getPropsMap() {
            // This returns a read-only view, not a snapshot. Callers cannot modify the map through
            // it, but it tracks props_ only until internalGetMutableProps swaps in a copy.
            return java.util.Collections.unmodifiableMap(
                    internalGetProps());
        }

        @java.lang.Override

        public java.lang.String getPropsOrDefault(
                java.lang.String key,
                java.lang.String defaultValue) {
            // A null key is rejected here before any lookup, so callers get the same
            // NullPointerException whatever the underlying map does with null.
            if (key == null) {
                throw new NullPointerException();
            }
            java.util.Map<java.lang.String, java.lang.String> map =
                    internalGetProps();
            // containsKey is checked first so that an absent key yields defaultValue. A present
            // key yields its stored value. This costs two lookups per call.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

    }
}
