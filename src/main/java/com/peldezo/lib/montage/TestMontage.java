/*
 * Supplies montage data for testing. testLua reads montage_result.json from the app's internal
 * resource directory and turns it into a MontageResult through Lua2JavaConvert. testCutLens and
 * testHighLightFrame return hard-coded values at 30 fps. The methods share no state and can be
 * called in any order.
 */
package com.peldezo.lib.montage;

import android.content.Context;
import android.text.TextUtils;

import com.peldezo.android.lib.ai.core.bean.highlight.FHighLight;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ResourceUtils;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.lua.MBaseTime;
import com.peldezo.lib.montage.bean.lua.MLensItem;
import com.peldezo.lib.montage.bean.lua.MLensResult;
import com.peldezo.lib.montage.convert.Lua2JavaConvert;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestMontage {


    /**
     * Returns null when the file is absent, empty or cannot be converted. Otherwise it returns
     * whatever convert2Java produced.
     */
    public static MontageResult testLua(Context context) {
        String resultPath = new VidaFileConfigs().withInternal(context).createDir(true).getResourceDir() + File.separator + "montage_result.json";
        String luaStr;
        // The existence check keeps loadFileAsString from being called on a path that is not
        // there. That case falls through to the null return below.
        if (new File(resultPath).exists()) {
            luaStr = ResourceUtils.loadFileAsString(context, resultPath);
        } else {
            luaStr = null;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing file and a blank file
        // both stop here.
        if (TextUtils.isEmpty(luaStr)) {
            return null;
        }
        // convert2Java can return null, so logging is skipped in that case and null is passed on
        // to the caller.
        MontageResult montageResult = Lua2JavaConvert.convert2Java(luaStr);
        if (montageResult != null) {
            Logger.LOGE("hero", "  转换lua的结果 " + montageResult);
        }
        return montageResult;
    }

    public static MLensResult testCutLens() {
        MLensResult lensResult = new MLensResult();
        List<MLensItem> lensItems = new ArrayList<>();
        MLensItem lensItem = new MLensItem();
        // The sample values keep seconds close to frames / fps. For example, 10 frames at 30 fps
        // is about 0.333 s, and 30 frames at 30 fps is 1.0 s.
        lensItem.startTime = new MBaseTime(30, 10, 0.333f);
        lensItem.endTime = new MBaseTime(30, 30, 1.0f);
        lensItems.add(lensItem);


        MLensItem lensItem1 = new MLensItem();
        // 70 / 30 is about 2.33 s and 95 / 30 is about 3.17 s, so this second span runs from
        // roughly 2.33 s to 3.17 s.
        lensItem1.startTime = new MBaseTime(30, 70, 2.33f);
        lensItem1.endTime = new MBaseTime(30, 95, 3.16f);

        lensItems.add(lensItem1);

        lensResult.lensItems = lensItems;
        return lensResult;
    }

    public static List<MBaseTime> testHighLightFrame(List<FHighLight> highLightList) {
        List<MBaseTime> highLightFrames = new ArrayList<>();
        // Two fixed frames at 30 fps: 30 frames is 1.0 s and 60 frames is 2.0 s.
        highLightFrames.add(new MBaseTime(30, 30, 1.0f));
        highLightFrames.add(new MBaseTime(30, 60, 2.0f));
        return highLightFrames;
    }
}
