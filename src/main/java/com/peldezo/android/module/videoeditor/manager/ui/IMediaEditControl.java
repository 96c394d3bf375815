/*
 * Receives the overlay's user actions: music switching, template clicks and selection by position,
 * and the media, ratio, volume, duration, edit and text buttons.
 */
package com.peldezo.android.module.videoeditor.manager.ui;

import android.view.View;

public interface IMediaEditControl {

    void musicClick();

    void musicPrevious();

    void musicNext();

    void templateClick(View view,int selectedPosition);

    void templateSelected(int selectedPosition);

    void mediaLibClick();

    void ratioClick();

    void volumeClick();

    void durationClick();

    void editClick();

    void textClick();

}
