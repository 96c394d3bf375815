/*
 * Empty base class for events, with no fields or behaviour of its own.
 */
package com.peldezo.android.lib.common.event;

public class BaseEvent {
}
