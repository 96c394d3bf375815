/*
 * Base ViewModel bound to the application context that also acts as an rxlife Scope. Each
 * Disposable reported through onScopeStart is collected into one CompositeDisposable, which is
 * disposed when the ViewModel is cleared. Subclasses call initModelData to move the shared
 * loadState LiveData to CONTENT.
 */
package com.peldezo.android.ui.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.Scope;
import com.peldezo.android.widget.loadingview.LoadState;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * ViewModel基类
 */
public abstract class BaseViewModel extends AndroidViewModel implements Scope {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Created lazily by the first added disposable and stays null if none arrive, which dispose
     * checks for.
     */
    private CompositeDisposable mDisposables;

    public MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }


    public Resources getResources() {
        return getApplicationContext().getResources();
    }

    protected void initModelData() {
        // setValue must run on the main thread, as LiveData requires.
        loadState.setValue(LoadState.CONTENT);
    }

    @Override
    public void onScopeStart(Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onScopeEnd() {
    }

    private void addDisposable(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    private void dispose() {
        if (mDisposables == null) {
            return;
        }
        // After this, any disposable added to the same composite is disposed immediately instead
        // of being kept.
        mDisposables.dispose();
    }

    @Override
    protected void onCleared() {
        // Runs once when the owner is finished, so every subscription started in this scope is cut
        // here.
        super.onCleared();
        dispose();
    }

}
