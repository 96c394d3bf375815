/*
 * Holds a list of StickerNode entries in a TimeTrack created with type 2. The list is null until
 * setStickerNode is called.
 */
package com.peldezo.android.module.videoeditor.meta_data.track;

import com.peldezo.android.module.videoeditor.meta_data.TimeTrack;
import com.peldezo.android.module.videoeditor.meta_data.sticker.StickerNode;

import java.util.List;

public class StickerTrack extends TimeTrack {

    private List<StickerNode> stickerNode;

    public StickerTrack(){
        super(2);
    }

    public List<StickerNode> getStickerNode() {
        return stickerNode;
    }

    public void setStickerNode(List<StickerNode> stickerNode) {
        this.stickerNode = stickerNode;
    }

    @Override
    public String toString() {
        // Prints the sticker list only; each StickerNode in turn adds its asset, area and point.
        return "[ StickerTrack" +
                " stickerNode=" + stickerNode +
                "  ]";
    }
}
