package com.peldezo.android.module.share.callback;

/**
 * Outcome of a share. Only TiktokSharer reports success or cancel; the others report failure or
 * not-installed.
 */
public interface OnShareResultCallback {
    /**
     * 分享失败
     * @param code 错误code值
     * @param message 错误信息
     */
    void onShareFailed(int code, String message);

    /**
     * 分享成功
     */
    void onShareSuccess();

    /**
     * 分享取消
     */
    void onShareCancel();

    /**
     * APP未安装
     */
    void onNotInstalled();
}
