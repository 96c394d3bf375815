/*
 * Names the three persisted files and passes them to Reader and Writer. load returns the first
 * copy found among legacy, current, common and related-app files, and save deletes the legacy
 * file, then writes the current ones.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import com.bilibili.lib.biliid.internal.storage.external.file.Reader;
import com.bilibili.lib.biliid.internal.storage.external.file.Writer;

/**
 * 基于外部存储私有目录和公共目录的持久化设备id服务
 */
public class ExternalStorage {

    /**
     * These base names are joined onto every directory that Paths resolves, so each name can exist
     * in several places at once.
     */
    public static final String STORAGE_FILE_LEGACY = "environment";
    public static final String STORAGE_FILE_PRIVATE = "environment.priv";
    public static final String STORAGE_FILE_PUBLIC = "environment.pub";

    /**
     * 依次尝试 Legacy、当前、公共目录和关联应用的持久化数据
     */
    static PersistEnv load() {
        return Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC, STORAGE_FILE_PRIVATE);
    }

    /**
     *  删除 Legacy, 写入当前和公共目录
     */
    static void save(PersistEnv content) {
        Writer.write(content, STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC, STORAGE_FILE_PRIVATE);
    }
}
