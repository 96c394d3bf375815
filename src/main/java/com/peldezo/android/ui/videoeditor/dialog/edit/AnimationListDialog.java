/*
 * Shows a panel of animation effects grouped in tabs, lets the user pick one for the clip at a
 * given track position, downloads the effect first if needed, and reports choices through
 * OnAnimationSelectedListener. initView reads the effect goods once into storeGoods and builds one
 * tab per good. Selecting a tab fills the horizontal list from storeGoods, with a leading none
 * entry. The host calls setAnimationId to point the panel at a clip and its current effect, which
 * sets oldAnimationItem as the starting effect and curAnimationItem as the live choice. Item
 * clicks, download completion, the apply buttons and dismissal each compare these two to decide
 * what to tell the listener.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.ui.videoeditor.adapter.AnimationListAdapter;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.bean.AnimationCategoryItem;
import com.peldezo.android.ui.videoeditor.bean.AnimationItem;
import com.peldezo.android.widget.VidaToast;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.List;

public class AnimationListDialog extends BaseViewEditDialog {

    private TabLayout tabCategory;
    private RecyclerView rvAnimations;

    private AnimationListAdapter adapter;
    private CenterLayoutManager centerLayoutManager;

    private OnAnimationSelectedListener onAnimationSelectedListener;
    private int index;  //当前设置的效果在轨道中的位置
    /**
     * Effect the clip had when setAnimationId last pointed the panel at it; it is sent as oldItem
     * in every listener callback.
     */
    private AnimationItem oldAnimationItem;
    /**
     * Effect currently chosen in the panel; it is null before any choice and is reset to null
     * after the dismissal handler reports it.
     */
    private AnimationItem curAnimationItem;

    /**
     * Effect goods read from StoreProductsManager in queryAnimationCategories; tabs and lists are
     * built from it, and updateProductDownloaded marks its products as downloaded so a rebuilt
     * list passes false for the item's last constructor flag, which is !isDownload().
     */
    private List<StoreGood> storeGoods;

    /**
     * Set by the apply-to-all button so the dismissal handler skips its own callback; it is
     * cleared by the single apply button and by setAnimationId.
     */
    private boolean isClickApplyAll=false;

    public AnimationListDialog(Context context) {
        super(context);
    }

    public AnimationListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationListDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Must exist before queryAnimationCategories adds to it. The calls run in this order
        // because the category query fills tabCategory, which initTabs must have found first, and
        // tab selection fills the adapter that initList creates.
        storeGoods = new ArrayList<>();
        initTabs();
        initList();
        initBottomButtonAndEvents();
        // 直接安排查询分类列表数据
        queryAnimationCategories();
    }

    /**
     * Compares by animation id only, so two distinct objects for the same effect match; any null
     * yields false, so a missing choice never counts as unchanged.
     */
    private boolean isSameAnimation(AnimationItem item1, AnimationItem item2) {
        if (item1 == null || item2 == null) {
            return false;
        }
        return item1.getAnimationId() == item2.getAnimationId();
    }

    private void initBottomButtonAndEvents() {
        RxViewClick.click(findViewById(R.id.btn_apply), view -> {
            VdsAgent.lambdaOnClick(view);
            isClickApplyAll=false;
            // Single apply passes null as the item, so only the index and the starting effect go
            // with it.
            onAnimationSelectedListener.onApply(false, index, null, oldAnimationItem);
        });
        RxViewClick.click(findViewById(R.id.btn_all_apply), view -> {
            VdsAgent.lambdaOnClick(view);
            isClickApplyAll=true;
            // Apply-to-all sends the live choice, and the flag set above makes the following
            // dismissal silent.
            onAnimationSelectedListener.onApply(true, index, curAnimationItem, oldAnimationItem);
        });
        setOnDialogViewListener(new OnDialogViewListener() {
            @Override
            public void onShowed() {

            }

            @Override
            public void onDismissed() {
                if (onAnimationSelectedListener == null) {
                    return;
                }

                // After apply-to-all, the choice was already delivered through onApply.
                if(isClickApplyAll) {
                    return;
                }

                // A choice with the same id as the starting effect is sent as null. For example,
                // old id 1203 with current id 1203 sends null, while current id 1205 is sent as
                // is. Clearing curAnimationItem afterwards keeps a later setAnimationId for the
                // same clip and effect from being skipped.
                AnimationItem realAnimationItem = isSameAnimation(curAnimationItem, oldAnimationItem) ? null : curAnimationItem;
                Logger.LOGE("onDismissed", "  弹窗消失了哟 item=" + realAnimationItem);
                onAnimationSelectedListener.onItemSelected(true, index, realAnimationItem, oldAnimationItem, true);
                curAnimationItem = null;
            }
        });
    }

    private void initTabs() {
        tabCategory = (TabLayout) findViewById(R.id.tab_category);
        tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.LOGE(TAG, "=============onTabSelected=============");
                // Each tab carries its good id as its tag, set in queryAnimationCategories; a tab
                // without a tag loads nothing.
                if (tab.getTag() != null) {
                    queryAnimationsByCategory((int) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.LOGE(TAG, "=============onTabUnselected=============");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.LOGE(TAG, "=============onTabReselected=============");
            }
        });
    }

    private void initList() {
        rvAnimations = (RecyclerView) findViewById(R.id.rv_animations);
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvAnimations.setLayoutManager(centerLayoutManager);

        adapter = new AnimationListAdapter(getContext());
        rvAnimations.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) -> {
            // Highlights the row at once and before the null check, so a tap on any row moves the
            // selection.
            setSelectedPosition(position, true);
            AnimationItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }

            // The leading none entry has id -1 and is applied straight away without any store
            // lookup.
            if (item.getAnimationId() == -1) {
                // 无动画
                if (onAnimationSelectedListener != null) {
                    curAnimationItem = item;
                    onAnimationSelectedListener.onItemSelected(false, index, item, oldAnimationItem, true);
                }
            } else if (StoreProductsManager.getInstance().isProductDownload("" + item.getAnimationId(),
                    "" + item.getGroupId(), "effect")) {
                // Product is already on disk: it is marked fully loaded and applied, and the
                // download is recorded in storeGoods even when no listener is set.
                Logger.LOGE(TAG, "============已更新成功，直接使用=============item=" + item);
                if (onAnimationSelectedListener != null) {
                    item.setProgress(1.0f);
                    curAnimationItem = item;
                    onAnimationSelectedListener.onItemSelected(false, index, item, oldAnimationItem, true);
                }
                updateProductDownloaded(item.getAnimationId());
            } else {
                // 下载更新完成后再使用
                Logger.LOGE(TAG, "============未下载或待更新，开始下载============item=" + item);

                // 刷新进度样式
                item.setProgress(0.01f);
                // Progress 0.01 switches the row to its downloading state right away; the effect
                // is applied only after the download completes and the row is still selected.
                productDownloadAndUse(item, position);
            }
        });
    }

    /**
     * Starts a store download of the item's product under its group with type effect, and mirrors
     * each stage onto the item's progress. onCompleted applies the effect only if the panel is
     * still showing and the selected row's id matches productId, so a user who tapped another row
     * in the meantime keeps that choice.
     */
    private void productDownloadAndUse(AnimationItem item, int position) {
        StoreProductsManager.getInstance().downloadProduct("" + item.getAnimationId(), item.getGroupId(),
                "effect", true,
                new StoreProductsManager.ProductDownloadListener() {
                    @Override
                    public void onStart(String productId) {

                        item.setProgress(0.01f);
                        notifyDownloadProgress(item);
                    }

                    @Override
                    public void onCompleted(String productId) {
                        // 刷新进度样式
                        item.setProgress(1.0f);
                        item.setNewUpdate(false);

                        // 更新进度样式
                        notifyDownloadProgress(item);

                        // 更新内存列表里面的下载数据状态
                        updateProductDownloaded(Integer.parseInt(productId));

                        // 判断一下当前弹窗是否还在展示
                        if (!isShowing()) {
                            return;
                        }

                        // 判断一下当前的选择项是否是这个动画
                        int selectedPosition = adapter.getSelectedPosition();
                        if (selectedPosition < 0) {
                            return;
                        }

                        AnimationItem currentItem = adapter.getItem(selectedPosition);
                        if (currentItem == null) {
                            return;
                        }

                        // productId is parsed as an int and compared with the selected row's
                        // animation id, e.g. "1203" matches a row with id 1203.
                        if (Integer.parseInt(productId) != currentItem.getAnimationId()) {
                            return;
                        }

                        if (onAnimationSelectedListener != null) {
                            curAnimationItem = item;
                            onAnimationSelectedListener.onItemSelected(false, index, curAnimationItem, oldAnimationItem, true);
                        }

                    }

                    @Override
                    public void onProgress(String productId, int downloaded, int downloadTotal) {

                        // Fraction of the download done, e.g. 512 of 2048 gives 0.25. With
                        // downloadTotal 0, float division yields Infinity or NaN rather than
                        // throwing.
                        item.setProgress((downloaded * 1.0f) / downloadTotal);
                        notifyDownloadProgress(item);
                    }

                    @Override
                    public void onError(String productId, String errMsg) {
                        // Failure shows a network error toast and resets progress to 0 before
                        // redrawing the row.
                        VidaToast.makeText(getContext(), R.string.payment_networking_error_alert_content, 0).show();
                        item.setProgress(0f);
                        notifyDownloadProgress(item);
                    }
                });
    }

    /**
     * Redraws only the row holding item, passing the payload lavDownload for a partial update;
     * items not in the list are ignored. If the list holds a different object at that index, the
     * progress is copied onto it first so the redrawn row shows it.
     */
    private void notifyDownloadProgress(AnimationItem item) {
        int i = adapter.getItemIndex(item);
        if (i < 0) {
            return;
        }
        AnimationItem current = adapter.getItem(i);
        if (current != null && current != item) {
            current.setProgress(item.getProgress());
        }
        adapter.notifyItemChanged(i, "lavDownload");
    }

    /**
     * Marks the matching product in every good as downloaded and stops at the first match within
     * each good; lists rebuilt later read these flags.
     */
    private void updateProductDownloaded(int productId) {
        if (storeGoods == null) {
            return;
        }
        for (StoreGood storeGood : storeGoods) {
            List<StoreProduct> products = storeGood.getProducts();
            if (products == null || products.isEmpty()) {
                continue;
            }
            for (StoreProduct product : products) {
                if (product.getProductId() == productId) {
                    product.setDownload(true);
                    break;
                }
            }
        }
    }

    private void queryAnimationCategories() {
        Logger.LOGE(TAG, "==========queryAnimationCategories=============");

        List<AnimationCategoryItem> categoryList = new ArrayList<>();
        long start = System.currentTimeMillis();
        //目录从下载动画包中获取
        storeGoods.addAll(StoreProductsManager.getInstance().queryGoodsByType("effect"));
        // With no goods, a single placeholder tab with tag 0 is added; queryAnimationsByCategory
        // then returns early because storeGoods is empty, so the list stays empty.
        if (storeGoods == null || storeGoods.isEmpty()) {
            Logger.LOGE(TAG, " 没有查询到动画哟");
            categoryList.add(new AnimationCategoryItem(0, getResources().getString(R.string.effect_title_normal), ""));
        } else {
            for (StoreGood storeGood : storeGoods) {
                Logger.LOGE(TAG, " 动画组 =" + storeGood.getGoodsId() + ",name=" + storeGood.getGoodsName());
                categoryList.add(new AnimationCategoryItem(storeGood.getGoodsId(),
                        storeGood.getGoodsName(),
                        storeGood.getCategoryLogo()));
            }
        }
        Logger.LOGE(TAG, " 查询到动画数据耗时=" + (System.currentTimeMillis() - start));

        // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected and
        // loads that category's list.
        tabCategory.removeAllTabs();
        for (int i = 0; i < categoryList.size(); i++) {
            AnimationCategoryItem item = categoryList.get(i);
            TabLayout.Tab tab = tabCategory.newTab();
            tab.setText(item.getName());
            tab.setTag(item.getId());      //设置这个tab所对应的值
            tabCategory.addTab(tab, i);
        }

        //设置Typeface
        for (int i = 0; i < tabCategory.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabCategory.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            // Tab text views are found among the TabView's children and given the typeface
            // OtfFontFactory makes with argument 1.
            TabLayout.TabView tabView = tabAt.view;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View child = tabView.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), 1));
                }
            }
        }

    }

    /**
     * Builds the list from the good whose id equals category, with one item per product carrying
     * the product's download URL, and puts the none entry first. If that good is missing or has no
     * products, the adapter keeps its old list. Selection then returns to curAnimationItem if it
     * is in the new list; otherwise it is cleared and the list scrolls to the start.
     */
    private void queryAnimationsByCategory(int category) {

        if (storeGoods == null || storeGoods.isEmpty()) {
            Logger.LOGE(TAG, "==========queryAnimationsByCategory======animationList is Empty=======");
            return;
        }

        List<AnimationItem> animationItems = new ArrayList<>();

        for (StoreGood storeGood : storeGoods) {
            if (category == storeGood.getGoodsId()) {
                List<StoreProduct> products = storeGood.getProducts();
                if (products == null || products.isEmpty()) {
                    continue;
                }
                for (StoreProduct product : products) {
                    animationItems.add(new AnimationItem(storeGood.getGoodsId(),
                            product.getProductId(),
                            product.getProductLogo_webp(),
                            product.getProductName(),
                            // 增加动画信息需要这个下载地址
                            product.getUrl(),
                            !product.isDownload()));
                }
                break;
            }
        }

        if (animationItems.isEmpty()) {
            return;
        }
        // Ids of -1 mark the none entry that the click handler checks for; it starts at progress 1
        // so it never shows as downloading.
        AnimationItem animationNone = new AnimationItem(-1, -1, R.mipmap.ic_effect_normal,
                getResources().getString(R.string.editing_item_none), "", false);
        //无动画项无需下载
        animationNone.setProgress(1);
        animationItems.add(0, animationNone);
        adapter.setList(animationItems);

        int curItemIndex = adapter.getItemIndex(curAnimationItem);
        if (curAnimationItem == null || curItemIndex < 0) {
            // Selection -1 clears the highlight; it is posted so it runs after the new list is
            // set.
            post(() -> adapter.setSelectedPosition(-1));
            centerLayoutManager.smoothScrollToPosition(rvAnimations, new RecyclerView.State(), 0, 15f);
        } else {
            setSelectedPosition(curItemIndex);
        }
    }

    /**
     * Called by the host when the editor targets the clip at index whose effect is animationId,
     * with -1 for none. It returns early if the same clip already shows that choice. Otherwise it
     * first reports any unapplied choice on the previous clip, shows or hides the mask, selects
     * the tab and row, and sets both oldAnimationItem and curAnimationItem to the found item.
     */
    public void setAnimationId(int animationId, boolean shouldShow, int index) {
        final long start = System.currentTimeMillis();
        Logger.LOGE(TAG, "==========setAnimationId============animationId=" + animationId);
        if (index == this.index) {
            if (curAnimationItem != null && curAnimationItem.getAnimationId() == animationId) {
                Logger.LOGE(TAG, " 不更新当前动画 完全一样的 返回掉哟");
                return;
            }
        }

        checkLastAction(index);
        isClickApplyAll=false;
        this.index = index;
        View maskView = getMaskView();
        int visibility = shouldShow ? View.VISIBLE : View.GONE;
        maskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(maskView, visibility);

        // A probe with only the animation id set, used to look up the row through contains and
        // getItemIndex.
        AnimationItem tmpAnimationItem = new AnimationItem(-1, animationId, "", "", "", false);
        if (animationId == -1) {
            TabLayout.Tab tabAt = tabCategory.getTabAt(0);
            if (tabAt != null) {
                post(tabAt::select);
            }
            setSelectedPosition(0);

            curAnimationItem = new AnimationItem(-1, -1, R.mipmap.ic_effect_normal,
                    getResources().getString(R.string.editing_item_none), "", false);
            oldAnimationItem = new AnimationItem(-1, -1, R.mipmap.ic_effect_normal,
                    getResources().getString(R.string.editing_item_none), "", false);
            Logger.LOGE("setAnimationId", " 该函数调用耗时 time=" + (System.currentTimeMillis() - start));
            return;
        }

        // 根据动画的ID来确定所处的tab
        int category = (int) (animationId / 100.0f);
        // The category is the id divided by 100 and truncated, e.g. 1203 gives 12.03f and then 12;
        // only a tab whose tag equals that quotient is selected.
        for (int i = 0; i < tabCategory.getTabCount(); i++) {
            TabLayout.Tab tab = tabCategory.getTabAt(i);
            if (tab != null && tab.getTag() != null && (int) tab.getTag() == category) {
                post(tab::select);
                break;
            }
        }

        // If the current list already holds the effect, it is selected without rebuilding;
        // otherwise the category list is built here directly instead of waiting for the posted tab
        // selection.
        if (adapter.getList().contains(tmpAnimationItem)) {
            // 直接选中
            int tmpIndex = adapter.getItemIndex(tmpAnimationItem);
            setSelectedPosition(tmpIndex);
            curAnimationItem = adapter.getItem(tmpIndex);
            oldAnimationItem = adapter.getItem(tmpIndex);
            Logger.LOGE("setAnimationId", " 该函数调用耗时 time=" + (System.currentTimeMillis() - start));
            return;
        }

        queryAnimationsByCategory(category);
        // If the adapter is empty, the old and current choices keep their previous values; a -1
        // index below likewise leaves them unchanged.
        if (adapter.getItemCount() <= 0) {
            return;
        }
        int curIndex = adapter.getItemIndex(tmpAnimationItem);
        Logger.LOGE(TAG, "==========setAnimationId============itemIndex=" + curIndex);
        setSelectedPosition(curIndex);
        if (curIndex >= 0) {
            curAnimationItem = adapter.getItem(curIndex);
            oldAnimationItem = adapter.getItem(curIndex);
        }
        Logger.LOGE("setAnimationId", " 该函数调用耗时 time=" + (System.currentTimeMillis() - start));
    }

    /**
     * 切换item时 判断一下上次的操作是否生效了
     */
    private void checkLastAction(int newIndex) {
        // Runs before index is replaced, so index here still refers to the previous clip.
        if (onAnimationSelectedListener == null) {
            return;
        }

        // 1 index 不同的 停止最后的之前的操作
        if (index == newIndex) {
            // index相同的话直接忽略
            return;
        }

        // 2 这里判断一下是不是一样的 如果是一样的，直接忽略；
        if (curAnimationItem == null || oldAnimationItem == null
                || isSameAnimation(curAnimationItem, oldAnimationItem)) {
            return;
        }
        // 不一样的，补发一次弹窗消失的效果
        onAnimationSelectedListener.onItemSelected(true, index, curAnimationItem, oldAnimationItem, false);

    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, false);
    }

    /**
     * With immediately set, the adapter updates now, as for taps; otherwise the update is posted
     * to run after pending work, as when the selection is set in code. The scroll call uses 50f
     * for immediate selections and 15f otherwise.
     */
    public void setSelectedPosition(int position, boolean immediately) {
        if (immediately) {
            adapter.setSelectedPosition(position);
        } else {
            post(() -> adapter.setSelectedPosition(position));
        }
        centerLayoutManager.smoothScrollToPosition(rvAnimations, new RecyclerView.State(), position, immediately ? 50f : 15f);
    }

    public void setOnAnimationSelectedListener(OnAnimationSelectedListener onAnimationSelectedListener) {
        this.onAnimationSelectedListener = onAnimationSelectedListener;
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_animation_list;
    }

    public interface OnAnimationSelectedListener {

        /**
         * 主要是 给外部设置动画的效果
         *
         * @param isItemClick true 表示弹窗关闭或切换片段时的回调，false 表示点击了item
         * @param index       该动画的位置
         * @param item        点击后的动画效果；
         * @param oldItem     未点击时使用的动画效果；
         * @param shouldShow  是否展示新选择的播放效果，true则更新播放  有些情况只需要更新数据不用更新播放
         */
        void onItemSelected(boolean isItemClick, int index, AnimationItem item, AnimationItem oldItem, boolean shouldShow);

        /**
         * 当点击应用时的回调方法
         *
         * @param isAll true 应用到全部片段； false 应用到当前片段
         * @param index 如果是当前片段的话，返回该片段的索引
         * @param item  新选择的效果
         * @param oldItem 未点击时使用的效果
         */
        void onApply(boolean isAll, int index, AnimationItem item, AnimationItem oldItem);
    }
}
