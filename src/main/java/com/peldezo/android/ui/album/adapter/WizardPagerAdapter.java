/*
 * Supplies the pages of a wizard from WizardItem entries using two view types. Items whose content
 * type is 1 inflate the animation layout; all others get a plain ImageView created in code and
 * filled with the item's drawable resource. getItemViewType selects the type, onCreateViewHolder
 * builds the matching holder class, and onBindItemViewData tells the two apart with instanceof.
 */
package com.peldezo.android.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldezo.android.R;
import com.peldezo.android.ui.album.model.WizardItem;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;

public class WizardPagerAdapter extends BaseRecycleViewAdapter<WizardItem> {

    private static final int VIEW_TYPE_ANIMATION = 1;

    public WizardPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The range check keeps getItem from being called with an invalid position; such positions
        // fall back to type 0, the image page.
        if (position >= 0 && position < getItemCount()) {
            WizardItem wizardItem = getItem(position);
            // 内容类型 1 为动画
            if (wizardItem.getContentType() == 1) {
                return VIEW_TYPE_ANIMATION;
            }
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ANIMATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wizard_animation, parent, false);
            return new AnimationViewHolder(parent.getContext(), view);
        } else {
            // This ImageView is the whole item view and fills the pager page, so binding casts
            // itemView directly instead of looking up a child id.
            View view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new ImageViewHolder(parent.getContext(), view);
        }
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_wizard_animation;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, WizardItem item) {
        // Animation pages get no data bound here, so their layout content stays as inflated.
        if (holder instanceof AnimationViewHolder) {
            return;
        }
        if (holder instanceof ImageViewHolder) {
            View view = holder.itemView;
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(item.getResId());
            }
        }
    }


    /**
     * Empty subclass used only as a type tag so onBindItemViewData can tell the image holder
     * apart.
     */
    static class ImageViewHolder extends BaseViewHolder {
        ImageViewHolder(Context context, View view) {
            super(context, view);
        }
    }

    static class AnimationViewHolder extends BaseViewHolder {

        AnimationViewHolder(Context context, View view) {
            super(context, view);
        }
    }
}
