/*
 * Plain JUnit tests of the static place rules (EXIF GPS parsing, save-folder routing, the
 * long-press sheet layout, altitude metadata) and of `VrPublisherIdentityIndex`. Each test feeds
 * literal inputs and checks the returned values or the exact messages thrown.
 */
package com.example.testmapbox.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.testmapbox.vr.MapActionSheetLayoutPolicy.Decision;
import com.example.testmapbox.vr.MapActionSheetLayoutPolicy.IconPlacement;
import com.example.testmapbox.vr.MapActionSheetLayoutPolicy.MetadataPlacement;
import com.example.testmapbox.vr.SavePointFolderRouting.Destination;
import com.example.testmapbox.vr.SavePointFolderRouting.SavePlan;

import org.junit.Test;

import java.util.Arrays;
import java.util.Optional;

/** Coordinates and places: EXIF GPS, save destinations, the long-press sheet layout, altitude labels, publishers. */
public class VrPlaceRulesTest {

    @Test
    public void exifGpsBecomesSignedDecimalDegrees() {
        // 40 + 26/60 + 46/3600 ≈ 40.446111. The reference " n" is accepted after trimming and
        // ignoring case, and "W" makes 116 + 23/60 ≈ 116.383333 negative.
        VrExifCoordinateParser.Coordinate c = VrExifCoordinateParser.parse(
                "40/1,26/1,4600/100", " n", "116/1,23/1,0/1", "W").get();
        assertEquals(40.446111, c.latitude, 1e-6);
        assertEquals(-116.383333, c.longitude, 1e-6);
        // "S" makes 33° 30' negative: -33.5.
        assertEquals(-33.5, VrExifCoordinateParser.parse("33/1,30/1,0/1", "S", "1/1,0/1,0/1", "E").get().latitude, 1e-9);
        // Each case gives an empty result: a bad reference, 60 minutes, a zero denominator, a
        // latitude of 91, a trailing comma, a non-number and null.
        for (String[] bad : new String[][]{
                {"40/1,26/1,4600/100", "X", "1/1,0/1,0/1", "E"},
                {"40/1,60/1,0/1", "N", "1/1,0/1,0/1", "E"},
                {"40/1,26/1,46/0", "N", "1/1,0/1,0/1", "E"},
                {"91/1,0/1,0/1", "N", "1/1,0/1,0/1", "E"},
                {"40/1,26/1,46/1,", "N", "1/1,0/1,0/1", "E"},
                {"40/1,26/1,abc", "N", "1/1,0/1,0/1", "E"},
                {null, "N", "1/1,0/1,0/1", "E"}}) {
            assertEquals(Optional.empty(), VrExifCoordinateParser.parse(bad[0], bad[1], bad[2], bad[3]));
        }
    }

    @Test
    public void savePlanFollowsTheChosenDestination() {
        // The id and name are trimmed, so the destination with " 12 " matches the id "12"; the
        // null and new-folder entries in the list are skipped.
        Destination home = Destination.existing(" 12 ", " 家 ");
        assertEquals(home, SavePointFolderRouting.resolveInitialDestination("12",
                Arrays.asList(null, Destination.newFolder(), home)));
        // An id not in the list gives an unselected destination.
        assertTrue(SavePointFolderRouting.resolveInitialDestination("99", Arrays.asList(home)).isUnselected());
        // Saving to an existing folder ignores the typed name.
        SavePlan existing = SavePointFolderRouting.createSavePlan(home, "ignored", 3);
        assertEquals("12", existing.getFolderId());
        assertFalse(existing.shouldCreateFolder());
        SavePlan created = SavePointFolderRouting.createSavePlan(Destination.newFolder(), "  新的 ", 2);
        assertEquals("新的", created.getFolderName());
        assertTrue(created.shouldCreateFolder());
        // Ungrouped marks are saved under the folder id "-1".
        assertEquals("-1", SavePointFolderRouting.createSavePlan(Destination.ungrouped(), null, 1).getFolderId());
        // A blank created name falls back to the third argument.
        assertEquals("备用", SavePointFolderRouting.resolveCreatedFolder("5", " ", "备用").getFolderName());
        expectRefused(Destination.ungrouped(), null, 2, "多个标记点需要保存到文件夹");
        expectRefused(Destination.newFolder(), " ", 1, "请输入新文件夹名称");
        expectRefused(Destination.unselected(), null, 1, "请选择保存位置");
        // A null destination with zero marks gives the mark-count message, so the count is checked
        // before the destination.
        expectRefused(null, null, 0, "至少需要一个标记点");
    }

    private static void expectRefused(Destination d, String name, int count, String message) {
        // `fail` runs only if no exception is thrown; the message must then match exactly.
        try {
            SavePointFolderRouting.createSavePlan(d, name, count);
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void actionSheetMovesIconsOnTopAndWrapsWhenTextGrows() {
        // With the second argument at 0.8 the icon sits at the start, the text uses one line and
        // fits, and the metadata stays inline. At 1.3 the icon moves on top and the metadata
        // wraps; at 2 the text takes two lines and the label no longer fits.
        Decision normal = MapActionSheetLayoutPolicy.resolve(360, 0.8f, 60, 300);
        assertEquals(IconPlacement.START, normal.getIconPlacement());
        assertEquals(1, normal.getMaxTextLines());
        assertTrue(normal.fitsActionLabel());
        assertEquals(MetadataPlacement.INLINE, normal.getMetadataPlacement());
        Decision large = MapActionSheetLayoutPolicy.resolve(360, 1.3f, 60, 329);
        assertEquals(IconPlacement.TOP, large.getIconPlacement());
        assertEquals(1, large.getMaxTextLines());
        assertEquals(MetadataPlacement.WRAPPED, large.getMetadataPlacement());
        Decision huge = MapActionSheetLayoutPolicy.resolve(360, 2f, 100, 0);
        assertEquals(2, huge.getMaxTextLines());
        assertFalse(huge.fitsActionLabel());
    }

    @Test
    public void altitudeComesOnlyFromPlatformImagesAndReadsTheSeaLevelRef() {
        // The URL is trimmed, its query and fragment are dropped, and "?exif" is appended.
        assertEquals("https://img.platform.example/a.jpg?exif",
                PlatformVrAltitudeMetadata.buildExifUrl(" https://img.platform.example/a.jpg?x=1#y "));
        // A look-alike host and a URL with user info both give null.
        assertNull(PlatformVrAltitudeMetadata.buildExifUrl("https://xplatform.example/a.jpg"));
        assertNull(PlatformVrAltitudeMetadata.buildExifUrl("https://u@platform.example/a.jpg"));
        // 12345/100 is 123.45, and a reference of "0" keeps it positive; values may sit under a
        // "val" key or be plain strings.
        assertEquals(123.45, PlatformVrAltitudeMetadata.parseAltitudeMeters(
                "{\"GPSAltitude\":{\"val\":\"12345/100\"},\"GPSAltitudeRef\":{\"val\":\"0\"}}"), 1e-9);
        // "Below sea level" negates the plain value 5.
        assertEquals(-5.0, PlatformVrAltitudeMetadata.parseAltitudeMeters(
                "{\"GPSAltitude\":\"5\",\"GPSAltitudeRef\":\"Below sea level\"}"), 1e-9);
        // An "error" key means no altitude, even when one is present; a zero denominator at 646
        // also gives null.
        assertNull(PlatformVrAltitudeMetadata.parseAltitudeMeters("{\"error\":\"no exif\",\"GPSAltitude\":\"5\"}"));
        assertNull(PlatformVrAltitudeMetadata.parseAltitudeMeters("{\"GPSAltitude\":\"1/0\"}"));
        // 1234.56 is shown with one decimal on a second line; 100.04 rounds to a whole "100", and
        // with no name at 648 only the altitude line remains.
        assertEquals("黄山\n海拔 1234.6米", PlatformVrAltitudeMetadata.formatLabel("黄山", 1234.56));
        assertEquals("海拔 100米", PlatformVrAltitudeMetadata.formatLabel(null, 100.04));
        // A NaN altitude leaves the name alone.
        assertEquals("黄山", PlatformVrAltitudeMetadata.formatLabel("黄山", Double.NaN));
    }

    @Test
    public void publisherIndexKeepsTheRecentlyUsedAndOldNamesOfTheSameUser() {
        // The index holds at most two entries.
        VrPublisherIdentityIndex index = new VrPublisherIdentityIndex(2);
        // A blank user id is refused: `put` returns false.
        assertFalse(index.put("vr1", " ", "n", "l"));
        assertTrue(index.put("vr1", "u1", "张三", "Lv1"));
        assertTrue(index.put("vr2", "u2", "李四", ""));
        // Keys are trimmed on lookup, and this read makes vr1 recently used.
        assertEquals("张三", index.get(" vr1 ").name);
        index.put("vr3", "u3", "王五", "");
        // Adding vr3 evicts vr2, the least recently used entry.
        assertNull(index.get("vr2"));
        // For the same user, a blank name keeps the stored name and level.
        index.put("vr1", "u1", " ", "");
        assertEquals("张三", index.get("vr1").name);
        assertEquals("Lv1", index.get("vr1").levelName);
        // A different user id replaces the entry, even with an empty name.
        index.put("vr1", "u9", "", "");
        assertEquals("", index.get("vr1").name);
        // Null entries are skipped on restore, leaving two.
        index.restore(Arrays.asList(index.get("vr3"), null, index.get("vr1")));
        assertEquals(2, index.size());
        try {
            // A capacity of 0 is rejected with `IllegalArgumentException`.
            new VrPublisherIdentityIndex(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
