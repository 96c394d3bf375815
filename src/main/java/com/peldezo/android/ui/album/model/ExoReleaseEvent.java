/*
 * Event type with no fields; only its class carries meaning.
 */
package com.peldezo.android.ui.album.model;

import com.peldezo.android.lib.common.event.BaseEvent;

public class ExoReleaseEvent extends BaseEvent {

}
