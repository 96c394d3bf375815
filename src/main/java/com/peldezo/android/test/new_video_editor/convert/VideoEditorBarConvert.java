/*
 * Converter that returns null for any input it is given.
 */
package com.peldezo.android.test.new_video_editor.convert;

public class VideoEditorBarConvert extends BaseDataConvert<Object, Object> {

    @Override
    public Object convert(Object data) {
        return null;
    }
}
