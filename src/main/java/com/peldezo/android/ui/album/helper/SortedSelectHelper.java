/*
 * Keeps an ordered selection of items together with a separate focused item, in either
 * multi-select or single-select mode. select, unselect, toggleSelect and clear change the list,
 * report each added or removed item, and then re-announce the order. When items remain selected,
 * onOrderChanged is sent for each one with its 0-based position; when the list is empty, a single
 * call is made with null and -1. In single mode, adding an item first removes the previous one, so
 * the list never holds more than one entry.
 */
package com.peldezo.android.ui.album.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于设置照片被选中的顺序
 *
 */
public class SortedSelectHelper<T> {

    private final Callback mCallback;
    /**
     * Changed independently of the selection list and reset by clear.
     */
    private T mFocusedItem;
    private final int mMode; // 选择模式. 单选或者多选

    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;
    /**
     * 单选
     */
    public static final int MODE_SINGLE = 2;

    private final List<T> mList = new ArrayList<>();

    public SortedSelectHelper(Callback callback) {
        this(callback, MODE_MULTI);
    }

    public SortedSelectHelper(Callback callback, int mode) {
        mCallback = callback;
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setFocusItem(T focusItem) {
        // Uses a reference comparison, so setting the same instance again fires no callback, while
        // an equal but distinct object does.
        if (mFocusedItem != focusItem) {
            T old = mFocusedItem;
            mFocusedItem = focusItem;
            mCallback.onFocusChanged(old, focusItem);
        }
    }

    public T getFocusItem() {
        return mFocusedItem;
    }

    public void select(T itemClicked) {
        // contains and remove rely on equals, so an item that is already selected is ignored and
        // triggers no callbacks.
        if (!mList.contains(itemClicked)) {
            onAdd(itemClicked);
            mCallback.onAdded(itemClicked);
            dispatchOrderChanged();
        }
    }

    public void unselect(T itemClicked) {
        if (mList.contains(itemClicked)) {
            mList.remove(itemClicked);
            mCallback.onRemoved(itemClicked);
            dispatchOrderChanged();
        }
    }

    public void toggleSelect(T itemClicked) {
        if (!mList.contains(itemClicked)) {
            onAdd(itemClicked);
            mCallback.onAdded(itemClicked);
        } else {
            mList.remove(itemClicked);
            mCallback.onRemoved(itemClicked);
        }
        // Unlike select and unselect, this always re-announces the order because one of the two
        // branches always changes the list.
        dispatchOrderChanged();
    }

    public boolean isSelected(T itemClicked) {
        return mList.contains(itemClicked);
    }

    public T getLastSelectItem() {
        return mList.isEmpty() ? null : mList.get(mList.size() - 1);
    }

    public List<T> getSelectItems() {
        // A read-only view over the live list, so it reflects later changes instead of being a
        // snapshot.
        return Collections.unmodifiableList(mList);
    }

    private void onAdd(T itemClicked) {
        if (mMode == MODE_MULTI) {
            mList.add(itemClicked);
        } else {
            if (!mList.isEmpty()) {
                T old = mList.get(0);
                mList.clear();
                mCallback.onRemoved(old);
            }
            mList.add(itemClicked);
        }
    }

    private void dispatchOrderChanged() {
        if (mList.isEmpty()) {
            mCallback.onOrderChanged(null, -1);
        } else {
            // Each change re-announces every remaining item. Removing B from [A, B, C] gives
            // onRemoved(B), then onOrderChanged(A, 0) and onOrderChanged(C, 1), and B receives no
            // order call.
            int len = mList.size();
            for (int i = 0; i < len; i++) {
                mCallback.onOrderChanged(mList.get(i), i);
            }
        }
    }

    public void clear() {
        // Cleared items get no onRemoved, and resetting the focus fires no onFocusChanged; only
        // the empty-order call (null, -1) is sent.
        mList.clear();
        mFocusedItem = null;
        dispatchOrderChanged();
    }

    /**
     * callback
     */
    public interface Callback {
        void onOrderChanged(Object item, int newOrder);

        default void onFocusChanged(Object oldItem, Object newItem) {

        }

        default void onAdded(Object item) {

        }

        default void onRemoved(Object item) {

        }
    }
}
