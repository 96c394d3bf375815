/*
 * Configures Neurons reporting from a test-page deep link and tells a debug host that the device
 * scanned it. parseConfig reads the ip, realtime, uuid and host query parameters from the intent's
 * Uri and applies them to Neurons. Once a uuid is present, it runs sendScanMessage on a one-shot
 * HandlerThread. sendScanMessage issues a plain HTTP GET through a lazily built shared
 * OkHttpClient.
 */
package com.peldezo.android.module.tracking.neuron;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.bilibili.lib.neuron.api.Neurons;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.peldezo.android.lib.common.http.RetrofitClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.android.log.BLog;

public class NeuronEnvTestPageUtils {
    private static final String HANDLER_THREAD_NAME = "NeuronsMsgSendingHandler";
    private static final String TAG = "neuron.redirect.ui.test";
    private static final String PATH = "/scanQrcode/notice/";

    private static final int DEFAYLT_TIMEOUT = 6000;

    /**
     * Built once by getOkHttpClient and reused for every scan message.
     */
    private static OkHttpClient mOkHttpClient;

    public static void sendScanMessage(String uuid, String debugIP) throws IOException {
        String url = null;
        if (debugIP != null && !debugIP.isEmpty())
            url = "http://" + debugIP + PATH + uuid;
        else
            url = "http://" + System.getProperty("neuron.debug.host", "127.0.0.1") + PATH + uuid;
        BLog.e(TAG, "request url：" + url);

        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(getOkHttpClient().newCall(request));
            BLog.e(TAG, "neurons msg registered to berserker OK!");
        } catch (Exception e) {
            BLog.e(TAG, e);
        } finally {
            if (response != null)
                response.close();
        }
    }

    /**
     * 解析和uuid相关的配置参数
     */
    public static void parseConfig(Intent intent) {
        if (intent == null) return;

        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }

            /********************uuid有关配置********************************/
            String ip = uri.getQueryParameter("ip");
            if (ip != null && !ip.isEmpty()) {
                Neurons.setCustomReportIP(ip);
            } else {
                BLog.e(TAG, "Neurons ip missed!");
            }

            String realtime = uri.getQueryParameter("realtime");
            if (realtime != null && !realtime.isEmpty()) {
                // Only the value 1 enables testing mode. A non-numeric value throws
                // NumberFormatException, which the outer handler catches, so uuid and host are
                // then never read.
                Neurons.setTesting(Integer.parseInt(realtime) == 1);
            } else {
                BLog.e(TAG, "Neurons realtime missed!");
            }

            String uuid = uri.getQueryParameter("uuid");
            String host = uri.getQueryParameter("host");

            // Without a uuid nothing is sent, though ip and realtime have already been applied.
            if (uuid == null || uuid.isEmpty()) {
                BLog.e(TAG, "Neurons uuid missed! msg won't be sent !");
                return;
            }
            Neurons.setUUID(uuid);

            //网络请求需要放在子线程中，否则会报 android.os.networkOnMainThreadException异常
            HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME, Process.THREAD_PRIORITY_DEFAULT);
            thread.start();

            // getLooper waits until the new thread's looper exists, so the posted task has a queue
            // to land in.
            Handler handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NeuronEnvTestPageUtils.sendScanMessage(uuid, host);
                    } catch (Exception e) {
                        BLog.e(TAG, e.getMessage());
                    } finally {
                        thread.quit();
                    }
                }
            });

            /********************uuid有关配置********************************/
        } catch (Exception e) {
            BLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Lazily builds the client with 20-second connect, read and write timeouts, locking on the
     * RetrofitClient class. It returns null only if building throws.
     */
    public static OkHttpClient getOkHttpClient() {
        try {
            if (mOkHttpClient == null) {
                synchronized (RetrofitClient.class) {
                    if (mOkHttpClient == null) {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .connectTimeout(20, TimeUnit.SECONDS)
                                .readTimeout(20, TimeUnit.SECONDS)
                                .writeTimeout(20, TimeUnit.SECONDS);
                        mOkHttpClient = builder.build();
                    }
                }
            }
            return mOkHttpClient;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
