package com.peldezo.android.module.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Shared ExoPlayer settings of the app: the data source factory provider that the media source
 * builders use before falling back to plain HTTP.
 */
public class ExoPlayerManager {

    /**
     * Makes the data source factory for a user agent; returning null falls back to plain HTTP.
     */
    public interface DataSourceFactoryProvider {
        DataSource.Factory provide(String userAgent, TransferListener listener);
    }

    public static class Data {
        public static DataSourceFactoryProvider dataSourceFactoryProvider;
    }
}
