/*
 * Base activity that, right after the parent onCreate, asks the subclass to fill a list with the
 * runtime permissions it needs. It then requests them all in one AndPermission runtime request and
 * routes the outcome to the subclass's granted or denied callback.
 */
package com.peldezo.android.ui.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类，集成databinding
 */

public abstract class BasePermissionActivity<D extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity<D, VM> {
    private List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must add its permissions here, before the request is built, because the
        // request reads the list only once.
        addPermissionList(mPermissionList);
        requestPermissions();
    }

    private void requestPermissions() {
        // The array is sized to the list, so toArray fills this array in place rather than
        // allocating a new one.
        String[] permissions = new String[mPermissionList.size()];
        AndPermission.with(this)
                .runtime()
                .permission(mPermissionList.toArray(permissions))
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied).start();
    }

    protected abstract void addPermissionList(List<String> permissions);

    protected abstract void onPermissionDenied(List<String> permissions);

    protected abstract void onPermissionGranted(List<String> permissions);

}
