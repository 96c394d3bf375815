/*
 * Builds a converter by reflection through the class's no-argument constructor. Any failure,
 * including a class that does not extend BaseDataConvert, prints the stack trace and returns null,
 * so callers must check the result.
 */
package com.peldezo.android.test.new_video_editor.convert;

public class DataConvertFactory {

    public static BaseDataConvert createConvert(Class clazz) {

        BaseDataConvert valConvert;
        try {
            valConvert = (BaseDataConvert) Class.forName(clazz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            valConvert = null;
        }
        return valConvert;
    }
}
