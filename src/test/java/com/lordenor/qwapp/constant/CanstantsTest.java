/*
 * Checks that PACKAGE_NAME.toPackageName returns a named constant only on an exact, case-sensitive
 * match. Any other input, such as a suffixed name, the empty string or null, falls back to 其他.
 */
package com.lordenor.qwapp.constant;


import static org.junit.Assert.assertEquals;

import com.lordenor.qwapp.constant.Canstants.PACKAGE_NAME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanstantsTest {

    @Test
    public void toPackageNameMatchesExactlyAndFallsBackTo其他() {
        assertEquals(PACKAGE_NAME.趣网, PACKAGE_NAME.toPackageName("com.lordenor.qwapp"));
        assertEquals(PACKAGE_NAME.欢爱, PACKAGE_NAME.toPackageName("com.solvotra.ha"));
        assertEquals(PACKAGE_NAME.其他, PACKAGE_NAME.toPackageName("com.solvotra.HA"));
        assertEquals(PACKAGE_NAME.其他, PACKAGE_NAME.toPackageName("com.solvotra.ha.debug"));
        assertEquals(PACKAGE_NAME.其他, PACKAGE_NAME.toPackageName(""));
        assertEquals(PACKAGE_NAME.其他, PACKAGE_NAME.toPackageName(null));
    }
}
