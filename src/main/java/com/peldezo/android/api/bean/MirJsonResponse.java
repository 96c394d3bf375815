/*
 * Parsed body of the beat-analysis request, read through getData. code and desc have no getters
 * and appear only in toString.
 */
package com.peldezo.android.api.bean;

/**
 * Body of api/mir: {"code", "desc", "data": {"mir_info", "track": {"tempo", "time_signature"}}}.
 * mir_info is the AES encrypted, Base64 encoded MIR JSON that MusicRhythmHelper decrypts.
 */
public class MirJsonResponse {

    /**
     * A body without a code field leaves this at -1 rather than 0.
     */
    private int code = -1;
    private String desc;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MirJsonResponse{code=" + code + ", desc='" + desc + "', data=" + data + '}';
    }

    public static class DataBean {
        /**
         * Still encrypted at this point, and toString prints it as received.
         */
        private String mir_info;
        private TrackBean track;

        public String getMir_info() {
            return mir_info;
        }

        public TrackBean getTrack() {
            return track;
        }

        @Override
        public String toString() {
            return "DataBean{mir_info='" + mir_info + "', track=" + track + '}';
        }

        /**
         * Mapped from the track object's tempo and time_signature keys.
         */
        public static class TrackBean {
            /**
             * Both stay 0 when track omits them.
             */
            private int tempo;
            private int time_signature;

            public int getTempo() {
                return tempo;
            }

            public int getTime_signature() {
                return time_signature;
            }

            @Override
            public String toString() {
                return "TrackBean{tempo=" + tempo + ", time_signature=" + time_signature + '}';
            }
        }
    }
}
