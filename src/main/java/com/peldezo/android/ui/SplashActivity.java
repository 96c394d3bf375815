/*
 * Startup screen that starts background setup and then moves to the home screen. onLoadData posts
 * a visitor event with the stored UUID, requests a Firebase instance ID and loads store products.
 * initView resets the saved local-audio init flag and, once a 1000 ms timer completes, opens
 * HomeActivity and finishes the splash.
 */
package com.peldezo.android.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.peldezo.android.R;
import com.peldezo.android.common.GlobalSharedPreUtil;
import com.peldezo.android.module.gio.GioTrackPoster;
import com.peldezo.android.module.router.LauncherIntent;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.home.HomeActivity;
import com.peldezo.android.ui.musiclib.model.MusicLibSharedPreUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //使得window的原有背景为null，防止启动空白
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        // Stores false for the init-local-audio flag each time the splash is shown.
        MusicLibSharedPreUtil.getInstance().saveInitLocalAudio(false);
        ObservableFactory.timer(this, 1000, new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Only completion navigates; onNext and onError are empty, so a timer that ends in
                // error leaves the splash on screen.
                gotoHomePage();
            }
        });
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        GioTrackPoster.getInstance().put("visitor_uuid", GlobalSharedPreUtil.getInstance().getUUID()).postVisitor();
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            // Get new Instance ID token
            if (task.getResult() != null) {
                String token = task.getResult().getToken();
            }
        });
        // 检查订阅信息
        StoreProductsManager.getInstance().loadProducts();
    }

    private void gotoHomePage() {
        new LauncherIntent.Builder()
                .setClass(this, HomeActivity.class)
                .build()
                .startActivity();
        // Finishing the splash means back from HomeActivity does not return here. The following
        // override gives the incoming screen the open-enter animation and no exit animation.
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(R.anim.activity_open_enter, 0);
    }

}
