/*
 * Drives the music row of the editor controls: tapping the previous or next arrow plays a Lottie
 * arrow animation. Halfway through, it notifies every IMediaEditControl in mediaEditControlList
 * and fades in a loading spinner. When updateMusicData later delivers the new track, the old name
 * slides out and the new one slides in from the side that matches the switch direction, and the
 * pending switch is cleared. switchChangeMode (0 idle, 1 previous, 2 next) and isAnimating are the
 * shared state, and isAnimating blocks new taps until an arrow reaches its midpoint.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.ui.IMediaEditControl;
import com.peldezo.android.util.ViewAnimatorUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MusicSwitchControlView extends BaseControlView implements IMusicControlListener,
                                                                       IMusicDataListener {

    /**
     * Row that holds the outgoing track name during a switch; it is made visible when the slide
     * animations start and hidden again when they end.
     */
    private LinearLayout llDisappearMusic;
    private TextView tvDisappearName;

    /**
     * Row that shows the current track name, or the no-music text when no track is set.
     */
    private LinearLayout llDisplayMusic;
    private TextView tvDisplayName;

    /**
     * Arrow animations: progress 1 is the resting frame, and progress 0 restarts them for a
     * switch.
     */
    private LottieAnimationView lavPreviousView;
    private LottieAnimationView lavNextView;

    /**
     * Spinners shown beside an arrow while the listeners fetch the chosen track.
     */
    private LottieAnimationView lavPreviousViewLoading;
    private LottieAnimationView lavNextViewLoading;

    private ImageView ivDisappearViewIcon;
    private ImageView ivDisplayViewIcon;

    /**
     * Touch targets for the two arrows; updateMusicData hides both when no track is set.
     */
    private FrameLayout flMusicPrevious;
    private FrameLayout flMusicNext;

    /**
     * 1 表示上一个音乐，2 表示下一个音乐
     */
    private AtomicInteger switchChangeMode = new AtomicInteger(0);

    /**
     * Milliseconds used for the spinner fade-in, the name slide and fade, and the spinner fade-out
     * in resumeViewAnimation.
     */
    private long animationDuration = 350L;

    /**
     * True from an arrow tap until that arrow's animation reaches its midpoint or the switch is
     * reset to mode 0; while it is set, taps on both arrows are ignored.
     */
    private AtomicBoolean isAnimating = new AtomicBoolean(false);

    /**
     * New track name held between updateMusicData and the start of the slide animations, whose
     * listener writes it into tvDisplayName.
     */
    private String name;

    public MusicSwitchControlView(Context context) {
        this(context, null);
    }

    public MusicSwitchControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSwitchControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPressAnimEnable(true);
        // Views are looked up right after super, so the base constructor must already have
        // inflated the layout from onInflateLayoutId.
        llDisappearMusic = findViewById(R.id.ll_music_disappear);
        tvDisappearName = findViewById(R.id.tv_music_disappear_name);

        llDisplayMusic = findViewById(R.id.ll_music_display);
        tvDisplayName = findViewById(R.id.tv_music_display_name);

        lavPreviousView = findViewById(R.id.lav_previous_download);
        lavNextView = findViewById(R.id.lav_next_download);

        lavPreviousViewLoading = findViewById(R.id.lav_previous_download_loading);
        lavNextViewLoading = findViewById(R.id.lav_next_download_loading);

        ivDisappearViewIcon = findViewById(R.id.iv_music_disappear_icon);
        ivDisplayViewIcon = findViewById(R.id.iv_music_display_icon);

        flMusicPrevious = findViewById(R.id.fl_music_previous);
        flMusicNext = findViewById(R.id.fl_music_next);

        // The frames use touch listeners rather than click listeners, so press state and switching
        // are handled by hand.
        flMusicPrevious.setOnTouchListener(onPreviousTouchListener);
        flMusicNext.setOnTouchListener(onNextTouchListener);
    }

    @Override
    int[] onWeightRatio() {
        return new int[]{4, 1};
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_music_switch;
    }

    @Override
    public synchronized void onClickView(int position) {
        // Tapping the control body drops any pending switch and parks both arrows before the
        // listeners hear musicClick.
        resetMusicView();
        for (IMediaEditControl iMediaEditControl : mediaEditControlList) {
            iMediaEditControl.musicClick();
        }
    }

    /**
     * Presses the whole control on DOWN, then on UP or CANCEL releases it and requests the
     * previous track. Returning true consumes every event, so the frame never handles it as an
     * ordinary click. View skips touch listeners on disabled views, so a frame turned off by
     * setMusicPreviousEnable never reaches this code.
     */
    private View.OnTouchListener onPreviousTouchListener = (view, motionEvent) -> {
        int viewAction = motionEvent.getAction();
        switch (viewAction) {
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setPressed(false);
                onPreviousClick();
                break;
            }
            default:
                break;
        }
        return true;
    };

    /**
     * Same as the previous-arrow listener, but it requests the next track.
     */
    private View.OnTouchListener onNextTouchListener = (view, motionEvent) -> {
        int viewAction = motionEvent.getAction();
        switch (viewAction) {
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setPressed(false);
                onNextClick();
                break;
            }
            default:
                break;
        }
        return true;
    };

    @Override
    public synchronized void onPreviousClick() {
        // A tap during an arrow animation, or a repeat tap on the direction already pending, does
        // nothing.
        if (isAnimating.get()) {
            return;
        }
        if (switchChangeMode.get() == 1) {
            return;
        }
        switchChangeMode.set(1);
        isAnimating.getAndSet(true);
        // The opposite spinner is stopped and its arrow is parked on the resting frame, so only
        // one direction shows activity.
        hideLoadingView(lavNextViewLoading, 0L);
        lavNextView.setProgress(1.0f);
        // Restarting from progress 0 lets the update listener below measure the animated fraction
        // from this tap.
        lavPreviousView.setProgress(0f);

        showLoadingView(lavPreviousView, 0L);
        hideLoadingView(lavPreviousViewLoading, 0L);

        // Runs on every frame. At fraction 0.5 the arrow freezes midway, the listeners get
        // musicPrevious once, the spinner fades in, and the listener detaches itself. If a reset
        // set the mode to 0 first, it only detaches and clears the flag. The frozen arrow is
        // resumed later by resumeViewAnimation.
        lavPreviousView.addAnimatorUpdateListener(animation -> {
            if (switchChangeMode.get() != 1) {
                if (switchChangeMode.get() == 0) {
                    lavPreviousView.removeAllUpdateListeners();
                    isAnimating.getAndSet(false);
                }
                return;
            }
            if (animation.getAnimatedFraction() >= 0.5f) {
                lavPreviousView.pauseAnimation();
                for (IMediaEditControl iMediaEditControl : mediaEditControlList) {
                    iMediaEditControl.musicPrevious();
                }
                showLoadingView(lavPreviousViewLoading, animationDuration);
                lavPreviousView.removeAllUpdateListeners();
                isAnimating.getAndSet(false);
            }
        });
    }

    @Override
    public synchronized void onNextClick() {
        // Mirror of onPreviousClick with mode 2 and the next arrow; the steps run in the same
        // order.
        if (isAnimating.get()) {
            return;
        }
        if (switchChangeMode.get() == 2) {
            return;
        }
        switchChangeMode.set(2);
        isAnimating.getAndSet(true);
        hideLoadingView(lavPreviousViewLoading, 0L);
        lavPreviousView.setProgress(1.0f);
        lavNextView.setProgress(0f);

        showLoadingView(lavNextView, 0L);
        hideLoadingView(lavNextViewLoading, 0L);

        // Same midpoint rule as the previous arrow, ending in musicNext.
        lavNextView.addAnimatorUpdateListener(animation -> {
            if (switchChangeMode.get() != 2) {
                if (switchChangeMode.get() == 0) {
                    lavNextView.removeAllUpdateListeners();
                    isAnimating.getAndSet(false);
                }
                return;
            }

            if (animation.getAnimatedFraction() >= 0.5f) {
                lavNextView.pauseAnimation();
                for (IMediaEditControl iMediaEditControl : mediaEditControlList) {
                    iMediaEditControl.musicNext();
                }
                showLoadingView(lavNextViewLoading, animationDuration);
                lavNextView.removeAllUpdateListeners();
                isAnimating.getAndSet(false);
            }
        });
    }

    @Override
    public synchronized void updateMusicData(String musicName, String artist) {
        // Both values empty means no track: the add icon and the none text appear and both arrows
        // are hidden, while switchChangeMode keeps its value.
        if (TextUtils.isEmpty(musicName) && TextUtils.isEmpty(artist)) {
            ivDisplayViewIcon.setImageResource(R.mipmap.ic_plan_music_add);
            tvDisplayName.setText(R.string.simple_editing_tool_music_none);
            flMusicPrevious.setVisibility(View.INVISIBLE);
            flMusicNext.setVisibility(View.INVISIBLE);
        } else {
            flMusicPrevious.setVisibility(View.VISIBLE);
            flMusicNext.setVisibility(View.VISIBLE);
            ivDisplayViewIcon.setImageResource(R.mipmap.ic_plan_music_new);
            // A slide runs only when a name is already shown and an arrow switch is pending. The
            // first track, or an update without a tap, just sets the text and resets the arrows.
            if (!TextUtils.isEmpty(tvDisplayName.getText()) && switchChangeMode.get() != 0) {
                // Fades the spinner out, then lets the frozen arrow play its second half.
                resumeViewAnimation();
                tvDisappearName.setText(tvDisplayName.getText());
                this.name = musicName;
                // Both animation factories read switchChangeMode, so the mode is cleared only
                // after they are built. With mode 1 the old name moves from 0 to +300 px and the
                // new one from -300 px to 0; mode 2 mirrors both.
                llDisappearMusic.startAnimation(createDisappearAnimation());
                llDisplayMusic.startAnimation(createDisplayAnimation());
                switchChangeMode.set(0);
            } else {
                tvDisplayName.setText(musicName);
                resetMusicView();
            }
        }

    }

    @Override
    public synchronized void resetMusicView() {
        hideLoadingView(lavPreviousViewLoading, 0L);
        lavPreviousView.setProgress(1f);
        hideLoadingView(lavNextViewLoading, 0L);
        lavNextView.setProgress(1f);
        switchChangeMode.set(0);
        isAnimating.getAndSet(false);
    }

    /**
     * Handles the previous side only for mode 1; modes 2 and 0 both handle the next side. The
     * arrow resumes only when the spinner's fade-out ends.
     */
    public synchronized void resumeViewAnimation() {
        if (switchChangeMode.get() == 1) {
            ViewAnimatorUtil.hideView(lavPreviousViewLoading, animationDuration, true,
                                      new AnimatorListenerAdapter() {
                                          @Override
                                          public void onAnimationEnd(Animator animation) {
                                              super.onAnimationEnd(animation);
                                              lavPreviousViewLoading.cancelAnimation();
                                              lavPreviousView.resumeAnimation();
                                          }
                                      });
        } else {
            ViewAnimatorUtil.hideView(lavNextViewLoading, animationDuration, true,
                                      new AnimatorListenerAdapter() {
                                          @Override
                                          public void onAnimationEnd(Animator animation) {
                                              super.onAnimationEnd(animation);
                                              lavNextViewLoading.cancelAnimation();
                                              lavNextView.resumeAnimation();
                                          }
                                      });
        }
    }

    /**
     * Fades the view in only when it is not already visible, then plays it in either case; a null
     * view is ignored.
     */
    private void showLoadingView(LottieAnimationView view, long duration) {
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                ViewAnimatorUtil.showView(view, duration);
            }
            view.playAnimation();
        }
    }

    /**
     * Fades out only a visible view, then cancels its animation in either case; a null view is
     * ignored.
     */
    private void hideLoadingView(LottieAnimationView view, long duration) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                ViewAnimatorUtil.hideView(view, duration);
            }
            view.cancelAnimation();
        }
    }

    /**
     * Incoming name: fades from 0 to 1 while moving 300 px from the side the switch came from to
     * its place; true makes both parts share one interpolator.
     */
    private AnimationSet createDisplayAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(animationDuration);
        animationSet.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                switchChangeMode.get() == 1 ? -300f : 300f, 0f, 0f, 0f);
        translateAnimation.setDuration(animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(animationListener);
        return animationSet;
    }

    /**
     * Outgoing name: fades from 1 to 0 while moving 300 px toward the opposite side.
     */
    private AnimationSet createDisappearAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(animationDuration);
        animationSet.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f,
                                                                       switchChangeMode.get() == 1 ? 300f : -300f,
                                                                       0f, 0f);
        translateAnimation.setDuration(animationDuration);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(animationListener);
        return animationSet;
    }

    /**
     * Both sets share this listener, so each callback runs once per set. On start the disappearing
     * row is shown and the stored name is written into the display row; on end that row is hidden
     * again.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            llDisappearMusic.setVisibility(View.VISIBLE);
            llDisappearMusic.setVisibility(View.VISIBLE);
            tvDisplayName.setText(name);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llDisplayMusic.setVisibility(View.VISIBLE);
            llDisappearMusic.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Disabling dims the frame to 15% opacity and stops its touch listener from firing.
     */
    public void setMusicPreviousEnable(boolean enable) {
        flMusicPrevious.setEnabled(enable);
        flMusicPrevious.setAlpha(enable ? 1.0f : 0.15f);
    }

    /**
     * Same as setMusicPreviousEnable, for the next arrow.
     */
    public void setMusicNextEnable(boolean enable) {
        flMusicNext.setEnabled(enable);
        flMusicNext.setAlpha(enable ? 1.0f : 0.15f);
    }
}
