/*
 * Track adapter for effect nodes. Each item is shown in a NormalTrackView wrapped in an
 * EffectHolder and bound with the node's name and the EFFECT track type. Unlike the audio adapter,
 * it overrides no press or drag filters.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.NormalTrackView;

public class EffectTrackAdapter extends MultiTrackAdapter<EffectNodeBean> {

    public EffectTrackAdapter() {
        super(TRACK_EFFECT);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        final EffectNodeBean effectNodeBean = mData.get(position);
        // The cast holds for holders from createViewHolder below, which only produces
        // EffectHolder.
        EffectHolder effectHolder = ((EffectHolder) holder);
        effectHolder.setName(effectNodeBean.getName());
        effectHolder.setViewType(TrackType.EFFECT);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final NormalTrackView noneTrackView = new NormalTrackView(parent.getContext());
        return new EffectHolder(noneTrackView);
    }

    /**
     * Both setters cast itemView to NormalTrackView, so an EffectHolder must wrap that view class.
     */
    public static class EffectHolder extends ViewHolder {
        public EffectHolder(View itemView) {
            super(itemView);
        }

        public void setName(String name){
            ((NormalTrackView)itemView).setText(name);
        }
        public void setViewType(TrackType type){
            ((NormalTrackView)itemView).setViewType(type);
        }
    }

}
