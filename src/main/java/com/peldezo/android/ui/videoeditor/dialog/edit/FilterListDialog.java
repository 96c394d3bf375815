/*
 * Runs the video editor's filter picker panel. It builds one category tab per filter group
 * returned by StoreProductsManager and caches those groups in filterList. Selecting a tab fills
 * the horizontal list with that group's filters, behind a leading "Normal" entry. Tapping a filter
 * either uses it at once when it is already downloaded, or downloads it and reports it once the
 * download completes. setFilterId is the outside entry point for each clip index. It records the
 * starting filter in oldFilterItem and tracks the live pick in curFilterItem. Comparing the two
 * decides what onApply receives on dismiss and whether a clip change reports the pending pick.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.adapter.FilterListAdapter;
import com.peldezo.android.ui.videoeditor.bean.FilterCategoryItem;
import com.peldezo.android.ui.videoeditor.bean.FilterItem;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterListDialog extends BaseViewEditDialog {

    /**
     * Mask color ints for the adapter, picked by tab position modulo the length. With 27 entries,
     * tab 27 wraps back to the first color.
     */
    private static final int[] MASK_COLORS = new int[]{
            -3760294, -399802, -3618225, -1138122,
            -9440258, -299775, -3520256, -16727825,
            -1938885, -13976699, -3238770, -5273169,
            -16674336, -5616492, -4994072, -7703199,
            -2265254, -4815474, -7536049, -9525294,
            -290047, -21247, -1464177, -5614267,
            -2094720, -12120104, -3432605};
    /**
     * Computed once from the application context when the class loads; used as the left margin of
     * the tab row.
     */
    public static final int DP_50 = DensityUtil.dip2Px(VidaApplication.getContext(), 50.0F);
    public static final int DP_18 = DensityUtil.dip2Px(VidaApplication.getContext(), 18.0F);
    private RecyclerView rvFilters;
    private FilterListAdapter adapter;
    private TabLayout tabCategory;
    private CenterLayoutManager centerLayoutManager;
    private ImageButton mBtnApplyAll;
    /**
     * Set only by the apply-all button, so that onDismissed skips its own onApply. Cleared by the
     * confirm button and by setFilterId.
     */
    private boolean isClickApplyAll;
    private OnFilterSelectedListener onFilterSelectedListener;
    /**
     * The filter picked in this session; compared against oldFilterItem by filter id only.
     */
    private FilterItem curFilterItem;
    private FilterItem oldFilterItem;
    /**
     * Clip index handed to every listener call; setFilterId and checkLastAction compare a new
     * index against it.
     */
    private int index;
    /**
     * Store groups of type "filter", appended in queryFilterCategories; tabs, product lists and
     * download flags are all read from here.
     */
    private List<StoreGood> filterList;
    private boolean isAddFilter;

    public FilterListDialog(Context context) {
        super(context);
    }

    public FilterListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterListDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The tab listener is registered before queryFilterCategories runs, because adding the first
     * tab selects it, and only that callback loads the first group's filters.
     */
    @Override
    protected void initView() {

        rvFilters = findViewById(R.id.rv_filters);
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvFilters.setLayoutManager(centerLayoutManager);

        adapter = new FilterListAdapter(getContext());
        rvFilters.setAdapter(adapter);
        // Taps select immediately (notify true) rather than posting, so the highlight follows the
        // finger before any download starts.
        adapter.setOnItemClickListener((view, position) -> {
            setSelectedPosition(position, true);
            FilterItem filterItem = adapter.getItem(position);
            if (filterItem == null) {
                return;
            }
            // Id -1 is the "Normal" entry that queryFiltersByCategory puts at position 0; it needs
            // no download and is tracked with "none" values.
            if (filterItem.getFilterId() == -1) { //normal

                HashMap<String, String> map = new HashMap<>();
                map.put("id", "none");
                map.put("position", "none");
                map.put("state", "none");
                Tracker.getInstance().trackReportClick("peldezo.video-edit.filter.select.click", map);

                if (onFilterSelectedListener != null) {
                    curFilterItem = filterItem;
                    Logger.LOGE(TAG, " initView 点击none类型 curFilterItem=" + curFilterItem);
                    onFilterSelectedListener.onItemSelected(false, dialogMode, index, filterItem, oldFilterItem, isAddFilter, true);
                }
                return;
            }
            boolean isProductDownload = StoreProductsManager.getInstance().isProductDownload("" + filterItem.getFilterId(), "" + filterItem.getGroupId(), "filter");
            // Tracking state: 2 when already downloaded, 1 when a download has set a progress
            // above 0, otherwise 0.
            int state = 0;
            if (isProductDownload) {
                state = 2;
            } else if (filterItem.getProgress() > 0) {
                state = 1;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(filterItem.getFilterId()));
            map.put("position", String.valueOf(position));
            map.put("state", String.valueOf(state));
            Tracker.getInstance().trackReportClick("peldezo.video-edit.filter.select.click", map);

            if (isProductDownload) { //已下载直接使用
                Logger.LOGE(TAG, "============已更新成功，直接使用=============item=" + filterItem);
                if (onFilterSelectedListener != null) {
                    // Progress 1 marks the item as ready for the adapter before the listener sees
                    // it.
                    filterItem.setProgress(1F);
                    curFilterItem = filterItem;
                    Logger.LOGE(TAG, " initView 点击指定类型 curFilterItem=" + curFilterItem);
                    onFilterSelectedListener.onItemSelected(false, dialogMode, index, filterItem, oldFilterItem, isAddFilter, true);
                }
                // Keeps the cached StoreProduct flag in step with the store.
                updateProductDownloaded(filterItem.getFilterId());
            } else {
                Logger.LOGE(TAG, "============未下载或待更新，开始下载============item=" + filterItem);
                downloadFilterItem(filterItem, position);
            }
        });

        tabCategory = findViewById(R.id.tab_category);
        tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.LOGE(TAG, "=============onTabSelected=============");
                int selectedFilterItemPosition = tabCategory.getSelectedTabPosition();
                // Math.max guards a -1 position when no tab is selected. Position 28, for example,
                // takes MASK_COLORS[1].
                adapter.setMaskColor(MASK_COLORS[Math.max(0, selectedFilterItemPosition) % MASK_COLORS.length]);
                // Tags are the group ids set in queryFilterCategories. The fallback tab's tag 0
                // finds nothing, because filterList stays null in that case.
                if (tab.getTag() != null) {
                    queryFiltersByCategory((Integer) tab.getTag());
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
        queryFilterCategories();
        RxViewClick.click(findViewById(R.id.btn_apply), v -> {
            VdsAgent.lambdaOnClick(v);
            isClickApplyAll = false;
            onFilterSelectedListener.onApply(false, dialogMode, index, null, oldFilterItem, isAddFilter);
            HashMap<String, String> map = new HashMap<>();
            // Only ids above 0 are reported, so the Normal entry (-1) and "no filter" both track
            // as "none".
            if (curFilterItem != null && curFilterItem.getFilterId() > 0) {
                map.put("id", String.valueOf(curFilterItem.getFilterId()));
                map.put("position", String.valueOf(adapter.getItemIndex(curFilterItem)));
            } else {
                map.put("id", "none");
                map.put("position", "none");
            }
            Tracker.getInstance().trackReportClick("peldezo.video-edit.option.filter-ok.click", map);
        });
        mBtnApplyAll = findViewById(R.id.btn_all_apply);
        RxViewClick.click(mBtnApplyAll, v -> {
            VdsAgent.lambdaOnClick(v);
            if (onFilterSelectedListener != null) {
                isClickApplyAll = true;
                // isClickApplyAll is raised first so the dismiss that follows does not send a
                // second, single-clip onApply.
                onFilterSelectedListener.onApply(true, dialogMode, index, curFilterItem, oldFilterItem, isAddFilter);
            }
        });
        setOnDialogViewListener(new OnDialogViewListener() {
            @Override
            public void onShowed() {
                Tracker.getInstance().trackReportExposure("peldezo.video-edit.filter.panel.show");
            }

            @Override
            public void onDismissed() {
                if (isClickApplyAll) return;
                if (onFilterSelectedListener != null) {
                    // No change since setFilterId (same id, or both null) sends null; otherwise
                    // the current pick is sent along with the old one.
                    FilterItem removeItem = isSameFilter(curFilterItem, oldFilterItem) ? null : curFilterItem;
                    Logger.LOGE(TAG, " onDismissed curFilterItem=" + curFilterItem + ",oldFilterItem=" + oldFilterItem);
                    onFilterSelectedListener.onApply(false, dialogMode, index, removeItem, oldFilterItem, isAddFilter);
                }
                // Clearing here stops the next setFilterId for the same index and filter from
                // taking its early return, so the panel is re-synced when reopened.
                curFilterItem = null;
            }
        });
    }

    /**
     * Equal when both are null or when both filter ids match; other fields are ignored.
     */
    private boolean isSameFilter(FilterItem t1, FilterItem t2) {
        if (t2 == null && t1 == null) {
            return true;
        }
        if (t2 == null || t1 == null) return false;
        return t1.getFilterId() == t2.getFilterId();
    }

    private void downloadFilterItem(final FilterItem filterItem, final int position) {
        // Any progress above 0 makes a repeat tap report state 1 while this download runs.
        filterItem.setProgress(0.01F);
        StoreProductsManager.getInstance().downloadProduct("" + filterItem.getFilterId(), filterItem.getGroupId(), "filter", true, new StoreProductsManager.ProductDownloadListener() {
            @Override public void onStart(String productId) {
                filterItem.setProgress(0.01F);
                // The "lavDownload" payload asks the adapter for a partial rebind of just this
                // row's download indicator.
                adapter.notifyItemChanged(position, "lavDownload");
            }

            @Override public void onProgress(String productId, int current, int count) {
                // Float division gives the fraction; for example, 3 of 4 parts gives 0.75.
                filterItem.setProgress(1.0F * current / count);
                adapter.notifyItemChanged(position, "lavDownload");
            }

            @Override public void onCompleted(String productId) {
                filterItem.setProgress(1F);
                adapter.notifyItemChanged(position, "lavDownload");
                // productId is the filter id turned into a string at the download call, so parsing
                // it back to an int holds.
                updateProductDownloaded(Integer.parseInt(productId));

                //滑动选中下一个后, 不处理
                if (!isShowing()) {
                    return;
                }
                int pos = adapter.getSelectedPosition();
                if (pos < 0) {
                    return;
                }
                int itemCount = adapter.getItemCount();
                if (pos >= itemCount) {
                    return;
                }
                FilterItem selectFilterItem = adapter.getItem(pos);
                if (selectFilterItem == null) {
                    return;
                }
                int id = Integer.parseInt(productId);
                if (id != selectFilterItem.getFilterId()) {
                    return;
                }

                if (onFilterSelectedListener != null) {
                    curFilterItem = filterItem;
                    Logger.LOGE(TAG, " initView 点击指定类型 下载成功 curFilterItem=" + curFilterItem);
                    onFilterSelectedListener.onItemSelected(false, dialogMode, index, filterItem, oldFilterItem, isAddFilter, true);
                }
            }

            @Override public void onError(String productId, String msg) {
                Logger.LOGE(TAG, " 滤镜下载失败 productId=" + productId + ",msg=" + msg);
                // Progress 0 sends the row back to state 0, so the next tap starts a new download.
                filterItem.setProgress(0F);
                adapter.notifyItemChanged(position, "lavDownload");
            }
        });
    }

    /**
     * Mode 0 hides apply-all and uses DP_50 only when filterList holds exactly one group,
     * otherwise DP_18; a null filterList counts as not single. Every other mode shows apply-all
     * with DP_50.
     */
    @Override
    protected void refreshDialogMode() {
        boolean isOnlyNormal = false;
        if (filterList != null) {
            isOnlyNormal = filterList.size() == 1;
        } else {
            Logger.LOGE(TAG, "  刷新弹窗模式 filterList=null");
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabCategory.getLayoutParams();
        if (dialogMode == 0) {
            mBtnApplyAll.setVisibility(GONE);
            layoutParams.leftMargin = isOnlyNormal ? DP_50 : DP_18;
        } else {
            mBtnApplyAll.setVisibility(VISIBLE);
            layoutParams.leftMargin = DP_50;
        }
        tabCategory.setLayoutParams(layoutParams);
    }

    //更新已下载Item的标识
    private void updateProductDownloaded(int filterId) {
        // The break leaves only the inner loop, so the first matching product in each group gets
        // marked.
        if (filterList == null) {
            return;
        }
        for (StoreGood good : filterList) {
            List<StoreProduct> products = good.getProducts();
            if (products == null || products.isEmpty()) {
                continue;
            }
            for (StoreProduct product : products) {
                if (product.getProductId() != filterId) {
                    continue;
                }
                product.setDownload(true);
                break;
            }
        }
    }

    private void queryFilterCategories() {
        Logger.LOGE(TAG, "==========queryAndFillFilterItems0=============");
        List<FilterCategoryItem> categoryItemList = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        List<StoreGood> storeGoods = StoreProductsManager.getInstance().queryGoodsByType("filter");
        // An empty or null query leaves filterList null and creates one tab with id 0 and the
        // normal-effect title, so the panel shows a tab with no filters.
        if (storeGoods != null && !storeGoods.isEmpty()) {
            if (filterList == null) {
                filterList = new ArrayList<>();
            }
            filterList.addAll(storeGoods);
            for (StoreGood good : storeGoods) {
                Logger.LOGE(TAG, " 滤镜组 =" + good.getGoodsId() + ",name=" + good.getGoodsName());
                FilterCategoryItem categoryItem = new FilterCategoryItem(good.getGoodsId(), good.getGoodsName(), good.getCategoryLogo());
                categoryItemList.add(categoryItem);
            }
        } else {
            Logger.LOGE(TAG, " 没有查询到滤镜哟");
            categoryItemList.add(new FilterCategoryItem(0, getResources().getString(R.string.effect_title_normal), ""));
        }
        Logger.LOGE(TAG, " 查询到滤镜数据耗时=" + (System.currentTimeMillis() - startTime));

        tabCategory.removeAllTabs();
        for (int i = 0; i < categoryItemList.size(); i++) {
            FilterCategoryItem item = categoryItemList.get(i);
            TabLayout.Tab tab = tabCategory.newTab();
            tab.setText(item.getName());
            tab.setTag(item.getId());
            // Passing i == 0 selects the first tab as it is added, which fires onTabSelected and
            // loads that group.
            tabCategory.addTab(tab, i, i == 0);
        }
        for (int i = 0; i < tabCategory.getTabCount(); i++) {
            TabLayout.Tab tab = tabCategory.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabLayout.TabView tabView = tab.view;
            // Each tab's TextView children get the OtfFontFactory typeface once the tabs exist.
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View view = tabView.getChildAt(j);
                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), 1));
                }
            }
        }

        Logger.LOGE(TAG, "==========queryAndFillFilterItems1=============");
    }

    private void queryFiltersByCategory(int categoryId) {
        if (filterList == null || filterList.isEmpty()) {
            Logger.LOGE(TAG, "==========queryFiltersByCategory======filterList is Empty=======");
            return;
        }
        List<FilterItem> filterItemList = new ArrayList<>();
        // Only the first group whose id matches is used. If none matches, or it has no products,
        // the method returns and the adapter keeps its current list.
        for (StoreGood good : filterList) {
            if (good.getGoodsId() != categoryId) {
                continue;
            }
            List<StoreProduct> products = good.getProducts();

            if (products == null || products.isEmpty()) {
                continue;
            }
            for (StoreProduct product : products) {
                FilterItem item = new FilterItem(good.getGoodsId(), product.getProductId(), product.getProductLogo_webp(), product.getProductName(), product.getUrl());
                filterItemList.add(item);
            }
            break;
        }
        if (filterItemList.isEmpty()) {
            return;
        }

        // Ids -1/-1 mark the Normal entry the click handler looks for. Progress 1 makes it count
        // as ready.
        FilterItem normalItem = new FilterItem(-1, -1, R.mipmap.ic_effect_normal, "Normal", "");
        normalItem.setProgress(1F);
        filterItemList.add(0, normalItem);
        adapter.setList(filterItemList);
        // Restores the highlight after a tab switch: the current pick is selected if it belongs to
        // this group. Otherwise the selection is cleared on the next frame and the list scrolls to
        // the start.
        int itemIndex = adapter.getItemIndex(curFilterItem);
        if (curFilterItem == null || itemIndex < 0) {
            post(() -> adapter.setSelectedPosition(-1));
            centerLayoutManager.smoothScrollToPosition(rvFilters, new RecyclerView.State(), 0);
        } else {
            setSelectedPosition(itemIndex);
        }

    }

    public void setIsAddFilter(boolean isAddFilter) {
        this.isAddFilter = isAddFilter;
    }

    /**
     * Called from outside to show the filter of clip index. Nothing happens when the index is
     * unchanged and the current pick already has this id.
     */
    public void setFilterId(int filterId, boolean isShowMask, int index) {
        Logger.LOGE(TAG, "==========setFilterId============filterId=" + filterId + ",newIndex=" + index + ",oldIndex=" + this.index + ",curFilterItem=" + curFilterItem);
        if (index == this.index && curFilterItem != null && curFilterItem.getFilterId() == filterId) {
            Logger.LOGE(TAG, " 不更新当前滤镜 完全一样的 返回掉哟");
            return;
        }
        long startTime = System.currentTimeMillis();
        // Runs before this.index is replaced, so a pending change is reported against the clip
        // that is being left.
        checkLastAction(index);
        isClickApplyAll = false;
        this.index = index;

        View maskView = getMaskView();
        int visibility = isShowMask ? View.VISIBLE : GONE;
        maskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(maskView, visibility);

        FilterItem filterItem = new FilterItem(-1, filterId, "", "", "");
        // -1 selects the Normal entry at position 0. cur and old both become Normal, so a plain
        // dismiss sends a null removeItem.
        if (filterId == -1) { //原片
            TabLayout.Tab tab = tabCategory.getTabAt(0);
            if (tab != null) {
                post(tab::select);
            }
            setSelectedPosition(0);
            curFilterItem = new FilterItem(-1, -1, R.mipmap.ic_filter_normal, getResources().getString(R.string.filter_photo_normal), "");
            oldFilterItem = new FilterItem(-1, -1, R.mipmap.ic_filter_normal, getResources().getString(R.string.filter_photo_normal), "");
            Logger.LOGE(TAG, " setFilterId filterId = -1 curFilterItem=" + curFilterItem);
            Logger.LOGE("setFilterId", "setFilterId 耗时time=" + (System.currentTimeMillis() - startTime));
            return;
        }
        // 0 means no filter: the selection is cleared and cur and old are nulled, which
        // isSameFilter counts as unchanged.
        if (filterId == 0) {
            TabLayout.Tab tab = tabCategory.getTabAt(0);
            if (tab != null) {
                post(tab::select);
            }
            setSelectedPosition(-1);
            curFilterItem = null;
            oldFilterItem = null;
            Logger.LOGE(TAG, " setFilterId filterId = 0 curFilterItem=" + curFilterItem);
            Logger.LOGE("setFilterId", "setFilterId 耗时time=" + (System.currentTimeMillis() - startTime));
            return;
        }

        // The group id is the filter id divided by 100, then truncated: 1203 gives 12.03F and then
        // 12.
        int categoryId = (int) (filterId / 100F);
        for (int i = 0; i < tabCategory.getTabCount(); i++) {
            TabLayout.Tab tab = tabCategory.getTabAt(i);
            if (tab == null) continue;
            if (tab.getTag() == null) continue;
            int tag = (int) tab.getTag();
            if (tag != categoryId) continue;
            // Tab selection is posted, so its onTabSelected load runs later; the mask color is set
            // now from the tab's position.
            post(tab::select);
            adapter.setMaskColor(MASK_COLORS[i % MASK_COLORS.length]);
            break;
        }

        // A fast path for when the adapter already holds this filter's group, so nothing is
        // reloaded.
        if (adapter.getList().contains(filterItem)) {
            int itemIndex = adapter.getItemIndex(filterItem);
            setSelectedPosition(itemIndex);
            curFilterItem = adapter.getItem(itemIndex);
            oldFilterItem = adapter.getItem(itemIndex);
            Logger.LOGE(TAG, " setFilterId 定位到指定滤镜 curFilterItem=" + curFilterItem);
            Logger.LOGE("setFilterId", "setFilterId 耗时time=" + (System.currentTimeMillis() - startTime));
            return;
        }

        // Loads the group directly because the posted tab selection has not run yet and the index
        // is needed now. When the posted selection later reloads the group, the curFilterItem set
        // below restores the highlight.
        queryFiltersByCategory(categoryId);

        if (adapter.getItemCount() <= 0) return;
        int itemIndex = adapter.getItemIndex(filterItem);
        Logger.LOGE(TAG, "==========setFilterId============itemIndex=" + itemIndex);
        setSelectedPosition(itemIndex);
        curFilterItem = adapter.getItem(itemIndex);
        oldFilterItem = adapter.getItem(itemIndex);
        Logger.LOGE("setFilterId", "setFilterId 耗时time=" + (System.currentTimeMillis() - startTime));
        Logger.LOGE(TAG, " setFilterId 选中指定滤镜 itemIndex=" + itemIndex + "，curFilterItem=" + curFilterItem);
    }

    /**
     * Acts only when the clip index changes and a listener is set. It sends onItemSelected with
     * isPause true, the previous index and isClick false if the pick there differs from its
     * starting filter.
     */
    private void checkLastAction(int index) {
        Logger.LOGE(TAG, " checkLastAction  newIndex=" + index + "，index=" + this.index);
        if (onFilterSelectedListener == null) return;
        if (this.index == index) {
            return;
        }

        if (curFilterItem != null) {
            boolean isSameWithOld = isSameFilter(curFilterItem, oldFilterItem);
            Logger.LOGE(TAG, " checkLastAction  sameFilter=" + isSameWithOld + "，curFilterItem=" + curFilterItem + "，oldFilterItem=" + oldFilterItem);
            if (!isSameWithOld) {
                this.onFilterSelectedListener.onItemSelected(true, dialogMode, this.index, curFilterItem, oldFilterItem, isAddFilter, false);
            }
        }
    }

    private void setSelectedPosition(int position) {
        setSelectedPosition(position, false);
    }

    /**
     * Taps (notify true) select at once; programmatic calls post the selection to the next frame.
     * The extra scroll argument is 50 for taps and 15 otherwise.
     */
    private void setSelectedPosition(int position, boolean notify) {
        if (notify) {
            adapter.setSelectedPosition(position);
        } else {
            post(() -> adapter.setSelectedPosition(position));
        }
        centerLayoutManager.smoothScrollToPosition(rvFilters, new RecyclerView.State(), position,
                notify ? 50.0F : 15.0F);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_filter_list;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener onFilterSelectedListener) {
        this.onFilterSelectedListener = onFilterSelectedListener;
    }

    public interface OnFilterSelectedListener {

        /**
         * isPause is true only when checkLastAction sends it, and isClick only from a tap or a
         * completed download.
         */
        void onItemSelected(boolean isPause, int dialogMode, int index, FilterItem filterInfo, FilterItem olderItem, boolean isAddFilter, boolean isClick);

        /**
         * isAll is true only from the apply-all button. Confirm sends a null filter, and a dismiss
         * sends null when the pick is unchanged.
         */
        void onApply(boolean isAll, int dialogMode, int index, FilterItem filterInfo, FilterItem olderItem, boolean isAddFilter);
    }

}
