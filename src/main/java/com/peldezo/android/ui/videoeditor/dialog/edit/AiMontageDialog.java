/*
 * Edit panel for AI auto-editing, with a press-animated AI button that asks for project
 * generation, an effect checkbox, and apply and close buttons. Every click reaches
 * OnAiMontageListener.onAiClick with a TYPE_ code, the isClickAi flag and, for generation, the
 * checkbox state. Pressing AI disables all controls until a MontageSuccessEvent arrives on the
 * event bus, which the dialog listens to only while shown. The checkbox is restored from stored
 * preferences on setup, show and dismiss, and saved only on Apply. Each show may display a
 * one-time guide pointing at the AI button.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.android.ui.videoeditor.bean.event.MontageSuccessEvent;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;
import com.peldezo.android.widget.PressButton;
import com.peldezo.android.widget.tourguide.GuideViewHelper;
import com.peldezo.android.widget.tourguide.LightType;
import com.peldezo.android.widget.tourguide.style.CenterTopStyle;
import com.peldezo.lib.montage.data.MediaMaterialItem;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：ai智能剪辑
 */
public class AiMontageDialog extends BaseViewEditDialog implements PressButton.PressBtnListener {
    /**
     * Action codes passed as the type argument of onAiClick.
     */
    public static final int TYPE_CLOSE = 0;
    public static final int TYPE_APPLY = 1;
    public static final int TYPE_GEN_PROJECT = 2;

    private ImageButton mBtnApply;
    private ImageButton mBtnClose;
    private PressButton mBtnAi;
    private TextView mTvTips;
    private ImageView mIvAiIcon;
    private FrameLayout mFlAi;

    private LinearLayout mLlEffectSelect;
    private CheckBox mCbEffect;

    private OnAiMontageListener montageListener;

    /**
     * False at each show and set true once generation is requested, telling the listener whether
     * AI generation was asked for during the current showing.
     */
    private boolean isClickAi = false;
    private ValueAnimator normalAnimator;
    private ValueAnimator pressAnimator;

    /**
     * Time of the previous AI click, used only for the log line.
     */
    private long lastTime;


    public AiMontageDialog(@NonNull Context context) {
        super(context);
    }

    public AiMontageDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AiMontageDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mBtnApply = findViewById(R.id.btn_apply);
        mBtnClose = findViewById(R.id.btn_close);
        mTvTips = findViewById(R.id.tv_tips);
        mBtnAi = findViewById(R.id.btn_ai);
        mIvAiIcon = findViewById(R.id.iv_ai_icon);
        mFlAi = findViewById(R.id.fl_ai);

        mLlEffectSelect = findViewById(R.id.ll_select);
        mCbEffect = findViewById(R.id.cb_select_effect);

        initClickListener();

        // Checking the box, by the user or by updateEffectState, only refreshes the tip text and
        // icon; the state is stored only when Apply is pressed.
        mCbEffect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (mTvTips == null)
                return;
            refreshAiState(isChecked);

        });
        mBtnAi.setPressListener(this);

        // Only logs the loaded material items; the result does not affect the panel.
        List<MediaMaterialItem> mediaMaterialItems = MontageDataManagerNew.getInstance().getMediaMaterialItems();
        if (mediaMaterialItems == null || mediaMaterialItems.isEmpty()) {
            Logger.LOGE("hero", " 查询出来的素材数据为空的哟 ");
        } else {
            for (MediaMaterialItem item : mediaMaterialItems) {
                Logger.LOGE("hero", " 查询出来的素材数据 " + item.materialID + ",media=" + item.mediaBean);
            }
        }
        setOnDialogViewListener(new OnDialogViewListener() {
            @Override
            public void onShowed() {
                // Guards against registering twice when shown again, since EventBus rejects a
                // second registration of the same subscriber.
                if (!EventBus.getDefault().isRegistered(AiMontageDialog.this)) {
                    EventBus.getDefault().register(AiMontageDialog.this);
                }
                updateEffectState();
                // Re-enables the controls in case an earlier showing was dismissed while waiting
                // for the success event.
                refreshBtnState(true);
                isClickAi = false;
                //添加新手引导
                showAiEffectTourGuideView();
            }

            @Override
            public void onDismissed() {
                // After dismissal MontageSuccessEvent no longer reaches this dialog, so controls
                // disabled by a pending generation stay disabled until the next show.
                EventBus.getDefault().unregister(AiMontageDialog.this);
                // Resets the box to the stored value, so a toggle made without pressing Apply is
                // lost.
                updateEffectState();
            }
        });
        updateEffectState();

    }

    private void updateEffectState() {
        if (mCbEffect == null)
            return;
        // Stored effect choice from the last Apply.
        boolean lastAiEffectState = VideoEditorSharedPreUtil.getInstance().getLastAiEffectState();
        mCbEffect.setChecked(lastAiEffectState);
        refreshAiState(lastAiEffectState);

    }

    private void refreshAiState(boolean isChecked) {
        mTvTips.setText(isChecked ? R.string.main_video_editing_ai_console_description_0 : R.string.main_video_editing_ai_console_description_1);
        mIvAiIcon.setImageResource(isChecked ? R.mipmap.ic_edit_ai_auto : R.mipmap.ic_edit_ai_none);
    }


    private void initClickListener() {
        //应用
        RxViewClick.click(mBtnApply, v -> {
            VdsAgent.lambdaOnClick(v);
            if (montageListener != null) {
                montageListener.onAiClick(TYPE_APPLY, isClickAi, false);
                // The choice is saved only when a listener is set, and after the listener has been
                // called.
                VideoEditorSharedPreUtil.getInstance().saveLastAiEffectState(mCbEffect.isChecked());
            }

        });

        //关闭
        RxViewClick.click(mBtnClose, v -> {
            VdsAgent.lambdaOnClick(v);
            if (montageListener != null) {
                montageListener.onAiClick(TYPE_CLOSE, isClickAi, false);
            }

        });

        // Tapping the whole row flips the box, which in turn runs the checked-change lambda in
        // initView.
        RxViewClick.click(mLlEffectSelect, 100, v -> {
            VdsAgent.lambdaOnClick(v);
            if (mCbEffect == null)
                return;
            mCbEffect.setChecked(!mCbEffect.isChecked());

        });

        RxViewClick.click(mBtnAi, v -> {
            VdsAgent.lambdaOnClick(v);
            Logger.LOGE("ai点击事件", "  ai点击事件   time=" + (System.currentTimeMillis() - lastTime));

            // The listener gets isClickAi before it is set, so the first generation in a showing
            // sees false and later ones see true; without a listener nothing is disabled.
            if (montageListener != null) {
                montageListener.onAiClick(TYPE_GEN_PROJECT, isClickAi, mCbEffect.isChecked());
                refreshBtnState(false);
                isClickAi = true;
            }
            lastTime = System.currentTimeMillis();


        });
    }

    /**
     * The AI button is disabled too, so a second generation cannot start until MontageSuccessEvent
     * or the next show enables it again.
     */
    private void refreshBtnState(boolean isEnable) {
        mBtnApply.setEnabled(isEnable);
        mBtnClose.setEnabled(isEnable);
        mLlEffectSelect.setEnabled(isEnable);
        mBtnAi.setEnabled(isEnable);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MontageSuccessEvent event) {
        Logger.LOGE("hero", "  接收到了剪辑数据生成成功的消息 " + event);
        //收到结束消息，释放按钮
        refreshBtnState(true);

    }


    /**
     * 恢复到正常的状态
     */
    private void showNormalState() {
        // Both animators are built once and reused, scaling mFlAi between 0.9 and 1 over 100ms.
        if (normalAnimator == null) {
            normalAnimator = ValueAnimator.ofFloat(0.9f, 1f);
            normalAnimator.setDuration(100);
            normalAnimator.addUpdateListener(animation -> {
                if (mFlAi == null)
                    return;
                float value = (float) animation.getAnimatedValue();
                mFlAi.setScaleX(value);
                mFlAi.setScaleY(value);

            });
        }
        // Both animations are cancelled first so they never fight over the scale; start() then
        // jumps to 0.9, so releasing half way through a press snaps down before growing back to 1.
        if (normalAnimator.isRunning()) {
            Logger.LOGE("ai点击事件", "  松开 normalAnimator 动画执行中，暂停掉动画  ");
            normalAnimator.cancel();
        }

        if (pressAnimator != null && pressAnimator.isRunning()) {
            Logger.LOGE("ai点击事件", " 松开 pressAnimator 动画执行中，暂停掉动画  ");
            pressAnimator.cancel();
        }
        normalAnimator.start();

    }

    /**
     * 恢复到按压的状态
     */
    private void showPressState() {
        if (pressAnimator == null) {
            pressAnimator = ValueAnimator.ofFloat(1f, 0.9f);
            pressAnimator.setDuration(100);
            pressAnimator.addUpdateListener(animation -> {
                if (mFlAi == null)
                    return;
                float value = (float) animation.getAnimatedValue();
                mFlAi.setScaleX(value);
                mFlAi.setScaleY(value);

            });
        }
        // Same rule as showNormalState, mirrored: a press during the release animation jumps back
        // to 1 and shrinks to 0.9.
        if (pressAnimator.isRunning()) {
            Logger.LOGE("ai点击事件", "  按压 pressAnimator 动画执行中，暂停掉动画  ");
            pressAnimator.cancel();
        }
        if (normalAnimator != null && normalAnimator.isRunning()) {
            Logger.LOGE("ai点击事件", "  按压 normalAnimator 动画执行中，暂停掉动画  ");
            normalAnimator.cancel();
        }

        pressAnimator.start();

    }


    public void setOnAiMontageListener(OnAiMontageListener listener) {
        this.montageListener = listener;
    }


    public interface OnAiMontageListener {
        /**
         * 点击ai回调
         *
         * @param type 类型
         */
        void onAiClick(int type, boolean isClickAi, boolean isChecked);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_ai_montage;
    }


    @Override
    public void onPressUp() {
        showNormalState();
    }

    @Override
    public void onPressDown() {
        showPressState();
    }

    private void showAiEffectTourGuideView() {
        // Shown until the user has dismissed it once.
        if (VideoEditorSharedPreUtil.getInstance().getTourGuideAiEffectShown()) {
            return;
        }
        EditActivity activity = null;
        // The guide needs the hosting activity; with any other context it is skipped.
        if (getContext() instanceof BaseActivity) {
            activity = (EditActivity) getContext();
        }
        if (activity == null) {
            return;
        }

        // On screens adjusted for a notch, the highlight is shifted down by the status bar height.
        int notchSize = activity.isAdjustedNotchScreen() ? DensityUtil.getStatusBarHeight(activity) : 0;


        // The decor view is passed only for layout parameters; false keeps the inflated view
        // unattached so the guide helper can place it.
        View guideView = LayoutInflater.from(activity).inflate(R.layout.view_tour_guide_ai_effect_switch, (ViewGroup) activity.getWindow().getDecorView(), false);
        new GuideViewHelper(activity)
                .addView(mBtnAi, new CenterTopStyle(guideView))
                .offsetScreenTop(notchSize)
                .type(LightType.Circle)
                .autoNext()
                .onDismiss(() -> {
                    // The flag is saved only when the guide is dismissed, so a guide that never
                    // closes is offered again on the next show.
                    VideoEditorSharedPreUtil.getInstance().saveTourGuideAiEffectShown(true);
                })
                .postShow();
    }
}
