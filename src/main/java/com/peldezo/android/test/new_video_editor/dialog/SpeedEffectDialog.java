/*
 * Lets the user type a node index and pick a speed effect from a horizontal list, turning each
 * pick into a SpeedEffect for the OnSpeedChangedListener. onInitialize builds the list through
 * createDataItem and registers the dialog as the adapter's select listener. onSelectType validates
 * the index, and createEffectByType maps the item id to a SpeedType from SpeedTypeFactory. The
 * SpeedEffect then copies its SDK type, duration and start and end speeds from that SpeedType.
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
import com.peldezo.android.module.videoeditor.media_type.SpeedType;
import com.peldezo.android.module.videoeditor.media_type.SpeedTypeFactory;
import com.peldezo.android.module.videoeditor.meta_data.video.SpeedEffect;
import com.peldezo.android.test.new_video_editor.adapter.VideoFrameAdapter;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SpeedEffectDialog extends VidCommonDialog implements View.OnClickListener, VideoFrameAdapter.OnSelectListener {

    /**
     * Receives each validated pick. When null, picks are checked and then dropped.
     */
    private OnSpeedChangedListener mListener;
    private EditText mEtNode;

    public SpeedEffectDialog(Context context) {
        super(context);
    }

    public SpeedEffectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSpeedEffectListener(OnSpeedChangedListener listener) {
        mListener = listener;
    }


    @Override
    protected void onInitialize() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        mEtNode = findViewById(R.id.et_node_index);
        mEtNode.setHintTextColor(Color.parseColor("#FF406A"));
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL ,false));
        VideoFrameAdapter adapter = new VideoFrameAdapter();
        adapter.setData(createDataItem(), -1);
        adapter.setSelectListener(this);
        rvList.setAdapter(adapter);
    }

    /**
     * Entries are not in id order: the list shows ids -1, 0, 1, 5, 3, 4, 6, 2. Position in the
     * list and type id therefore differ, and createEffectByType must be keyed by id. Ids 1 to 6
     * share one icon and are told apart only by their labels.
     */
    private List<VideoEditorItemBean> createDataItem() {
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(-1, R.drawable.trans_none, "无"));
        list.add(new VideoEditorItemBean(0, R.drawable.effect_speed_200, "2倍速"));
        list.add(new VideoEditorItemBean(1, R.drawable.effect_speed_25, "快速出场"));
        list.add(new VideoEditorItemBean(5, R.drawable.effect_speed_25, "慢速出场"));
        list.add(new VideoEditorItemBean(3, R.drawable.effect_speed_25, "出场"));
        list.add(new VideoEditorItemBean(4, R.drawable.effect_speed_25, "入场"));
        list.add(new VideoEditorItemBean(6, R.drawable.effect_speed_25, "慢速入场"));
        list.add(new VideoEditorItemBean(2, R.drawable.effect_speed_25, "快速入场"));
        return list;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to VdsAgent before the dialog's own handling.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_finish) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_speed_effect;
    }

    /**
     * Id 0 builds a line speed type at 2.0, and ids 1 to 6 pass the id itself to
     * createCurveSpeedType. Id -1 and any id without a case leave speedType null, so the method
     * returns null and the listener receives null, as for the "none" entry.
     */
    private SpeedEffect createEffectByType(int type) {
        // Allocated up front but only returned when a speed type was found.
        SpeedEffect effect = new SpeedEffect();
        SpeedType speedType = null;
        switch (type) {
            case 0:
                speedType = SpeedTypeFactory.createLineSpeedType(2.0F);
                break;
            case 1:
                speedType = SpeedTypeFactory.createCurveSpeedType(1);
                break;
            case 2:
                speedType = SpeedTypeFactory.createCurveSpeedType(2);
                break;
            case 3:
                speedType = SpeedTypeFactory.createCurveSpeedType(3);
                break;
            case 4:
                speedType = SpeedTypeFactory.createCurveSpeedType(4);
                break;
            case 5:
                speedType = SpeedTypeFactory.createCurveSpeedType(5);
                break;
            case 6:
                speedType = SpeedTypeFactory.createCurveSpeedType(6);
                break;

        }
        if (speedType != null) {
            // Both the SpeedType object and its SDK type are stored, so the effect carries the
            // factory object and the value derived from it.
            effect.setType(speedType);
            effect.setSpeedType(speedType.getSDKType());
            effect.setDuration(speedType.getDuration());
            // Only the first two entries are read, as start and end speed. The array must hold at
            // least two values, or the next lines throw ArrayIndexOutOfBoundsException.
            float[] speeds = speedType.getSpeeds();
            effect.setStartSpeed(speeds[0]);
            effect.setEndSpeed(speeds[1]);
            return effect;
        }
        return null;
    }

    /**
     * Checks run in the order empty, non-numeric, negative, and each failure shows a toast and
     * returns without calling the listener. Example: "0" with id 4 sends (0, an effect built from
     * curve type 4).
     */
    @Override
    public void onSelectType(int type) {
        String nodeText = mEtNode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(nodeText)) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加速度特效的位置", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        int index;
        try {
            index = Integer.parseInt(nodeText);
        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getContext(), "请输入要添加速度特效的位置", Toast.LENGTH_SHORT);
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
        // Without a listener the pick is validated and discarded, and createEffectByType is never
        // called.
        if (mListener != null) {
            mListener.onSpeedChanged(index, createEffectByType(type));
        }
    }

    /**
     * Unused by this dialog; present only to satisfy OnSelectListener.
     */
    @Override
    public void onSelectString(String string) {

    }

    /**
     * Called with the validated index and the built effect, which is null for the "none" entry or
     * an unmapped id.
     */
    public interface OnSpeedChangedListener {

        void onSpeedChanged(int index, SpeedEffect effect);

    }
}
