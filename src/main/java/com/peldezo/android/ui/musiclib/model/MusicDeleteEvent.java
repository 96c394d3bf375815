/*
 * Carries a deleted music entry as one of two model types. Each constructor fills one field and
 * leaves the other null, so receivers must check which getter is non-null.
 */
package com.peldezo.android.ui.musiclib.model;

import com.peldezo.android.lib.common.event.BaseEvent;

public class MusicDeleteEvent extends BaseEvent {

    private MusicItem2 item2;
    private MusicItem item;

    public MusicDeleteEvent(MusicItem2 item2) {
        this.item2 = item2;
    }

    public MusicDeleteEvent(MusicItem item) {
        this.item = item;
    }

    public MusicItem getItem() {
        return item;
    }

    public MusicItem2 getItem2() {
        return item2;
    }
}
