// Stand-in for Firebase Performance's OkHttp wrapper (an outside Google service; the served SDK pulls an
// incompatible okhttp/protobuf set). Runs the call as is; no timing is reported anywhere.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
