/*
 * Records the outcome of one post, built step by step through Builder. Only the url is fixed when
 * the Builder is created; every field that is not set stays 0 or null. isError and asExtension
 * read the finished values: the first to classify the post, the second to turn it into string
 * pairs for reporting.
 */
package com.bilibili.lib.neuron.internal.monitor.tracker;

import java.util.HashMap;
import java.util.Map;

/** The outcome of one post: destination, body size, request time, HTTP code, time used, failure. */
public final class TrackerEvent {
    public final String url;
    public final int reqBodySize;
    public final long requestTime;
    public final int httpCode;
    public final long timeUsed;
    public final Throwable exception;

    private TrackerEvent(Builder b) {
        url = b.url;
        reqBodySize = b.reqBodySize;
        requestTime = b.requestTime;
        httpCode = b.httpCode;
        timeUsed = b.timeUsed;
        exception = b.exception;
    }

    /**
     * Only a post with no exception and code exactly 200 counts as success. For example, code 200
     * with an IOException, or code 500 with no exception, are both errors.
     */
    public boolean isError() {
        return exception != null || httpCode != 200;
    }

    /**
     * Builds a new map on every call. A null url becomes "", and numbers go through
     * String.valueOf, so requestTime 1500 becomes "1500". The "exception" key is present only when
     * an exception was set.
     */
    public Map<String, String> asExtension() {
        Map<String, String> map = new HashMap<>();
        map.put("url", url == null ? "" : url);
        map.put("req_body_size", String.valueOf(reqBodySize));
        map.put("request_time", String.valueOf(requestTime));
        map.put("http_code", String.valueOf(httpCode));
        map.put("time_used", String.valueOf(timeUsed));
        if (exception != null) {
            map.put("exception", exception.toString());
        }
        return map;
    }

    public static final class Builder {
        private final String url;
        private int reqBodySize;
        private long requestTime;
        private int httpCode;
        private long timeUsed;
        private Throwable exception;

        /**
         * url is final and has no setter, so the destination must be known before any other field
         * is set.
         */
        public Builder(String url) {
            this.url = url;
        }

        public Builder setReqBodySize(int size) {
            reqBodySize = size;
            return this;
        }

        public Builder setRequestTime(long time) {
            requestTime = time;
            return this;
        }

        public Builder setHttpcode(int code) {
            httpCode = code;
            return this;
        }

        public Builder setTimeused(long millis) {
            timeUsed = millis;
            return this;
        }

        public Builder setException(Throwable t) {
            exception = t;
            return this;
        }

        public TrackerEvent build() {
            return new TrackerEvent(this);
        }
    }
}
