package com.bilibili.datacenter.hakase.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Outer holder for the device-info message types. It has no state of its own.
 */
public final class AndroidDeviceInfo {
    /**
     * Read-only view shared by a sensor message and its builder. The *Bytes getters return the
     * UTF-8 encoding of the matching String getter.
     */
    public static interface SensorInfoOrBuilder extends MessageLiteOrBuilder {

        int getType();

        String getVendor();
        ByteString
        getVendorBytes();

        int getVersion();

        String getName();
        ByteString
        getNameBytes();

        float getMaxRange();

        float getResolution();

        float getPower();

        int getMinDelay();
    }
    /**
     * Device snapshot message. Every reader is public, and every setter, adder and clearer is
     * private. A field that was never set reads as "", 0, 0L, false or an empty list, never null.
     */
    public static final class DeviceInfo extends
            GeneratedMessageLite<
                    DeviceInfo, DeviceInfo.Builder> implements
            DeviceInfoOrBuilder {
        /**
         * Starts as the shared immutable empty list. The list is copied before the first write, so
         * untouched instances never allocate their own list.
         */
        private Internal.ProtobufList<SensorInfo> sensorsInfo_ = emptyProtobufList();

        /**
         * Returns the field itself, not a copy. Holding it after a later clear keeps the old
         * contents, because clearing swaps in a new list.
         */
        public java.util.List<SensorInfo> getSensorsInfoList() {
            return sensorsInfo_;
        }
        /**
         * Same object as getSensorsInfoList, only typed as the read-only interface.
         */
        public java.util.List<? extends SensorInfoOrBuilder>
        getSensorsInfoOrBuilderList() {
            return sensorsInfo_;
        }
        public int getSensorsInfoCount() {
            return sensorsInfo_.size();
        }
        public AndroidDeviceInfo.SensorInfo getSensorsInfo(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0..count-1.
            return sensorsInfo_.get(index);
        }
        public AndroidDeviceInfo.SensorInfoOrBuilder getSensorsInfoOrBuilder(
                int index) {
            return sensorsInfo_.get(index);
        }
        /**
         * Copy-on-write guard. The empty default and any list marked unmodifiable are replaced by
         * a mutable copy before the first change. Each mutator must call this before writing, or
         * the write throws on the shared list.
         */
        private void ensureSensorsInfoIsMutable() {
            if (!sensorsInfo_.isModifiable()) {
                sensorsInfo_ =
                        GeneratedMessageLite.mutableCopy(sensorsInfo_);
            }
        }

        /**
         * Replaces an existing element only and never grows the list. An index equal to the count
         * is out of range. The null check runs first, so a rejected call leaves the list uncopied
         * and unchanged.
         */
        private void setSensorsInfo(
                int index, AndroidDeviceInfo.SensorInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSensorsInfoIsMutable();
            sensorsInfo_.set(index, value);
        }
        private String countryIso_ = "";
        /**
         * The bytes are checked for valid UTF-8 before decoding. toStringUtf8 alone would silently
         * turn bad sequences into replacement characters. An invalid value throws
         * IllegalArgumentException and leaves the field as it was.
         */
        private void setCountryIsoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            countryIso_ = value.toStringUtf8();
        }
        private long freeMemory_;
        public long getFreeMemory() {
            return freeMemory_;
        }
        /**
         * No range check is done. Negative values are stored as given.
         */
        private void setFreeMemory(long value) {

            freeMemory_ = value;
        }
        /**
         * Resets to 0L, the same value a never-set field reads as.
         */
        private void clearFreeMemory() {

            freeMemory_ = 0L;
        }
        private String fstorage_ = "";
        public String getFstorage() {
            return fstorage_;
        }
        /**
         * Encodes the stored String again on every call, so each call builds a new ByteString.
         * With many repeated calls, cache the result.
         */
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
        /**
         * Resets to the default instance's value rather than to a literal, so it tracks the
         * field's declared default.
         */
        private void clearFstorage() {

            fstorage_ = getDefaultInstance().getFstorage();
        }
        /**
         * Same UTF-8 check as the other *Bytes setters. Nothing is stored unless the whole value
         * is valid.
         */
        private void setFstorageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            fstorage_ = value.toStringUtf8();
        }
        private String kernelVersion_ = "";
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
        private String languages_ = "";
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
        private String mac_ = "";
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
        private String ssid_ = "";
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
         * A raw int, stored without any range check.
         */
        private int systemvolume_;
        public int getSystemvolume() {
            return systemvolume_;
        }
        private void setSystemvolume(int value) {

            systemvolume_ = value;
        }
        private void clearSystemvolume() {

            systemvolume_ = 0;
        }
        private String wifimaclist_ = "";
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
         * A plain long with no unit enforced. 0L means unset or cleared.
         */
        private long memory_;
        public long getMemory() {
            return memory_;
        }
        private void setMemory(long value) {

            memory_ = value;
        }
        private void clearMemory() {

            memory_ = 0L;
        }
        private String strBattery_ = "";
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
         * false means either never set or cleared. The two cannot be told apart.
         */
        private boolean isRoot_;
        public boolean getIsRoot() {
            return isRoot_;
        }
        private void setIsRoot(boolean value) {

            isRoot_ = value;
        }
        private void clearIsRoot() {

            isRoot_ = false;
        }
        private String strBrightness_ = "";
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
        private String strAppId_ = "";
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
        private String ip_ = "";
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
        private String userAgent_ = "";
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
        private String lightIntensity_ = "";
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
         * Primitive float list, so single reads with getFloat do not box. Copy-on-write works the
         * same way as for the sensor list.
         */
        private Internal.FloatList deviceAngle_ = emptyFloatList();
        /**
         * Returned as List<Float>, so each element read through this view is boxed.
         * getDeviceAngle(index) avoids that.
         */
        public java.util.List<Float>
        getDeviceAngleList() {
            return deviceAngle_;
        }
        public int getDeviceAngleCount() {
            return deviceAngle_.size();
        }
        public float getDeviceAngle(int index) {
            return deviceAngle_.getFloat(index);
        }
        private void ensureDeviceAngleIsMutable() {
            if (!deviceAngle_.isModifiable()) {
                deviceAngle_ =
                        GeneratedMessageLite.mutableCopy(deviceAngle_);
            }
        }
        /**
         * Replaces an element only. Use addDeviceAngle to grow the list.
         */
        private void setDeviceAngle(
                int index, float value) {
            ensureDeviceAngleIsMutable();
            deviceAngle_.setFloat(index, value);
        }
        private void addDeviceAngle(float value) {
            ensureDeviceAngleIsMutable();
            deviceAngle_.addFloat(value);
        }
        /**
         * The list is made mutable before the bulk add. AbstractMessageLite.addAll rejects null
         * elements with a NullPointerException.
         */
        private void addAllDeviceAngle(
                Iterable<? extends Float> values) {
            ensureDeviceAngleIsMutable();
            AbstractMessageLite.addAll(
                    values, deviceAngle_);
        }
        /**
         * Swaps in the shared empty list instead of clearing in place. A list already handed out
         * by getDeviceAngleList keeps its elements, and the next add copies again.
         */
        private void clearDeviceAngle() {
            deviceAngle_ = emptyFloatList();
        }
        /**
         * The long fields from here to biometric_ are stored as given, with no range check.
         * Clearing each one sets it back to 0L.
         */
        private long gpsSensor_;
        public long getGpsSensor() {
            return gpsSensor_;
        }
        private void setGpsSensor(long value) {

            gpsSensor_ = value;
        }
        private void clearGpsSensor() {

            gpsSensor_ = 0L;
        }
        private long speedSensor_;
        public long getSpeedSensor() {
            return speedSensor_;
        }
        private void setSpeedSensor(long value) {

            speedSensor_ = value;
        }
        private void clearSpeedSensor() {

            speedSensor_ = 0L;
        }
        private long linearSpeedSensor_;
        public long getLinearSpeedSensor() {
            return linearSpeedSensor_;
        }
        private void setLinearSpeedSensor(long value) {

            linearSpeedSensor_ = value;
        }
        private void clearLinearSpeedSensor() {

            linearSpeedSensor_ = 0L;
        }
        private long gyroscopeSensor_;
        public long getGyroscopeSensor() {
            return gyroscopeSensor_;
        }
        private void setGyroscopeSensor(long value) {

            gyroscopeSensor_ = value;
        }
        private void clearGyroscopeSensor() {

            gyroscopeSensor_ = 0L;
        }
        private long biometric_;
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
         * Repeated string field with the same copy-on-write rule. Elements are never null, because
         * every path that adds one checks for null first.
         */
        private Internal.ProtobufList<String> biometrics_ = GeneratedMessageLite.emptyProtobufList();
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
        /**
         * Encodes element index on each call. An index outside 0..count-1 throws before any
         * encoding happens.
         */
        public ByteString
        getBiometricsBytes(int index) {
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
         * The null check comes before the mutable copy, so a rejected value costs no copy. Only
         * existing positions can be replaced.
         */
        private void setBiometrics(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBiometricsIsMutable();
            biometrics_.set(index, value);
        }
        private void addBiometrics(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureBiometricsIsMutable();
            biometrics_.add(value);
        }
        /**
         * Null elements in values are rejected by AbstractMessageLite.addAll, keeping the rule
         * that elements are never null.
         */
        private void addAllBiometrics(
                Iterable<String> values) {
            ensureBiometricsIsMutable();
            AbstractMessageLite.addAll(
                    values, biometrics_);
        }
        /**
         * Replaces the list rather than emptying it. References taken earlier from
         * getBiometricsList still see the old elements.
         */
        private void clearBiometrics() {
            biometrics_ = emptyProtobufList();
        }
        /**
         * Order matters here: null check, then UTF-8 check, then copy, then add. A rejected value
         * never triggers a copy and never leaves a partial entry.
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
         * A plain long with no unit enforced. 0L means unset or cleared.
         */
        private long lastDumpTs_;
        public long getLastDumpTs() {
            return lastDumpTs_;
        }
        private void setLastDumpTs(long value) {

            lastDumpTs_ = value;
        }
        private void clearLastDumpTs() {

            lastDumpTs_ = 0L;
        }
        private String location_ = "";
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
        private String country_ = "";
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
        private String city_ = "";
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
         * The int fields from here to adbEnabled_ hold raw codes, and no range is checked. A value
         * of 0 cannot be told apart from a cleared field.
         */
        private int dataActivityState_;
        public int getDataActivityState() {
            return dataActivityState_;
        }
        private void setDataActivityState(int value) {

            dataActivityState_ = value;
        }
        private void clearDataActivityState() {

            dataActivityState_ = 0;
        }
        private int dataConnectState_;
        public int getDataConnectState() {
            return dataConnectState_;
        }
        private void setDataConnectState(int value) {

            dataConnectState_ = value;
        }
        private void clearDataConnectState() {

            dataConnectState_ = 0;
        }
        private int dataNetworkType_;
        public int getDataNetworkType() {
            return dataNetworkType_;
        }
        private void setDataNetworkType(int value) {

            dataNetworkType_ = value;
        }
        private void clearDataNetworkType() {

            dataNetworkType_ = 0;
        }
        private int voiceNetworkType_;
        public int getVoiceNetworkType() {
            return voiceNetworkType_;
        }
        private void setVoiceNetworkType(int value) {

            voiceNetworkType_ = value;
        }
        private void clearVoiceNetworkType() {

            voiceNetworkType_ = 0;
        }
        private int voiceServiceState_;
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
         * Stored as an int, not a boolean, so any value is accepted. Readers should not assume
         * only 0 and 1.
         */
        private int usbConnected_;
        public int getUsbConnected() {
            return usbConnected_;
        }
        private void setUsbConnected(int value) {

            usbConnected_ = value;
        }
        private void clearUsbConnected() {

            usbConnected_ = 0;
        }
        private int adbEnabled_;
        public int getAdbEnabled() {
            return adbEnabled_;
        }
        private void setAdbEnabled(int value) {

            adbEnabled_ = value;
        }
        private void clearAdbEnabled() {

            adbEnabled_ = 0;
        }
        private String uiVersion_ = "";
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
         * Same copy-on-write and never-null rules as biometrics_.
         */
        private Internal.ProtobufList<String> accessibilityService_ = GeneratedMessageLite.emptyProtobufList();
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
        private void ensureAccessibilityServiceIsMutable() {
            if (!accessibilityService_.isModifiable()) {
                accessibilityService_ =
                        GeneratedMessageLite.mutableCopy(accessibilityService_);
            }
        }
        /**
         * Replaces an existing element. An index equal to the count throws
         * IndexOutOfBoundsException after the list has already been copied.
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
        /**
         * Null elements are rejected by AbstractMessageLite.addAll.
         */
        private void addAllAccessibilityService(
                Iterable<String> values) {
            ensureAccessibilityServiceIsMutable();
            AbstractMessageLite.addAll(
                    values, accessibilityService_);
        }
        /**
         * Replaces the list with the shared empty instance. Lists handed out earlier keep their
         * contents.
         */
        private void clearAccessibilityService() {
            accessibilityService_ = GeneratedMessageLite.emptyProtobufList();
        }
        /**
         * Checks for null and valid UTF-8 before making the list mutable, so a bad value leaves
         * both the list and its sharing state untouched.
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
    }
}
