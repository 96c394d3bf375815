/*
 * Groups a clip's background settings: fill type, direction, colors, image and blur. clone is
 * Object's shallow field copy, so any object-typed field is shared between the original and the
 * copy.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

import com.peldezo.lib.media.type.SDKBackgroundType;
import com.peldezo.lib.media.type.SDKBlurValue;

public class BackgroundInfo implements Cloneable {
    public SDKBackgroundType backType;
    public int direction; //背景填充方向
    public String baseColor; //底色
    public String addColor;
    public String imgUrl; //背景图片
    public SDKBlurValue blurValue;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
