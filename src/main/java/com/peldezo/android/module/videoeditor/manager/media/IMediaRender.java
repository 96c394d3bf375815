/*
 * Gives the library GLRenderer an engine-specific type, adding no members.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import lib.peldezo.video.glrender.GLRenderer;

public interface IMediaRender extends GLRenderer {
}
