/*
 * Builds a SmoothStreaming media source with separate manifest and chunk data source factories.
 * Both come from the shared base helper, and only the chunk factory reports transfers to the
 * listener.
 */
package com.peldezo.android.module.exoplayer.source.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class SsMediaSourceBuilder extends MediaSourceBuilder {

    @Override
    public MediaSource build(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener listener) {
        // The null listener means manifest fetches are not reported, only the chunk downloads
        // created on the next line.
        DataSource.Factory ssManifestDataSourceFactory = buildDataSourceFactory(context, userAgent, null);
        DataSource.Factory ssChunkDataSourceFactory = buildDataSourceFactory(context, userAgent, listener);
        // The chunk source factory downloads fragments, and the second argument downloads the
        // manifest from the given URI.
        return new SsMediaSource.Factory(
                new DefaultSsChunkSource.Factory(ssChunkDataSourceFactory),
                ssManifestDataSourceFactory).createMediaSource(uri);
    }
}
