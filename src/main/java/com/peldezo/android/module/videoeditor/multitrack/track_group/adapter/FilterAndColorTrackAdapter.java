/*
 * Merges filter nodes and color-adjustment nodes into one adapter list, with every filter first
 * and every color node after them, while keeping its own two lists so that positions can be
 * translated both ways. A color entry is addressed by its index in colorList and moved up by the
 * current filter count (getColorPosition); getRealPosition turns an adapter position back into an
 * index in its own list. Each edit method first changes the local list, then passes the adapter
 * position to the base class's addItem, removeItem or updateItem. When binding, the node class
 * decides the holder: a filter shows its name, and a color node shows an adjustment label with its
 * number.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.NormalTrackView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 滤镜和颜色数据适配器
 */
public class FilterAndColorTrackAdapter extends MultiTrackAdapter<TrackNodeBean> {

    public static final int TYPE_FILTER = 0;
    public static final int TYPE_COLOR_MIX = 1;

    private List<FilterNodeBean> filterList;
    private List<ColorNodeBean> colorList;

    public FilterAndColorTrackAdapter() {
        super(TYPE_COLOR_MIX);
    }

    /**
     * 设置滤镜和颜色的数据
     */
    public void setFilterAndColor(List<FilterNodeBean> filter,
                                  List<ColorNodeBean> colorList,
                                  long totalTime) {
        // The caller's list objects are kept, not copied, so later add, remove and update calls
        // here change those same lists.
        this.filterList = filter;
        this.colorList = colorList;

        Logger.LOGE("FilterAndColorTrackAdapter", "  设置滤镜和调色数据 filter=" + filter + "\r\n color=" + colorList);

        // A fresh list gives the fixed order of filters then colors; a null list is skipped, and
        // if both are null the adapter gets an empty list.
        List<TrackNodeBean> totalList = new ArrayList<>();
        if (filter != null) {
            totalList.addAll(filter);
        }

        if (colorList != null) {
            totalList.addAll(colorList);
        }

        Logger.LOGE("FilterAndColorTrackAdapter", "  汇总数据=" + totalList);

        setData(totalList, totalTime);
    }

    /**
     * 添加滤镜数据源
     *
     * @param filterNode 滤镜数据
     * @return position 添加的滤镜在Adapter中的位置
     */
    public int addFilterItem(FilterNodeBean filterNode) {
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        filterList.add(filterNode);
        // Filters fill the front of the adapter, so the last filter index is also its adapter
        // position. For example, with two filters already present the new one lands at index 2.
        int addPos = filterList.size() - 1;
        addItem(addPos, filterNode, "add");
        return addPos;
    }

    /**
     * 加入滤镜数据源
     *
     * @param addPos     添加的滤镜在Adapter中的位置
     * @param filterNode 滤镜数据
     */
    public void addFilterItem(int addPos, FilterNodeBean filterNode) {
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        filterList.add(filterNode);
        // Unlike the other overload, the node is appended to filterList, but the adapter insert
        // uses the position given by the caller.
        addItem(addPos, filterNode, "add");
    }

    /**
     * 移除一个滤镜
     */
    public void removeFilterItem(int realIndex) {
        if (filterList != null && realIndex < filterList.size()) {
            filterList.remove(realIndex);
        }

        // removeItem is called with realIndex even when filterList is null or the index is past
        // its end.
        removeItem(realIndex);
    }

    /**
     * 更新滤镜
     */
    public void updateFilterItem(int realIndex, FilterNodeBean filterNodeBean) {
        if (filterList != null && realIndex < filterList.size()) {
            filterList.remove(realIndex);
            filterList.add(realIndex, filterNodeBean);
        }

        updateItem(realIndex, filterNodeBean);
    }

    /**
     * 添加调色数据源，添加到数据链表的最后
     *
     * @param colorNode 颜色数据
     * @return position
     */
    public int addColorMixItem(ColorNodeBean colorNode) {
        if (colorList == null) {
            colorList = new ArrayList<>();
        }
        colorList.add(colorNode);

        // Adapter的位置，调色在后面，滤镜在前面
        int addPos = getColorPosition(colorList.size() - 1);
        // With 3 filters and a new color node that becomes colorList index 1, addPos is 1 + 3 = 4.
        addItem(addPos, colorNode, "add");
        return addPos;
    }

    /**
     * 加入调色数据源，固定添加到数据链表的最后
     *
     * @param addPos    添加位置
     * @param colorNode 颜色数据
     */
    public void addColorMixItem(int addPos, ColorNodeBean colorNode) {
        if (colorList == null) {
            colorList = new ArrayList<>();
        }
        colorList.add(colorNode);
        // Adapter的位置，调色在后面，滤镜在前面
        addPos = getColorPosition(addPos);
        addItem(addPos, colorNode, "add");
    }

    /**
     * 移除一个调色
     */
    public void removeColorMixItem(int realIndex) {
        if (colorList == null)
            return;
        // An index past the end returns quietly, and neither the list nor the adapter changes.
        if (realIndex >= colorList.size())
            return;
        ColorNodeBean removeBean = colorList.remove(realIndex);
        Logger.LOGE(TAG, "  调色 滤镜item移除 index=" + realIndex + "  ==" + removeBean);

        // Removing a color leaves filterList alone, so the filter offset worked out after the
        // removal is still correct.
        int adapterPos = getColorPosition(realIndex);
        removeItem(adapterPos);
    }

    /**
     * 更新一个调色
     */
    public void updateColorMixItem(int realIndex, ColorNodeBean colorNodeBean) {
        if (colorList == null)
            return;
        if (realIndex >= colorList.size())
            return;
        // Removing and then adding at the same index swaps the node in place and keeps the order
        // of the other color nodes.
        colorList.remove(realIndex);
        colorList.add(realIndex, colorNodeBean);

        int adapterPos = getColorPosition(realIndex);
        updateItem(adapterPos, colorNodeBean);
    }


    /**
     * 获取color位置(偏移量为filter的size，因为color顺序在filter之后)
     */
    private int getColorPosition(int realPosition) {
        // A null filterList counts as zero filters, so color indexes are then used unchanged as
        // adapter positions.
        int offset = filterList != null ? filterList.size() : 0;
        return realPosition + offset;
    }

    /**
     * 获取真实的位置（处理偏移量的问题）
     */
    public int getRealPosition(int pos) {
        int ret = pos;
        // Positions below the filter count are filters and are returned unchanged; higher ones
        // lose the offset. With 3 filters, position 4 gives color index 1 and position 2 stays 2.
        // With a null filterList every position is returned as it is.
        if (filterList != null && pos >= filterList.size()) {
            ret = pos - filterList.size();
        }

        return ret;
    }

    @Override
    public void bindViewHolder(MultiTrackAdapter.ViewHolder holder, int position) {
        // mData holds the merged list built by setData, in the same order of filters then colors.
        BaseNodeBean bean = mData.get(position);
        if (holder instanceof FilterHolder) {
            FilterNodeBean filterBean = (FilterNodeBean) bean;
            FilterHolder filterHolder = (FilterHolder) holder;
            String filterName = filterBean.getName();
            filterHolder.setName(filterName);
            filterHolder.setViewType(TrackType.FILTER);
        } else {
            ColorNodeBean colorNodeBean = (ColorNodeBean) bean;

            // The label is the adjustment string resource, a space, and the node's number from
            // getNum().
            String colorName = VidaApplication.getContext().getString(R.string.edit_tool_adjustment) + " " + colorNodeBean.getNum();
            ColorMixHolder colorMixHolder = (ColorMixHolder) holder;
            colorMixHolder.setName(colorName);
            colorMixHolder.setViewType(TrackType.COLOR);
        }
    }

    @Override
    public MultiTrackAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Both holder kinds wrap a new NormalTrackView; only the holder class differs, and
        // bindViewHolder chooses its cast path from that class.
        NormalTrackView trackView = new NormalTrackView(parent.getContext());
        int itemType = getItemType(viewType);
        if (itemType == TYPE_FILTER) {
            return new FilterHolder(trackView);
        } else {
            return new ColorMixHolder(trackView);
        }
    }

    @Override
    public int getItemType(int position) {
        // Any node that is not a FilterNodeBean, including a null result, is treated as a color
        // item.
        if (getNodeBean(position) instanceof FilterNodeBean) {
            return TYPE_FILTER;
        }

        return TYPE_COLOR_MIX;
    }

    /**
     * 滤镜 ViewHolder
     */
    public static class FilterHolder extends MultiTrackAdapter.ViewHolder {

        public FilterHolder(View itemView) {
            super(itemView);
        }

        public void setName(String name) {
            ((NormalTrackView) itemView).setText(name);
        }

        public void setViewType(TrackType type) {
            ((NormalTrackView) itemView).setViewType(type);
        }
    }

    /**
     * 调色 ViewHolder
     */
    public static class ColorMixHolder extends MultiTrackAdapter.ViewHolder {

        public ColorMixHolder(View itemView) {
            super(itemView);
        }

        public void setName(String name) {
            ((NormalTrackView) itemView).setText(name);
        }

        public void setViewType(TrackType type) {
            ((NormalTrackView) itemView).setViewType(type);
        }
    }
}
