/*
 * Provides a base for screens that inflate a data-binding layout, get an activity-scoped ViewModel
 * and bind it to the layout's viewModel variable. onCreate runs its hooks in a fixed order: layout
 * and ViewModel binding, loading view, initData, action bar, initView and onObserveData. It then
 * registers the activity with VdActivityManager and sets the display-cutout mode. onLoadData
 * follows once, on the first onResume. Each lifecycle callback records its stage in mState for
 * getActivityState. The toast and waiting-dialog helpers share one Toast field and one Dialog
 * field, so a new toast replaces the previous one and a showing dialog blocks a second.
 */
package com.peldezo.android.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.BR;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.video.NotchUtils;
import com.peldezo.android.ui.SplashActivity;
import com.peldezo.android.ui.common.VdActivityManager;
import com.peldezo.android.ui.common.dialog.DialogMaker;
import com.peldezo.android.util.LanguageUtils;
import com.peldezo.android.util.UIUtil;
import com.peldezo.android.widget.loadingview.SLoading;
import com.peldezo.android.widget.toast.ToastUtil;

/**
 * Base Activity
 */
public abstract class BaseActivity<D extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Same object as this, set in onCreate and cleared in onDestroy; the dialog helpers return
     * early when it is null.
     */
    protected AppCompatActivity mActivityThis;
    /**
     * Last lifecycle stage seen; it stays NONE if onCreate returns early and becomes null after
     * onDestroy.
     */
    private ActivityState mState = ActivityState.NONE;
    /**
     * The one toast shared by every toast helper: showToast reuses it, while the other variants
     * cancel it and store a new one.
     */
    private Toast mInfoToast = null;
    protected SLoading sLoading;
    /**
     * A non-null dialog that is still showing makes showWaitingDialog do nothing.
     */
    private Dialog mWaitingDialog;
    /**
     * Makes onResume call onLoadData only on the first resume of this instance.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Set by onDataBindLayout; null if onCreate stopped for a language change, and null again
     * after onDestroy.
     */
    protected D binding;
    /**
     * Null when onCreateViewModel returns null.
     */
    protected VM viewModel;
    /**
     * Read by hideSystemUIIfNeeded on each resume and focus gain; subclasses set it before those
     * run.
     */
    protected boolean mHideSystemUi = false; //是否全屏
    protected boolean mHasActionBar = true;//是否有actionBar

    /**
     * Set by adjustNotchScreen to the notch-detection result on Android P and later; otherwise it
     * stays false.
     */
    private boolean adjustedNotchScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityThis = this;
        // When an intent brings an existing task to the front, this new instance finishes at once,
        // before any layout or hook runs and without registering with VdActivityManager.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        //先绑定布局
        boolean languageChanged = LanguageUtils.isLanguageChanged();
        onDataBindLayout();
        if (languageChanged) return;
        initLoadingView();
        mState = ActivityState.CREATE;
        // Subclass hooks see binding and viewModel ready in initData; the action bar view is built
        // after initData and before initView.
        initData();
        // ActionBar 配置
        onCreateActionBar();

        initView();
        onObserveData();
        // Registration only happens when onCreate runs to the end; onDestroy always pops the
        // activity.
        VdActivityManager.getInstance().pushActivity(this);
        //斜刘海屏幕处理
        if (isAdjustNotchScreen()) adjustNotchScreen();
        else if (BuildVersionUtils.isAndroidP()) setWindowLayoutInDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);

    }

    /**
     * Override to return true so content is kept out of a detected notch instead of drawn under
     * it.
     */
    protected boolean isAdjustNotchScreen(){
        return false; //默认不适配测滑屏幕
    }

    private void adjustNotchScreen() {
        if (!BuildVersionUtils.isAndroidP()) return;
        // The assignment stores the detection result for isAdjustedNotchScreen and also picks the
        // mode: a notch gives NEVER, which keeps content clear of it, and no notch gives
        // SHORT_EDGES.
        if (adjustedNotchScreen = NotchUtils.hasNotchScreen(this)) setWindowLayoutInDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        else setWindowLayoutInDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    public boolean isAdjustedNotchScreen(){return adjustedNotchScreen;}

    private void setWindowLayoutInDisplayCutoutMode(int windowMode) {
        // Guarded because layoutInDisplayCutoutMode exists only from Android 9; the changed
        // attributes are written back with setAttributes so the window applies them.
        if (BuildVersionUtils.isAndroidP()){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = windowMode;// android 9
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 初始化一些数据
     */
    protected void initData() {

    }
    protected void initView(){

    }
    /**
     * ViewModel 开始监听数据
     */
    protected void onObserveData(){

    }
    @LayoutRes
    protected abstract int onBindLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        mState = ActivityState.START;
        Logger.LOGE_ONLINE(TAG, " ERROR check onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mState = ActivityState.RESUME;
        Logger.LOGE_ONLINE(TAG, "ERROR check onResume");
        // Re-applies the full-screen or normal system UI choice on every resume.
        hideSystemUIIfNeeded();
        // onLoadData runs once per instance, on the first resume after onCreate.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            onLoadData();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the system UI mode each time the window gains focus, not only on resume.
        if (hasFocus)
            hideSystemUIIfNeeded();
    }

    // 是否隐藏系统UI
    private void hideSystemUIIfNeeded() {
        if (mHideSystemUi){
            UIUtil.hideSystemUI(this);
        }else {
            UIUtil.showSystemUI(this,mHasActionBar);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mState = ActivityState.PAUSE;
        Logger.LOGE_ONLINE(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mState = ActivityState.STOP;
        Logger.LOGE_ONLINE(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.LOGE_ONLINE(TAG, "onDestroy");
        // Unregisters from VdActivityManager and then drops the references held here; after this
        // getActivityState returns null, and the dialog helpers return early because mActivityThis
        // is null.
        VdActivityManager.getInstance().popActivity(this);
        mState = null;
        mInfoToast = null;
        sLoading = null;
        mWaitingDialog = null;
        binding = null;
        viewModel = null;
        mActivityThis = null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Logger.LOGE_ONLINE(TAG, "onUserInteraction");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mState = ActivityState.SAVE_INSTANCE;
        Logger.LOGE_ONLINE(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mState = ActivityState.RESTORE_INSTANCE;
        Logger.LOGE_ONLINE(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mState = ActivityState.RESTART;
        Logger.LOGE_ONLINE(TAG, "onRestart");
    }

    private void onCreateActionBar(){
        // initActionBarView is still called when the theme gives no action bar; its result is then
        // ignored.
        final ActionBar actionBar = getSupportActionBar();
        View view = initActionBarView();
        if (actionBar == null)
            return;
        // A subclass that returns no custom view gets a hidden action bar.
        if (view == null) {
            actionBar.hide();
            return;
        }
        //common
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        //custom
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        actionBar.show();
    }

    protected View initActionBarView(){
        return null;
    }

    //data binding layout inflate
    protected void onDataBindLayout() {
        // After a language change the app restarts from SplashActivity and no layout is set.
        // Binding and viewModel stay null, and onCreate runs no further hooks.
        if (LanguageUtils.isLanguageChanged()) {
            LanguageUtils.restartApp(this, SplashActivity.class);
            return;
        }

        // setContentView installs the inflated layout as the content; the binding is kept even
        // when no ViewModel follows.
        binding = DataBindingUtil.setContentView(this, onBindLayoutId());
        // A null class leaves viewModel null; subclasses that need one override onCreateViewModel.
        if (onCreateViewModel() == null) {
            Logger.LOGE("EditActivity", "onDataBindLayout onCreateViewModel = null");
            return;
        }
        // The provider is keyed to this activity, so a recreated activity gets the retained
        // instance and initModelData runs on it again; binding it to BR.viewModel lets layout
        // expressions reach it.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(onCreateViewModel());
        viewModel.initModelData();
        binding.setVariable(BR.viewModel, viewModel);
        Logger.LOGE("EditActivity", "onDataBindLayout viewModel=" + viewModel);
    }

    /**
     * create viewModel
     */
    protected Class<VM> onCreateViewModel() {
        // The null default means no ViewModel is created or bound.
        return null;
    }

    /**
     * 初始化加载布局
     */
    protected SLoading initLoadingView() {
        // Builds a fresh SLoading with the shared empty, loading and retry layouts; onCreate calls
        // this before initData, so subclasses can use sLoading from initData on.
        sLoading = new SLoading.Builder()
                .setEmptyLayoutId(R.layout.layout_load_empty)
                .setLoadingLayoutId(R.layout.layout_load_loading)
                .setRetryLayoutId(R.layout.layout_load_retry)
                .create();
        return sLoading;
    }

    /**
     * load 数据、ui初始化完成时 调用
     */
    protected void onLoadData() {
    }

    /**
     * Returns NONE until onCreate finishes its setup, and null after onDestroy.
     */
    public ActivityState getActivityState() {
        return mState;
    }

    /**
     * Always cancels the previous toast and builds a new one, so the message replaces any toast
     * still on screen; null or empty text shows nothing.
     */
    public void showNewToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        if (mInfoToast != null  ){
            mInfoToast.cancel();
        }

        // Inflated with the application context and no parent; the message goes into the layout's
        // tv_content view.
        mInfoToast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.view_custom_toast, null);
        mInfoToast.setView(view);
        mInfoToast.setDuration(Toast.LENGTH_SHORT);
        mInfoToast.setGravity(Gravity.CENTER, 0, 0);
        if (mInfoToast.getView() != null) {
            ((TextView) mInfoToast.getView().findViewById(R.id.tv_content)).setText(msg);
        }
        mInfoToast.show();
        VdsAgent.showToast(mInfoToast);
    }

    /**
     * Unlike showNewToast, this builds one Toast on first use and then only swaps its text, so
     * repeated calls update that toast instead of making new ones.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        if (mInfoToast == null) {
            mInfoToast = new Toast(getApplicationContext());
            View view = LayoutInflater.from(getApplicationContext()).
                    inflate(R.layout.view_custom_toast, null);
            mInfoToast.setView(view);
            mInfoToast.setDuration(Toast.LENGTH_SHORT);
            mInfoToast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (mInfoToast.getView() != null) {
            ((TextView)mInfoToast.getView().findViewById(R.id.tv_content)).setText(msg);
        }

        mInfoToast.show();
        VdsAgent.showToast(mInfoToast);
    }

    /**
     * Looks up the string through the overridden getResources, which also resets the
     * configuration.
     */
    public void showToast(int strResId) {
        showToast(getResources().getString(strResId));
    }

    /**
     * Like showNewToast, but with a caller-supplied layout and gravity; the layout must contain a
     * TextView with id tv_content.
     */
    public void showNewToast(String msg, @LayoutRes int layoutId, int gravity) {
        if (TextUtils.isEmpty(msg))
            return;
        if (mInfoToast != null) {
            mInfoToast.cancel();
        }
        mInfoToast = new Toast(getApplicationContext());
        View view = LayoutInflater.from(getApplicationContext()).
                inflate(layoutId, null);
        mInfoToast.setView(view);
        mInfoToast.setDuration(Toast.LENGTH_SHORT);
        if (mInfoToast.getView() != null) {
            TextView textView = mInfoToast.getView().findViewById(R.id.tv_content);
            textView.setText(msg);
        }
        mInfoToast.setGravity(gravity, 0, 0);
        mInfoToast.show();
        VdsAgent.showToast(mInfoToast);
    }

    /**
     * Leaves building and showing to ToastUtil and keeps the returned toast so the next toast call
     * can cancel it; empty messages are passed on without a check.
     */
    public void showFixedToast(String msg) {

        if (mInfoToast != null) {
            mInfoToast.cancel();
        }
        mInfoToast = ToastUtil.showToast(
                getApplicationContext(),
                msg,
                R.layout.view_custom_toast);
    }

    public void showFixedToast(int strResId) {
        if (mInfoToast != null) {
            mInfoToast.cancel();
        }
        mInfoToast = ToastUtil.showToast(
                getApplicationContext(),
                getResources().getString(strResId),
                R.layout.view_custom_toast);
    }

    /**
     * The int here goes to ToastUtil as a duration, not as a layout id.
     */
    public void showFixedToast(String msg, int duration) {
        if (mInfoToast != null) {
            mInfoToast.cancel();
        }
        mInfoToast = ToastUtil.showToast(
                getApplicationContext(),
                msg,
                duration);
    }

    public void showFixedToast(int strResId, int duration) {
        if (mInfoToast != null) {
            mInfoToast.cancel();
        }
        mInfoToast = ToastUtil.showToast(
                getApplicationContext(),
                getResources().getString(strResId),
                duration);
    }

    /**
     * Defaults: cancelable, no cancel listener, not transparent.
     */
    public void showWaitingDialog() {
        showWaitingDialog(true, null);
    }

    public void showWaitingDialog(boolean cancelable) {
        showWaitingDialog(cancelable, null);
    }

    public void showWaitingDialog(boolean canceled, DialogInterface.OnCancelListener onCancelListener) {
        showWaitingDialog(false, canceled, onCancelListener);
    }

    public void showWaitingDialog(boolean transparent, boolean canceled, DialogInterface.OnCancelListener onCancelListener) {
        // Only one waiting dialog at a time: a call made while one is showing does nothing, so
        // callers need not track whether they already opened it.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            return;
        }
        // No dialog is shown once the activity is destroyed or onDestroy has cleared
        // mActivityThis.
        if (mActivityThis == null || mActivityThis.isDestroyed()) return;
        if (isMainThread()){
            Logger.LOGE("hero", "  展示 waiting dialog  主线程哟");
            mWaitingDialog = DialogMaker.showLoadingDialog(this.mActivityThis, transparent, canceled, onCancelListener);
        }else {
            Logger.LOGE("hero", "  展示 waiting dialog  子线程哟");
            // Off the main thread the dialog is created on the UI thread, and the showing check is
            // repeated there because another posted call may have shown one meanwhile.
            runOnUiThread(() -> {
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) return;
                mWaitingDialog = DialogMaker.showLoadingDialog(this.mActivityThis, transparent, canceled, onCancelListener);
            });
        }
    }

    public void dismissWaitingDialog() {
        Logger.LOGE("hero", "  啊 隐藏 dialog哟 dismissWaitingDialog");
        if (mActivityThis == null || mActivityThis.isDestroyed()) return;
        // Off the main thread the method posts itself again, so the destroyed check runs once more
        // on the UI thread before dismissing.
        if (isMainThread()) dismissDialog();
        else runOnUiThread(this::dismissWaitingDialog);
    }

    /**
     * Dismisses only a showing dialog and prints and swallows any exception; the field keeps the
     * dismissed dialog, whose isShowing is then false, so a new one can be shown.
     */
    private void dismissDialog(){
        try {
            if (mWaitingDialog != null && mWaitingDialog.isShowing())
                mWaitingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showKeyBord(View focusEt) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 asks for the keyboard without forcing it.
            imm.showSoftInput(focusEt, 0);
        }
    }

    protected void hideKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // A focused view is needed for its window token; with nothing focused, or while finishing,
        // nothing happens.
        if (!isFinishing() &&  imm != null &&  getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults before returning, so the font scale in
        // these resources stays at its default whatever the system sets.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //app字体不随系统大小变
        if (newConfig.fontScale != 1) {
            // Calling getResources here runs its reset before the framework handles the new
            // configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    protected boolean isMainThread(){
        // True only when the calling thread's looper is the main looper; a thread with no looper
        // gets false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
