/*
 * Shows a test screen that has a back button and a RecyclerView given a vertical
 * LinearLayoutManager. Tapping back finishes the activity.
 */
package com.peldezo.android.test.media_sdk.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.ui.base.BaseActivity;

public class TestVideoListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        RecyclerView listView = findViewById(R.id.tv_list);
        // Vertical orientation, not reversed.
        listView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the back view is handled here.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.ac_test_video_list;
    }


}
