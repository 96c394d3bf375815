/*
 * Holds the highlight points found for one media path, in a list that starts empty and grows by
 * appending.
 */
package com.peldezo.android.db.table.montage;

import com.peldezo.android.lib.common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class VideoHighLightBean extends LitePalSupport {
    private String path;
    /**
     * Starts as an empty list, so addHighLightPoint never meets null; the getter hands out this
     * same list, so callers' edits change it.
     */
    private List<HighLightPoint> highLightPoints = new ArrayList<HighLightPoint>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<HighLightPoint> getHighLightPoints() {
        return highLightPoints;
    }

    public boolean hasHighLight(){
        return !EmptyUtils.isEmpty(highLightPoints);
    }

    public void addHighLightPoint(HighLightPoint highLightPoint){
        this.highLightPoints.add(highLightPoint);
    }

    @Override
    public String toString() {
        return " [" + "VideoHighLightBean: " + "path=" + path + "，" + "highLightPoints=" + highLightPoints + " ]";
    }
}
