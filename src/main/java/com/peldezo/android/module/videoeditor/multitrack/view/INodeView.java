/*
 * Contract for a track node view: bind a node bean, switch its NodeState and set its pixel size.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;

public interface INodeView {

    void setNodeData(BaseNodeBean data);

    void changeState(NodeState state);

    void refreshWH(int width, int height);
}
