// Stand-in for okhttp3.NetworkBridgeInterceptor, a type found only in a private OkHttp fork (released
// OkHttp 3.14.9 has none): an interceptor made by a factory for each client.
package okhttp3;

public interface NetworkBridgeInterceptor extends Interceptor {

    interface Factory {
        NetworkBridgeInterceptor create();
    }
}
