/*
 * Turns the stored highlight record for a video path into LHighlight ranges. It loads the bean
 * with its points, sorts the points by frame time and converts their millisecond bounds to
 * seconds. Saves, async saves and deletes pass through to VideoHighLightDao.
 */
package com.peldezo.android.db.service;

import android.text.TextUtils;

import com.peldezo.android.db.helper.VideoHighLightDao;
import com.peldezo.android.db.table.montage.HighLightPoint;
import com.peldezo.android.db.table.montage.VideoHighLightBean;
import com.peldezo.lib.montage.bean.java.LHighlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoHighLightService extends BaseDbService {
    private final VideoHighLightDao mDbHelper;

    VideoHighLightService() {
        mDbHelper = new VideoHighLightDao();
    }

    public VideoHighLightBean findAllHighlight(String videoPath) {
        return mDbHelper.query(videoPath);
    }

    public List<LHighlight> queryAllHighLight(final String videoPath) {
        // Null is returned, not an empty list, for an empty path, a missing record or a record
        // without points.
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        VideoHighLightBean videoHighLightBean = findAllHighlight(videoPath);
        if (videoHighLightBean == null || videoHighLightBean.getHighLightPoints() == null
                || videoHighLightBean.getHighLightPoints().size() <= 0) {
            return null;
        }
        List<HighLightPoint> points = videoHighLightBean.getHighLightPoints();
        // Sorts the bean's own list in place, so its points stay in frame-time order afterwards.
        Collections.sort(points, (o1, o2) -> Long.compare(o1.getFrameTime(), o2.getFrameTime()));
        List<LHighlight> list = new ArrayList<>();
        for (HighLightPoint highLightPoint : points) {
            if (highLightPoint == null)
                continue;
            // Milliseconds become float seconds: 2500 gives 2.5f, and 1500 gives 1.5f.
            float start = highLightPoint.getStartTimeMs() * 1.0f / 1000;
            float end = highLightPoint.getEndTimeMs() * 1.0f / 1000;
            LHighlight lHighlight = new LHighlight(start, end);
            list.add(lHighlight);
        }
        return list;
    }

    public boolean updateHighLight(VideoHighLightBean videoHighLightBean) {
        return mDbHelper.update(videoHighLightBean);
    }

    public void updateHighLightAsync(VideoHighLightBean videoHighLightBean, SaveCallback callback) {
        // callback may be null; it is then skipped when the save finishes.
        mDbHelper.updateAsync(videoHighLightBean, callback);
    }

    public void deleteHighLight(VideoHighLightBean highLightBean) {
        mDbHelper.delete(highLightBean);
    }
}
