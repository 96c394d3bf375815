package com.peldezo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour-balance control slot of the prototype adjust dialog (declared there, not yet used).
 */
public class BalanceView extends View {

    public BalanceView(Context context) {
        super(context);
    }

    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
