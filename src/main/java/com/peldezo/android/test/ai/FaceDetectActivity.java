/*
 * An activity that returns 0 from onBindLayoutId rather than a layout resource id.
 */
package com.peldezo.android.test.ai;

import com.peldezo.android.ui.base.BaseActivity;

public class FaceDetectActivity extends BaseActivity {
    @Override
    protected int onBindLayoutId() {
        return 0;
    }
}
