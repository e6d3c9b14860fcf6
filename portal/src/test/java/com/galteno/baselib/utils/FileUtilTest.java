/*
 * Writes a JSON string that has a non-ASCII key through FileUtil and reads it back unchanged from
 * the Robolectric application context; reading a file name that was never written returns an empty
 * string instead of failing.
 */
package com.galteno.baselib.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void writtenDataReadsBackAndMissingFileReadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        FileUtil.writeFileData("cache.json", "{\"名\":1}", context);
        assertEquals("{\"名\":1}", FileUtil.readFileData("cache.json", context));
        assertEquals("", FileUtil.readFileData("missing.json", context));
    }
}
