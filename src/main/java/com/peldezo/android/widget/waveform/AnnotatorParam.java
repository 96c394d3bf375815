package com.peldezo.android.widget.waveform;

/**
 * Holds annotator sizes in pixels and colours for drawing marks within this package.
 */
class AnnotatorParam {
    int topBottomPadding;
    int centerLineWidth;

    int lineWidth;          // 游标元素线条的粗细
    int color;              // 游标的颜色
    int adjustColor;        // 删头删尾模式中游标的颜色

    int startY;             // 删除头尾时游标自身的y位置
    int startDy;            // 删除头尾时游标到波形底部的距离

    int dotLineDistance;    // 游标带圆点时, 圆点到线的距离
    int dotMaxRadius;       // 游标带圆点时, 圆点的最大半径
    int dotMinRadius;       // 游标带圆点时, 圆点的最小半径
}
