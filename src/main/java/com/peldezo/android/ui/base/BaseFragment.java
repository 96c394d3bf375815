/*
 * Base for fragments that inflate a data-binding layout and, when a subclass names a ViewModel
 * class, bind a fragment-scoped ViewModel to it. Lifecycle callbacks run subclass hooks in order:
 * initData in onCreate, then onDataBindLayout, initView and onObserveData in onCreateView. The
 * loading view is built in onViewCreated, and onLoadData runs on the first resume after each view
 * creation. Each callback records its stage in mState. Toasts go through the host BaseActivity
 * when there is one; waiting dialogs are built on the host activity's UI thread and dismissed with
 * the view.
 */
package com.peldezo.android.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.BR;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.common.dialog.DialogMaker;
import com.peldezo.android.widget.loadingview.SLoading;

/**
 * Base Fragment
 */
public abstract class BaseFragment<D extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected D binding;
    protected VM viewModel;
    /**
     * Root of the current binding; findViewById searches only under it.
     */
    private View mRootView;
    /**
     * The context from onAttach, null after onDetach; getParentActivity and the keyboard helpers
     * read it.
     */
    private Context mContext;
    private FragmentState mState = FragmentState.NONE;
    private Toast mInfoToast = null;
    protected SLoading sLoading;
    private Dialog mWaitingDialog;
    /**
     * Reset to true in onDestroyView, so onLoadData runs again when the view is recreated.
     */
    private boolean isFirstLoad = true;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mState = FragmentState.ATTACH;
        mContext = context;
        Logger.LOGI(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = FragmentState.CREATE;
        Logger.LOGI(TAG, "onCreate");
        // initData runs before any view exists, so binding, viewModel and the loading view are not
        // ready for it.
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mState = FragmentState.CREATEVIEW;
        Logger.LOGI(TAG, "onCreateView");
        mRootView = onDataBindLayout(inflater, container);
        // A subclass that overrides onDataBindLayout must return a view; a null result stops view
        // creation with an exception.
        if (mRootView == null)
            throw new NullPointerException("onDataBindLayout can not return null");
        // initView and onObserveData run before onViewCreated, so sLoading has not yet been built
        // for this view.
        initView();
        onObserveData();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoadingView();
        Logger.LOGI(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mState = FragmentState.ACTIVITYCREATED;
        Logger.LOGI(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        mState = FragmentState.START;
        Logger.LOGI(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        mState = FragmentState.RESUME;
        Logger.LOGI(TAG, "onResume");
        // onLoadData runs once per view, on the first resume after onCreateView.
        if (isFirstLoad){
            onLoadData();
            isFirstLoad = false;
        }
    }

    protected void initData(){

    }

    protected abstract void initView();

    protected void onObserveData(){

    }

    protected abstract int onBindLayoutId();

    @Override
    public void onPause() {
        super.onPause();
        mState = FragmentState.PAUSE;
        Logger.LOGI(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        mState = FragmentState.STOP;
        Logger.LOGI(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mState = FragmentState.DESTROYVIEW;
        Logger.LOGI(TAG, "onDestroyView");
        // Dismisses and drops the waiting dialog along with the view, and re-arms onLoadData for
        // the next view.
        dismissDialogImpl();
        mWaitingDialog = null;
        isFirstLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInfoToast = null;
        mState = FragmentState.DESTROY;
        Logger.LOGI(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mState = FragmentState.DETACH;
        mContext = null;
        Logger.LOGI(TAG, "onDetach");
    }


    //data binding inflate
    @Nullable
    protected View onDataBindLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container){
        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, onBindLayoutId(), container,false);
        if (onCreateViewModel() == null)
            return binding.getRoot();
        //获取Fragment作用域的viewModel
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance
                    (getActivity().getApplication())).get(onCreateViewModel());
            viewModel.initModelData();
            binding.setVariable(BR.viewModel, viewModel);
        }
        return binding.getRoot();
    }

    protected Class<VM> onCreateViewModel() {
        return null;
    }

    /**
     * 初始化加载布局
     */
    protected SLoading initLoadingView(){
        this.sLoading = new SLoading.Builder()
                .setEmptyLayoutId(R.layout.layout_load_empty)
                .setLoadingLayoutId(R.layout.layout_load_loading)
                .setRetryLayoutId(R.layout.layout_load_retry)
                .create();
        return sLoading;
    }

    /**
     * load 数据、ui初始化完成时 调用
     */
    protected void onLoadData(){
        Logger.LOGI(TAG, "onLoadData");
    }

    protected View findViewById(int id) {
        // Returns null before onCreateView has run.
        if (mRootView == null)
            return null;
        return mRootView.findViewById(id);
    }

    public Context getParentActivity() {
        return mContext;
    }

    public FragmentState getFragmentState() {
        return mState;
    }

    protected void showToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        // Nothing shows for empty text or without a live host activity; inside a BaseActivity the
        // message goes to the activity's shared toast, otherwise the fragment keeps its own reused
        // toast.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (getActivity() instanceof BaseActivity<?,?>) {
                ((BaseActivity<?, ?>)(getActivity())).showToast(msg);
            } else {
                // This fallback toast sets no gravity, unlike the activity's version.
                if (mInfoToast == null) {
                    mInfoToast = new Toast(getActivity().getApplicationContext());
                    View view = LayoutInflater.from(getActivity()).
                            inflate(R.layout.view_custom_toast, null);
                    mInfoToast.setView(view);
                    mInfoToast.setDuration(Toast.LENGTH_SHORT);
                }
                if (mInfoToast.getView() != null)
                    ((TextView)mInfoToast.getView().findViewById(R.id.tv_content)).setText(msg);
                mInfoToast.show();
                VdsAgent.showToast(mInfoToast);
            }
        }
    }

    public void showToast(int strResId) {
        showToast(getResources().getString(strResId));
    }

    public void showWaitingDialog(int resId) {
        showWaitingDialog(getResources().getString(resId));
    }

    public void showWaitingDialog(String message) {
        showWaitingDialog(message, true, null);
    }

    public void showWaitingDialog(String message, boolean canceled) {
        showWaitingDialog(message, canceled, null);
    }

    public void showWaitingDialog(String message, boolean canceled, DialogInterface.OnCancelListener onCancelListener) {
        showWaitingDialog(message, false, canceled, onCancelListener);
    }

    protected void showWaitingDialog(String message, boolean transparent, boolean canceled, DialogInterface.OnCancelListener onCancelListener) {
        // At most one showing dialog; it is built with the host activity, and off the main thread
        // it is created on the UI thread.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            return;
        }
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (isMainThread()){
            mWaitingDialog = DialogMaker.showLoadingDialog(getActivity(), transparent, canceled, onCancelListener);
        }else {
            getActivity().runOnUiThread(() -> mWaitingDialog = DialogMaker.showLoadingDialog(getActivity(), transparent, canceled, onCancelListener));
        }
    }

    protected void dismissWaitingDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (isMainThread()) dismissDialogImpl();
        else if (getActivity() != null) getActivity().runOnUiThread(this::dismissDialogImpl);
    }

    /**
     * Dismisses without checking isShowing, and prints and swallows any exception.
     */
    private void dismissDialogImpl() {
        try {
            if (mWaitingDialog != null) {
                mWaitingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showKeyBord(View focusEt) {
        // getParentActivity must be non-null, so call this only while attached; SHOW_FORCED keeps
        // the keyboard up until it is hidden explicitly.
        InputMethodManager imm = (InputMethodManager) getParentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focusEt, InputMethodManager.SHOW_FORCED);
        }
    }

    protected void hideKeyBord() {
        InputMethodManager imm = (InputMethodManager) getParentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the host activity's focused view for the window token, and does nothing while the
        // activity is finishing or when nothing has focus.
        if (getActivity() != null && !getActivity().isFinishing() && imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    protected boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
