/*
 * Read-only view of a named, scored detection result together with its box as a Location.
 */
package com.peldezo.android.lib.ai.detect.image;

public interface IHighLightData {

    String getName();
    float getScore();
    Location getLocation();
}
