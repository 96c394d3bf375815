/*
 * Vertical, centered menu button with an icon above a one-line label, built in code rather than
 * inflated; MenuDockerView sets the image, text and colors through the two getters.
 */
package com.peldezo.android.widget.docker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.widget.otf.OtfFontFactory;
import com.peldezo.android.widget.otf.OtfTextView;

public class MenuItemView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvName;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        this.ivIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.ivIcon.setLayoutParams(iconParams);
        this.ivIcon.setAdjustViewBounds(true);
        // With adjustViewBounds set, larger icons are scaled down to fit within 33×22dp, keeping
        // their aspect ratio.
        this.ivIcon.setMaxWidth(DensityUtil.dip2Px(context, 33));
        this.ivIcon.setMaxHeight(DensityUtil.dip2Px(context, 22));
        addView(this.ivIcon);

        this.tvName = new OtfTextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 4dp gap between the icon and the label.
        nameParams.topMargin = DensityUtil.dip2Px(context, 4);
        this.tvName.setLayoutParams(nameParams);
        // Same grey that MenuDockerView uses for items that are not OPTIONAL.
        this.tvName.setTextColor(Color.parseColor("#8E8E93"));
        // The single-argument setTextSize uses scaled pixels, so this is 10sp.
        this.tvName.setTextSize(10);
        this.tvName.setMaxLines(1);
        this.tvName.setTypeface(OtfFontFactory.getInstance().generateTypeface(context, OtfFontFactory.FontType.REGULAR));
        addView(this.tvName);
    }

    /**
     * Returns the same child views each time, so callers change the displayed views directly.
     */
    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvName() {
        return tvName;
    }
}
