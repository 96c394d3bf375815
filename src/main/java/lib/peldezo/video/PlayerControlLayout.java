package lib.peldezo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The touch layer over a player: it shows the play icon for the paused and ended states and turns
 * a tap into a request for the next state. Callbacks see each tap first; the first one that
 * returns true consumes it and the state stays as it was.
 * States: 1 playing, 2 cover (a still picture, no control), 3 paused, 4 stopped, 5 ended.
 */
public class PlayerControlLayout extends FrameLayout {

    public static final int STATE_PLAYING = 1;
    public static final int STATE_COVER = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_ENDED = 5;

    public interface Callback {
        /** Tap on the play icon of a paused or stopped player. */
        default boolean dispatchClickPause(PlayerControlLayout controlLayout) {
            return false;
        }

        /** Tap on a playing player. */
        default boolean dispatchClickControl(PlayerControlLayout controlLayout) {
            return false;
        }

        /** Tap on the cover. */
        default boolean dispatchClickCover(PlayerControlLayout controlLayout) {
            return false;
        }

        /** Tap on a player that played to its end. */
        default boolean dispatchClickStop(PlayerControlLayout controlLayout) {
            return false;
        }
    }

    interface OnStateRequest {
        void onStateRequest(int from, int to);
    }

    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final ImageView ivState;
    private OnStateRequest onStateRequest;
    private int state = STATE_STOPPED;

    public PlayerControlLayout(Context context) {
        this(context, null);
    }

    public PlayerControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivState = new ImageView(context);
        ivState.setImageResource(android.R.drawable.ic_media_play);
        addView(ivState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> onClickControl());
        showState();
    }

    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    void setOnStateRequest(OnStateRequest onStateRequest) {
        this.onStateRequest = onStateRequest;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        showState();
    }

    private void showState() {
        ivState.setVisibility(state == STATE_PAUSED || state == STATE_STOPPED || state == STATE_ENDED ? VISIBLE : GONE);
    }

    private void onClickControl() {
        int from = state;
        int to;
        switch (from) {
            case STATE_PLAYING:
                for (Callback c : callbacks) if (c.dispatchClickControl(this)) return;
                to = STATE_PAUSED;
                break;
            case STATE_PAUSED:
            case STATE_STOPPED:
                for (Callback c : callbacks) if (c.dispatchClickPause(this)) return;
                to = STATE_PLAYING;
                break;
            case STATE_ENDED:
                for (Callback c : callbacks) if (c.dispatchClickStop(this)) return;
                to = STATE_PLAYING;
                break;
            default:
                for (Callback c : callbacks) if (c.dispatchClickCover(this)) return;
                return;
        }
        if (onStateRequest != null) onStateRequest.onStateRequest(from, to);
        else setState(to);
    }
}
