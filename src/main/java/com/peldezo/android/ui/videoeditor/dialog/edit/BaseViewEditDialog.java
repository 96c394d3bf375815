/*
 * Editor panels built on this class act as bottom sheets inside a host ViewGroup, not as real
 * dialogs. The constructor inflates the subclass layout into this ConstraintLayout and then calls
 * initView, so initView runs before the subclass constructor body. show empties the host, adds
 * this view and slides the host up from its own height. dismiss slides the host down and only
 * clears and hides it when that animation ends. The showing flag and an optional
 * OnDialogViewListener are shared by both paths, and the listener gets start and end callbacks for
 * each slide.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;

/**
 * @描述: 编辑dialog view基类
 */
public abstract class BaseViewEditDialog extends ConstraintLayout implements LifecycleObserver {

    /**
     * Values for dialogMode; subclasses read them in refreshDialogMode to adapt their controls.
     */
    public static final int MODE_TRACK = 0;
    public static final int MODE_NORMAL = 1;


    //tag name
    protected final String TAG = getClass().getSimpleName();

    //显示动画时长
    private final long animationDuration = 250L;
    //是否显示中
    private boolean showing = false;
    /**
     * 操作素材的类型
     * {@link #MODE_TRACK}:操作当前轨道素材
     * {@link #MODE_NORMAL}:普通轨道
     */
    protected int dialogMode = MODE_NORMAL;

    /**
     * Optional; every callback site checks for null, so the animations also run without it.
     */
    private OnDialogViewListener onDialogViewListener;
    //lifecycle
    private LifecycleOwner lifecycleOwner;

    /**
     * Package-private, so only subclasses in this package can implement it; it is called from the
     * constructor before initView.
     */
    abstract int onInflateLayoutId();

    //初始化view
    protected abstract void initView();

    public BaseViewEditDialog(Context context) {
        this(context, null);
    }

    public BaseViewEditDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewEditDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);

        // Stored only when the context itself is a LifecycleOwner; otherwise getLifecycleOwner
        // returns null.
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) context;
        }

        //加载布局
        LayoutInflater.from(context).inflate(onInflateLayoutId(), this);
        // Clickable and focusable so touches that land on the panel are consumed here instead of
        // reaching views behind it in the host.
        setClickable(true);
        setFocusable(true);
        // Subclass field initializers run only after this constructor returns, so a field assigned
        // in initView must not also have an initializer, or it would be overwritten.
        initView();
    }

    public int getDialogMode() {
        return dialogMode;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setDialogMode(int dialogMode) {
        this.dialogMode = dialogMode;
        // Stores the mode first so the subclass hook sees the new value.
        refreshDialogMode();
    }

    protected void refreshDialogMode() {

    }

    protected View getMaskView() {
        final View mask = findViewById(R.id.v_mask);
        // The layout must contain R.id.v_mask; the listener returns true, so every touch on the
        // mask is swallowed.
        mask.setOnTouchListener((v, event) -> true);
        return mask;
    }

    /**
     * 显示弹窗
     */
    public void show(final ViewGroup content) {
        // A null host is ignored and showing keeps its value.
        if (content == null) {
            return;
        }
        content.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(content, VISIBLE);
        // The host holds one panel at a time: any previous child is removed before this view is
        // added.
        content.removeAllViews();

        content.addView(this);
        AnimationSet animationSet = createDisplayAnimation();
        //监听动画执行
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (onDialogViewListener != null) {
                    onDialogViewListener.onShowStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (onDialogViewListener != null) {
                    onDialogViewListener.onShowed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The animation runs on the host rather than on this view, so the whole container slides.
        content.startAnimation(animationSet);
        // Set at animation start, not at its end, so dismiss is accepted even while the panel is
        // still sliding in.
        showing = true;
    }

    public boolean dismiss(final ViewGroup content) {
        //不在显示中
        if (!showing) {
            return false;
        }

        // With a null host this returns true but skips the animation and leaves showing set.
        if (content == null) {
            return true;
        }

        AnimationSet animationSet = createDisappearAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (onDialogViewListener != null) {
                    onDialogViewListener.onDismissStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleanup waits for the slide-out to finish so the panel stays visible while it
                // moves.
                content.removeAllViews();
                content.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(content, GONE);
                if (onDialogViewListener != null) {
                    onDialogViewListener.onDismissed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        content.startAnimation(animationSet);

        // Cleared as the animation starts, so isShowing is already false while the panel slides
        // out.
        showing = false;
        return true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 获取弹窗顯示動畫集
     */
    private AnimationSet createDisplayAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // From-Y 1 to to-Y 0, relative to self: the host starts shifted down by its full height
        // and moves to its laid-out position over 250 ms.
        TranslateAnimation transAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0);
        transAnim.setDuration(animationDuration);
        animationSet.addAnimation(transAnim);
        return animationSet;

    }

    /**
     * 获取弹窗隐藏时動畫集
     */
    private AnimationSet createDisappearAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // The reverse of the display slide: from its laid-out position down by one full height.
        TranslateAnimation transAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1);
        transAnim.setDuration(animationDuration);
        animationSet.addAnimation(transAnim);
        return animationSet;
    }

    public void setOnDialogViewListener(OnDialogViewListener onDialogViewListener) {
        this.onDialogViewListener = onDialogViewListener;
    }

    /**
     * dialog view动画监听
     */
    public interface OnDialogViewListener {

        /**
         * The start callbacks default to no-ops; implementers must supply onShowed and
         * onDismissed.
         */
        default void onShowStart() {

        }

        void onShowed();

        default void onDismissStart() {

        }

        void onDismissed();
    }

}
