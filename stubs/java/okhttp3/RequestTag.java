// Stand-in for okhttp3.RequestTag, a class found only in a private OkHttp fork (released OkHttp 3.14.9 has none).
// A request tag that carries named values (e.g. "rpc_tag", "track_tag", "call_tag") along with the call.
package okhttp3;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestTag {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private RequestTag() {
    }

    public static RequestTag obtain() {
        return new RequestTag();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
