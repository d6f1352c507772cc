/*
 * Checks the navigation URI built from a latitude, a longitude and a place name. A blank name
 * becomes the coordinates at six decimals, joined by an encoded comma. Other text is trimmed and
 * form-encoded, with spaces as plus signs.
 */
package com.example.testmapbox.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AmapNavigationUriBuilderTest {

    @Test
    public void blankNameFallsBackToCoordinatesAndTextIsEncoded() {
        assertEquals("androidamap://navi?sourceApplication=3dMap&lat=31.2&lon=121.5"
                        + "&poiname=31.200000%2C121.500000&dev=1&style=0",
                AmapNavigationUriBuilder.build(31.2, 121.5, "  "));
        assertEquals("androidamap://navi?sourceApplication=3dMap&lat=39.9&lon=116.4"
                        + "&poiname=Tian+an+men&dev=1&style=0",
                AmapNavigationUriBuilder.build(39.9, 116.4, " Tian an men "));
    }

    @Test
    public void rejectsOutOfRangeCoordinates() {
        // Latitude 91 lies outside the valid range; a NaN longitude is refused too.
        assertThrows(IllegalArgumentException.class, () -> AmapNavigationUriBuilder.build(91, 0, "x"));
        assertThrows(IllegalArgumentException.class, () -> AmapNavigationUriBuilder.build(0, Double.NaN, "x"));
    }
}
