/*
 * Menu strip that inflates one item view per SimpleMenuItem into a LinearLayout and maps each
 * item's numeric id to an action: 1 media library, 2 edit, 3 duration, 4 volume, 5 ratio. Each
 * action is sent to every registered IMediaEditControl. The list passed to addAllMenuItem is kept
 * so the getters can find an item's child view by its id, which relies on child order matching
 * list order.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;

import java.util.List;

/**
 * Description 可编辑菜单视图
 */
public class EditableMenuView extends BaseControlView implements IMenuControlListener {
    /**
     * Found in the constructor after the base has inflated the menu layout, so it exists before
     * any items are added.
     */
    private LinearLayout llMenus;
    /**
     * Null until addAllMenuItem receives a non-null list; it then refers to the caller's list
     * object itself.
     */
    private List<SimpleMenuItem> menuItemList;

    public EditableMenuView(@NonNull Context context) {
        this(context, null);
    }

    public EditableMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditableMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EditableMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // The base constructor has already inflated view_control_editable_menu, so ll_menus can be
        // found here.
        llMenus = findViewById(R.id.ll_menus);
    }

    @Override
    int[] onWeightRatio() {
        // Weight pair 4 to 1.
        return new int[]{4, 1};
    }

    public void addAllMenuItem(List<SimpleMenuItem> menuItems) {
        // A null list leaves existing items and the stored list as they were; an empty list clears
        // all item views.
        if (menuItems == null) {
            return;
        }
        this.menuItemList = menuItems;
        // Removes earlier items so repeated calls replace the menu instead of appending to it.
        llMenus.removeAllViews();
        for (SimpleMenuItem item : menuItemList) {
            // Inflated without a parent, so the item's root layout params are dropped and the ones
            // built below apply.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_control_menu_item, null, false);
            ImageView ivMenuIcon = itemView.findViewById(R.id.iv_menu_icon);
            TextView tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            ivMenuIcon.setImageResource(item.getIcon());
            tvMenuName.setText(item.getName());

            LinearLayout.LayoutParams layoutParams;
            // Fewer than five items share the row equally, each with width 0 and weight 1, so 4
            // items get a quarter each; five or more keep their natural width with 12dp margins on
            // both sides.
            if (menuItems.size() < 5) {
                layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dip2Px(getContext(), 12);
                layoutParams.rightMargin = DensityUtil.dip2Px(getContext(), 12);
            }

            // The lambda captures this iteration's item, so each view dispatches by its own id;
            // ids other than 1 to 5 do nothing.
            RxViewClick.click(itemView, view -> {
                VdsAgent.lambdaOnClick(view);
                switch (item.getId()) {
                    case 1:
                        onMediaLibClick();
                        break;
                    case 5:
                        onRatioClick();
                        break;
                    case 4:
                        onVolumeClick();
                        break;
                    case 3:
                        onDurationClick();
                        break;
                    case 2:
                        onEditClick();
                        break;
                }
            });
            // Children are added in list order, so child i matches menuItemList entry i.
            llMenus.addView(itemView, layoutParams);
        }
    }

    /**
     * Returns null when index is out of range, as ViewGroup.getChildAt does.
     */
    public View getChildMenuView(int index) {
        return llMenus.getChildAt(index);
    }

    /**
     * Linear search that skips null entries and returns 0 when no id matches, so the getters then
     * fall back to the first child. Requires addAllMenuItem to have stored a list first.
     */
    private int getChildIndex(int menuItemId) {
        int index = 0;
        for (int i = 0; i < menuItemList.size(); i++) {
            SimpleMenuItem item = menuItemList.get(i);
            if (item == null) {
                continue;
            }
            if (item.getId() == menuItemId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Example: with items whose ids are 2, 1, 3, the media library id 1 is at index 1, so the
     * second child is returned.
     */
    public View getMediaLibView() {
        return llMenus.getChildAt(getChildIndex(1));
    }

    public View getDurationView() {
        return llMenus.getChildAt(getChildIndex(3));
    }

    public View getVolumeView() {
        return llMenus.getChildAt(getChildIndex(4));
    }

    public View getRatioView() {
        return llMenus.getChildAt(getChildIndex(5));
    }

    public View getEditView() {
        return llMenus.getChildAt(getChildIndex(2));
    }

    /**
     * Each of these handlers forwards to every registered control in registration order.
     */
    @Override
    public void onMediaLibClick() {
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.mediaLibClick();
        }
    }

    @Override
    public void onRatioClick() {
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.ratioClick();
        }
    }

    @Override
    public void onVolumeClick() {
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.volumeClick();
        }
    }

    @Override
    public void onDurationClick() {
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.durationClick();
        }
    }

    @Override
    public void onEditClick() {
        for (IMediaEditControl mediaEditControl : mediaEditControlList) {
            mediaEditControl.editClick();
        }
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_editable_menu;
    }
}
