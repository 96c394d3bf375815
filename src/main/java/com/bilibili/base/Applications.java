/*
 * Gives code outside the Application class the running app, as BiliContext holds it.
 */
package com.bilibili.base;

import android.app.Application;

/** The running application. */
public final class Applications {
    private Applications() {
    }

    public static Application getCurrent() {
        return BiliContext.application();
    }
}
