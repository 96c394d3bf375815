// Stand-in for the TikTok open SDK's share request/response (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
// A response travels in an Intent's extras (see Response.toBundle) back to the app's entry activity.
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class Share {
    public static final int TYPE_REQUEST = 3;
    public static final int TYPE_RESPONSE = 4;

    static final String KEY_TYPE = "tiktok.resp.type";
    static final String KEY_CODE = "tiktok.resp.error_code";
    static final String KEY_SUB_CODE = "tiktok.resp.sub_error_code";
    static final String KEY_MSG = "tiktok.resp.error_msg";

    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;

        @Override
        public int getType() {
            return TYPE_REQUEST;
        }
    }

    public static class Response extends BaseResp {
        public int subErrorCode;

        public Response() {
        }

        public Response(Bundle bundle) {
            errorCode = bundle.getInt(KEY_CODE);
            subErrorCode = bundle.getInt(KEY_SUB_CODE);
            errorMsg = bundle.getString(KEY_MSG);
        }

        @Override
        public int getType() {
            return TYPE_RESPONSE;
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_TYPE, TYPE_RESPONSE);
            bundle.putInt(KEY_CODE, errorCode);
            bundle.putInt(KEY_SUB_CODE, subErrorCode);
            bundle.putString(KEY_MSG, errorMsg);
        }

        /** True when the extras carry a share response. */
        public static boolean isResponse(Bundle bundle) {
            return bundle != null && bundle.getInt(KEY_TYPE, -1) == TYPE_RESPONSE;
        }
    }
}
