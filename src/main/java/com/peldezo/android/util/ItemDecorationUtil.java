package com.peldezo.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decorations for vertical lists.
 */
public class ItemDecorationUtil {

    /** A divider between the rows of a vertical list, drawn with the given drawable. */
    public static RecyclerView.ItemDecoration createDividerItemDecoration(Context context, int drawableRes) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) decoration.setDrawable(drawable);
        return decoration;
    }
}
