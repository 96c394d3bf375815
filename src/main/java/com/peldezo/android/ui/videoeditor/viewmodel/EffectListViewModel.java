/*
 * A view model for the effect list that adds nothing to BaseViewModel beyond passing the
 * Application up.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.peldezo.android.ui.base.BaseViewModel;

public class EffectListViewModel extends BaseViewModel {
    public EffectListViewModel(@NonNull Application application) {
        super(application);
    }
}
