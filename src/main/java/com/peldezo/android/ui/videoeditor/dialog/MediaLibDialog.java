/*
 * Panel with a four-column grid of clips that can be reordered by dragging or deleted by dropping
 * them on a delete label. ItemTouchHelperCallback reports drag state, overlap with the delete
 * area, moves and deletions. This panel swaps the add button for the delete label during a drag
 * and forwards the edits to OnMediaEditListener. A tap selects a clip, or, when the clip is
 * already selected or is the trailing item, asks the listener to edit it. The selection highlight
 * shows only when playback is paused, no drag is active and mediaEditDone is true. Moves and
 * deletes clear mediaEditDone, so the caller must call setMediaEditDone(true) before the highlight
 * can return.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.videoeditor.adapter.MediaLensGridAdapter;
import com.peldezo.android.ui.videoeditor.bean.VideoLensItem;
import com.peldezo.android.ui.videoeditor.helper.ItemTouchHelperCallback;
import com.peldezo.android.widget.recyclerview.SpaceItemDecoration;

import java.util.List;

public class MediaLibDialog extends BaseViewDialog {
    private TextView tvDelete;
    private ImageButton btnAdd;

    private MediaLensGridAdapter adapter;
    private int contentPadding;

    private int playingPosition = -1;
    /**
     * Last style given to setAddBtnStyle: 0 means no drag, 1 means dragging away from the delete
     * label, 2 means over it. onDeleted only removes an item when this is 2.
     */
    private int deleteViewState;
    /**
     * Holds the ItemTouchHelper action state; 2 is ACTION_STATE_DRAG and 0 is idle.
     */
    private int itemDragState;

    private final int PLAYING_STATE_PLAY = 5;
    private final int PLAYING_STATE_PAUSE = 6;

    /**
     * Set by a user tap, so that the next setPlayingPosition report with a different position is
     * dropped once.
     */
    private boolean isManualClick;
    private OnMediaEditListener onMediaEditListener;

    //素材变动是否完成
    private boolean mediaEditDone = true;

    public MediaLibDialog(@NonNull Context context) {
        this(context, null);
    }

    public MediaLibDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaLibDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        btnAdd = findViewById(R.id.btn_add);
        tvDelete = findViewById(R.id.tv_delete);
        final ImageButton btnConfirm = findViewById(R.id.btn_confirm);
        final RecyclerView rvMedias = findViewById(R.id.rv_medias);
        rvMedias.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMedias.addItemDecoration(new SpaceItemDecoration(getContext(), 8));
        adapter = new MediaLensGridAdapter(getContext());
        rvMedias.setAdapter(adapter);
        // The 16dp padding, in pixels, is subtracted from the delete label's edges in the drop hit
        // test.
        contentPadding = DensityUtil.dip2Px(getContext(), 16f);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        callback.setItemDragListener(new ItemTouchHelperCallback.ItemDragListener() {
            @Override
            public void onDragInDeleteView(boolean overlapping, float releasedX, float releasedY) {
                // Outside a drag the style stays 0. During a drag it is 2 only when the item
                // overlaps the delete label and both coordinate checks against the label's edges
                // minus contentPadding pass; otherwise it is 1.
                int style = 0;
                if (itemDragState == 2) {
                    if (overlapping
                            && releasedY > tvDelete.getLeft() - contentPadding
                            && releasedX < tvDelete.getRight() - contentPadding) {
                        style = 2;
                    } else {
                        style = 1;
                    }
                }
                setAddBtnStyle(style);
                // Padding clipping is turned off while the item overlaps, so the dragged item can
                // be drawn outside the grid's padding over the delete label.
                if (overlapping) {
                    if (rvMedias.getClipToPadding()) {
                        rvMedias.setClipToPadding(false);
                    }
                } else {
                    if (!rvMedias.getClipToPadding()) {
                        rvMedias.setClipToPadding(true);
                    }
                }
            }

            @Override
            public void onDragState(int state) {
                itemDragState = state;
                // On returning to idle the add button and highlight are restored. When a drag
                // starts, the highlight is cleared, the listener is told to pause, and the grid is
                // raised above the delete label so the dragged item draws over it.
                if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
                    btnAdd.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility((View) tvDelete, View.INVISIBLE);
                    setPlayingState(PLAYING_STATE_PAUSE);
                    rvMedias.setClipToPadding(true);
                    btnAdd.bringToFront();
                    btnConfirm.bringToFront();

                } else {
                    isManualClick = false;
                    setPlayingState(PLAYING_STATE_PLAY);
                    if (onMediaEditListener != null) {
                        onMediaEditListener.onPlayingState(PLAYING_STATE_PAUSE);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) tvDelete, View.VISIBLE);
                    btnAdd.setVisibility(View.INVISIBLE);
                    tvDelete.bringToFront();
                    rvMedias.bringToFront();
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition, VideoLensItem lensItem) {
                // mediaEditDone is cleared only when a listener exists to receive the swap.
                if (onMediaEditListener != null) {
                    setMediaEditDone(false);
                    onMediaEditListener.onSwapped(fromPosition, toPosition, lensItem);
                }
            }

            @Override
            public void onDeleted(int position) {
                // Deletion happens only when the last drop was over the delete label (style 2) and
                // the position is valid. mediaEditDone is cleared before the null-item check, so a
                // missing item still leaves it false.
                if (deleteViewState != 2) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                setMediaEditDone(false);
                final VideoLensItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                adapter.removeItem(position);
                adapter.notifyDataSetChanged();
                if (onMediaEditListener != null) {
                    onMediaEditListener.onDeleted(item);
                }
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvMedias);
        // For an item of type 2, the tap always forwards onEditEnding(null). For other types, a
        // tap on the already-selected item goes to ending editing when the id is "-1" or the type
        // is 1, goes to onIntercept when resourceType is 2, and otherwise does nothing. A tap on
        // any other item becomes the playing and highlighted position.
        adapter.setOnItemClickListener((view, position) -> {
            VideoLensItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.type != 2) {
                if (adapter.getSelectedPosition() == position) {
                    if ("-1".equals(item.id) || item.type == 1) {
                        if (onMediaEditListener != null) {
                            onMediaEditListener.onEditEnding(item);
                        }
                    } else {
                        if (item.resourceType == 2) {
                            if (onMediaEditListener != null) {
                                onMediaEditListener.onIntercept(position);
                            }
                        }
                    }
                    return;
                }
                playingPosition = position;
                setPlayingState(PLAYING_STATE_PAUSE);
                if (onMediaEditListener != null) {
                    onMediaEditListener.onSelected(position);
                }
                isManualClick = true;
            } else {
                if (onMediaEditListener != null) {
                    onMediaEditListener.onEditEnding(null);
                }
            }
        });
        RxViewClick.click(btnAdd, v -> {
            VdsAgent.lambdaOnClick(v);
            if (onMediaEditListener != null) {
                onMediaEditListener.onAddAlbum();

            }
        });
        RxViewClick.click(btnConfirm, v -> {
            VdsAgent.lambdaOnClick(v);
            if (onMediaEditListener != null) {
                onMediaEditListener.onDone(adapter.getList());
            }
        });
    }

    /**
     * Records the state for onDeleted. State 1 dims the delete label to 40%, state 2 shows it
     * fully, and 0 or any other value restores the add button's look.
     */
    private void setAddBtnStyle(int state) {
        deleteViewState = state;
        switch (state) {
            case 1:
                tvDelete.setAlpha(0.4f);
                break;
            case 2:
                tvDelete.setAlpha(1f);
                break;
            case 0:
            default:
                btnAdd.setBackgroundResource(R.drawable.shape_92fe9d_gradient_00c9ff_rect_r16);
                btnAdd.setImageResource(R.mipmap.ic_edit_add);
                break;
        }
    }

    /**
     * A null list is ignored and the current items are kept.
     */
    public void setDataList(List<VideoLensItem> lensItems) {
        if (lensItems != null) {
            adapter.setList(lensItems);
        }
    }

    public void setLensFrameTimeChanged(int position, long frameTime) {
        adapter.setLensFrameTimeChanged(position, frameTime);
    }

    /**
     * Example: the user taps clip 3 while the player still reports 2, so that report is dropped
     * and the flag cleared, and the next report of 2 is accepted. A report equal to the current
     * position is accepted and leaves the flag set.
     */
    public void setPlayingPosition(int position) {
        if (playingPosition != position && isManualClick) {
            isManualClick = false;
            return;
        }
        this.playingPosition = position;
    }

    /**
     * Any state other than pause, or an active drag, or an unfinished edit clears the highlight by
     * passing -1.
     */
    public void setPlayingState(int state) {
        if (state == PLAYING_STATE_PAUSE && itemDragState == ItemTouchHelper.ACTION_STATE_IDLE && mediaEditDone) {
            adapter.setSelectedPosition(this.playingPosition);
        } else {
            adapter.setSelectedPosition(-1);
        }
    }

    public void setMediaEditDone(boolean mediaEditDone) {
        this.mediaEditDone = mediaEditDone;
    }


    /**
     * Acts on the last item. If its type is 2 and data's type is 1, the item is replaced and true
     * is returned; this is the only case that returns true. If its type is 1 and data's type is 1,
     * it is replaced but false is returned. For any other type, data is appended unless the last
     * id is "-1". An empty list or a null last item returns false with no change.
     */
    public boolean addOrUpdateEnding(VideoLensItem data) {
        int index = adapter.getItemCount() - 1;
        if (index < 0) {
            return false;
        }
        final VideoLensItem endingItem = adapter.getItem(index);
        if (endingItem == null) {
            return false;
        }
        if (endingItem.type == 2) {
            if (data.type == 1) {
                adapter.updateItem(index,data);
                return true;
            }
        } else if (endingItem.type == 1) {
            if (data.type == 1)
                adapter.updateItem(index,data);
        } else {
            if (!"-1".equals(endingItem.id))
            adapter.addItem(data);
        }
        return false;
    }

    public void setOnMediaEditListener(OnMediaEditListener onMediaEditListener) {
        this.onMediaEditListener = onMediaEditListener;
    }

    public interface OnMediaEditListener {
        void onAddAlbum();

        void onEditEnding(VideoLensItem item);

        void onSelected(int position);

        void onSwapped(int fromPosition, int toPosition, VideoLensItem lensItem);

        void onDeleted(VideoLensItem item);

        void onIntercept(int position);

        void onPlayingState(int state);

        void onDone(List<VideoLensItem> videoLensItems);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_media_lib;
    }
}
