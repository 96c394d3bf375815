/*
 * Abstract base for the format-specific builders. Each subclass implements build for one streaming
 * format and gets its data sources from buildDataSourceFactory. That method first asks a provider
 * stored in a static field of ExoPlayerManager.Data and otherwise falls back to plain HTTP.
 */
package com.peldezo.android.module.exoplayer.source.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.peldezo.android.module.exoplayer.ExoPlayerManager;

public abstract class MediaSourceBuilder {

    public abstract MediaSource build(Context context, Uri uri, String userAgent, Handler mainHandler, TransferListener listener);



    public DataSource.Factory buildDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        // The provider is read from a static field on every call, so changing it affects only
        // sources built afterwards.
        ExoPlayerManager.DataSourceFactoryProvider factoryProvider = ExoPlayerManager.Data.dataSourceFactoryProvider;
        DataSource.Factory factory = null;
        if (factoryProvider != null) {
            factory = factoryProvider.provide(userAgent, listener);
        }
        // Reached both when no provider is set and when the provider returns null.
        if (factory == null) {
            factory = new DefaultHttpDataSourceFactory(userAgent, listener);
        }
        // The wrapper serves local URIs such as files, assets and content itself, and hands
        // network URIs to the chosen factory.
        return new DefaultDataSourceFactory(context, listener, factory);
    }


}
