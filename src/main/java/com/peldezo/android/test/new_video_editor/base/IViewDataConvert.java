/*
 * Contract for a view to set up and hand out its BaseDataConvert subtype.
 */
package com.peldezo.android.test.new_video_editor.base;

import com.peldezo.android.test.new_video_editor.convert.BaseDataConvert;

public interface IViewDataConvert<T extends BaseDataConvert> {

    T getDataConvert();

    void initDataConvert();

}
