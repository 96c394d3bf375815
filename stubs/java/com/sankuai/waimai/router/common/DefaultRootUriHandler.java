// Stand-in for WMRouter's default root handler (com.sankuai.waimai.router is not served by Maven Central).
// Besides handlers, an Activity can be registered for a path: the request starts it with its fields as extras.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriResult;

import java.io.Serializable;
import java.util.Map;

public class DefaultRootUriHandler extends RootUriHandler {

    public DefaultRootUriHandler(Context context) {
        super(context);
    }

    public void register(String path, Class<? extends Activity> activity) {
        register(path, request -> {
            Context from = request.getContext();
            Intent intent = new Intent(from, activity);
            for (Map.Entry<String, Object> field : request.getFields().entrySet()) {
                Object v = field.getValue();
                if (v instanceof String) {
                    intent.putExtra(field.getKey(), (String) v);
                } else if (v instanceof Serializable) {
                    intent.putExtra(field.getKey(), (Serializable) v);
                }
            }
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            request.complete(UriResult.CODE_SUCCESS);
            return true;
        });
    }
}
