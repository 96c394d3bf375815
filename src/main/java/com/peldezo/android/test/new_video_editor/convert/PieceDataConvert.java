/*
 * Turns a list of VideoNode into a VideoPieceBean, with one entry per node holding
 * getDurationInFrame in list order and their sum as the total. For nodes of 30 and 45 frames the
 * bean has a count of 2, durations of 30 and 45, and a total of 75. An empty list gives a count of
 * 0 and a total of 0.
 */
package com.peldezo.android.test.new_video_editor.convert;

import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.test.new_video_editor.bean.VideoPieceBean;

import java.util.ArrayList;
import java.util.List;

public class PieceDataConvert extends BaseDataConvert<VideoPieceBean, Object> {

    @Override
    public VideoPieceBean convert(Object data) {
        List<VideoNode> videoNodeData = (List<VideoNode>) data;
        VideoPieceBean pieceBean = new VideoPieceBean();
        List<Long> pieceDuration = new ArrayList<>();
        long totalDuration = 0;
        for (VideoNode node : videoNodeData) {
            long duration = node.getDurationInFrame();
            totalDuration += duration;
            pieceDuration.add(duration);
        }
        pieceBean.setPieceDuration(pieceDuration);
        pieceBean.setTotalDuration(totalDuration);
        return pieceBean;
    }
}
