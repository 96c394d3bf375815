/*
 * Builds a montage result for the SDK debug screen tests and saves it as montage_result.json in
 * the resource folder. First the asset scripts are copied on a joined thread and the core is
 * prepared. Each photo is then created as an empty file in the app's files dir, added to the
 * shared montage data as a 1280x720 JPEG MediaBean, and turned into shots. All shots become one
 * 16:9 dynamic video result, which is written with Gson and returned for the tests' own checks.
 */
package com.peldezo.android.test.media_sdk.activity;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.MontageFunctionManager;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** The montage result file the SDK debug screens load: the montage scripts' plan for two photos or those named. */
final class MontageResultFile {

    /**
     * Defaults to two photos, a.jpg and b.jpg; the tests expect this to give two render items.
     */
    static MontageResult write(Context context) throws Exception {
        return write(context, "a.jpg", "b.jpg");
    }

    static MontageResult write(Context context, String... photos) throws Exception {
        Thread copy = new Thread(() -> new AssetPrepareHelper().prepareSync(context));
        copy.start();
        copy.join();
        MontageCoreManager.getInstance(context).prepareMontage();
        List<MShotItem> shots = new ArrayList<>();
        for (String name : photos) {
            File photo = new File(context.getFilesDir(), name);
            // createNewFile returns false and leaves the file as it is if it already exists, so
            // repeated calls reuse the same empty photo.
            photo.createNewFile();
            MediaBean bean = new MediaBean();
            bean.setFileUri(Uri.fromFile(photo));
            bean.setSourceFileUri(Uri.fromFile(photo));
            bean.setMime("image/jpeg");
            bean.setWidth(1280);
            bean.setHeight(720);
            bean.setCreateTime(1000);
            // Beans go into the MontageDataManager singleton, which this method does not clear
            // first. Shots are appended in the order the photos are given.
            MontageDataManager.getInstance().addMedia(bean.getFileUri(), bean);
            shots.addAll(MontageCoreManager.getInstance(context).genShotItems(bean, null, null));
        }
        MontageResult result = MontageFunctionManager.genDynamicVideo(context, shots, "16 : 9", "bar", null, false);
        String dir = new VidaFileConfigs().withInternal(context).createDir(true).getResourceDir();
        try (FileWriter out = new FileWriter(new File(dir, "montage_result.json"))) {
            out.write(new Gson().toJson(result));
        }
        return result;
    }
}
