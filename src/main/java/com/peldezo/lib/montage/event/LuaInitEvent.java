/*
 * An event with no fields, so only its class identifies it.
 */
package com.peldezo.lib.montage.event;

import com.peldezo.android.lib.common.event.BaseEvent;

public class LuaInitEvent extends BaseEvent {

    public LuaInitEvent() {
    }
}
