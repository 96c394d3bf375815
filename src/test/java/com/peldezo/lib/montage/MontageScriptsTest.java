/*
 * Loads the compiled Lua scripts from the source asset folder into a fresh LuaState and calls
 * their module functions directly. Returned JSON is decoded with Gson. setUp appends the script
 * folder to package.path and runs Configurer's configGlobalVariables before any test call. call
 * runs a script file, takes the named function from the module table it leaves on the stack,
 * pushes the arguments and reads one result as a string.
 */
package com.peldezo.lib.montage;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.lua.MMusic;
import com.peldezo.lib.montage.lua.LuaState;
import com.peldezo.lib.montage.lua.LuaStateFactory;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/**
 * The montage scripts as the app ships them, called through the binding the way LuaCoreManager
 * calls them.
 */
public class MontageScriptsTest {

    /**
     * A relative File resolves against the process working directory, so the folder is found only
     * when tests run from the module root.
     */
    private static final String DIR = new File("src/main/assets/Lua64").getAbsolutePath();
    private LuaState L;

    @Before
    public void setUp() {
        L = LuaStateFactory.newLuaState();
        L.openLibs();
        L.getGlobal("package");
        L.getField(-1, "path");
        // The stack now holds the package table and the old path. The joined path is pushed on
        // top, so setField(-3) stores it back into the package table.
        L.pushString(L.toString(-1) + ";" + DIR + "/?.lc");
        L.setField(-3, "path");
        L.setTop(0);
        // LdoFile leaves the Configurer module table on top, and getField(-1) takes its function
        // from it.
        L.LdoFile(DIR + "/Configurations/Configurer.lc");
        L.getField(-1, "configGlobalVariables");
        // The function is called with no arguments and no results; setTop(0) then drops the module
        // table.
        L.pcall(0, 0, 0);
        L.setTop(0);
    }

    private String call(String file, String function, Object... args) {
        L.LdoFile(DIR + "/" + file);
        L.getField(-1, function);
        // Strings are pushed as strings and everything else as a double, so a non-Number argument
        // throws ClassCastException.
        for (Object arg : args) {
            if (arg instanceof String) {
                L.pushString((String) arg);
            } else {
                L.pushNumber(((Number) arg).doubleValue());
            }
        }
        L.pcall(args.length, 1, 0);
        String result = L.toString(-1);
        // Emptying the stack keeps each call independent of the previous one.
        L.setTop(0);
        return result;
    }

    @Test
    public void musicContinuesCutsAtTheAverageLengthWhenTheRhythmRunsOut() {
        // The two 2 s bars give cuts ending at 2 and 4. The remaining two cuts continue at the
        // same 2 s average, ending at 6 and 8, so four cuts span 8 s.
        String json = call("API/AudioService/MusicService.lc", "generateMusic", "/m.mp3", "m", 0, 0, 1, 0, 0,
                4, "bar", MontageFunctionManagerTest.mir(2));
        MMusic music = new Gson().fromJson(json, MMusic.class);

        assertEquals(4, music.cuts.size());
        assertEquals(4f, music.cuts.get(1).endTime, 1e-4);
        assertEquals(6f, music.cuts.get(2).endTime, 1e-4);
        assertEquals(8f, music.duration, 1e-4);
    }

    @Test
    public void aVideoShorterThanItsCutIsKeptWholeAndTheNextShotFollowsIt() {
        // The first shot covers only 1.5 s of its 3 s asset, starting at 1, so it is kept whole
        // and ends at 1.5 instead of the 2 s cut. The image shot follows for the next 2 s, ending
        // at 3.5, which also becomes the music duration.
        String shots = "[{\"id\":\"v@0\",\"startTime\":1,\"endTime\":2.5,\"assetMetaInfo\":{\"assetID\":\"v\",\"mediaType\":2,\"duration\":3}},"
                + "{\"id\":\"i@0\",\"startTime\":0,\"endTime\":3,\"assetMetaInfo\":{\"assetID\":\"i\",\"mediaType\":1}}]";
        String music = "{\"id\":\"/m.mp3\",\"startTime\":0,\"cuts\":[{\"startTime\":0,\"endTime\":2},{\"startTime\":2,\"endTime\":4}]}";
        MontageResult result = new Gson().fromJson(call("API/CompositionService/CompositionService.lc",
                "generateComposition", "1 : 1", shots, music, "landscape", "{\"effects\":[\"1006201\"],\"transitions\":[{\"id\":\"1006401\",\"duration\":1}]}", ""),
                MontageResult.class);

        assertEquals("1 : 1", result.aspectRatio);
        assertEquals(1f, result.renderItems.get(0).assetSegment.clipStartTime, 1e-4);
        assertEquals(1.5f, result.renderItems.get(0).assetSegment.endTime, 1e-4);
        assertEquals(3.5f, result.renderItems.get(1).assetSegment.endTime, 1e-4);
        assertEquals("1006201", result.renderItems.get(0).effect.id);
        // Only the first item carries the template effect.
        assertEquals(null, result.renderItems.get(1).effect);
        assertEquals("1006401", result.renderItems.get(0).transition.id);
        assertEquals(1f, result.renderItems.get(0).transition.duration, 1e-4);
        assertEquals(3.5f, result.musics.get(0).duration, 1e-4);
    }

    @Test
    public void onlyRhythmsWithEnoughCutsAreValid() {
        // Two bars: one double bar, two bars, four half bars, eight beats.
        assertEquals("[\"halfBar\",\"beat\"]", call("MediaEditor/Music/MusicMetronome.lc",
                "generateValidMusicRhythms", 0, 3, MontageFunctionManagerTest.mir(2)));
    }

    @Test
    public void adjustedAnalysisDropsBeatsCloserThanATenthOfASecond() {
        // The 0.05 beat lies under 0.1 s after the beat at 0 and is dropped. The output also
        // reorders the keys and prints 1.0 as 1.
        String adjusted = call("API/AudioService/MusicService.lc", "getAdjustedMIRInfo",
                "{\"beats\":[0,0.05,0.5,1.0],\"bars\":[],\"sections\":[]}");
        assertEquals("{\"bars\":[],\"beats\":[0,0.5,1],\"sections\":[]}", adjusted);
    }
}
