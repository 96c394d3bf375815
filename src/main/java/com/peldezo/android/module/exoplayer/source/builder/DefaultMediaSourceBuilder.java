/*
 * Builds a progressive (single-file) media source for URIs that need no manifest. One
 * listener-aware data source factory fetches the whole file.
 */
package com.peldezo.android.module.exoplayer.source.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class DefaultMediaSourceBuilder extends MediaSourceBuilder {

    @Override
    public MediaSource build(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener listener) {
        DataSource.Factory mediaDataSourceFactory = buildDataSourceFactory(context, userAgent, listener);
        // DefaultExtractorsFactory lets the source probe the container format from the stream
        // itself, so one builder serves many plain file formats.
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(uri);
    }

}
