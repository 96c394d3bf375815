package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

import android.database.Observable;
import android.view.ViewGroup;

import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;

/**
 * Base for one track: a fixed track type, an optional ViewController, and observers notified of
 * data and layout changes.
 */
public abstract class BaseAdapter<VH extends BaseHolder> {

    /**轨道类型*/
    public static final int TRACK_NONE = 0;
    /**
     * Filter and color share this one track type.
     */
    public static final int TRACK_FILTER_AND_COLOR = 1;
    public static final int TRACK_AUDIO = 2;
    public static final int TRACK_EFFECT = 3;

    /**
     * Touch states carried by notifyTouchStateChanged.
     */
    public static final int STATE_PRESS = 0;
    public static final int STATE_PRESS_END = 1;

    /**
     * Null until registerViewController and again after unregisterViewController, so users must
     * check it before calling.
     */
    protected ViewController viewController;
    private final int adapterType;
    private final AdapterDataObservable mObservable = new AdapterDataObservable();

    /**
     * The type is fixed for the adapter's life and should be one of the TRACK_ constants.
     */
    public BaseAdapter(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * 获取当前轨道的类型(滤镜与美颜为一个轨道)
     *
     * @return 当前轨道的类型
     */
    public int getTrackType() {
        return adapterType;
    }

    /**
     * 获取当前轨道底部颜色分割线颜色
     *
     * @return 颜色值
     */
    public abstract int getBottomLineColor();

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items in the data set.
     */
    public abstract int getItemCount();

    /**
     * 获取当前轨道底下内容的长度(按毫秒算)
     * @return
     */
    public abstract long getProjectTotalTime();

    /**
     * Gets the type of the item at <code>position</code>; 0 by default.
     */
    public int getItemType(int position) {
        // With the default 0, every item uses one view type.
        return 0;
    }

    /**
     * Creates a new holder for an item of the given view type.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new holder that holds a View of the given view type.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the data at the given position to the holder.
     *
     * @param holder   The holder which should be updated to represent the item.
     * @param position The position of the item within the adapter's data set.
     */
    public abstract void onBindViewHolder(VH holder, int position);


    /**
     * By default the state is ignored and a plain bind is done. Subclasses override this to act on
     * particular state strings.
     */
    public void onBindViewHolder(VH holder, int position, String state) {
        onBindViewHolder(holder,position);
    }

    ///////////////////////////////////////
    ////以下用于监听UI布局改变///////////////
    ///////////////////////////////////////

    //注册更新View的Observer
    public void registerAdapterDataObserver(AdapterDataObserver observer) {
        // android.database.Observable rejects a null observer and one already registered by
        // throwing.
        mObservable.registerObserver(observer);
    }

    public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        // Unregistering an observer that is not registered throws from
        // android.database.Observable.
        mObservable.unregisterObserver(observer);
    }


    public void registerViewController(ViewController viewController) {
        // Only one controller is held. A second registration replaces the first.
        this.viewController = viewController;
    }

    public void unregisterViewController() {
        this.viewController = null;
    }

    public final void notifyTouchStateChanged(int state, int type) {
        mObservable.notifyTouchStateChanged(state, type);
    }

    /**
     * 加载更多数据后刷新数据,UI已全部布局完成了，通知列表改变了.
     */
    public final void notifyUpdateView() {
        mObservable.notifyUpdateView();
    }

    /**
     * 通知列表最外层，置顶dragLayout
     *
     * @param movePosition index
     */
    public final void notifyBringToFront(int movePosition) {
        mObservable.notifyBringToFront(movePosition);
    }


    /**
     * Notify any registered observers that the data set has changed.
     */
    public final void notifyDataChanged() {
        mObservable.notifyDataChanged();
    }

    /**
     * Notify any registered observers that the item at <code>position</code> has changed.
     *
     * @param position Position of the item that has changed
     */
    public final void notifyItemChanged(int position) {
        mObservable.notifyItemChanged(position);
    }

    /**
     * Notify any registered observers that the item at <code>position</code> has changed with an
     * optional payload.
     *
     * @param position Position of the item that has changed
     * @param movePosition Optional parameter
     */
    public final void notifyItemChanged(int position, String movePosition) {
        // The second argument is the payload string handed to onItemChanged(position, payload),
        // for example "refresh_wave".
        mObservable.notifyItemChanged(position, movePosition);
    }

    public final void notifyItemLocationChanged(int canScrollDistance) {
        // The value is passed on unchanged as the position argument of onItemLocationChanged.
        mObservable.notifyItemLocationChanged(canScrollDistance);
    }

    public final void notifyItemWidthChanged(int position) {
        mObservable.notifyItemWidthChanged(position);
    }

    /**
     * Notify any registered observers that the item reflected at <code>position</code>
     * has been newly inserted.
     *
     * @param position Position of the newly inserted item in the data set
     */
    public final void notifyItemInserted(int position) {
        mObservable.notifyItemInserted(position);
    }

    /**
     * Notify any registered observers that the item previously located at <code>position</code>
     * has been removed from the data set.
     *
     * @param position Position of the item that has now been removed
     */
    public final void notifyItemRemoved(int position) {
        mObservable.notifyItemRemoved(position);
    }

    public final void  notifyItemMoveEnd(int position) {
        mObservable.notifyItemMoveEnd(position);
    }

    public interface ViewController {
        int filterHolderDragMove(final BaseHolder draggingHolder, int draggingIndex,
                                 int newDragOffset, boolean isDragEdge, int canScrollDistance);

        int calHolderLevel(int currentIndex, long holderStart, long holderEnd);
    }
    //==============================================================================================
    // AdapterDataObservable
    //==============================================================================================
    static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        /**
         * True while at least one observer is registered.
         */
        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void notifyTouchStateChanged(int state, int type) {
            // since onChanged() is implemented by the app, it could do anything, including
            // removing itself from {@link mObservers} - and that could cause problems if
            // an iterator is used on the ArrayList {@link mObservers}.
            // to avoid such problems, just march thru the list in the reverse order.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onTouchStateChanged(state, type);
            }
        }

        public void notifyUpdateView() {
            // since onChanged() is implemented by the app, it could do anything, including
            // removing itself from {@link mObservers} - and that could cause problems if
            // an iterator is used on the ArrayList {@link mObservers}.
            // to avoid such problems, just march thru the list in the reverse order.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUpdateView();
            }
        }

        public void notifyDataChanged() {
            // since onChanged() is implemented by the app, it could do anything, including
            // removing itself from {@link mObservers} - and that could cause problems if
            // an iterator is used on the ArrayList {@link mObservers}.
            // to avoid such problems, just march thru the list in the reverse order.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onDataChanged();
            }
        }

        /**
         * Reverse order here and below for the same reason as above: an observer may unregister
         * itself during its callback without shifting the ones still to be visited.
         */
        public void notifyItemChanged(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemChanged(position);
            }
        }

        public void notifyItemChanged(int position, String payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemChanged(position, payload);
            }
        }

        public void notifyItemLocationChanged(int clipEndTime) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemLocationChanged(clipEndTime);
            }
        }

        public void notifyItemWidthChanged(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemWidthChanged(position);
            }
        }
        public void notifyItemInserted(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemInserted(position);
            }
        }

        public void notifyItemRemoved( int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRemoved(position);
            }
        }

        public void notifyItemMoveEnd( int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemMoveEnd(position);
            }
        }

        public void notifyBringToFront(int position) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemBringToFront(position);
            }
        }
    }
}
