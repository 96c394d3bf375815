/*
 * Base for database services; its package-private constructor keeps subclasses inside this
 * package.
 */
package com.peldezo.android.db.service;

public abstract class BaseDbService {

    BaseDbService() {
    }

    /**
     * 数据库保存结果回调
     */
    public interface SaveCallback {
        void onFinish(boolean success);
    }

}
