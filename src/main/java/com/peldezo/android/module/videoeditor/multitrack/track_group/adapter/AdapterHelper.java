/*
 * Renumbers holderPosition on track holders after an insert or a remove. It starts at the affected
 * index and runs to the end of the holder list that the callback exposes.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;

/**
 * 用于更新ViewHolder的holderPosition值
 */
public class AdapterHelper {
    public static final String TAG = AdapterHelper.class.getSimpleName();
    private final Callback viewCallback;

    public AdapterHelper(Callback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void onItemInserted(final int positionStart) {
        reorderHolderPosition(positionStart);
    }

    public void onItemRemoved(final int positionStart) {
        reorderHolderPosition(positionStart);
    }

    /**
     * Insert and remove share this because in both cases every holder from positionStart onward
     * must match its index again. With 5 holders and positionStart 2, holders 2, 3 and 4 are set
     * to 2, 3 and 4.
     */
    private void reorderHolderPosition(int positionStart) {
        final int holderSize = viewCallback.getHolderSize();
        //todo 这里需要自定义可视holder
        if (holderSize <= positionStart) {
            return;
        }
        for (int i = positionStart; i < holderSize; i++) {
            final BaseHolder viewHolder = viewCallback.findViewHolder(i);
            Logger.LOGE(TAG, " reorderHolderPosition oldPos=" + viewHolder.holderPosition + ",newPos=" + i + ",viewHolder=" + viewHolder);
            viewHolder.holderPosition = i;
        }
    }

    /**
     * Supplies holders by index and their count; findViewHolder must return a non-null holder for
     * every index below getHolderSize.
     */
    public interface Callback {
        BaseHolder findViewHolder(int position);

        int getHolderSize();
    }
}
