/*
 * Damps scrolling past a value's bounds, with the value, its limits and the scroll axis all read
 * and written through a Callback. onScroll changes the value only when it is already at or beyond
 * a bound and the scroll pushes further out. Each step shrinks the further out the value already
 * is. It returns true only when it changed the value.
 */
package com.peldezo.android.widget.videoeditor;

import android.view.MotionEvent;

class DampHelper<T> {

    private final T mObj;
    private final Callback<T> mCallback;

    public DampHelper(T obj, Callback<T> callback) {
        mObj = obj;
        mCallback = callback;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean callUp = false;
        Float currentValue = mCallback.getValue(mObj);
        float delta = mCallback.getDeltaValue(distanceX, distanceY);
        float minValue = mCallback.getMinValue(mObj);
        float maxValue = mCallback.getMaxValue(mObj);
        if (currentValue >= maxValue && delta < 0) {
            // Max 100, value 120, delta -10 gives ratio 0.2, so the value becomes 120 + 0.8 × 10 =
            // 128.
            float ratio = (currentValue - maxValue) / maxValue;
            mCallback.setValue(mObj, Float.valueOf(currentValue - (1 - ratio) * delta));
            callUp = true;
        } else if (currentValue <= minValue && delta > 0) {
            float belowMin = Math.abs(currentValue - minValue);
            // Min 0, max 100, value -10, delta 5 gives ratio 10, so the value becomes -10 - 0.9 ×
            // 5 = -14.5; ratio falls back to 20 only when belowMin equals maxValue.
            float ratio = (maxValue - belowMin) == 0.0f ? 20f : belowMin;
            mCallback.setValue(mObj, Float.valueOf(currentValue - (1 - (ratio / maxValue)) * delta));
            callUp = true;
        }
        return callUp;
    }

    /**
     * Takes only the horizontal distance as the delta, leaving value access and bounds to
     * subclasses.
     */
    abstract public static class DefaultXCallback<T> implements DampHelper.Callback<T> {
        @Override
        public float getDeltaValue(float distanceX, float distanceY) {
            return distanceX;
        }
    }

    /**
     * Lets the helper work on any object type T, and decides which scroll distance counts as the
     * delta.
     */
    public interface Callback<T> {
        float getValue(T obj);

        void setValue(T obj, float value);

        float getDeltaValue(float distanceX, float distanceY);

        float getMinValue(T obj);

        float getMaxValue(T obj);
    }
}
