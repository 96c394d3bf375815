/*
 * Upgrades a project to version 24 by filling in display names on video track 0. For each node,
 * the transition type, special effect type and filter id are each looked up with
 * StoreProductsManager, and the product name is written onto that effect. This step follows the
 * version 22 step, so a project from below 22 has its special effect types remapped before they
 * are looked up here. The step returns false so the chain continues.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import android.text.TextUtils;

import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.util.List;

/**
 * 升级到 24版本
 */
class DataHandleV24 extends ADataHandler {
    @Override
    protected boolean isHandle(VideoProject project) {
        return project.getVersionCode() < 24;
    }

    @Override
    protected boolean handleData(VideoProject project) {

        updateVideoTrack(project);
        project.setVersionCode(24);
        return false;
    }

    private void updateVideoTrack(VideoProject project) {
        VideoTrack videoTrack = project.getVideoTrack(0);
        if (videoTrack != null) {
            if (videoTrack.getNodes() != null) {
                List<VideoNode> nodeList = videoTrack.getNodes();
                // The three updates are independent, and each one ignores a null effect.
                for (int i = 0; i < nodeList.size(); i++) {
                    VideoNode videoNode = nodeList.get(i);
                    updateVideoTransition(videoNode.getTransition());
                    updateVideoSpecialEffect(videoNode.getSpecialEffect());
                    updateVideoFilter(videoNode.getFilter());
                }
            }
        }
    }

    private void updateVideoFilter(FilterInfo filter) {
        if (filter == null) {
            return;
        }

        // A filter with an empty id keeps its current name.
        if (TextUtils.isEmpty(filter.getId())) {
            return;
        }

        String id = filter.getId();

        StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(id);
        // When the store has no product for the id, the name is set to an empty string rather than
        // left as it was.
        String productName = "";
        if (storeProduct != null) {
            productName = storeProduct.getProductName();
        }
        Logger.LOGE(TAG, "  项目数据更新 更新滤镜名称 storeProduct=" + storeProduct);
        filter.setName(productName);

    }

    private void updateVideoSpecialEffect(SpecialEffect specialEffect) {
        if (specialEffect == null) {
            return;
        }

        // Same rule as for filters: an empty type leaves the name alone, and an unknown type sets
        // it to an empty string.
        if (TextUtils.isEmpty(specialEffect.getType())) {
            return;
        }

        String type = specialEffect.getType();
        StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(type);
        String productName = "";
        if (storeProduct != null) {
            productName = storeProduct.getProductName();
        }

        Logger.LOGE(TAG, "  项目数据更新 更新动画名称 storeProduct=" + storeProduct);
        specialEffect.setName(productName);
    }

    private void updateVideoTransition(TransitionEffect transition) {
        if (transition == null) {
            return;
        }

        // Transitions are looked up by their transition type.
        if (TextUtils.isEmpty(transition.getTransitionType())) {
            return;
        }

        StoreProduct storeProduct = StoreProductsManager.getInstance().queryProduct(transition.getTransitionType());

        String productName = "";

        if (storeProduct != null) {
            productName = storeProduct.getProductName();
        }
        Logger.LOGE(TAG, "  项目数据更新 更新转场名称 storeProduct=" + storeProduct);
        transition.setName(productName);
    }
}
