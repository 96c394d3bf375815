/*
 * Shows a dialog where the user types a node index and picks a special effect from a horizontal
 * list. Each valid pick becomes a SpecialEffect that is handed to the OnEffectChangedListener.
 * onInitialize fills the list from createDataItem, whose ids match the switch cases in
 * createEffectByType, and registers the dialog as the adapter's select listener. The typed index
 * is read and checked again on every pick, so the user can change the text and pick again to
 * target another node without reopening the dialog.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.test.new_video_editor.adapter.VideoFrameAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;
import com.peldezo.lib.media.utils.IndexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加特效的时候要选择的是node的index属性。
 */
public class SpecialEffectDialog extends VidCommonDialog implements View.OnClickListener, VideoFrameAdapter.OnSelectListener {

    /**
     * Receives each validated pick. It may stay null, in which case picks are still validated but
     * go nowhere.
     */
    private OnEffectChangedListener mListener;
    /**
     * Node index input. It is read fresh on every pick rather than cached.
     */
    private EditText mEtNode;

    public SpecialEffectDialog(Context context) {
        super(context);
    }

    public SpecialEffectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnEffectListener(OnEffectChangedListener listener) {
        mListener = listener;
    }
    @Override
    protected void onInitialize() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        mEtNode = (EditText) findViewById(R.id.et_node_index);
        mEtNode.setHintTextColor(Color.parseColor("#FF406A"));
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        // Horizontal and not reversed, so items run left to right in list order, starting with the
        // "none" entry.
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL ,false));
        VideoFrameAdapter adapter = new VideoFrameAdapter();
        adapter.setData(createDataItem(), -1);
        // The dialog is the adapter's OnSelectListener, so picks arrive through that interface's
        // methods below.
        adapter.setSelectListener(this);
        rvList.setAdapter(adapter);
    }

    /**
     * The first constructor argument is the type id that createEffectByType switches on, and -1 is
     * the "none" entry that yields a null effect. Several entries reuse the same drawable, so ids
     * rather than icons tell them apart. A new entry needs a matching case there, or it falls to
     * default and also produces null.
     */
    private List<VideoEditorItemBean> createDataItem() {
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(-1, R.drawable.trans_none, "无"));
        list.add(new VideoEditorItemBean(0, R.drawable.effect_zoom_out, "Zoom out"));
        list.add(new VideoEditorItemBean(1, R.drawable.effect_zoom_in, "Zoom in"));
        list.add(new VideoEditorItemBean(2, R.drawable.effect_move_up_slow, "Zoom up"));
        list.add(new VideoEditorItemBean(3, R.drawable.effect_move_down_slow, "Zoom down"));
        list.add(new VideoEditorItemBean(4, R.drawable.effect_move_left_slow, "Zoom left"));
        list.add(new VideoEditorItemBean(5, R.drawable.effect_move_right_slow, "Zoom right"));
        list.add(new VideoEditorItemBean(6, R.drawable.trans_none, "Quick in"));
        list.add(new VideoEditorItemBean(7, R.drawable.trans_none, "Quick out"));
        list.add(new VideoEditorItemBean(8, R.drawable.effect_move_up_slow, "Quick up"));
        list.add(new VideoEditorItemBean(9, R.drawable.effect_move_down_slow, "Quick down"));
        list.add(new VideoEditorItemBean(10, R.drawable.effect_position_left, "Quick left"));
        list.add(new VideoEditorItemBean(11, R.drawable.effect_position_right, "Quick right"));
        list.add(new VideoEditorItemBean(12, R.drawable.effect_rotate_left, "IH"));
        list.add(new VideoEditorItemBean(13, R.drawable.effect_rotate_right, "CW"));
        list.add(new VideoEditorItemBean(14, R.drawable.effect_jepg, "JPEC"));
        return list;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to VdsAgent before the dialog's own handling.
        VdsAgent.onClick(this, v);
        // Only the close icon is wired to this listener; effect selection comes through the
        // adapter instead.
        if (v.getId() == R.id.iv_finish) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_special_effect;
    }

    /**
     * Maps a list id to a new SpecialEffect carrying an index from IndexUtils and a type string.
     * For example, id 13 gives type "clockwise". Id -1 and any id without a case return null,
     * which the listener contract treats as choosing "none".
     */
    private SpecialEffect createEffectByType(int type) {
        SpecialEffect effect = new SpecialEffect();
        // Set before the switch, so every non-null effect carries the same index values,
        // independent of the chosen type and of the node index the user typed.
        effect.setIndex(IndexUtils.getIndex(1, 0.0F, 2.0F));
        switch (type) {
            // Grouped with default so the "none" entry and unknown ids both return before any type
            // is set.
            case -1:
            default:
                return null;
            case 0:
                effect.setType("zoomOut");
                break;
            case 1:
                effect.setType("zoomIn");
                break;
            case 2:
                effect.setType("zoomUp");
                break;
            case 3:
                effect.setType("zoomDown");
                break;
            case 4:
                effect.setType("zoomLeft");
                break;
            case 5:
                effect.setType("zoomRight");
                break;
            case 6:
                effect.setType("quickIn");
                break;
            case 7:
                effect.setType("quickOut");
                break;
            case 8:
                effect.setType("quickUp");
                break;
            case 9:
                effect.setType("quickDown");
                break;
            case 10:
                effect.setType("quickLeft");
                break;
            case 11:
                effect.setType("quickRight");
                break;
            case 12:
                effect.setType("invertedHour");
                break;
            case 13:
                effect.setType("clockwise");
                break;
            case 14:
                effect.setType("jpeg");
                break;
        }

        return effect;
    }

    /**
     * Validates the typed node index on each pick. Empty and non-numeric text share one toast, a
     * negative value gets its own, and only zero or more reaches the listener. Example: text " 3 "
     * trims to "3", and with id 1 the listener gets (3, a zoomIn effect).
     */
    @Override
    public void onSelectType(int type) {
        String nodeText = mEtNode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(nodeText)) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加特效的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        int index;
        try {
            // Decimals, stray characters and values outside int range throw here and get the same
            // toast as empty input.
            index = Integer.parseInt(nodeText);
        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加特效的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (index < 0) {
            Toast toast = Toast.makeText(getContext(), "index不能小于0", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // The effect is built only after validation passes, so an invalid index never constructs
        // one.
        if (mListener != null) {
            mListener.onEffectChanged(index, createEffectByType(type));
        }
    }

    /**
     * Required by OnSelectListener; this dialog ignores string selections.
     */
    @Override
    public void onSelectString(String string) {

    }


    /**
     * Implemented by the host to apply the effect to a node. It is called once per valid pick,
     * possibly many times while the dialog stays open.
     */
    public interface OnEffectChangedListener {
        /**
         * 添加或者移除特效的时候回调
         * @param index 特效的位置
         * @param specialEffect  为null, 说明是选择了“无”
         */
        void onEffectChanged(int index, SpecialEffect specialEffect);
    }
}
