/*
 * Wraps one PopupWindow, built once from the builder's view and size; the wrapper then only
 * forwards show, isShowing and dismiss calls to it. The builder's context is used only by
 * create(), to supply an empty View when no content view was set.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow made through {@link PopupWindowBuilder}: content view, size, then create().
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The final true makes the popup focusable, so it takes key input while shown.
        mPopupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        /**
         * Both dimensions stay wrap content unless size() is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Width and height in pixels, or the LayoutParams constants (-1 match parent, -2 wrap).
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            // An empty placeholder view ensures the PopupWindow always gets a content view.
            if (contentView == null) contentView = new View(context);
            return new CustomPopWindow(this);
        }
    }
}
