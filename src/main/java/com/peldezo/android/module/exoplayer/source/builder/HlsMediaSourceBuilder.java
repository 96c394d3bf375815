/*
 * Builds an HLS media source. A single data source factory with the transfer listener fetches both
 * the playlists and their segments, so the listener sees every transfer.
 */
package com.peldezo.android.module.exoplayer.source.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class HlsMediaSourceBuilder extends MediaSourceBuilder {

    @Override
    public MediaSource build(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener listener) {
        return new HlsMediaSource.Factory(buildDataSourceFactory(context, userAgent, listener)).createMediaSource(uri);
    }

}
