package com.peldezo.android.test.new_video_editor.convert;

// 用于转换数据类型
public abstract class BaseDataConvert<T, V> {

    // T 被转换的对象类型
    // V 已有的数据类型 用于转换
    public abstract T convert(V data);

}
