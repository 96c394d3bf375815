package com.peldezo.android.widget.tourguide;

/**
 * Shape of the hole cut around the highlighted view.
 */
public enum LightType {
    Rectangle,
    RoundRectangle,
    RoundTopRectangle,
    Circle
}
