package com.peldezo.android.widget;

public interface OnProgressChangedListener {

    /**
     * Called when the progress value has been updated
     *
     * @param progress      The current progress
     * @param bottomLimit The lower limit
     * @param topLimit    The upper limit
     * @param reverseValue  current reverse value
     */
    void onProgressChanged(int progress, int bottomLimit, int topLimit, int reverseValue);

    /**
     * Splits the value into a left and a right percent, stored in result[0] and result[1].
     */
    static float[] computePercents(int bottomLimit, int topLimit, int reverseValue, float[] result) {
        float leftPercent;
        float rightPercent;
        // The limits map exactly: topLimit gives all right, bottomLimit gives all left, and 0
        // splits evenly. The two percents always sum to 1.
        if (reverseValue == topLimit) {
            leftPercent = 0.0f;
            rightPercent = 1.0f;
        } else if (reverseValue == bottomLimit) {
            leftPercent = 1.0f;
            rightPercent = 0.0f;
        } else if (reverseValue < 0) {
            // Example: bottomLimit -100 and value -50 give (50 + 100) / 100 = 1.5, halved to
            // 0.75 left.
            leftPercent = 1.0f * (Math.abs(reverseValue) + Math.abs(bottomLimit)) / Math.abs(bottomLimit);
            leftPercent /= 2;
            rightPercent = 1 - leftPercent;
        } else if (reverseValue > 0) {
            rightPercent = 1.0f * (reverseValue + topLimit) / topLimit;
            rightPercent /= 2;
            leftPercent = 1 - rightPercent;
        } else {
            leftPercent = 0.5f;
            rightPercent = 0.5f;
        }
        // A passed array is reused and must have length 2 or more. Otherwise a new one is
        // allocated.
        if (result == null) {
            result = new float[2];
        }
        result[0] = leftPercent;
        result[1] = rightPercent;
        return result;
    }

}
