/*
 * Pairs a rhythm name with the FCuts spans that make it up. toString prints the rhythm and the
 * list of cuts.
 */
package com.peldezo.lib.montage.bean.function;

import java.util.List;

//  日常蒙太奇的节奏型
public class FRhythm {
    public String rhythm;
    public List<FCuts> cuts;

    @Override
    public String toString() {
        return "FCuts{" +
                "rhythm='" + rhythm + '\'' +
                ", cuts=" + cuts +
                '}';
    }
}
