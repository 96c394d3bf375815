/*
 * Holds a list of lens spans, like the one built by TestMontage.testCutLens.
 */
package com.peldezo.lib.montage.bean.lua;

import java.util.List;

public class MLensResult {
    public List<MLensItem> lensItems;
}
