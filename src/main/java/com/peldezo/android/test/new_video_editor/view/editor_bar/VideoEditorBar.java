/*
 * A layout holding three stacked horizontal bars: a main list, a second bar and a third bar. The
 * second and third bars each show either a list of items or a container holding one custom child
 * view. Item clicks from all three adapters and both back buttons go to VideoEditorBarController.
 * The controller either opens a deeper bar through showSecondBar or showThirdBar, or calls
 * dispatchEvent, which forwards the type to the outside OnItemClickListener. Opening a bar hides
 * the levels above it, and each back button hides its own bar and reveals the one above. Every
 * direct setVisibility call is paired with a VdsAgent.onSetViewVisibility call.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.test.new_video_editor.adapter.VideoEditorBarAdapter;
import com.peldezo.android.test.new_video_editor.base.IViewDataConvert;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.test.new_video_editor.convert.DataConvertFactory;
import com.peldezo.android.test.new_video_editor.convert.VideoEditorBarConvert;

import java.util.List;

public class VideoEditorBar extends ConstraintLayout implements IViewDataConvert<VideoEditorBarConvert>,
        VideoEditorBarAdapter.OnItemClickListener,
        View.OnClickListener, IVideoEditorBar, IVideoEditorChildListener {

    private static final String TAG = VideoEditorBar.class.getSimpleName();
    private RecyclerView mMainBar;


    private View mSecondBar;
    private FrameLayout mSecondContainer;
    private Button mSecondBtn;
    private RecyclerView mSecondRecycler;

    private View mThirdBar;
    private FrameLayout mThirdContainer;
    private Button mThirdBtn;
    private RecyclerView mThirdRecycler;

    /**
     * The outside receiver of dispatched types. It may be null, and in that case dispatched events
     * are dropped.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * The main adapter is filled once from createMainItem. The second and third adapters get new
     * data every time their bar is shown as a list.
     */
    private VideoEditorBarAdapter mainAdapter;
    private VideoEditorBarAdapter secondAdapter;
    private VideoEditorBarAdapter thirdAdapter;
    private VideoEditorBarConvert dataConvert;
    private VideoEditorBarHelper barHelper;
    private VideoEditorBarViewHelper viewHelper;
    private VideoEditorBarController barController;

    public VideoEditorBar(Context context) {
        this(context, null);
    }

    public VideoEditorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors lead here, so init runs exactly once per instance.
     */
    public VideoEditorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters here. Views are looked up after inflation, and barHelper is created before
     * the controller, because the controller's constructor reads getBarHelper() once. initAdapter
     * also needs barHelper to build the main items.
     */
    private void init(Context context) {
        initDataConvert();
        LayoutInflater.from(context).inflate(R.layout.view_video_editor_bar, this);
        mMainBar = findViewById(R.id.rv_main_bar);

        mSecondBar = findViewById(R.id.ll_second_bar);
        mSecondContainer = findViewById(R.id.fl_second_container);
        mSecondBtn = findViewById(R.id.btn_second_back);
        mSecondRecycler = findViewById(R.id.rv_second_recycler);

        mThirdBar = findViewById(R.id.ll_third_bar);
        mThirdContainer = findViewById(R.id.fl_third_container);
        mThirdBtn = findViewById(R.id.btn_third_back);
        mThirdRecycler = findViewById(R.id.rv_third_recycler);

        barHelper = new VideoEditorBarHelper();
        viewHelper = new VideoEditorBarViewHelper(this);

        mSecondBtn.setOnClickListener(this);
        mThirdBtn.setOnClickListener(this);

        // The controller receives this view as its IVideoEditorBar, so it calls back into
        // showSecondBar, hideSecondBar, dispatchEvent and the rest.
        barController = new VideoEditorBarController(this);

        initAdapter();
    }

    private void initAdapter() {

        // All three bars scroll horizontally and are not reversed.
        mMainBar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSecondRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mThirdRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        List<VideoEditorItemBean> list = barHelper.createMainItem();
        mainAdapter = new VideoEditorBarAdapter();
        mainAdapter.setData(list);
        mainAdapter.setOnItemClickListener(this);

        mMainBar.setAdapter(mainAdapter);

        // The second and third adapters start without data until the controller shows their bar as
        // a list.
        secondAdapter = new VideoEditorBarAdapter();
        secondAdapter.setOnItemClickListener(this);

        mSecondRecycler.setAdapter(secondAdapter);

        thirdAdapter = new VideoEditorBarAdapter();
        thirdAdapter.setOnItemClickListener(this);

        mThirdRecycler.setAdapter(thirdAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(VideoEditorItemBean bean) {
        barController.onItemClick(bean);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_second_back:
                barController.onSecondBackClick();
                break;
            case R.id.btn_third_back:
                barController.onThirdBackClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void hideThirdBar() {
        ViewAnimatorUtils.hideView(mThirdBar);
        ViewAnimatorUtils.showView(mSecondBar);
    }

    @Override
    public void showThirdBar(boolean isList, List<VideoEditorItemBean> items, EditorItemType type, Object params) {
        View child;
        if (isList) {
            thirdAdapter.setData(items);
            ViewAnimatorUtils.showView(mThirdBar);
            mThirdContainer.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mThirdContainer, GONE);
            ViewAnimatorUtils.showView(mThirdRecycler);
        } else {
            child = createItemChildView(type, params);
            ViewAnimatorUtils.showView(mThirdBar);
            // Old content is cleared first so that repeated opens don't stack child views in the
            // container.
            mThirdContainer.removeAllViews();
            mThirdContainer.addView(child);
            mThirdContainer.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mThirdContainer, VISIBLE);
            mThirdRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mThirdRecycler, GONE);
        }
        mSecondBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mSecondBar, GONE);
        mMainBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mMainBar, GONE);
    }

    @Override
    public void hideSecondBar() {
        ViewAnimatorUtils.hideView(mSecondBar);
        ViewAnimatorUtils.showView(mMainBar);
    }

    @Override
    public void showSecondBar(boolean isList, List<VideoEditorItemBean> items, EditorItemType type, Object params) {
        View child;
        if (isList) {
            secondAdapter.setData(items);

            ViewAnimatorUtils.showView(mSecondBar);

            mSecondContainer.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mSecondContainer, GONE);
            mSecondRecycler.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mSecondRecycler, VISIBLE);
        } else {
            child = createItemChildView(type, params);

            ViewAnimatorUtils.showView(mSecondBar);

            // The previous child is removed before the new one is added, so the container holds
            // exactly one view.
            mSecondContainer.removeAllViews();
            mSecondContainer.addView(child);
            mSecondContainer.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mSecondContainer, VISIBLE);
            mSecondRecycler.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mSecondRecycler, GONE);
        }
        mMainBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mMainBar, GONE);
    }

    @Override
    public void dispatchEvent(EditorItemType type) {
        if (onItemClickListener != null) {
            onItemClickListener.onClickItem(type);
        }
    }

    @Override
    public VideoEditorBarHelper getBarHelper() {
        return barHelper;
    }

    @Override
    public void onRatioChange(AspectRatio ratio) {
        Logger.LOGE("hero", " onRatioChange  " + ratio);
    }

    /**
     * Builds the child for a non-list bar through the view helper, using this view's context. For
     * TYPE_FORMAT the controller passes AspectRatio.RATIO_16_9 as params.
     */
    private View createItemChildView(EditorItemType type, Object params) {
        return viewHelper.createChildView(getContext(), type, params);
    }

    @Override
    public VideoEditorBarConvert getDataConvert() {
        return dataConvert;
    }

    @Override
    public void initDataConvert() {
        dataConvert = (VideoEditorBarConvert) DataConvertFactory.createConvert(VideoEditorBarConvert.class);
    }

    /**
     * Receives only the types the controller hands out, not clicks that open a deeper bar.
     */
    public interface OnItemClickListener {

        void onClickItem(EditorItemType type);
    }
}
