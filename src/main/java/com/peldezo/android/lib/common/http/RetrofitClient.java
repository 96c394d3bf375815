/*
 * Holds one lazily built Retrofit instance over one shared OkHttpClient, and tracks in-flight
 * calls by request type so they can be cancelled singly or all at once. getMe refuses to build the
 * instance while the base URL is empty. The OkHttpClient is built during class initialization with
 * logging and request interceptors and the Constants timeouts. Calls are stored in a WeakHashMap
 * guarded by syncLockObj, so the map itself keeps no call reachable. getSSLSocketFactory
 * separately builds a TLS socket factory whose trust manager checks certificate dates and then the
 * platform's default trust.
 */
package com.peldezo.android.lib.common.http;

import android.text.TextUtils;

import com.peldezo.android.lib.common.http.gson.CustomGsonConverterFactory;
import com.peldezo.android.lib.common.http.interceptor.LoggerInterceptor;
import com.peldezo.android.lib.common.http.interceptor.RequestInterceptor;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitClient {

    /**
     * volatile, so the double-checked locking in getMe publishes a fully built instance.
     */
    private static volatile RetrofitClient retrofitClient;
    private Retrofit mRetrofit;
    /**
     * Weak keys: an entry disappears once its Call is no longer referenced elsewhere; the map is
     * created on the first cacheCall.
     */
    private WeakHashMap<Call, String> cachedCalls;
    private final Object syncLockObj = new Object();
    /**
     * Built during class initialization; once built, later getOkHttpClient calls return this same
     * client.
     */
    private static OkHttpClient mOkHttpClient = getOkHttpClient();

    private static String HOST_BASE_URL = ServerUrl.BASE_URL;


    private RetrofitClient() {
        // Retrofit needs a base URL ending in a slash, hence the appended '/'; relative paths such
        // as api/musiclist resolve under it.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HOST_BASE_URL + "/")
                .addConverterFactory(CustomGsonConverterFactory.create())
                .callFactory(getOkHttpClient())
                .build();
    }

    public static OkHttpClient getOkHttpClient() {

        try {
            // Double-checked on the class lock, so concurrent first callers build only one client.
            if (mOkHttpClient == null) {
                synchronized (RetrofitClient.class) {
                    if (mOkHttpClient == null) {
                        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
                        mBuilder.addInterceptor(new LoggerInterceptor("http", true))
                                .addInterceptor(new RequestInterceptor())
                                .connectTimeout(Constants.CONN_TIMEOUT, TimeUnit.SECONDS)
                                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.SECONDS)
                                .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.SECONDS);
                        mOkHttpClient = mBuilder.build();
                    }
                }
            }
            return mOkHttpClient;
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only if building the client threw; the field stays null and the next call tries
        // again.
        return null;
    }

    public static RetrofitClient getMe() {
        // An empty base URL throws here before any instance is made.
        if (TextUtils.isEmpty(HOST_BASE_URL)) {
            throw new NullPointerException("please config the host base url first");
        } else {
            if (retrofitClient == null) {
                synchronized (RetrofitClient.class) {
                    if (retrofitClient == null) {
                        retrofitClient = new RetrofitClient();
                    }
                }
            }
        }
        return retrofitClient;
    }

    public <T> T createNetService(Class<T> clz) {
        if (mRetrofit != null) {
            return mRetrofit.create(clz);
        }
        return null;
    }

    public void cacheCall(Call call, String requestType) {
        synchronized (syncLockObj) {
            if (cachedCalls == null) {
                cachedCalls = new WeakHashMap<>();
            }

            cachedCalls.put(call, requestType);
        }
    }

    public void cancelCall(String requestType) {
        // Quick exit, without taking the lock, when nothing has been cached.
        if (cachedCalls == null || cachedCalls.isEmpty()) {
            return;
        }

        Call cancelCall = null;
        synchronized (syncLockObj) {
            // Only the first call whose type equals requestType is cancelled; other calls of the
            // same type stay cached.
            for (Map.Entry<Call, String> entry : cachedCalls.entrySet()) {
                String entryType = entry.getValue();
                if (!TextUtils.isEmpty(entryType) && entryType.equals(requestType)) {
                    cancelCall = entry.getKey();
                    break;
                }
            }

            if (cancelCall != null) {
                // Removed before cancel, so a later lookup cannot find the entry.
                cachedCalls.remove(cancelCall);
                cancelCall.cancel();
                cancelCall = null;
            }
        }
    }

    public static SSLSocketFactory getSSLSocketFactory() throws Exception {
        // 系统默认的证书信任管理器，用于校验证书链
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        // Takes the first trust manager to be the X509 one; a different type would throw
        // ClassCastException.
        final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        //创建一个校验证书有效期和证书链的证书信任管理器。
        final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                           String authType) throws CertificateException {
                if (chain == null) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
                }
                if (!(chain.length > 0)) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                }
                try {
                    // Checks the leaf certificate's dates against the current time first, then the
                    // full chain against default trust; any failure is rethrown as a
                    // CertificateException.
                    chain[0].checkValidity();
                    defaultTrustManager.checkServerTrusted(chain, authType);
                } catch (Exception e) {
                    throw new CertificateException("Certificate not valid or trusted.");
                }
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }

        }};

        // Install the trust manager
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so this context presents no client certificate.
        sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

// Create an ssl socket factory with our trust manager
        return sslContext.getSocketFactory();
    }

    public void cancelAllCall() {
        if (cachedCalls == null || cachedCalls.isEmpty()) {
            return;
        }

        synchronized (syncLockObj) {
            Call call = null;
            // Iterating the key set cancels every still-referenced call, then clear drops all
            // entries.
            Set<Call> keys = cachedCalls.keySet();
            Iterator<Call> it = keys.iterator();
            while (it.hasNext()) {
                call = it.next();
                if (null != call) {
                    call.cancel();
                }
                call = null;
            }

            cachedCalls.clear();
        }
    }


}
