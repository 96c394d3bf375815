/*
 * Wraps one RecyclerView item view, caches its child views by id and offers chainable setters.
 * Each setter finds the child through getView and returns this, so calls can be strung together.
 * The adapter stores its own data index in mDataPosition, separate from the RecyclerView's adapter
 * position. That index is copied into item-child click listeners when they are attached, so
 * setDataPosition must run before setOnClickListener with such a listener. Visibility changes are
 * also passed to VdsAgent, and click listeners are registered through RxViewClick rather than the
 * plain View method.
 */
package com.peldezo.android.ui.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.module.rxbinding.RxViewClick;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views keyed by view id, filled lazily by getView and kept for as long as this holder
     * is alive.
     */
    private final SparseArray<View> mViews;
    /**
     * Data index set by the adapter through setDataPosition; it stays 0 until the first call.
     */
    private int mDataPosition;
    private final Context mContext;
    private View mConvertView;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        // The context is kept only to resolve color resources in setTextColorRes.
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Checks the cache first and searches the item view only on a miss. The result is cast
     * unchecked to whatever type the caller assigns it to, so a wrong type fails with
     * ClassCastException at the call site. A null from findViewById is stored, but SparseArray.get
     * returns null for it just as for a missing key, so an absent id is searched again on every
     * call. Callers must pass ids that exist in the item layout, because the setters below use the
     * result without a null check.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public int getDataPosition() {
        return mDataPosition;
    }

    public void setDataPosition(int mPosition) {
        this.mDataPosition = mPosition;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves the color resource id through the holder's context; setTextColor above instead
        // takes a color value that is already resolved.
        view.setTextColor(ContextCompat.getColor(mContext, textColorRes));
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        // VdsAgent receives the same visibility value just after the view applies it.
        VdsAgent.onSetViewVisibility(view, visibility);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, final View.OnClickListener listener) {
        View view = getView(viewId);
        RxViewClick.click(view, listener);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId,BaseRecycleViewAdapter.OnAdapterItemChildClickListener listener) {
        View view = getView(viewId);
        // Writes the current data position into the listener object itself before registering it.
        // setDataPosition must therefore be called first, and a listener instance shared by
        // several holders keeps only the last position written to it.
        listener.position = mDataPosition;
        RxViewClick.click(view, listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {

        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {

        // The id must point at an AdapterView subclass such as a ListView or Spinner, or the cast
        // in getView fails.
        AdapterView view = getView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {

        AdapterView view = getView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemSelectedClickListener(int viewId, AdapterView.OnItemSelectedListener listener) {

        AdapterView view = getView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {

        // The id must point at a CompoundButton such as a CheckBox or Switch.
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }
}
