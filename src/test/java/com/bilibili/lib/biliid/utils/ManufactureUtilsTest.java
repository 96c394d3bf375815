package com.bilibili.lib.biliid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManufactureUtilsTest {

    @Test
    public void aPlainSystemHasNoVendorUiVersion() {
        // a plain build: it has a display id, but no vendor UI
        assertFalse(Build.DISPLAY.isEmpty());
        assertEquals("", ManufactureUtils.getVersion());
    }
}
