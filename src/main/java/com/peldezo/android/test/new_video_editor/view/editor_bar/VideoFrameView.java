/*
 * Shows the six output aspect ratios as a horizontal list and reports the chosen one. Each item's
 * type field holds an AspectRatio value. When the adapter reports a selected type, the view turns
 * it back into an AspectRatio with AspectRatio.valueOf and hands it to the registered
 * AspectRatioChangedListener.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.test.new_video_editor.adapter.VideoFrameAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameView extends RecyclerView implements VideoFrameAdapter.OnSelectListener {

    private VideoFrameAdapter adapter;
    private AspectRatioChangedListener mListener;

    public interface AspectRatioChangedListener{
        void onAspectRatioChange(AspectRatio ratio);
    }

    public VideoFrameView(Context context) {
        this(context, null);
    }

    public VideoFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain into this one, so init runs exactly once whichever constructor
     * is used, including inflation from XML with attributes.
     */
    public VideoFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new VideoFrameAdapter();
        // The second argument is the 9:16 value, which matches the first item in the list.
        adapter.setData(createItemData(), AspectRatio.RATIO_9_16.getValue());
        // The view listens to its own adapter. Until setSelectListener is called, onSelectType
        // drops every selection.
        adapter.setSelectListener(this);
        setAdapter(adapter);
    }

    public void setSelectListener(AspectRatioChangedListener listener) {
        mListener = listener;
    }

    /**
     * Labels are literal strings rather than string resources; the order of the add calls is the
     * order of the list.
     */
    private List<VideoEditorItemBean> createItemData(){
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(AspectRatio.RATIO_9_16.getValue(), R.drawable.ratio_11, "9:16"));
        list.add(new VideoEditorItemBean(AspectRatio.RATIO_16_9.getValue(), R.drawable.ratio_169, "16:9"));
        list.add(new VideoEditorItemBean(AspectRatio.RATIO_1_1.getValue(), R.drawable.ratio_11, "1:1"));
        list.add(new VideoEditorItemBean(AspectRatio.RATIO_3_4.getValue(), R.drawable.ratio_34, "3:4"));
        list.add(new VideoEditorItemBean(AspectRatio.RATIO_19_5_9.getValue(), R.drawable.ratio_1959, "19.5:9"));
        list.add(new VideoEditorItemBean(AspectRatio.RATIO_2_35_1.getValue(), R.drawable.ratio_2351, "2.35:1"));
        return list;
    }

    @Override
    public void onSelectType(int type) {
        if (mListener != null) {
            // Converts the adapter's int back to an AspectRatio before reporting it.
            mListener.onAspectRatioChange(AspectRatio.valueOf(type));
        }
    }

    @Override
    public void onSelectString(String type) {
    }
}
