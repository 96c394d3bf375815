/*
 * Formats floats and doubles as strings with exactly one or two decimal places, rounding half up
 * and always keeping a leading zero.
 */
package com.peldezo.android.lib.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * DecimalFormat工具类，用于对float或double类型取固定的小数位
 *
 */
public class DataFormatUtils {
	
	private  DataFormatUtils() {
    }
	/***
	 * 小数点后保留一位
	 * @param number
	 * @return
	 */
    public static String format1(float number) {
        DecimalFormat df  = new DecimalFormat("0.0");

        // 设置舍入模式
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The float is widened to double, so its binary value decides the rounding: 0.05f is
        // slightly above 0.05 and gives "0.1". The separator follows the default locale, so it may
        // be a comma.
        return df.format(number);
    }

    public static String format2(float number) {
        DecimalFormat df  = new DecimalFormat("0.00");

        // 设置舍入模式
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }

    public static String format1(double number) {
        DecimalFormat df  = new DecimalFormat("0.0");

        // 设置舍入模式
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }

    public static String format2(double number) {
        DecimalFormat df  = new DecimalFormat("0.00");

        // 设置舍入模式
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }
}
