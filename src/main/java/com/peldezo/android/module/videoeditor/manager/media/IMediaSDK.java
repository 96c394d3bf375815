/*
 * Entry point handing out the data, state, music, GL-render and texture-render controls, plus a
 * setter for the Android Context.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import android.content.Context;

public interface IMediaSDK {


    IMediaDataControl getDataSetting();

    IMediaStateControl getStateControl();

    IMediaMusicControl getMusicControl();

    IMediaRender getMediaRender();

    IMediaTextureRender getMediaTextureRender();

    void setContext(Context context);

}
