/*
 * Pairs an auxiliary node's recomputed state with its index in the list the strategy worked on,
 * plus an operate type that marks deletions.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries;

import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;

/**
 * 节点结果
 */
public class NodeResult {

    public static final int OPERATE_TYPE_DEFAULT = 0;
    public static final int OPERATE_TYPE_DELETE = 1;

    //原节点在原始列表里的index
    public int originalIndex;
    //设置最新的节点数据
    public BaseNodeBean newNode;
    /**
     * The two-argument constructor leaves this at 0, the value of OPERATE_TYPE_DEFAULT;
     * DeleteStrategy passes OPERATE_TYPE_DELETE.
     */
    public int operateType;


    public NodeResult(int originalIndex, BaseNodeBean newNode) {
        this.originalIndex = originalIndex;
        this.newNode = newNode;
    }

    public NodeResult(int originalIndex, BaseNodeBean newNode, int operateType) {
        this.originalIndex = originalIndex;
        this.newNode = newNode;
        this.operateType = operateType;
    }

    @Override
    public String toString() {
        // Reads newNode's times, so it needs a non-null node.
        return "NodeResult{" +
                "originalIndex=" + originalIndex +
                ", newNode.startTime=" + newNode.getStartTime() +
                ", newNode.endTime=" + newNode.getEndTime() +
                ", operateType=" + operateType +
                '}';
    }
}
