/*
 * Keeps one process-wide OkHttp builder that callers configure through chained setters, each of
 * which writes straight into it and returns the wrapper. get() turns whatever the builder holds at
 * that moment into a new client. Settings changed after a get() call reach only clients built
 * later, so configuration must come before the first get().
 */
package com.bilibili.lib.okhttp;

import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.NetworkBridgeInterceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientWrapper {
    /**
     * Volatile so that a thread reading a non-null value in the unlocked check of instance() also
     * sees the finished constructor's writes.
     */
    private static volatile OkHttpClientWrapper sInstance;
    /**
     * The one builder that every setter mutates and get() reads from.
     */
    private OkHttpClient.Builder mBuilder;

    private OkHttpClientWrapper() {
        mBuilder = new OkHttpClient.Builder();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * check stops two racing threads from each creating one.
     */
    public static OkHttpClientWrapper instance() {
        if (sInstance == null) {
            synchronized (OkHttpClientWrapper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every call builds a fresh client rather than caching one.
     */
    public static OkHttpClient get() {
        OkHttpClient okHttpClient = instance().mBuilder.build();
        // The client gets its dispatcher object from the builder, so this limit applies to the
        // dispatcher that all clients built from it hold in common.
        okHttpClient.dispatcher().setMaxRequestsPerHost(12);
        return okHttpClient;
    }

    public OkHttpClientWrapper addInterceptor(Interceptor interceptor) {
        // The contains check uses equals, so adding an equal interceptor again does nothing and
        // the first one keeps its place in the chain.
        if (!this.mBuilder.interceptors().contains(interceptor)) {
            this.mBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    public OkHttpClientWrapper networkBridgeFactory(NetworkBridgeInterceptor.Factory factory) {
        // There is no duplicate check here: each call runs create() once and appends another
        // network interceptor.
        this.mBuilder.addNetworkInterceptor(factory.create());
        return this;
    }

    public OkHttpClientWrapper addNetworkInterceptor(Interceptor interceptor) {
        // Network interceptors get the same equals-based duplicate check as addInterceptor.
        if (!this.mBuilder.networkInterceptors().contains(interceptor)) {
            this.mBuilder.addNetworkInterceptor(interceptor);
        }
        return this;
    }

    public OkHttpClientWrapper dns(Dns dns) {
        this.mBuilder.dns(dns);
        return this;
    }

    public OkHttpClientWrapper dispatcher(Dispatcher dispatcher) {
        this.mBuilder.dispatcher(dispatcher);
        return this;
    }

    public OkHttpClientWrapper socketFactory(SocketFactory socketFactory) {
        this.mBuilder.socketFactory(socketFactory);
        return this;
    }

    public OkHttpClientWrapper sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.mBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }

    public OkHttpClientWrapper hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.mBuilder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    public OkHttpClientWrapper eventListenerFactory(EventListener.Factory factory) {
        this.mBuilder.eventListenerFactory(factory);
        return this;
    }

    public OkHttpClientWrapper certificatePinner(CertificatePinner certificatePinner) {
        this.mBuilder.certificatePinner(certificatePinner);
        return this;
    }

    public OkHttpClientWrapper connectionPool(ConnectionPool connectionPool) {
        this.mBuilder.connectionPool(connectionPool);
        return this;
    }

    public OkHttpClientWrapper cookieJar(CookieJar cookieJar) {
        this.mBuilder.cookieJar(cookieJar);
        return this;
    }

    public OkHttpClientWrapper connectTimeout(long timeout, TimeUnit unit) {
        this.mBuilder.connectTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper readTimeout(long timeout, TimeUnit unit) {
        this.mBuilder.readTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper writeTimeout(long timeout, TimeUnit unit) {
        this.mBuilder.writeTimeout(timeout, unit);
        return this;
    }
}
