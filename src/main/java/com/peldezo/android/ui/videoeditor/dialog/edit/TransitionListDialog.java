/*
 * Shows a bottom edit panel where the user picks a transition for one clip boundary, identified by
 * an index, and sets its duration in milliseconds. Categories come once from the store manager as
 * tabs, and picking a tab fills a horizontal list with that category's transitions, led by a
 * "none" entry. Picking an entry either reports it at once or downloads it first and reports it
 * only if it is still selected when the download ends. The host calls setTransitionId to show a
 * clip's current transition, and the listener receives item changes, duration changes and apply
 * actions. curTransitionItem holds the pending choice, and oldTransitionItem holds the clip's
 * original choice for comparison.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.adapter.TransitionListAdapter;
import com.peldezo.android.ui.videoeditor.bean.TransitionCategoryItem;
import com.peldezo.android.ui.videoeditor.bean.TransitionItem;
import com.peldezo.android.util.ViewAnimatorUtil;
import com.peldezo.android.widget.BubbleSeekBar;
import com.peldezo.android.widget.VidaToast;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 描 述 : 转场列表
 */
public class TransitionListDialog extends BaseViewEditDialog {

    /**
     * Each tab's tag is a goods id, set in queryTransitionCategories; selecting a tab rebuilds the
     * list from that goods entry.
     */
    private TabLayout tabCategory;
    /**
     * Progress is the transition duration in milliseconds; min, max and value are set per clip in
     * setTransitionId.
     */
    private BubbleSeekBar bsbDuration;
    private OnTransitionSelectedListener onTransitionSelectedListener;

    private RecyclerView rvTransitions;
    private TransitionListAdapter adapter;
    private CenterLayoutManager centerLayoutManager;

    // 选择的转场
    private TransitionItem curTransitionItem;

    // 记录选择的转场
    private TransitionItem oldTransitionItem;

    // 所属索引
    private int index;

    /**
     * Loaded once by queryTransitionCategories, then kept in step with downloads by
     * updateProductDownloaded, so lists rebuilt after a download show those items as already
     * downloaded.
     */
    private List<StoreGood> storeGoods;
    /**
     * True once showBsbDurationState has hidden the duration bar, so the show animation runs only
     * after a hide.
     */
    private boolean isGone;

    public TransitionListDialog(Context context) {
        super(context);
    }

    public TransitionListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionListDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by the base dialog to inflate the panel layout before initView runs.
     */
    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_transition_list;
    }

    /**
     * The category query runs last, because adding tabs can select the first one and fire the tab
     * listener, which needs the adapter and layout manager to exist already.
     */
    @Override
    protected void initView() {
        storeGoods = new ArrayList<>();
        tabCategory = findViewById(R.id.tab_category);
        tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //  上传点击
                HashMap<String, String> params = new HashMap<>();
                // The tag can be null here, and String.valueOf then records the text "null" rather
                // than throwing.
                params.put("category_name", String.valueOf(tab.getText()));
                params.put("category_id", String.valueOf(tab.getTag()));
                Tracker.getInstance().trackReportClick("peldezo.video-edit.transition.category.click", params);

                // The tag is the Integer goods id set in queryTransitionCategories, including id 0
                // on the placeholder tab.
                if (tab.getTag() != null) {
                    queryTransitionsByCategory((Integer) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        bsbDuration = findViewById(R.id.bsb_duration);
        bsbDuration.setDataProvider(progress -> {
            // Rounds to whole milliseconds and shows seconds with one decimal, e.g. 1540.3 becomes
            // 1540, then 1.54, then "1.5".
            return String.format(Locale.US, "%.1f", Math.round(progress) / 1000f);
        });
        bsbDuration.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChange(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onProgressChangeEnd(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
                // Only the end of a drag is reported, so the listener gets one duration per
                // gesture instead of one per move.
                if (onTransitionSelectedListener != null) {
                    onTransitionSelectedListener.onDurationChange(index, curTransitionItem, oldTransitionItem, Math.round(progress));
                }
            }

            @Override
            public void onProgressChangeStart(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {

            }
        });
        rvTransitions = findViewById(R.id.rv_transitions);
        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTransitions.setLayoutManager(centerLayoutManager);
        adapter = new TransitionListAdapter(getContext());
        rvTransitions.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // Selects the row at once, without posting, and scrolls it toward the centre before
            // any download starts.
            setSelectedPosition(position, true);
            TransitionItem transitionItem = adapter.getItem(position);
            if (transitionItem == null) {
                return;
            }

            // Id -1 marks the "none" entry that queryTransitionsByCategory always puts at position
            // 0.
            if (transitionItem.getTransitionId() == -1) {
                //  上传点击
                HashMap<String, String> params = new HashMap<>();
                params.put("id", "none");
                params.put("position", "none");
                params.put("state", "none");
                Tracker.getInstance().trackReportClick("peldezo.video-edit.transition.select.click", params);

                if (onTransitionSelectedListener != null) {
                    curTransitionItem = transitionItem;
                    onTransitionSelectedListener.onItemChange(false, index, transitionItem, oldTransitionItem, Math.round(bsbDuration.getProgress()));
                }
            } else {
                // The ids are passed as strings, with the "transition" type, to ask the store
                // manager for the file's download state.
                boolean downloaded = StoreProductsManager.getInstance().isProductDownload(transitionItem.getTransitionId() + "", transitionItem.getGroupId() + "", "transition");
                // State 2 means downloaded, 1 means a download has reported progress, and 0 means
                // not started; it is read before progress is set to 0.01 below.
                int state = 1;
                if (downloaded) {
                    state = 2;
                } else {
                    state = transitionItem.getProgress() > 0 ? 1 : 0;
                }

                //  上传点击
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(transitionItem.getTransitionId()));
                params.put("position", String.valueOf(position));
                params.put("state", String.valueOf(state));
                Tracker.getInstance().trackReportClick("peldezo.video-edit.transition.select.click", params);

                if (downloaded) {
                    if (onTransitionSelectedListener != null) {
                        // Setting progress to 1 lets the adapter draw the entry as finished even
                        // if its download flag was stale.
                        transitionItem.setProgress(1f);
                        curTransitionItem = transitionItem;
                        onTransitionSelectedListener.onItemChange(false, index, transitionItem, oldTransitionItem, Math.round(bsbDuration.getProgress()));
                    }

                    // 更新下载状态
                    updateProductDownloaded(transitionItem.getTransitionId());
                } else {
                    /* 下载未下载的资源 */
                    transitionItem.setProgress(0.01f);
                    // Selection is not reported here; onCompleted reports it only if this item is
                    // still the selected row.
                    productDownloadAndUse(transitionItem, position);
                }
            }

            if (transitionItem != null) {
                // Hides the duration bar for the "none" entry and shows it again for any real
                // transition.
                showBsbDurationState(transitionItem.getTransitionId());
            }
        });

        // 应用到当前片段
        RxViewClick.click(findViewById(R.id.btn_apply), v -> {
            VdsAgent.lambdaOnClick(v);
            if (onTransitionSelectedListener != null) {
                // Applies the pending choice to the current clip, with the duration rounded to
                // whole milliseconds.
                onTransitionSelectedListener.onApply(false, index, curTransitionItem, oldTransitionItem, Math.round(bsbDuration.getProgress()));

                //  上传点击
                HashMap<String, String> params = new HashMap<>();
                // The "none" entry has id -1, so it is tracked as "none" just like a null choice.
                if (curTransitionItem != null && curTransitionItem.getTransitionId() > 0) {
                    params.put("id", String.valueOf(curTransitionItem.getTransitionId()));
                    params.put("position", String.valueOf(adapter.getItemIndex(curTransitionItem)));
                    params.put("duration", String.valueOf(Math.round(bsbDuration.getProgress())));
                } else {
                    params.put("id", "none");
                    params.put("position", "none");
                    params.put("duration", "none");
                }
                Tracker.getInstance().trackReportClick("peldezo.video-edit.option.transition-ok.click", params);

                // Clearing the pending choice makes the next setTransitionId call redo its work,
                // and stops checkLastAction from reporting this clip a second time.
                curTransitionItem = null;
            }
        });

        //应用到所有片段
        RxViewClick.click(findViewById(R.id.btn_all_apply), v -> {
            VdsAgent.lambdaOnClick(v);
            if (onTransitionSelectedListener != null) {
                // Same as the single apply, but the listener is told to apply to all clips, and
                // the click is tracked without details.
                onTransitionSelectedListener.onApply(true, index, curTransitionItem, oldTransitionItem, Math.round(bsbDuration.getProgress()));
                //  上传点击
                Tracker.getInstance().trackReportClick("peldezo.video-edit.option.transition-all.click");
                curTransitionItem = null;
            }
        });

        // Builds the tabs from stored goods, which in turn loads the list of the first tab.
        queryTransitionCategories();
    }

    //  下载转场，完成后若仍选中则使用
    private void productDownloadAndUse(TransitionItem item, int position) {

        // Adapter notifications look up the item's current position, since the list may be rebuilt.
        StoreProductsManager.getInstance().downloadProduct(item.getTransitionId() + "", item.getGroupId(), "transition", true, new StoreProductsManager.ProductDownloadListener() {
            @Override
            public void onStart(String productId) {
                // A small non-zero value makes the row show a started download before any byte
                // count arrives.
                item.setProgress(0.01f);
                notifyDownloadProgress(item);
            }

            @Override
            public void onCompleted(String productId) {
                Logger.LOGE(TAG, "  下载成功 productId=" + productId);
                // Full progress and a cleared update flag turn the row into a ready entry.
                item.setProgress(1f);
                item.setNewUpdate(false);
                notifyDownloadProgress(item);

                // 更新下载状态
                updateProductDownloaded(Integer.parseInt(productId));

                // When the panel has been hidden in the meantime, the download still counts as
                // done, but nothing is selected.
                if (!isShowing()) {
                    return;
                }

                // The user may have picked another entry while downloading, so only the row
                // selected now decides whether this item is used.
                int selectedPosition = adapter.getSelectedPosition();
                if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
                    TransitionItem selectedItem = adapter.getItem(selectedPosition);
                    if (selectedItem == null) {
                        return;
                    }

                    // productId is the transition id sent as a string, so parsing gives back the
                    // id to compare.
                    if (Integer.parseInt(productId) != selectedItem.getTransitionId()) {
                        return;
                    }

                    if (onTransitionSelectedListener != null) {
                        // Reports the captured item, which may be a different object from the
                        // adapter's row if the list was rebuilt in between.
                        curTransitionItem = item;
                        onTransitionSelectedListener.onItemChange(false, index, item, oldTransitionItem, Math.round(bsbDuration.getProgress()));
                    }
                }
            }

            @Override
            public void onProgress(String productId, int progress, int total) {
                // Progress is a fraction, e.g. 512 of 2048 bytes gives 0.25.
                item.setProgress((progress * 1f) / total);
                notifyDownloadProgress(item);
            }

            @Override
            public void onError(String productId, String msg) {
                VidaToast.makeText(getContext(), R.string.payment_networking_error_alert_content, 0).show();
                // Resetting to 0 puts the row back into the not-downloaded state, so a later click
                // counts as state 0 and downloads again.
                item.setProgress(0f);
                notifyDownloadProgress(item);
            }
        });
    }

    private void notifyDownloadProgress(TransitionItem item) {
        // A download can outlive the list it started from, so the row is looked up each time; if
        // the item's category is not shown now, nothing is updated.
        int i = adapter.getItemIndex(item);
        if (i < 0) {
            return;
        }
        TransitionItem current = adapter.getItem(i);
        // After a rebuild the adapter holds a new object for the same transition, which gets the
        // progress copied so its row draws correctly.
        if (current != null && current != item) {
            current.setProgress(item.getProgress());
        }
        // The payload asks the adapter for a partial update of the download indicator instead of a
        // full rebind.
        adapter.notifyItemChanged(i, "lavDownload");
    }

    /**
     * Marks the matching product as downloaded in every goods entry that lists it; each entry
     * stops at its first match.
     */
    private void updateProductDownloaded(int productId) {
        if (storeGoods == null) {
            return;
        }
        for (StoreGood item : storeGoods) {
            List<StoreProduct> products = item.getProducts();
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

    // 查询转场分类
    private void queryTransitionCategories() {
        // Collects one category per goods entry, which then becomes one tab each.
        List<TransitionCategoryItem> transitionCategoryItemList = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        // Appends to the list made in initView, which is why this query is meant to run only once.
        storeGoods.addAll(StoreProductsManager.getInstance().queryGoodsByType("transition"));
        if (storeGoods == null || storeGoods.isEmpty()) {
            Logger.LOGE(TAG, " 没有查询到转场哦");
            // With no stored goods a single placeholder tab with id 0 is shown, and selecting it
            // loads nothing because storeGoods is empty.
            transitionCategoryItemList.add(new TransitionCategoryItem(0, getResources().getString(R.string.effect_title_normal), ""));
        } else {
            for (StoreGood good : storeGoods) {
                Logger.LOGD(TAG, " 转场组 =" + good.getGoodsId() + ",name=" + good.getGoodsName());
                // 这两个分组排在最前面
                if (good.getGoodsId() == 10064 || good.getGoodsId() == 10065) {
                    transitionCategoryItemList.add(0, new TransitionCategoryItem(good.getGoodsId(), good.getGoodsName(), good.getCategoryLogo()));
                } else {
                    transitionCategoryItemList.add(new TransitionCategoryItem(good.getGoodsId(), good.getGoodsName(), good.getCategoryLogo()));
                }
            }
        }
        Logger.LOGD(TAG, " 查询到转场数据耗时=" + (System.currentTimeMillis() - startTime));
        // Tabs are rebuilt from scratch, and their positions follow the sorted list.
        tabCategory.removeAllTabs();
        for (int i = 0; i < transitionCategoryItemList.size(); i++) {
            final TransitionCategoryItem item = transitionCategoryItemList.get(i);
            TabLayout.Tab tab = tabCategory.newTab();
            tab.setText(item.getName());
            tab.setTag(item.getId());
            tabCategory.addTab(tab, i);
        }

        /*  设置字体  */
        for (int i = 0; i < tabCategory.getTabCount(); i++) {
            TabLayout.Tab tab = tabCategory.getTabAt(i);
            if (tab == null) {
                continue;
            }

            // Applies the font to each TextView child of the tab view, that is the label the tab
            // draws.
            TabLayout.TabView tabView = tab.view;
            int tabChildCount = tabView.getChildCount();
            for (int j = 0; j < tabChildCount; j++) {
                View tabViewChild = tabView.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), 1));
                }
            }
        }
    }

    private void queryTransitionsByCategory(int category) {
        // With nothing stored, or with a category that has no products, the adapter keeps its
        // current list.
        if (storeGoods == null || storeGoods.isEmpty()) {
            return;
        }

        List<TransitionItem> transitionItems = new ArrayList<>();
        // Only the first goods entry with a matching id is used; the loop stops after it.
        for (StoreGood good : storeGoods) {
            if (good.getGoodsId() != category) {
                continue;
            }

            List<StoreProduct> products = good.getProducts();
            if (products == null || products.isEmpty()) {
                continue;
            }

            for (StoreProduct product : products) {
                // The last argument is true when the product is not yet downloaded, based on the
                // download flag in storeGoods.
                transitionItems.add(new TransitionItem(good.getGoodsId(), product.getProductId(), product.getProductLogo_webp(), product.getProductName(), product.getUrl(), !product.isDownload()));
            }

            break;
        }

        if (transitionItems.isEmpty()) {
            return;
        }

        // The "none" entry uses -1 for both ids and a local icon, and its progress is 1, so it
        // never shows a download state.
        TransitionItem transitionItem = new TransitionItem(-1, -1, R.mipmap.ic_effect_normal, getResources().getString(R.string.editing_item_none), "", false);
        transitionItem.setProgress(1);
        transitionItems.add(0, transitionItem);

        adapter.setList(transitionItems);
        // This local index shadows the clip index field; it is the position of the pending choice
        // in the new list.
        int index = adapter.getItemIndex(curTransitionItem);

        if (curTransitionItem != null && index >= 0) {
            // Keeps the pending choice highlighted when its category is shown again.
            setSelectedPosition(index);
        } else {
            // Clears the highlight after the current message and scrolls back to the "none" entry
            // at position 0.
            post(() -> adapter.setSelectedPosition(-1));
            centerLayoutManager.smoothScrollToPosition(rvTransitions, new RecyclerView.State(), 0, 15);
        }
    }

    // 设置转场
    public void setTransitionId(int index, int transitionId, long duration, long minDuration, long maxDuration, boolean isMaskView) {
        // Logs the request before the unchanged-state check.
        Logger.LOGE(TAG, "setTransitionId,"
                + "index=" + index + ",transitionId=" + transitionId + ",duration=" + duration + ",min=" + minDuration + ",max=" + maxDuration);


        // Returns early when the same clip, transition and rounded duration are already shown, so
        // a repeated call does not reset the bar or the selection.
        int progress = Math.round(bsbDuration.getProgress());
        if (this.index == index && curTransitionItem != null && curTransitionItem.getTransitionId() == transitionId && progress == duration) {
            Logger.LOGE(TAG, " 不更新当前转场 完全一样的 返回掉哟");
            return;
        }

        // check per last action && send action
        checkLastAction(index);

        this.index = index;

        // Limits are set before the value, so the duration is placed within this clip's range.
        bsbDuration.setMin(minDuration);
        bsbDuration.setMax(maxDuration);
        bsbDuration.setProgress(duration);
        bsbDuration.setTrackDirection(1);

        showBsbDurationState(transitionId);

        View maskView = getMaskView();
        // Shows or hides the panel's mask view as the caller asks.
        int visibility = isMaskView ? View.VISIBLE : View.GONE;
        maskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(maskView, visibility);
        // Probe item carrying only the transition id; the adapter lookups below match rows against
        // it.
        TransitionItem transitionItem = new TransitionItem(-1, transitionId, "", "", "", false);
        if (transitionId == -1) {
            // For "none" the first tab is selected after the current message, and position 0 is
            // the "none" entry of whatever list gets loaded.
            TabLayout.Tab tab = tabCategory.getTabAt(0);
            if (tab != null) {
                post(tab::select);
            }
            setSelectedPosition(0);
            // Fresh "none" items are used for both choices, and old also keeps the clip's duration
            // for the later compare in checkLastAction.
            curTransitionItem = new TransitionItem(-1, -1, R.mipmap.ic_effect_normal, getResources().getString(R.string.editing_item_none), "", false);
            oldTransitionItem = new TransitionItem(-1, -1, R.mipmap.ic_effect_normal, getResources().getString(R.string.editing_item_none), "", false);
            oldTransitionItem.setDuration(duration);
        } else {
            // The category comes from the transition id by truncating division by 100, e.g. 1003
            // gives 10.03 and then 10, which is matched against the tab tags.
            int currentCategory = (int) (transitionId / 100f);
            for (int i = 0; i < tabCategory.getTabCount(); i++) {
                TabLayout.Tab tab = tabCategory.getTabAt(i);
                if (tab == null || tab.getTag() == null) {
                    continue;
                }

                if ((int) tab.getTag() == currentCategory) {
                    // Posted selection, which also fires the tab listener and reloads the list
                    // after this method returns.
                    post(tab::select);
                    break;
                }
            }

            // When the shown list already holds the transition, the current and old choice become
            // the same adapter object, so the duration set on old also shows on current.
            if (adapter.getList().contains(transitionItem)) {
                int itemIndex = adapter.getItemIndex(transitionItem);
                setSelectedPosition(itemIndex);
                curTransitionItem = adapter.getItem(itemIndex);
                oldTransitionItem = adapter.getItem(itemIndex);
                oldTransitionItem.setDuration(duration);
            } else {
                // Loads the category at once, so the row can be found now instead of waiting for
                // the posted tab selection.
                queryTransitionsByCategory(currentCategory);
                if (adapter.getItemCount() > 0) {
                    int itemIndex = adapter.getItemIndex(transitionItem);
                    // Called even when the item is not found, which passes -1 on to the adapter.
                    setSelectedPosition(itemIndex);
                    if (itemIndex >= 0) {
                        curTransitionItem = adapter.getItem(itemIndex);
                        oldTransitionItem = adapter.getItem(itemIndex);
                        oldTransitionItem.setDuration(duration);
                    }
                }
            }
        }

    }

    /**
     * Reports an unapplied change for the clip being left: nothing when there is no listener or
     * the index is unchanged, e.g. old id 1003 at 500 ms against current id 1003 at 800 ms is
     * reported with checkTransition true.
     */
    private void checkLastAction(int index) {
        if (onTransitionSelectedListener == null) {
            return;
        }

        if (this.index == index) {
            return;
        }

        if (curTransitionItem != null && oldTransitionItem != null) {
            int progress = Math.round(bsbDuration.getProgress());
            if (!isSameTran(curTransitionItem, oldTransitionItem, progress, oldTransitionItem.getDuration())) {
                onTransitionSelectedListener.onItemChange(true, this.index, curTransitionItem, oldTransitionItem, progress);
            }
        }
    }

    /**
     * A missing item counts as the same, so nothing is reported when either choice is null.
     */
    private boolean isSameTran(TransitionItem transitionItem1, TransitionItem transitionItem2, long duration, long duration2) {
        if (transitionItem1 == null || transitionItem2 == null) {
            return true;
        }

        // Equal only when both the transition id and the duration match.
        return transitionItem1.getTransitionId() == transitionItem2.getTransitionId() && duration == duration2;
    }

    /**
     * Selection for calls made by code, which is posted so it lands after pending list updates.
     */
    public void setSelectedPosition(int position) {
        setSelectedPosition(position, false);
    }

    public void setSelectedPosition(int position, boolean smoothScroller) {
        // Smooth mode sets the selection at once and passes 100 as the scroller value; otherwise
        // selection is posted and 15 is passed.
        if (smoothScroller) {
            adapter.setSelectedPosition(position);
        } else {
            post(() -> adapter.setSelectedPosition(position));
        }

        centerLayoutManager.smoothScrollToPosition(rvTransitions, new RecyclerView.State(), position, smoothScroller ? 100 : 15);
    }

    // 无转场时隐藏时长滑块，否则显示
    private void showBsbDurationState(int transitionId) {
        // Logs each visibility request with its transition id.
        Logger.LOGE(TAG, "showBsbDurationState,transitionId=" + transitionId);

        // Hiding happens on every "none" request, while showing runs only after a hide, so
        // repeated real transitions do not replay the animation.
        if (transitionId == -1) {
            ViewAnimatorUtil.hideView(bsbDuration, 150, false);
            isGone = true;
        } else {
            if (isGone) {
                ViewAnimatorUtil.showView(bsbDuration, 150);
                isGone = false;
            }
        }
    }

    // 转场选中回调
    public void setOnTransitionSelectedListener(OnTransitionSelectedListener onTransitionSelectedListener) {
        // Every callback site checks for null, so with no listener clicks and downloads still
        // update the list but report nothing.
        this.onTransitionSelectedListener = onTransitionSelectedListener;
    }

    // 转场选中接口
    public interface OnTransitionSelectedListener {

        /**
         * 转场改变回调
         *
         * @param checkTransition 是否是确认转场
         * @param index           转场片段所属索引
         * @param curItem         转场选中
         * @param oldItem         上一次转场
         * @param duration        持续时间 ms
         */
        void onItemChange(boolean checkTransition, int index, TransitionItem curItem, TransitionItem oldItem, long duration);


        /**
         * 转场裁剪
         *
         * @param index    转场片段所属索引
         * @param curItem  转场选中
         * @param oldItem  上一次转场
         * @param duration 持续时间
         */
        void onDurationChange(int index, TransitionItem curItem, TransitionItem oldItem, long duration);

        /**
         * 转场应用（当前｜所有）
         *
         * @param all      是否应用到所有片段
         * @param index    转场片段所属索引
         * @param curItem  转场选中
         * @param oldItem  上一次转场
         * @param duration 持续时间
         */
        void onApply(boolean all, int index, TransitionItem curItem, TransitionItem oldItem, long duration);

    }
}
