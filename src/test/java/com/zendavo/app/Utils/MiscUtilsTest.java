/*
 * Pins MiscUtils.formatCount at its edges: 9999 stays plain, 19999 is cut to 1.9万 rather than
 * rounded to 2.0, and 100000 gives 10万 with no .0.
 */
package com.zendavo.app.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Viewer and play counts in the lists: from 10000 up in 万, cut (not rounded) to one decimal. */
public class MiscUtilsTest {

    @Test
    public void countsFromTenThousandShowInWan() {
        assertEquals("9999", MiscUtils.formatCount(9999));
        assertEquals("2.3万", MiscUtils.formatCount(23000));
        assertEquals("1.9万", MiscUtils.formatCount(19999));
        assertEquals("10万", MiscUtils.formatCount(100000));
        assertEquals("12.3万", MiscUtils.formatCount(123456L));
    }
}
