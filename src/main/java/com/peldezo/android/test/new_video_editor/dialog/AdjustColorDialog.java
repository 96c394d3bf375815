/*
 * Color-adjust dialog in which a radio group picks one of five values in an AdjustColorBean. The
 * seek view shows and edits the picked value, and each slider change writes into the bean and
 * notifies the listener with a node index and a type code. The global/single toggle decides the
 * index: -1 when global, otherwise the integer typed into the node field. onInitialize binds the
 * views. setData must run after it, because it drives svSeek, and before the user touches the
 * radio group or the slider, since both read mBean.
 */
package com.peldezo.android.test.new_video_editor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.test.new_video_editor.bean.AdjustColorBean;
import com.peldezo.android.ui.common.dialog.VidCommonDialog;
import com.peldezo.android.widget.BalanceView;
import com.peldezo.android.widget.SeekView;
import com.peldezo.android.widget.VidaTextView;

public class AdjustColorDialog extends VidCommonDialog implements View.OnClickListener {

    public AdjustColorDialog(Context context) {
        super(context);
    }

    public AdjustColorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private OnValueChangedListener mListener;
    private VidaTextView tvGlobal;
    private RadioGroup rgRadioGroup;
    private SeekView svSeek;
    private EditText etNodeIndex;
    private BalanceView bvBalance;
    /**
     * Held by reference, so slider changes mutate the same bean object the caller passed to
     * setData.
     */
    private AdjustColorBean mBean;


    public void setData(AdjustColorBean bean) {
        mBean = bean;
        // Shows exposure regardless of which radio button is checked, and the radio group is left
        // as it was.
        svSeek.setProgress(bean.exposure);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onInitialize() {
        View view = findViewById(R.id.iv_finish);
        view.setOnClickListener(this);
        tvGlobal = findViewById(R.id.tv_global);
        etNodeIndex = findViewById(R.id.et_node_index);
        rgRadioGroup = findViewById(R.id.rg_select);
        svSeek = findViewById(R.id.sv_seek);
        // Max progress is 100, and the bean receives whatever progress the seek view reports on
        // this scale.
        svSeek.setMaxProgress(100);

        tvGlobal.setOnClickListener(this);
        // Switching options loads the slider with that option's stored bean value, so each option
        // keeps its own setting.
        rgRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            VdsAgent.lambdaOnCheckedChangeRadioGroup(group, checkedId);
            switch (checkedId) {
                case R.id.rb_first:
                    svSeek.setProgress(mBean.exposure);
                    break;
                case R.id.rb_second:
                    svSeek.setProgress(mBean.contrast);
                    break;
                case R.id.rb_third:
                    svSeek.setProgress(mBean.temperature);
                    break;
                case R.id.rb_four:
                    svSeek.setProgress(mBean.saturation);
                    break;
                case R.id.rb_five:
                    svSeek.setProgress(mBean.vignette);
                    break;
            }
        });
        // 第四个参数为当前进度值
        svSeek.setOnProgressChangedListener((first, second, third, progress) -> {
            // -1 is sent when the global toggle is selected; in single mode it is replaced by the
            // typed number, so typing 3 sends index 3.
            int index = -1;
            if (!tvGlobal.isSelected()) {
                String strIndex = etNodeIndex.getEditableText().toString().trim();
                // Empty text, non-numeric text or a number too large for int shows a toast and
                // drops this change before any bean field is written, so the bean keeps its
                // previous value.
                if (TextUtils.isEmpty(strIndex)) {
                    Toast toast = Toast.makeText(getContext(), "选择的单个index，请输入具体的某个index", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                try {
                    index = Integer.parseInt(strIndex);
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(getContext(), "选择的单个index，请输入具体的某个index", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
            }
            // Type codes follow the radio order: exposure 0, contrast 1, temperature 2, saturation
            // 3 and vignette 4. If no button is checked, no field changes but type 0 is still
            // sent.
            int type = 0;
            switch (rgRadioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_first:
                    mBean.exposure = progress;
                    break;
                case R.id.rb_second:
                    mBean.contrast = progress;
                    type = 1;
                    break;
                case R.id.rb_third:
                    mBean.temperature = progress;
                    type = 2;
                    break;
                case R.id.rb_four:
                    mBean.saturation = progress;
                    type = 3;
                    break;
                case R.id.rb_five:
                    mBean.vignette = progress;
                    type = 4;
                    break;
            }
            // The whole bean goes out rather than just the changed field, so listeners can read
            // all five values while the type says which one moved.
            if (mListener != null) {
                mListener.onValueChanged(index, type, mBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_finish) {
            dismiss();
        } else if (id == R.id.tv_global) {
            // The toggle state lives in the view's selected flag. Selected means global (label 全局)
            // and unselected means single (label 单个), and the slider callback reads this flag.
            if (tvGlobal.isSelected()) {
                tvGlobal.setSelected(false);
                tvGlobal.setText("单个");
            } else {
                tvGlobal.setSelected(true);
                tvGlobal.setText("全局");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_adjust_color;
    }

    public interface OnValueChangedListener {
        /**
         * index is -1 in global mode or the typed node index, and type is 0 to 4 as assigned in
         * the slider callback.
         */
        void onValueChanged(int index, int type, AdjustColorBean bean);
    }

}
