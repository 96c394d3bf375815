/*
 * Runs as an AsyncRunnable on the thread pool and gets bundled assets and the montage engine ready
 * before the home screen uses them. asyncRun asks ifNeedUnzipData whether the stored app version
 * is below the build number 36 or the template table is empty. If either holds, it unpacks the
 * assets, prepares sticker product states and templates, and then stores 36 so that later launches
 * skip this work. It then checks for cancellation, prepares the montage core and posts
 * AssetInitEndEvent on EventBus for its subscribers.
 */
package com.peldezo.android.ui.home.viewmodel;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoTemplateService;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.template.VideoTemplateManager;
import com.peldezo.android.ui.home.model.AssetInitEndEvent;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppAssetInitTask extends AsyncRunnable {

    public static final String TAG = AppAssetInitTask.class.getSimpleName();

    @Override
    public void asyncRun() {
        long time0 = System.currentTimeMillis();
        boolean unzipData = ifNeedUnzipData();
        if(unzipData){
            funUnzipAssetData();
        }

        Logger.LOGE_ONLINE(TAG, "初始化资源耗时  time=" +(System.currentTimeMillis()-time0));

        // Cancellation is checked only here, after the unpack step. A cancel during unpacking lets
        // that step finish but skips the engine preparation and the end event.
        if (isCancel()) {
            return;
        }
        com.peldezo.lib.montage.MontageCoreManager.getInstance(VidaApplication.getContext()).prepareMontage();
        Logger.LOGE_ONLINE(TAG, "初始化算法库完成 time=" +(System.currentTimeMillis()-time0));
        // Posted only when the task was not cancelled, so subscribers that wait for it get nothing
        // after a cancel.
        EventBus.getDefault().post(new AssetInitEndEvent());
    }


    /**
     * The version is written last. If any earlier step throws, the old version stays and the
     * unpack runs again on the next launch.
     */
    private void funUnzipAssetData() {
        new AssetPrepareHelper().prepareSync(VidaApplication.getContext());
        //2  预处理贴纸状态
        StoreProductsManager.getInstance().prepareProductState();
        //3  预处理模板
        VideoTemplateManager.getInstance().prepareTemplate();
        //4  初始化版本信息
        HomeSharedPreUtil.getInstance().setAppVersion(36);
    }

    private boolean ifNeedUnzipData() {
        boolean needData = true;
        int version = HomeSharedPreUtil.getInstance().getAppVersion();
        long time0 = System.currentTimeMillis();
        List<VideoTemplate> videoTemplates = DbServiceFactory.
                createDbService(VideoTemplateService.class).
                queryAllTemplates();
        // A null result and an empty list both count as having no templates, and either one forces
        // unpacking.
        boolean existTemplate = videoTemplates != null && !videoTemplates.isEmpty();

        long time1 = System.currentTimeMillis();
        Logger.LOGE(TAG, " 解压 查询模版数据耗时 time=" + (time1 - time0)
                + ",hasTemplate=" + existTemplate
                + ",debug=false"
                + ",appVersion=" + version +",buildVersion=36");
        //版本号不同，或者本地数据库为空，则需要清理旧文件和解压新素材
        if(36 > version || !existTemplate){
            // Examples: stored 35 with templates gives 36 > 35, so unpack; stored 36 with
            // templates gives no unpack; stored 36 with an empty table gives unpack.
            needData = true;
        }else{
            needData = false;
        }
        return needData;
    }

}
