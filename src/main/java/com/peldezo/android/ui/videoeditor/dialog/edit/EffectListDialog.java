/*
 * Shows a panel in the video editor listing store mask and split-screen effects, grouped into
 * category tabs over a four-column grid. initView builds the grid and tabs, and initData loads the
 * store goods once into effectList. Selecting a tab rebuilds the grid from that cache. Callers are
 * expected to call setEffectId and setIsAddEffect before the panel shows, because onShowed uses
 * selectEffectId to select the matching tab and item. A tap either reports the effect at once or
 * downloads it first and reports it when the download completes. Apply and dismiss then report
 * onApply, passing both the effect at open and the current pick.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.ui.videoeditor.adapter.EffectListAdapter;
import com.peldezo.android.ui.videoeditor.bean.EffectCategoryItem;
import com.peldezo.android.ui.videoeditor.bean.EffectItem;
import com.peldezo.android.widget.VidaToast;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EffectListDialog extends BaseViewEditDialog {
    // 特效类型
    /**遮罩*/
    public static final int EFFECT_TYPE_MASK = 0;
    /**分屏*/
    public static final int EFFECT_TYPE_COLLAGE = 1;
    /**无*/
    public static final String EFFECT_NONE = "-1";
    private RecyclerView rvEffects;
    private TabLayout tabCategory;
    private EffectListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private OnEffectSelectedListener onEffectSelectedListener;
    /**
     * Effect id to restore when the panel shows; -1 means no effect and makes updateSelectState
     * select the first tab and clear the highlight.
     */
    private int selectEffectId = -1;
    /**
     * Together with startTime and initEffectNode, handed back unchanged in every listener call.
     */
    private int effectPosition;
    private long startTime;
    /**
     * The effect most recently reported to the listener or restored on show; a tab rebuild uses it
     * to re-highlight the item.
     */
    private EffectItem curEffectItem;
    /**
     * The effect that was applied when the panel opened, set in updateSelectState and passed as
     * the original in every callback.
     */
    private EffectItem oldEffectItem;
    private EffectNodeBean initEffectNode;
    private boolean isAddEffect;
    /**
     * Cached store goods from initData; updateStoreGoodState sets download flags here so later tab
     * rebuilds show downloaded items correctly.
     */
    private List<StoreGood> effectList;

    public EffectListDialog(Context context) {
        super(context);
    }

    public EffectListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectListDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_effect_list;
    }

    @Override
    protected void initView() {
        rvEffects = findViewById(R.id.rv_effects);

        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvEffects.setLayoutManager(gridLayoutManager);
        adapter = new EffectListAdapter(getContext());
        rvEffects.setAdapter(adapter);
        // The tapped cell is highlighted before any download starts, so the highlight can move
        // ahead of what the listener has been told.
        adapter.setOnItemClickListener((view, position) -> {
            setSelectedPosition(position);

            EffectItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }

            // Id -1 is the "none" cell: it is reported at once with "none" tracking values and is
            // never downloaded.
            if (item.getEffectId() == -1) {
                HashMap<String, String> eventValue = new HashMap<>();
                eventValue.put("id", "none");
                eventValue.put("position", "none");
                eventValue.put("state", "none");
                Tracker.getInstance().trackReportClick("peldezo.video-edit.effect.select.click", eventValue);
                if (onEffectSelectedListener != null) {
                    curEffectItem = item;
                    onEffectSelectedListener.onItemSelected(effectPosition,item.getEffectType(), item,oldEffectItem,isAddEffect,startTime,initEffectNode);
                }
            } else {
                downloadProductAndUse(item, position);
            }
        });

        tabCategory = findViewById(R.id.tab_category);
        tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HashMap<String, String> eventValue = new HashMap<>();
                eventValue.put("category_name", String.valueOf(tab.getText()));
                eventValue.put("category_id", String.valueOf(tab.getTag()));
                Tracker.getInstance().trackReportClick("peldezo.video-edit.effect.category.click", eventValue);

                Logger.LOGE(TAG, "=============onTabSelected=============");
                if (tab.getTag() != null) {
                    queryEffectByCategory((Integer) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.LOGE(TAG, "=============onTabUnselected=============");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.LOGE(TAG, "=============onTabReselected=============");
                // Reselecting reloads only when the grid is empty, such as after onDismissed
                // cleared the list and the same tab is selected again on the next show.
                if (adapter != null && adapter.getItemCount() <= 0 && tab.getTag() != null) {
                    queryEffectByCategory((Integer)tab.getTag());
                }
            }
        });
        // Tabs must exist before onShowed runs updateSelectState, which selects a tab by its tag.
        initData();

        setOnDialogViewListener(new OnDialogViewListener() {
            @Override
            public void onShowed() {
                Tracker.getInstance().trackReportExposure("peldezo.video-edit.effect.panel.show");
                Logger.LOGE(TAG, "  特效弹窗，显示完成了哟  onShowed  selectEffectId="+selectEffectId);
                // The selection is posted with a 16 ms delay, so it runs in a later message-loop
                // pass instead of inside onShowed.
                postDelayed(() -> updateSelectState(selectEffectId), 16);
            }

            @Override
            public void onDismissed() {
                if (adapter != null) {
                    // Clearing the list lets onTabReselected refill the grid when the panel
                    // reopens on the same tab.
                    adapter.setList(null);
                }

                if (onEffectSelectedListener != null) {
                    // The current pick is passed only when its id differs from the original. The
                    // item is null when both ids match, so a dismiss without a change reports no
                    // new effect. If oldEffectItem is null, isSameEffect returns false and
                    // curEffectItem is passed, even if it is null.
                    onEffectSelectedListener.onApply(false,effectPosition,-1,!isSameEffect(curEffectItem,oldEffectItem)?curEffectItem:null,oldEffectItem,
                            isAddEffect,startTime,initEffectNode);
                }
            }
        });

        // 确定按钮
        RxViewClick.click(findViewById(R.id.btn_apply), v -> {
            VdsAgent.lambdaOnClick(v);
            // Apply always reports a null item, so the selection has already reached the listener
            // through onItemSelected.
            onEffectSelectedListener.onApply(false,effectPosition,-1,null,oldEffectItem,isAddEffect,startTime,initEffectNode);
            HashMap<String, String> eventValue = new HashMap<>();
            // Only a positive id counts as a real effect here. The tracked position is the
            // adapter's index, while a select click tracks position + 1.
            if (curEffectItem != null && curEffectItem.getEffectId() > 0) {
                eventValue.put("id", String.valueOf(curEffectItem.getEffectId()));
                eventValue.put("position", String.valueOf(adapter.getItemIndex(curEffectItem)));
            } else {
                eventValue.put("id", "none");
                eventValue.put("position", "none");
            }
            Tracker.getInstance().trackReportClick("peldezo.video-edit.option.effect-ok.click", eventValue);
        });
        // 不添加按钮
        RxViewClick.click(findViewById(R.id.btn_apply_none), v -> {
            VdsAgent.lambdaOnClick(v);
            // The button acts only when a real effect is current. It swaps in a placeholder item
            // with id -1 and type -1, then clears the highlight, so pressing it twice reports
            // once.
            if (curEffectItem != null && !EFFECT_NONE.equals("" + curEffectItem.getEffectId())) {
                curEffectItem = new EffectItem(-1,-1,"","","",false,-1);
                adapter.setSelectedPosition(-1);
                onEffectSelectedListener.onItemSelected(effectPosition, -1, curEffectItem,oldEffectItem,isAddEffect,startTime,initEffectNode);
            }
            Tracker.getInstance().trackReportClick("peldezo.video-edit.option.effect-none.click");
        });
    }

    /**
     * Only effect ids are compared, and a null on either side counts as different.
     */
    private boolean isSameEffect(EffectItem item1, EffectItem item2) {
        if (item1 == null || item2 == null) {
            return false;
        }
        return item1.getEffectId() == item2.getEffectId();
    }

    /**
     * Chooses between using a local copy and starting a download, and tracks the tap with a state.
     * State is 2 when already downloaded, 1 when progress is above zero (a download already
     * started), and 0 otherwise.
     */
    private void downloadProductAndUse(EffectItem item, int position) {
        String productType = item.getEffectType() == EffectListDialog.EFFECT_TYPE_MASK ? "mask" : "split_screen";
        //判断是否已经下载完成
        boolean download = StoreProductsManager.getInstance().isProductDownload("" + item.getEffectId(), "" + item.getGroupId(), productType);
        int state = 0;
        if (download) {
            state = 2;
        } else if (item.getProgress() > 0) {
            state = 1;
        }
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("id", String.valueOf(item.getEffectId()));
        // One-based, so the first cell is tracked as position 1.
        eventValue.put("position", String.valueOf(position + 1));
        eventValue.put("state", String.valueOf(state));
        Tracker.getInstance().trackReportClick("peldezo.video-edit.effect.select.click", eventValue);
        if (download) {
            Logger.LOGE(TAG, "============已更新成功，直接使用=============item="+item+",="+onEffectSelectedListener);
            if (onEffectSelectedListener != null) {
                // Progress 1 marks the cell as ready before it is reported, and
                // updateStoreGoodState still runs when no listener is set.
                item.setProgress(1);
                curEffectItem = item;
                onEffectSelectedListener.onItemSelected(effectPosition,item.getEffectType(), item,oldEffectItem,isAddEffect,startTime,initEffectNode);
            }
            updateStoreGoodState(item.getGroupId(), item.getEffectId());
        } else {
            Logger.LOGE(TAG, "============未下载或待更新，开始下载============item="+item);
            // A small non-zero progress shows the cell as downloading at once, and makes a second
            // tap before completion track state 1.
            item.setProgress(0.01f);
            downloadProduct(item, position);
        }
    }

    private void downloadProduct(EffectItem item, int position) {
        String productType = item.getEffectType() == EffectListDialog.EFFECT_TYPE_MASK ? "mask" : "split_screen";
        // The callbacks capture this item object, so progress updates go to it even if the grid
        // has since been rebuilt.
        StoreProductsManager.getInstance().downloadProduct("" + item.getEffectId(), item.getGroupId(), productType,true,
                new StoreProductsManager.ProductDownloadListener() {
            @Override
            public void onStart(String productId) {
                item.setProgress(0.01f);
                notifyDownloadProgress(item);
            }

            @Override
            public void onCompleted(String productId) {
                Logger.LOGE(TAG, "  下载成功 productId=" + productId);
                item.setProgress(1);
                item.setNewUpdate(false);
                updateStoreGoodState(item.getGroupId(), item.getEffectId());
                notifyDownloadProgress(item);

                if (!isShowing()) {
                    return;
                }

                int selectPosition = adapter.getSelectedPosition();
                if (selectPosition < 0) {
                    return;
                }
                EffectItem curItem = adapter.getItem(selectPosition);
                if (curItem == null) {
                    return;
                }

                if (Integer.parseInt(productId) != curItem.getEffectId()) {
                    // 更新回调时，被下载的资源已经不是当前选中的了
                    return;
                }

                if (onEffectSelectedListener != null) {
                    curEffectItem = item;
                    onEffectSelectedListener.onItemSelected(effectPosition,item.getEffectType(), item,oldEffectItem,isAddEffect,startTime,initEffectNode);
                }
            }

            @Override
            public void onProgress(String productId, int current, int total) {
                // The int counts are converted to a fraction, so 512 of 2048 bytes gives 0.25.
                float percent = current * 1f / total;
                item.setProgress(percent);
                notifyDownloadProgress(item);
            }

            @Override
            public void onError(String productId, String error) {
                VidaToast.makeText(getContext(), R.string.payment_networking_error_alert_content, 0).show();
                // Resetting progress to 0 makes the next tap track state 0 and start the download
                // again.
                item.setProgress(0f);
                notifyDownloadProgress(item);
            }
        });
    }

    /**
     * The lookup can return a different object than the one being downloaded, for example after a
     * tab switch created new EffectItem objects. In that case the progress is copied to the shown
     * object. The "lavDownload" payload asks for a partial rebind of that one cell.
     */
    private void notifyDownloadProgress(EffectItem item) {
        int i = adapter.getItemIndex(item);
        if (i < 0) {
            return;
        }
        EffectItem current = adapter.getItem(i);
        if (current != null && current != item) {
            current.setProgress(item.getProgress());
        }
        adapter.notifyItemChanged(i, "lavDownload");
    }

    private void initData() {
        Logger.LOGE(TAG,"==========queryAnimationCategories=============");
        List<EffectCategoryItem> itemList = new ArrayList<>();

        // This local startTime hides the field and only times the query for the log.
        long startTime = System.currentTimeMillis();
        List<StoreGood> goods = StoreProductsManager.getInstance().queryMaskAndCollageGoods();

        // An empty result leaves effectList as it was, and initTabLayout then removes all tabs and
        // adds none.
        if (goods == null || goods.isEmpty()) {
            Logger.LOGE(TAG, " 没有查询到特效哟");
        } else {
            if (effectList == null) {
                effectList = new ArrayList<>();
            }
            effectList.clear();
            effectList.addAll(goods);

            for (StoreGood good : goods) {
                Logger.LOGE(TAG, " 特效组 =" + good.getGoodsId() + ",name=" + good.getGoodsName());
                itemList.add(new EffectCategoryItem(good.getGoodsId(),good.getGoodsName(),good.getCategoryLogo()));
            }
        }
        long endTime = System.currentTimeMillis();
        Logger.LOGE(TAG, " 查询到特效数据耗时="+(endTime-startTime));
        initTabLayout(itemList);
    }

    /**
     * The categoryId is matched against goodsId, and only the first product with the id in each
     * matching good is flagged. queryEffectByCategory turns that flag into the item's
     * needs-download value.
     */
    private void updateStoreGoodState(int categoryId, int productId) {
        if (effectList == null || effectList.isEmpty()) {
            return;
        }

        Logger.LOGE(TAG, "  更新本地商品数据 categoryId=" + categoryId + ",productId=" + productId);
        for (StoreGood good : effectList) {
            if (categoryId != good.getGoodsId()) {
                continue;
            }

            //更新子商品
            List<StoreProduct> products = good.getProducts();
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

    private void initTabLayout(List<EffectCategoryItem> tabCategoryList) {
        long startTime = System.currentTimeMillis();
        tabCategory.removeAllTabs();
        for (int i = 0; i < tabCategoryList.size(); i++) {
            EffectCategoryItem info = tabCategoryList.get(i);
            TabLayout.Tab tab = tabCategory.newTab();
            tab.setText(info.getName());
            tab.setTag(info.getId());
            // Tabs are added without selecting them, so building the tabs fires no onTabSelected
            // and loads no grid; updateSelectState picks the tab later.
            tabCategory.addTab(tab, i, false);
        }
        // 给文字设置字体
        for (int i = 0; i < tabCategory.getTabCount(); i++) {
            TabLayout.Tab tab = tabCategory.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabLayout.TabView tabView = tab.view;
            // The custom typeface is applied to every TextView child of each tab view.
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View tabViewChild = tabView.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(), 1));
                }
            }
        }
        long endTime = System.currentTimeMillis();
        Logger.LOGE(TAG, "==========queryEffectCategories=============time="+(endTime-startTime));
    }

    private void queryEffectByCategory(int categoryId) {
        if (effectList == null || effectList.isEmpty()) {
            Logger.LOGE(TAG, "==========queryAnimationsByCategory======animationList is Empty=======");
            return;
        }

        List<EffectItem> itemList = new ArrayList<>();
        for (StoreGood good : effectList) {
            if (good.getGoodsId() != categoryId) {
                continue;
            }

            String goodName = good.getCategoryName();
            int effectType;
            // A category name that is neither value gives type -1.
            if ("mask".equals(goodName)) {
                effectType = EFFECT_TYPE_MASK;
            } else if ("split_screen".equals(goodName)) {
                effectType = EFFECT_TYPE_COLLAGE;
            } else {
                effectType = -1;
            }

            // 子商品
            List<StoreProduct> subProducts = good.getProducts();
            if (subProducts == null || subProducts.isEmpty()) {
                continue;
            }
            for (StoreProduct product : subProducts) {
                itemList.add(new EffectItem(
                        good.getGoodsId(),
                        product.getProductId(),
                        product.getProductLogo_webp(),
                        product.getProductName(),
                        product.getUrl(),
                        !product.isDownload(),
                        effectType));
            }
            // Only the first good whose id matches the category is used.
            break;
        }
        // An empty result keeps whatever list the adapter already shows.
        if (itemList.isEmpty()) {
            Logger.LOGE(TAG, " queryEffectByCategory 特效列表为isEmpty 不进行数据设置");
        } else {
            adapter.setList(itemList);
            // The previous pick is re-highlighted and scrolled to if it is in this category;
            // otherwise the highlight is cleared and the grid scrolls to the top.
            int animPosition = adapter.getItemIndex(curEffectItem);
            if (curEffectItem != null && animPosition >= 0) {
                setSelectedPosition(animPosition);
                gridLayoutManager.scrollToPosition(animPosition);
                Logger.LOGE(TAG, " seek到指定位置哟 itemIndex=" + animPosition);
            } else {
                adapter.setSelectedPosition(RecyclerView.NO_POSITION);
                gridLayoutManager.scrollToPosition(0);
                Logger.LOGE(TAG, " seek到0位置哟");
            }

            rvEffects.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) rvEffects, VISIBLE);
        }

    }

    public void setEffectId(int position, int effectId, long startTime,EffectNodeBean effectNodeBean) {
        Logger.LOGE(TAG, "==========setEffectId============effectId=" + effectId);
        this.selectEffectId = effectId;
        this.startTime = startTime;
        this.effectPosition = position;
        if (effectNodeBean != null) {
            // A null node keeps the previous initEffectNode, so reuse of the panel can carry over
            // an old node.
            this.initEffectNode = (EffectNodeBean) effectNodeBean.copy();
        }
    }

    public void setIsAddEffect(boolean isAddEffect) {
        this.isAddEffect = isAddEffect;
    }

    /**
     * Restores the tab and highlight for an effect id, and records that item as both current and
     * original.
     */
    private void updateSelectState(int effectId) {
        Logger.LOGE(TAG, "==========updateSelectState============effectId=" + effectId);

        // The probe item carries only the effect id; contains and getItemIndex locate the effect
        // by this probe.
        EffectItem dummyItem = new EffectItem(-1, effectId,"","","",false,-1);
        if (effectId == -1) {
            TabLayout.Tab tabAt = tabCategory.getTabAt(0);
            if (tabAt != null) {
                tabAt.select();
            }
            
            setSelectedPosition(-1);
            // Both sides get the same placeholder id, so a dismiss without a pick counts as the
            // same effect and passes a null item.
            curEffectItem = new EffectItem(-1,-1,"","","",false,-1);
            oldEffectItem = new EffectItem(-1,-1,"","","",false,-1);
            return;
        }

        // Category ids are taken from the effect id by integer division by 100; for example, 305 /
        // 100f = 3.05, truncated to 3. Selecting a tab that is not yet selected fires
        // onTabSelected, which fills the grid at once, so the lookup below sees that category.
        int categoryId = (int) (effectId / 100f);
        //选中对应的Tab
        for (int i = 0; i < tabCategory.getTabCount(); ++i) {
            TabLayout.Tab tabAt = tabCategory.getTabAt(i);
            if (tabAt == null || tabAt.getTag() == null) {
                continue;
            }

            if ((int) tabAt.getTag() == categoryId) {
                tabAt.select();
                break;
            }
        }
        // 查找特效是否包含在当前列表中
        if (adapter.getList().contains(dummyItem)) {
            int animPosition = adapter.getItemIndex(dummyItem);
            setSelectedPosition(animPosition);

            curEffectItem = adapter.getItem(animPosition);
            oldEffectItem = adapter.getItem(animPosition);
        } else {
            // With an empty grid nothing is restored and both items stay as they were.
            if (adapter.getItemCount() <= 0) {
                return;
            }
            int animPosition = adapter.getItemIndex(dummyItem);
            Logger.LOGE(TAG, "==========setAnimationId============itemIndex=" + animPosition);
            setSelectedPosition(animPosition);
            if (animPosition >= 0) {
                curEffectItem = adapter.getItem(animPosition);
                oldEffectItem = adapter.getItem(animPosition);
            }
        }
    }

    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
        // A position of -1 clears the highlight and scrolls to the first cell.
        gridLayoutManager.scrollToPosition(Math.max(position, 0));
    }

    public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
        this.onEffectSelectedListener = listener;
    }

    public interface OnEffectSelectedListener {
        /**
         * Called for every pick so the editor can preview it; item may be the id -1 placeholder.
         */
        void onItemSelected(int position,int effectType, EffectItem item, EffectItem original,boolean isAdd,long startTime,EffectNodeBean nodeBean);

        /**
         * This panel always passes isClip as false and effectType as -1.
         */
        void onApply(boolean isClip,int position,int effectType, EffectItem item, EffectItem original,boolean isAdd,long startTime,EffectNodeBean nodeBean);
    }
}
