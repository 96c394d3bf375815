/*
 * Holds immutable tuning values for event reporting: flags for trace, debug, https, monitoring and
 * log muting, plus sizes, intervals, quotas, thresholds and rates. An instance comes either from
 * DEFAULT or from Builder, which starts from the same defaults and lets callers change single
 * values before build copies them into a new object. The constructor is package-private, so code
 * in other packages must go through DEFAULT or Builder. Nothing here checks ranges, so zero or
 * negative values pass through unchanged.
 */
package com.bilibili.lib.neuron.api;

/**
 * BiliNeuron statistics configuration.
 */
public class NeuronConfig {

    /** Default batch size of event. */
    public static final int DEFAULT_BATCH_SIZE = 120;
    /** Default count to restore batch size. */
    public static final int DEFAULT_BATCH_SIZE_RECOVER_FACTOR = 1;
    /** Default size of package. */
    public static final int DEFAULT_PACKAGE_SIZE = 30;
    /** Default size of restricted package. */
    private static final int DEFAULT_RESTRICTED_PACKAGE_SIZE = 15;
    /** Default mobile quota. */
    public static final int DEFAULT_MOBILE_QUOTA_BYTES = 10 * 1024 * 1024;
    /** Default polling interval. */
    public static final int DEFAULT_POLLING_INTERVAL_SECONDS = 3;
    /** Default polling interval when success rate is low. */
    public static final int DEFAULT_MAX_POLLING_INTERVAL_SECONDS = 30;
    /** Default minutes for total waiting to mobile network. */
    public static final int DEFAULT_WAITING_MINUTES = 10;
    /** Default minutes for total waiting. */
    public static final int DEFAULT_WAITING_THRESHOLD = 20;
    /** Default days of record expiration. */
    public static final int DEFAULT_EXPIRE_DAYS = 7;
    /** Default success rate. */
    public static final int DEFAULT_SUCCESS_RATE = 90; //%

    /**
     * Like DEFAULT_RESTRICTED_PACKAGE_SIZE, these flag defaults are private, so callers see them
     * only through DEFAULT or a fresh Builder. HTTPS and monitoring start on; trace, debug and log
     * muting start off.
     */
    private static final boolean DEFAULT_CONFIG_HTTPS = true;
    private static final boolean DEFAULT_CONFIG_DEBUG = false;
    private static final boolean DEFAULT_CONFIG_TRACE = false;
    private static final boolean DEFAULT_CONFIG_MUTE_LOG = false;
    private static final boolean DEFAULT_CONFIG_MONITOR = true;

    /**
     * Uses the same sixteen defaults as new Builder().build(), so editing one default constant
     * changes both. The arguments are positional: packageSize gets 30, interval 3, batchSize 120
     * and maxInterval 30.
     */
    public static final NeuronConfig DEFAULT =
            new NeuronConfig(
                    DEFAULT_CONFIG_TRACE,
                    DEFAULT_CONFIG_DEBUG,
                    DEFAULT_CONFIG_HTTPS,
                    DEFAULT_PACKAGE_SIZE,
                    DEFAULT_POLLING_INTERVAL_SECONDS,
                    DEFAULT_MOBILE_QUOTA_BYTES,
                    DEFAULT_WAITING_THRESHOLD,
                    DEFAULT_WAITING_MINUTES,
                    DEFAULT_EXPIRE_DAYS,
                    DEFAULT_BATCH_SIZE,
                    DEFAULT_MAX_POLLING_INTERVAL_SECONDS,
                    DEFAULT_SUCCESS_RATE,
                    DEFAULT_CONFIG_MONITOR,
                    DEFAULT_RESTRICTED_PACKAGE_SIZE,
                    DEFAULT_BATCH_SIZE_RECOVER_FACTOR,
                    DEFAULT_CONFIG_MUTE_LOG
            );
    /**
     * Enable Trace function.
     */
    public final boolean trace;
    /**
     * Debug mode flag.
     */
    public final boolean debug;
    /** If https is enabled. */
    public final boolean https;
    /** Size of event package. */
    public final int packageSize;
    /** Interval of event pulling. */
    public final int interval;
    /** Transport quota when in mobile network. */
    public final int mobileQuota;
    /** Threshold size of events to trigger a send action. */
    public final int waitingThreshold;
    /** Minutes to trigger event transport. */
    public final int waitingMinutes;
    /** Days to expire a event. */
    public final int expireDays;
    /** Size of batch */
    public final int batchSize;
    /** Interval when the rate is low. */
    public final int maxInterval;
    /** The threshold of success rate. */
    public final int successRate;
    /** The flag of monitor. */
    public final boolean monitor;
    /** The size of low success rate package */
    public final int restrictedPackageSize;
    /** The times of recover high success rate. */
    public final int batchRecoverSize;
    /** mute neuron log or not*/
    public final boolean muteLog;

    /**
     * Sixteen positional parameters, eleven of them int, so swapping two ints still compiles. For
     * example, waitingThreshold (default 20) comes just before waitingMinutes (default 10).
     * DEFAULT and build both rely on this exact order.
     */
    NeuronConfig(boolean trace,
                 boolean debug,
                 boolean https,
                 int packageSize,
                 int interval,
                 int mobileQuota,
                 int waitingThreshold,
                 int waitingMinutes,
                 int expireDays,
                 int batchSize,
                 int maxInterval,
                 int successRate,
                 boolean monitor,
                 int restrictedPackageSize,
                 int batchRecoverSize,
                 boolean muteLog) {
        // Each argument lands in the field of the same name. The trace field is fed from the
        // Builder's enableTrace.
        this.trace = trace;
        this.debug = debug;
        this.https = https;
        this.packageSize = packageSize;
        this.interval = interval;
        this.mobileQuota = mobileQuota;
        this.waitingThreshold = waitingThreshold;
        this.waitingMinutes = waitingMinutes;
        this.expireDays = expireDays;
        this.batchSize = batchSize;
        this.maxInterval = maxInterval;
        this.successRate = successRate;
        this.monitor = monitor;
        this.restrictedPackageSize = restrictedPackageSize;
        this.batchRecoverSize = batchRecoverSize;
        this.muteLog = muteLog;
    }

    /**
     * A mutable builder whose setters return this for chaining. build can be called more than
     * once, and each call makes a separate config from the current values.
     */
    public static final class Builder {
        /**
         * Each field mirrors the config field of the same name, except enableTrace, which becomes
         * trace.
         */
        private boolean enableTrace;
        private boolean debug;
        private boolean https;
        private int packageSize;
        private int interval;
        private int mobileQuota;
        private int waitingThreshold;
        private int waitingMinutes;
        private int expireDays;
        private int batchSize;
        private int maxInterval;
        private int successRate;
        private boolean monitor;
        private int restrictedPackageSize;
        private int batchRecoverSize;
        private boolean muteLog;

        /**
         * Starting from the defaults means unset values match DEFAULT. For example, new
         * Builder().setDebug(true).build() differs from DEFAULT only in debug.
         */
        public Builder() {
            this.enableTrace = DEFAULT_CONFIG_TRACE;
            this.debug = DEFAULT_CONFIG_DEBUG;
            this.https = DEFAULT_CONFIG_HTTPS;
            this.packageSize = DEFAULT_PACKAGE_SIZE;
            this.interval = DEFAULT_POLLING_INTERVAL_SECONDS;
            // 10 * 1024 * 1024 gives 10,485,760.
            this.mobileQuota = DEFAULT_MOBILE_QUOTA_BYTES;
            this.waitingThreshold = DEFAULT_WAITING_THRESHOLD;
            this.waitingMinutes = DEFAULT_WAITING_MINUTES;
            this.expireDays = DEFAULT_EXPIRE_DAYS;
            this.batchSize = DEFAULT_BATCH_SIZE;
            this.maxInterval = DEFAULT_MAX_POLLING_INTERVAL_SECONDS;
            this.successRate = DEFAULT_SUCCESS_RATE;
            this.monitor = DEFAULT_CONFIG_MONITOR;
            // The restricted package size starts at 15, half of the regular package size of 30.
            this.restrictedPackageSize = DEFAULT_RESTRICTED_PACKAGE_SIZE;
            this.batchRecoverSize = DEFAULT_BATCH_SIZE_RECOVER_FACTOR;
            this.muteLog = DEFAULT_CONFIG_MUTE_LOG;
        }

        /**
         * Stored as enableTrace and passed to the config's trace field.
         */
        public Builder setEnableTrace(boolean enableTrace) {
            this.enableTrace = enableTrace;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        /**
         * Not checked against restrictedPackageSize, so the restricted size may end up larger than
         * this one.
         */
        public Builder setPackageSize(int packageSize) {
            this.packageSize = packageSize;
            return this;
        }

        /**
         * Stored in interval. Its default comes from DEFAULT_POLLING_INTERVAL_SECONDS (3), while
         * maxInterval starts at 30.
         */
        public Builder setPollingInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setMobileQuota(int mobileQuota) {
            this.mobileQuota = mobileQuota;
            return this;
        }

        public Builder setWaitingThreshold(int waitingThreshold) {
            this.waitingThreshold = waitingThreshold;
            return this;
        }

        public Builder setWaitingMinutes(int waitingMinutes) {
            this.waitingMinutes = waitingMinutes;
            return this;
        }

        /**
         * Default 7 from DEFAULT_EXPIRE_DAYS. Zero or negative values are accepted as given.
         */
        public Builder setExpireDays(int expireDays) {
            this.expireDays = expireDays;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setMaxInterval(int maxInterval) {
            this.maxInterval = maxInterval;
            return this;
        }

        /**
         * A plain int with default 90. It is not clamped to 0..100.
         */
        public Builder setSuccessRate(int successRate) {
            this.successRate = successRate;
            return this;
        }

        public Builder setMonitor(boolean monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setRestrictedPackageSize(int restrictedPackageSize) {
            this.restrictedPackageSize = restrictedPackageSize;
            return this;
        }

        /**
         * Stored in batchRecoverSize. The default of 1 comes from
         * DEFAULT_BATCH_SIZE_RECOVER_FACTOR.
         */
        public Builder setBatchRecoverSize(int batchRecoverSize) {
            this.batchRecoverSize = batchRecoverSize;
            return this;
        }

        public Builder setMuteLog(boolean muteLog) {
            this.muteLog = muteLog;
            return this;
        }

        /**
         * Copies the current builder values, so setter calls made afterwards do not change configs
         * already built.
         */
        public final NeuronConfig build() {
            return new NeuronConfig(
                    this.enableTrace,
                    this.debug,
                    this.https,
                    this.packageSize,
                    this.interval,
                    this.mobileQuota,
                    this.waitingThreshold,
                    this.waitingMinutes,
                    this.expireDays,
                    this.batchSize,
                    this.maxInterval,
                    this.successRate,
                    this.monitor,
                    this.restrictedPackageSize,
                    this.batchRecoverSize,
                    this.muteLog
            );
        }
    }
}
