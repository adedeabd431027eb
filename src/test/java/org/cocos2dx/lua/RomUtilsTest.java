/*
 * Checks that RomUtils tells the device vendor from the Build manufacturer and brand fields, which
 * Robolectric's ShadowBuild sets. One test sets the two fields in turn and asserts each vendor
 * check. It ends with a brand that none of the checks accepts.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RomUtilsTest {
    @Test
    public void vendorsFromManufacturerOrBrand() {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HONOR");
        assertTrue(RomUtils.isHuawei());
        assertFalse(RomUtils.isXiaomi());
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        assertTrue(RomUtils.isXiaomi());
        // The manufacturer is now a value no check matches, so the remaining assertions expect a
        // match from the brand alone. Each setBrand call replaces the previous brand.
        ShadowBuild.setManufacturer("unknown");
        ShadowBuild.setBrand("samsung");
        assertTrue(RomUtils.isSamsung());
        ShadowBuild.setBrand("OPPO");
        assertTrue(RomUtils.isOppo());
        ShadowBuild.setBrand("vivo");
        assertTrue(RomUtils.isVivo());
        ShadowBuild.setBrand("Meizu");
        assertTrue(RomUtils.isMeizu());
        ShadowBuild.setBrand("smartisan");
        assertTrue(RomUtils.isSmartisan());
        ShadowBuild.setBrand("google");
        assertFalse(RomUtils.isHuawei() || RomUtils.isXiaomi() || RomUtils.isOppo() || RomUtils.isVivo()
                || RomUtils.isSamsung() || RomUtils.isMeizu() || RomUtils.isSmartisan());
    }
}
