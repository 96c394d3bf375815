/*
 * Display states of a timeline node, each paired with a fixed int code that can be read through
 * value or getValue().
 */
package com.peldezo.android.module.videoeditor.multitrack;

/**
 * 节点的显示状态
 */
public enum NodeState {

    //正常的状态，没有任何的效果
    STATE_NORMAL(0),

    //标记的状态
    STATE_MARK(1),

    //选中的状态
    STATE_SELECT(2),

    //吸附的状态
    STATE_MIN(3),

    //按下的节点显示状态
    STATE_PRESS(4);

    public int value;

    NodeState(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }


}
