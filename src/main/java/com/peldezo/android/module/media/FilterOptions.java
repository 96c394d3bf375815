/*
 * Holds immutable size, duration and media-type limits for media queries, and instances are built
 * only through the nested Builder. The Builder starts with bounds from 0 to Integer.MAX_VALUE, and
 * its setters reject negative values before build copies them into a new instance. The media types
 * are bit flags, so image plus video is 0x01 | 0x02 = 0x03.
 */
package com.peldezo.android.module.media;

public class FilterOptions {
    /**
     * Unit helpers for callers: MB is 1024 * 1024 = 1048576.
     */
    public static final int KB = 1024;
    public static final int MB = KB * KB;
    public static final int MEDIA_TYPE_IMAGE = 0X01;
    public static final int MEDIA_TYPE_VIDEO = 0X02;
    public static final int MEDIA_TYPE_IMAGE_AND_VIDEO = 0X03;

    private long maxSize;
    private long minSize;
    private long maxDuration;
    private long minDuration;
    private int  sourceType;

    public long getMinSize() {
        return minSize;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Uses the same bounds as a fresh Builder, and adds both image and video as the source type.
     */
    public static FilterOptions createDefault() {
        return new Builder().setMinSize(0)
                .setMaxSize(Integer.MAX_VALUE)
                .setMinDuration(0)
                .setMaxDuration(Integer.MAX_VALUE)
                .setSourceType(MEDIA_TYPE_IMAGE_AND_VIDEO).build();
    }

    /**
     * Private so that instances come only from Builder.build. Because the fields are copied, later
     * changes to the Builder do not alter an instance that is already built.
     */
    private FilterOptions(Builder builder) {
        minSize = builder.minSize;
        maxSize = builder.maxSize;
        minDuration = builder.minDuration;
        maxDuration = builder.maxDuration;
        sourceType = builder.sourceType;
    }

    public static final class Builder {
        long maxSize;
        long minSize;
        long maxDuration;
        long minDuration;
        int  sourceType;
        /**
         * Defaults used by the constructor. MAX is an int bound stored in long fields, so the
         * default upper limit is 2147483647.
         */
        private static final int MIN = 0;
        private static final int MAX = Integer.MAX_VALUE;

        /**
         * sourceType is not set here, so it stays 0 unless setSourceType is called; setSourceType
         * itself rejects 0.
         */
        public Builder(){
            maxSize = MAX;
            minSize = MIN;
            maxDuration = MAX;
            minDuration = MIN;
        }

        /**
         * Only 0 is refused; any other int is stored as given.
         */
        public Builder setSourceType(int sourceType) {
            if (sourceType == 0) {
                throw new IllegalStateException("Source type must be video or image");
            }
            this.sourceType = sourceType;
            return this;
        }

        /**
         * Zero is accepted and only negative values throw, the same rule the other three bound
         * setters apply.
         */
        public Builder setMinSize(long minSize) {
            if (minSize < 0) {
                throw new IllegalArgumentException("minSize must bigger than 0");
            }
            this.minSize = minSize;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            if (maxSize < 0) {
                throw new IllegalArgumentException("maxSize must bigger than 0");
            }
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMinDuration(long minDuration) {
            if (minDuration < 0) {
                throw new IllegalArgumentException("minDuration must bigger than 0");
            }
            this.minDuration = minDuration;
            return this;
        }

        public Builder setMaxDuration(long maxDuration) {
            if (maxDuration < 0) {
                throw new IllegalArgumentException("maxDuration must bigger than 0");
            }
            this.maxDuration = maxDuration;
            return this;
        }

        /**
         * Can be called more than once; each call yields an independent instance built from the
         * Builder's current values.
         */
        public FilterOptions build(){
            return new FilterOptions(this);
        }
    }
}
