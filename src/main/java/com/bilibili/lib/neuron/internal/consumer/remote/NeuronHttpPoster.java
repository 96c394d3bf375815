/*
 * Sends batches of Neuron events to the collection server over HTTP and reports each outcome
 * through the OnConsumed callback. consume splits the events into NeuronPackage chunks with
 * PackageGenerator. postByProtocol then handles each chunk: it encodes the chunk with
 * NeuronProtocol, builds an octet-stream POST, lets tryRedirect rewrite the target, runs the call
 * synchronously and wraps the status and tracker data in a ConsumeResult. shouldContinue leaves
 * the decision whether to post at all to PosterPolicy. In testing mode the shared client may be
 * swapped for one with short timeouts, and requests may go to a custom IP or follow the config
 * passed to redirect().
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import android.net.Uri;
import android.text.TextUtils;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.consumer.Consume;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.NeuronProtocol;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.danmaku.android.log.BLog;

/**
 * Posts Neuron events over http.
 */
public class NeuronHttpPoster implements Consume {
    private static final String TAG = "neuron.poster";

    /**
     * Receives one ConsumeResult per posted package, or a single result for the whole batch when
     * consume aborts early.
     */
    private final OnConsumed mCallback;
    private final PosterPolicy mPosterPolicy;
    /**
     * Read once at construction, so later config changes do not affect this poster's logging or
     * timeouts.
     */
    private final boolean mDebug;

    private static final int DEBUG_TIMEOUT_MS = 6000;
    private static final int DEFAULT_TIMEOUT_MS = 60000;
    // flag used for test
    private boolean mTesting;
    /**
     * Set by redirect() and read by tryRedirect only in testing mode, and only when no custom IP
     * or test uuid is stored.
     */
    private RedirectConfig mRedirectConfig;
    /**
     * Starts as the shared wrapper client; tryRedirect may replace it with a short-timeout client,
     * which is then reused for every later post.
     */
    private OkHttpClient mClient;

    public NeuronHttpPoster(OnConsumed callback) {
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
        mTesting = NeuronManager.getInstance().isTesting();
        mClient = OkHttpClientWrapper.get();
        mCallback = callback;

        mPosterPolicy = new PosterPolicy();
    }

    /**
     * Derives a builder from the shared client with connect, write and read timeouts all set to 6
     * s in debug or testing mode, or to 60 s otherwise.
     */
    private OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = OkHttpClientWrapper.get().newBuilder();
        if (mDebug || mTesting) {
            builder.connectTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        return builder;
    }

    @Override
    public boolean shouldContinue(int policy, int events) {
        boolean should = mPosterPolicy.check(policy, events);

        if (mDebug) {
            BLog.v(TAG, "Handle events=" + events + ", policy=" + PolicyKt.policyString(policy)
                + ", should continue=" + should);
        }
        return should;
    }

    @Override
    public void consume(int policy, List<NeuronEvent> events) {
        //if buvid is empty, abort
        if (TextUtils.isEmpty(NeuronRuntimeHelper.getInstance().getBuvid())) {
            // Aborts before any packaging, so every event comes back in one result with status -2.
            mCallback.onConsumed(new ConsumeResult(events, -2));
            return;
        }

        List<NeuronPackage> packages = new PackageGenerator().splitPackage(policy, events);
        if (mDebug) {
            BLog.v(TAG, "Handle events=" + events.size() + ", policy=" + PolicyKt.policyString(policy)
                + ", split to packages=" + packages.size());
        }

        // Only happens when the event list is empty; the result carries status -3.
        if (packages.isEmpty()) {
            mCallback.onConsumed(new ConsumeResult(events, -3));
            return;
        }

        // Post package one by one, and notify after each one.
        for (NeuronPackage pack : packages) {
            // Each call blocks until its response or failure, so consume returns only after all
            // packages are tried. A failed package does not stop the later ones.
            ConsumeResult result = postByProtocol(pack);
            mCallback.onConsumed(result);
        }
    }

    @Override
    public void redirect(RedirectConfig config) {
        // Takes effect from the next post onward, and only while testing mode is on.
        mRedirectConfig = config;
    }

    private ConsumeResult postByProtocol(NeuronPackage pack) {
        List<NeuronEvent> events = pack.getEvents();
        byte[] data;
        try {
            data = NeuronProtocol.encode(pack);
        } catch (NeuronException e) {
            BLog.e(TAG, e.getLocalizedMessage());
            NeuronMonitor.getInstance().onInternalException(e);
            // Encoding failed, so no request is sent and the package gets status -6.
            return new ConsumeResult(events, -6);
        }

        final int bytes = data.length;
        final TrackerEvent.Builder builder = new TrackerEvent.Builder(pack.getDestination());
        builder.setReqBodySize(bytes);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        // The Neuron-Events header carries the package's event count, for example "50" for a full
        // 50-event package.
        Request.Builder reqBuilder = new Request.Builder()
            .url(pack.getDestination())
            .post(body)
            .header("Neuron-Events", String.valueOf(events.size()));
        if (pack.isGzipEnable()) {
            reqBuilder.addHeader("Content-Encoding", "gzip");
        }

        // Must run after the URL is set, because a redirect overwrites the URL and the Host
        // header.
        tryRedirect(pack.getDestination(), reqBuilder);

        int status;
        Response response = null;
        // Kept for the failure paths, where no response timestamps exist to measure elapsed time.
        long requestTimeMills = System.currentTimeMillis();
        builder.setRequestTime(requestTimeMills);

        try {
            response = FirebasePerfOkHttpClient.execute(mClient.newCall(reqBuilder.build()));
            status = response.code();
            // The time used comes from OkHttp's sent and received timestamps rather than from
            // wall-clock time around execute.
            builder.setHttpcode(response.code()).setTimeused(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            BLog.i(TAG, "Send package with events=" + events.size() + ", bytes=" + bytes + ", statusCode=" + status + ", sn=" + pack.getSnList());


            if (mDebug) {
                for (NeuronEvent event : events) {
                    BLog.i(TAG, "Neuron.Debug: postByProtocol cTime : " + event.mCTime + "  SN :: " + event.getSn());
                    long delay = System.currentTimeMillis() - event.mCTime;
                    // Debug-only check that warns about events created more than 10 s before this
                    // post and logs the delay in seconds.
                    if (delay > 1000 * 10) {
                        BLog.w(TAG, "ERROR Neuron.Debug: postByProtocol eventId " + event.mCTime + "  SN :: " + event.getSn() + " COST ::" + delay / 1000);
                    }
                }
            }

        } catch (IOException e) {
            BLog.efmt(TAG, "Send package failed with exception %s.", e.toString());
            // I/O failures give status -5, and any other throwable gives -4. Both record HTTP code
            // -1 in the tracker event.
            status = -5;
            builder.setHttpcode(-1).setException(e).setTimeused(System.currentTimeMillis() - requestTimeMills);
        } catch (Throwable t) {
            status = -4;
            builder.setHttpcode(-1).setException(t).setTimeused(System.currentTimeMillis() - requestTimeMills);
        } finally {
            // response is null when execute threw. Otherwise closing it releases the connection.
            if (null != response) {
                response.close();
            }
        }
        return new ConsumeResult(events, bytes, status, builder.build());
    }

    /**
     * Rereads the testing flag on every post and returns at once when testing is off. Any
     * exception is logged and swallowed, so the request goes out with whatever URL and headers the
     * builder holds at that point.
     */
    private void tryRedirect(String destination, Request.Builder reqBuilder) {
        try {
            mTesting = NeuronManager.getInstance().isTesting();
            if (!mTesting) {
                return;
            }
            Uri uri = Uri.parse(destination);
            String host = uri.getAuthority();
            if (mTesting) {
                // Only the connect timeout is compared. Once the client has been swapped for the 6
                // s one this is false, so the client is not rebuilt on every post.
                if (isDefaultTimeout()) {
                    mClient = getBuilder().build();
                }
                if (customIP(reqBuilder, uri, host)) {
                    return;
                }
            }
            if (mRedirectConfig == null || mRedirectConfig.uuid == null) {
                return;
            }
            String ip = mRedirectConfig.redirect(host);
            if (null == ip) {
                return;
            }
            redirect(reqBuilder, uri, host, ip, mRedirectConfig.uuid);
        } catch (Throwable e) {
            BLog.efmt(TAG, "Try redirect http poster with exception %s.", e.toString());
        }
    }

    private boolean isDefaultTimeout() {
        return mClient.connectTimeoutMillis() == DEFAULT_TIMEOUT_MS;
    }

    private void redirect(Request.Builder reqBuilder, Uri uri, String host, String ip, String uuid) {
        if (!TextUtils.isEmpty(ip)) {
            Uri.Builder ub = uri.buildUpon();
            ub.authority(ip);
            ub.scheme("http");
            String dest = ub.build().toString();
            reqBuilder.url(dest);
        }
        if (!TextUtils.isEmpty(uuid)) {
            BLog.i(TAG, "Http header add uuid" + uuid);
            reqBuilder.header("trackSession", uuid);

        }
        // Set even when the ip is empty, so the Host header always names the original authority.
        reqBuilder.header("Host", host);
    }

    /**
     * Returns true when the "neuron_config" store holds a non-empty custom_ip or test_uuid. In
     * that case the redirect config is skipped.
     */
    private boolean customIP(Request.Builder reqBuilder, Uri uri, String host) {

        String ip = BLKV.getBLSharedPreferences(
            BiliContext.application(), "neuron_config", true, 0).get("custom_ip", null);
        String uuid = BLKV.getBLSharedPreferences(
            BiliContext.application(), "neuron_config", true, 0).get("test_uuid", null);
        if (!TextUtils.isEmpty(ip) || !TextUtils.isEmpty(uuid)) {
            redirect(reqBuilder, uri, host, ip, uuid);
            return true;
        }
        return false;
    }
}
