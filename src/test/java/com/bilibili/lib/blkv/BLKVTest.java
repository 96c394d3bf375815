/*
 * Robolectric tests for BLKV files. Values written through the SharedPreferences view are read
 * back through a RawKV opened on the same file. Boolean and char arrays written with KVs survive
 * closing the file and opening it again.
 */
package com.bilibili.lib.blkv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.bilibili.lib.blkv.internal.kv.KVs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class BLKVTest {

    @Test
    public void valuesAreKeptInTheMappedFile() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kv_test.blkv");
        SharedPreferences sp = BLKV.getBLSharedPreferences(RuntimeEnvironment.getApplication(), file, false, 0);
        // commit rather than apply, so the write has finished before the file is opened again
        // below.
        sp.edit().putString("name", "vida").putInt("count", 3)
                .putStringSet("tags", new HashSet<>(Arrays.asList("a", "b"))).commit();

        // A second view on the same file path, so the string and int are read from the file rather
        // than from the preferences object's memory.
        RawKV raw = BLKV.toKvs(file, false, 4096);
        assertEquals("vida", raw.getString("name", ""));
        assertEquals(3, raw.getInt("count", 0));
        // The set is read back through the preferences object, not through the raw view.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), sp.getStringSet("tags", null));
    }

    @Test
    public void booleanAndCharArraysReadBackFromTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "arrays.raw_kv");
        RawKV writer = new KVs(file, false, 4096);
        writer.putBooleans("flags", new boolean[]{true, false});
        writer.putChars("letters", new char[]{'a', 'b'});
        // The writer is closed before a reader opens the same file, so the reader sees the
        // finished contents.
        writer.close();

        RawKV reader = new KVs(file, false, 4096);
        // The empty defaults make the assert fail if a key were missing.
        assertArrayEquals(new boolean[]{true, false}, reader.getBooleans("flags", new boolean[0]));
        assertArrayEquals(new char[]{'a', 'b'}, reader.getChars("letters", new char[0]));
    }
}
