/*
 * A two-tab edit panel that lets the user pick an aspect ratio from a horizontal list or set a
 * picture scale with a seek bar, and reports each action to one OnRatioTransformListener. initView
 * wires up the tabs, the list, the seek bar and the buttons. Tab position 0 shows the ratio list,
 * and position 1 shows the scale controls together with the apply-to-all button. Callers fill the
 * list with setAspectRatio and set the slider with setScaleValue. The seek bar holds the scale
 * times 100, so progress 100 means scale 1.0. While no listener is set, events are dropped.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.ui.videoeditor.adapter.AspectRatioAdapter3;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.bean.AspectRatioItem;
import com.peldezo.android.util.ViewAnimatorUtil;
import com.peldezo.android.widget.PeldezoSeekBar;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.ArrayList;
import java.util.List;

public class RatioTransformDialog extends BaseViewEditDialog {


    private RecyclerView rvRatios;
    private PeldezoSeekBar asbScale;
    private LinearLayout llTransform;
    private AspectRatioAdapter3 adapter;
    private CenterLayoutManager centerLayoutManager;
    private ImageButton btnAllApply;

    public RatioTransformDialog(Context context) {
        this(context, null);
    }

    public RatioTransformDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioTransformDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_ratio_transform;

    }

    @Override
    protected void initView() {

        btnAllApply = findViewById(R.id.btn_all_apply);

        TabLayout tabLayout = this.findViewById(R.id.tab_title);

        int tabsCount = tabLayout.getTabCount();
        // Applies the generated typeface to every TextView child of every tab view, so each tab
        // title uses the custom font.
        for (int i = 0; i < tabsCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TabLayout.TabView tabView = tab.view;
                int tabChildCount = tabView.getChildCount();
                for (int j = 0; j < tabChildCount; j++) {
                    View tabChild = tabView.getChildAt(j);
                    if (tabChild instanceof TextView) {
                        ((TextView) tabChild).setTypeface(OtfFontFactory.getInstance().generateTypeface(getContext(),1));
                    }
                }
            }
        }

        // Only selection changes switch the content; reselecting the current tab does nothing, and
        // positions other than 0 and 1 are ignored by showContentView.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showContentView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        rvRatios = findViewById(R.id.rv_ratios);

        // The CenterLayoutManager is kept in a field because setSelectedPosition uses it to
        // smooth-scroll the chosen ratio into view.
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvRatios.setLayoutManager(centerLayoutManager);

        adapter = new AspectRatioAdapter3(getContext());
        rvRatios.setAdapter(adapter);

        // The highlight moves before the item lookup, so a click still moves it even when getItem
        // returns null and no ratio change is reported.
        adapter.setOnItemClickListener((view, position) -> {
            setSelectedPosition(position);
            AspectRatioItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (onRatioTransformListener != null) {
                // Turns the item's stored value back into an AspectRatio; setAspectRatio builds
                // each item from that same getValue().
                onRatioTransformListener.onAspectRatioChanged(AspectRatio.valueOf(item.getValue()));
            }
        });


        llTransform = findViewById(R.id.ll_transform);
        asbScale = findViewById(R.id.asb_scale);

        // Progress is divided by 100, so progress 150 is reported as scale 1.5. fromUser is not
        // checked.
        asbScale.setProgressListener(new PeldezoSeekBar.VSBProgressListener() {
            @Override
            public void onTrackingStart(int progress) {

            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (onRatioTransformListener != null) {
                    onRatioTransformListener.onPictureScaleChange(progress / 100f);
                }
            }

            @Override
            public void onTrackingEnd(int progress) {

            }
        });

        // Fit sends scale 1 and moves the slider to 100 to match it, but only when a listener is
        // set.
        RxViewClick.click(findViewById(R.id.ll_fit),(v)->{
            VdsAgent.lambdaOnClick(v);
            if (onRatioTransformListener != null) {
                onRatioTransformListener.onPictureScaleChange(1);
                asbScale.setProgress(100);
            }
        });
        // Full sends -1 instead of a slider-derived scale and leaves the slider where it is. A
        // later apply therefore reports the slider's earlier value.
        RxViewClick.click(findViewById(R.id.ll_full),(v)->{
            VdsAgent.lambdaOnClick(v);
            if (onRatioTransformListener != null) {
                onRatioTransformListener.onPictureScaleChange(-1);
            }
        });
        // Apply reads the scale from the slider, not from the last value sent. false means the
        // current item only, and true (the next button) means all.
        RxViewClick.click(findViewById(R.id.btn_apply),(v)->{
            VdsAgent.lambdaOnClick(v);
            if (onRatioTransformListener != null) {
                onRatioTransformListener.onApply(false, asbScale.getProgress() / 100f);
            }
        });
        RxViewClick.click(findViewById(R.id.btn_all_apply),(v)->{
            VdsAgent.lambdaOnClick(v);
            if (onRatioTransformListener != null) {
                onRatioTransformListener.onApply(true, asbScale.getProgress() / 100f);
            }
        });
    }

    private void showContentView(int index) {
        if (index == 0) {
            showRatioView();
        } else if (index == 1) {
            showTransformView();
        }
    }

    /**
     * The early return stops the show and hide animations from running again when the ratio list
     * is already visible.
     */
    private void showRatioView() {
        if (rvRatios.getVisibility() == VISIBLE) {
            return;
        }
        ViewAnimatorUtil.showView(rvRatios, 100);
        ViewAnimatorUtil.hideView(llTransform, 100, false);
        ViewAnimatorUtil.hideView(btnAllApply, 100, false);
    }

    private void showTransformView() {
        if (llTransform.getVisibility() == VISIBLE) {
            return;
        }
        // The apply-to-all button appears only alongside the transform controls and is hidden
        // again on the ratio tab.
        ViewAnimatorUtil.showView(btnAllApply, 100);
        ViewAnimatorUtil.showView(llTransform, 100);
        ViewAnimatorUtil.hideView(rvRatios, 100, false);
    }

    /**
     * Rebuilds the whole list from AspectRatio.values() on every call, then highlights the entry
     * that getItemIndex matches against a new item built from the given ratio. If the list is
     * empty, nothing is selected.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        List<AspectRatioItem> list = new ArrayList<>();
        for (AspectRatio aspectRatio_ : AspectRatio.values()) {
            list.add(new AspectRatioItem(aspectRatio_.getValue(), aspectRatio_.getImg(),
                    aspectRatio_.getName(), aspectRatio_.getValue()));
        }
        adapter.setList(list);

        if (adapter.getItemCount() <= 0) {
            return;
        }
        AspectRatioItem item = new AspectRatioItem(aspectRatio.getValue(), aspectRatio.getImg(),
                aspectRatio.getName(), aspectRatio.getValue());
        int itemIndex = adapter.getItemIndex(item);
        Logger.LOGE(TAG, "==========setAspectRatio============itemIndex=" + itemIndex);
        setSelectedPosition(itemIndex);
    }

    public void setScaleValue(float scaleValue) {
        Logger.LOGE(TAG, "==========setScaleValue============scale=" + scaleValue);
        // The cast truncates, so scale 1.257 becomes progress 125.
        asbScale.setProgress((int) (scaleValue * 100));
    }

    /**
     * The adapter's highlight is posted to run later on the view's message queue, while the scroll
     * starts at once with a fresh RecyclerView.State.
     */
    public void setSelectedPosition(int position) {
        post(() -> adapter.setSelectedPosition(position));
        centerLayoutManager.smoothScrollToPosition(rvRatios, new RecyclerView.State(), position);
    }

    /**
     * The scale values sent through this interface are slider progress divided by 100, or the
     * fixed values 1 (fit) and -1 (full).
     */
    public interface OnRatioTransformListener {

        void onAspectRatioChanged(AspectRatio aspectRatio);

        void onPictureScaleChange(float scaleValue);

        void onApply(boolean isAll, float scaleValue);
    }

    private RatioTransformDialog.OnRatioTransformListener onRatioTransformListener;

    public void setOnRatioTransformListener(RatioTransformDialog.OnRatioTransformListener onRatioTransformListener) {
        this.onRatioTransformListener = onRatioTransformListener;
    }
}
