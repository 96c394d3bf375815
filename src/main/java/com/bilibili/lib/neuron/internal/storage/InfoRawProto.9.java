package com.bilibili.lib.neuron.internal.storage;

public final class InfoRawProto {

    public enum EventCategory
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>OTHER = 0;</code>
         */
        OTHER(0),
        /**
         * <code>PAGEVIEW = 1;</code>
         */
        PAGEVIEW(1),
        /**
         * <code>CLICK = 2;</code>
         */
        CLICK(2),
        /**
         * <code>EXPOSURE = 3;</code>
         */
        EXPOSURE(3),
        /**
         * <code>SYSTEM = 4;</code>
         */
        SYSTEM(4),
        /**
         * <code>TRACKER = 5;</code>
         */
        TRACKER(5),
        /**
         * <code>CUSTOM = 7;</code>
         */
        CUSTOM(7),
        /**
         * <code>COMPATIBLE = 8;</code>
         */
        COMPATIBLE(8),
        /**
         * <code>PLAYER = 9;</code>
         */
        PLAYER(9),
        /**
         * Sentinel for numbers that have no constant here. forNumber never returns it, so it only
         * appears when set directly.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>OTHER = 0;</code>
         */
        public static final int OTHER_VALUE = 0;
        /**
         * <code>PAGEVIEW = 1;</code>
         */
        public static final int PAGEVIEW_VALUE = 1;
        /**
         * <code>CLICK = 2;</code>
         */
        public static final int CLICK_VALUE = 2;
        /**
         * <code>EXPOSURE = 3;</code>
         */
        public static final int EXPOSURE_VALUE = 3;
        /**
         * <code>SYSTEM = 4;</code>
         */
        public static final int SYSTEM_VALUE = 4;
        /**
         * <code>TRACKER = 5;</code>
         */
        public static final int TRACKER_VALUE = 5;
        /**
         * <code>CUSTOM = 7;</code>
         */
        public static final int CUSTOM_VALUE = 7;
        /**
         * <code>COMPATIBLE = 8;</code>
         */
        public static final int COMPATIBLE_VALUE = 8;
        /**
         * <code>PLAYER = 9;</code>
         */
        public static final int PLAYER_VALUE = 9;


        @Override
        public final int getNumber() {
            // Returns the declared number, so UNRECOGNIZED yields -1 rather than throwing.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EventCategory valueOf(int value) {
            // Kept only as an alias. Behaviour is identical to forNumber, including null for
            // unknown numbers.
            return forNumber(value);
        }

        /**
         * Maps a wire number back to its constant. Numbering skips 6, so forNumber(6) returns
         * null, as do -1 and any number above 9.
         */
        public static EventCategory forNumber(int value) {
            switch (value) {
                case 0: return OTHER;
                case 1: return PAGEVIEW;
                case 2: return CLICK;
                case 3: return EXPOSURE;
                case 4: return SYSTEM;
                case 5: return TRACKER;
                case 7: return CUSTOM;
                case 8: return COMPATIBLE;
                case 9: return PLAYER;
                // Callers must handle null for unlisted numbers, including -1, rather than
                // expecting UNRECOGNIZED.
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<EventCategory>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup used by the protobuf runtime when reading this enum. It defers to forNumber, so
         * the two cannot disagree, and unknown numbers give null.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<EventCategory> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<EventCategory>() {
            @Override
            public EventCategory findValueByNumber(int number) {
                return EventCategory.forNumber(number);
            }
        };


        private final int value;

        private EventCategory(int value) {
            this.value = value;
        }
    }

    /**
     * 网络状态值类型
     */
    public enum RuntimeNetWork
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>WIFI = 1;</code>
         */
        WIFI(1),
        /**
         * <code>CELLULAR = 2;</code>
         */
        CELLULAR(2),
        /**
         * <code>OFFLINE = 3;</code>
         */
        OFFLINE(3),
        /**
         * <code>OTHERNET = 4;</code>
         */
        OTHERNET(4),
        /**
         * <code>ETHERNET = 5;</code>
         */
        ETHERNET(5),
        /**
         * Same sentinel role as in EventCategory. forNumber never produces it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>WIFI = 1;</code>
         */
        public static final int WIFI_VALUE = 1;
        /**
         * <code>CELLULAR = 2;</code>
         */
        public static final int CELLULAR_VALUE = 2;
        /**
         * <code>OFFLINE = 3;</code>
         */
        public static final int OFFLINE_VALUE = 3;
        /**
         * <code>OTHERNET = 4;</code>
         */
        public static final int OTHERNET_VALUE = 4;
        /**
         * <code>ETHERNET = 5;</code>
         */
        public static final int ETHERNET_VALUE = 5;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static RuntimeNetWork valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Valid numbers are 0 to 5 with no gaps. Anything else, such as 6 or -1, returns null.
         */
        public static RuntimeNetWork forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN;
                case 1: return WIFI;
                case 2: return CELLULAR;
                case 3: return OFFLINE;
                case 4: return OTHERNET;
                case 5: return ETHERNET;
                default: return null;
            }
        }

        /**
         * Exposes the same forNumber-backed map, so unknown numbers resolve to null here too.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<RuntimeNetWork>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<RuntimeNetWork> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<RuntimeNetWork>() {
            @Override
            public RuntimeNetWork findValueByNumber(int number) {
                return RuntimeNetWork.forNumber(number);
            }
        };


        private final int value;

        private RuntimeNetWork(int value) {
            this.value = value;
        }
    }

}
