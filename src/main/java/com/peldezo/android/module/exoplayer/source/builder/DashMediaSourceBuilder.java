/*
 * Builds a DASH media source whose manifest and chunk loads use separate data source factories.
 * Both come from the shared base helper with the same user agent, but the transfer listener is
 * attached only to the chunk side.
 */
package com.peldezo.android.module.exoplayer.source.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class DashMediaSourceBuilder extends MediaSourceBuilder {
    @Override
    public MediaSource build(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener listener) {
        // Passing null here keeps manifest requests out of the listener's transfer reports, so the
        // listener sees only segment traffic.
        DataSource.Factory dashManifestDataSourceFactory = buildDataSourceFactory(context, userAgent, null);
        DataSource.Factory dashChunkDataSourceFactory = buildDataSourceFactory(context, userAgent, listener);
        // The chunk source factory fetches segments, while the second argument fetches the
        // manifest at the given URI.
        return new DashMediaSource.Factory(
                new DefaultDashChunkSource.Factory(dashChunkDataSourceFactory),
                dashManifestDataSourceFactory).createMediaSource(uri);
    }
}
