/*
 * Extends the library TextureRender with one extra call, surfaceReset.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import lib.peldezo.video.texturerender.TextureRender;

public interface IMediaTextureRender extends TextureRender {

    void surfaceReset();
}
