/*
 * Tests the local-favourites logic directly, with no screens involved. Most tests start from the
 * sample() snapshot built by the helper methods and put it through one component: the binary
 * codec, the canonical SHA-256 hash, the KML backup and verified restore, the merge plan, folder
 * moves or the GeoJSON map builder. Each test builds its own snapshots, so the tests share no
 * state and can run in any order.
 */
package com.example.testmapbox.localfavorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Rules of the local favourites store: codec, canonical hash, KML backup/restore, merge plan, tree moves and map features. */
@RunWith(RobolectricTestRunner.class)
public class LocalFavoritesLogicTest {

    /**
     * Fills the remaining constructor arguments with fixed values, so folders built here differ
     * only by id, parent, name and visibility.
     */
    private static LocalFavoriteFolder folder(String id, String parent, String name, boolean visible) throws LocalFavoritesException {
        return new LocalFavoriteFolder(id, parent, name, visible, 0, 1, 2, "MANUAL", "");
    }

    /**
     * Builds a visible point with one coordinate at altitude 0 and with null style and extra
     * fields; the fixed arguments match those used by folder().
     */
    private static LocalFavoriteItem point(String id, String folder, String name, double lng, double lat) throws LocalFavoritesException {
        return new LocalFavoriteItem(id, folder, LocalFavoriteItem.Kind.POINT, name, "", true, 0, 1, 2,
                Collections.singletonList(new ImportCoordinate(lng, lat, 0)), null, null, "MANUAL", "");
    }

    /**
     * The shared fixture covers each item kind. The child folder f2 is listed before its parent
     * f1, so the snapshot constructor must accept folders in any order. The metadata is inserted
     * as z then a so that key order can be checked. The line carries an eight-digit colour and an
     * extra field holding an emoji. The area sits at the root (empty folder id), is hidden, and
     * has a ring closed by repeating its first coordinate.
     */
    private static LocalFavoritesSnapshot sample() throws LocalFavoritesException {
        ImportCoordinate a = new ImportCoordinate(120, 30, 5), b = new ImportCoordinate(121, 30, 0), c = new ImportCoordinate(121, 31, 0);
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("备注", "😀 emoji");
        Map<String, String> meta = new LinkedHashMap<>();
        meta.put("z", "1");
        meta.put("a", "2");
        return new LocalFavoritesSnapshot(7, Arrays.asList(folder("f2", "f1", "子", true), folder("f1", "", "根", true)),
                Arrays.asList(point("p1", "f2", "点", 116.4, 39.9),
                        new LocalFavoriteItem("l1", "f1", LocalFavoriteItem.Kind.LINE, "线", "说明", true, 3, 1, 2, Arrays.asList(a, b),
                                new ImportStyle("#80FF0000", null, 2.5, 0.4, null, "#FFFFFF", 1.2, 0.8), extra, "KML", "ref"),
                        new LocalFavoriteItem("a1", "", LocalFavoriteItem.Kind.AREA, "面", "", false, 1, 1, 2, Arrays.asList(a, b, c, a),
                                new ImportStyle(null, "#00FF00", 1, 0.5, "http://x/icon.png"), null, "KML", "")), meta);
    }

    /**
     * Writes the snapshot through LocalFavoritesCodec into memory and returns the raw bytes.
     */
    private static byte[] encode(LocalFavoritesSnapshot snapshot) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LocalFavoritesCodec.write(new DataOutputStream(out), snapshot);
        return out.toByteArray();
    }

    /**
     * Reads a snapshot back from bytes. Damage comes out either as LocalFavoritesException or as
     * an EOFException from the stream, depending on the kind of damage.
     */
    private static LocalFavoritesSnapshot decode(byte[] bytes) throws Exception {
        return LocalFavoritesCodec.read(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void codecRoundTripsExactlyAndRejectsDamage() throws Exception {
        LocalFavoritesSnapshot snapshot = sample();
        byte[] bytes = encode(snapshot);
        LocalFavoritesSnapshot read = decode(bytes);
        assertEquals(snapshot, read);
        // Snapshot equality may ignore map order, so the key lists are compared as text to prove
        // that the insertion order z, a survives the round trip.
        assertEquals(snapshot.metadata.keySet().toString(), read.metadata.keySet().toString());
        // encodedSize() must predict the exact byte count that write produces.
        assertEquals(snapshot.encodedSize(), bytes.length);

        byte[] badMagic = bytes.clone();
        // Flipping the low bit of the first byte spoils the leading magic value.
        badMagic[0] ^= 1;
        // Appending a single zero byte must also be refused: the reader rejects bytes left over
        // after a complete snapshot.
        byte[] trailing = Arrays.copyOf(bytes, bytes.length + 1);
        for (byte[] damaged : Arrays.asList(badMagic, trailing)) {
            try { decode(damaged); fail(); } catch (LocalFavoritesException e) { assertEquals("INVALID_SNAPSHOT", e.code); }
        }
        // A snapshot cut short by three bytes fails inside the stream with EOFException, not with
        // INVALID_SNAPSHOT.
        try { decode(Arrays.copyOf(bytes, bytes.length - 3)); fail(); } catch (EOFException expected) { }
    }

    /**
     * The hash has to be the same for reversed items and for metadata inserted as a then z.
     * canonical() must not change the hash. Revision 7 against 8 must change it, so the revision
     * is part of the hashed content.
     */
    @Test
    public void canonicalHashIgnoresListOrderButNotContent() throws Exception {
        LocalFavoritesSnapshot snapshot = sample();
        List<LocalFavoriteItem> reversed = new ArrayList<>(snapshot.items);
        Collections.reverse(reversed);
        Map<String, String> meta = new LinkedHashMap<>();
        meta.put("a", "2");
        meta.put("z", "1");
        LocalFavoritesSnapshot reordered = new LocalFavoritesSnapshot(7, snapshot.folders, reversed, meta);
        assertEquals(LocalFavoritesCanonicalizer.sha256(snapshot), LocalFavoritesCanonicalizer.sha256(reordered));
        assertEquals(LocalFavoritesCanonicalizer.sha256(snapshot), LocalFavoritesCanonicalizer.sha256(LocalFavoritesCanonicalizer.canonical(snapshot)));
        assertNotEquals(LocalFavoritesCanonicalizer.sha256(snapshot), LocalFavoritesCanonicalizer.sha256(snapshot.withRevision(8)));
        // Sixty-four lowercase hex digits are the 32 bytes of a SHA-256 digest.
        assertTrue(LocalFavoritesCanonicalizer.digestText("a").matches("[0-9a-f]{64}"));
    }

    @Test
    public void kmlBackupRestoresVerifiedAndRefusesATamperedManifest() throws Exception {
        LocalFavoritesSnapshot snapshot = sample();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LocalFavoritesKmlExporter.write(snapshot, out);
        // The restore is previewed against an empty local store, so nothing on the local side can
        // conflict.
        LocalFavoritesRestorePlan plan = LocalFavoritesKmlRestore.preview(out.toByteArray(), "backup.kml", LocalFavoritesSnapshot.empty());
        assertTrue(plan.isVerifiedSelfBackup());
        // A replace goes through only when confirmed with true; passing false raises
        // RESTORE_CONFIRMATION_REQUIRED.
        assertTrue(plan.applyReplaceAfterConfirmation(true).semanticallyEquals(snapshot));
        try { plan.applyReplaceAfterConfirmation(false); fail(); } catch (LocalFavoritesException e) { assertEquals("RESTORE_CONFIRMATION_REQUIRED", e.code); }

        String kml = out.toString("UTF-8");
        // Pulls out the Base64Url text stored as the manifest value, which the exporter writes
        // right after its key.
        Matcher m = Pattern.compile(LocalFavoritesKmlExporter.MANIFEST_KEY + "\"><value>([^<]+)<").matcher(kml);
        assertTrue(m.find());
        String manifest = new String(Base64Url.decode(m.group(1)), StandardCharsets.UTF_8);
        // Swaps the first hex digit of snapshotSha256 for a different one: 1 if the digit is 0,
        // otherwise 0. This way the hash always changes.
        String forged = manifest.replaceFirst("(\"snapshotSha256\":\")(.)", "$1" + (manifest.contains("\"snapshotSha256\":\"0") ? "1" : "0"));
        // Splices the re-encoded, forged manifest back into the same KML, leaving the placemarks
        // untouched; the preview must then report a hash mismatch.
        String tampered = kml.replace(m.group(1), Base64Url.encode(forged.getBytes(StandardCharsets.UTF_8)));
        try {
            LocalFavoritesKmlRestore.preview(tampered.getBytes(StandardCharsets.UTF_8), "backup.kml", LocalFavoritesSnapshot.empty());
            fail();
        } catch (LocalFavoritesException e) {
            assertEquals("KML_BACKUP_HASH_MISMATCH", e.code);
        }
    }

    /**
     * Both sides hold a folder f1 and an item p1 with different names, and the incoming side has
     * the higher revision (9 against 3). The merge still keeps the local names and adds the
     * incoming versions as copies.
     */
    @Test
    public void mergeKeepsLocalAndCopiesConflicts() throws Exception {
        LocalFavoritesSnapshot local = new LocalFavoritesSnapshot(3, Collections.singletonList(folder("f1", "", "本机", true)),
                Collections.singletonList(point("p1", "f1", "本机点", 1, 1)), null);
        LocalFavoritesSnapshot incoming = new LocalFavoritesSnapshot(9, Collections.singletonList(folder("f1", "", "备份", true)),
                Collections.singletonList(point("p1", "f1", "备份点", 2, 2)), null);
        LocalFavoritesRestorePlan plan = new LocalFavoritesRestorePlan(incoming, local, true);
        LocalFavoritesSnapshot merged = plan.applyMerge(local);
        assertEquals("本机", merged.findFolder("f1").name);
        assertEquals("本机点", merged.findItem("p1").name);
        // Two conflicts are expected, one for the folder and one for the item.
        assertEquals(2, plan.conflicts().size());
        LocalFavoriteFolder copy = merged.findFolder(plan.conflicts().get(0).importedAsId);
        assertEquals("备份（导入冲突）", copy.name);
        assertTrue(copy.id.startsWith("restore-conflict-v1-"));
        // Exactly two items must exist across the root, f1 and the copied folder: the local p1 and
        // the copy of the incoming p1.
        assertEquals(2, merged.childItems("").size() + merged.childItems("f1").size() + merged.childItems(copy.id).size());
        // A fresh plan from the same inputs gives an equal result, so the conflict-copy ids are
        // derived deterministically rather than generated at random.
        assertEquals(merged, new LocalFavoritesRestorePlan(incoming, local, true).applyMerge());
    }

    @Test
    public void folderMovesRefuseCycles() throws Exception {
        LocalFavoritesSnapshot snapshot = sample();
        // f2 is a child of f1, so moving f1 into f2 (or into itself) would form a cycle and is
        // refused.
        assertFalse(LocalFavoritesTreeViewModel.canMoveFolder(snapshot, "f1", "f2"));
        assertFalse(LocalFavoritesTreeViewModel.canMoveFolder(snapshot, "f1", "f1"));
        assertTrue(LocalFavoritesTreeViewModel.canMoveFolder(snapshot, "f2", ""));
        assertEquals("", LocalFavoritesTreeViewModel.moveFolder(snapshot, "f2", "").findFolder("f2").parentId);
        // The constructor itself rejects two folders that name each other as parent.
        try { new LocalFavoritesSnapshot(0, Arrays.asList(folder("x", "y", "", true), folder("y", "x", "", true)), null, null); fail(); }
        catch (LocalFavoritesException e) { assertEquals("INVALID_SNAPSHOT", e.code); }
    }

    @Test
    public void mapFeaturesFollowVisibilityThroughAncestors() throws Exception {
        LocalFavoritesSnapshot snapshot = sample();
        LocalFavoritesGeoJsonBuilder.Result shown = LocalFavoritesGeoJsonBuilder.build(snapshot);
        assertEquals(1, shown.points.size());
        assertEquals(1, shown.lines.size());
        // The sample's area item is hidden, so no area feature is built; the point and the line
        // are both visible.
        assertEquals(0, shown.areas.size());
        // The colour #80FF0000 splits into an RGB colour #FF0000 and an alpha of 0x80, which gives
        // an opacity of 128/255.
        assertEquals("#FF0000", shown.lines.get(0).getStringProperty("lineColor"));
        assertEquals(128 / 255.0, shown.lines.get(0).getNumberProperty("lineOpacity").doubleValue(), 1e-9);
        // The same items are used, but the root f1 is hidden. p1 lives in f2 under f1, so it
        // disappears from the map and map focus finds nothing for it.
        LocalFavoritesSnapshot rootHidden = new LocalFavoritesSnapshot(7, Arrays.asList(folder("f2", "f1", "子", true), folder("f1", "", "根", false)),
                snapshot.items, null);
        assertEquals(0, LocalFavoritesGeoJsonBuilder.build(rootHidden).points.size());
        assertEquals(null, LocalFavoriteMapFocus.resolve(rootHidden, "p1", null));
        assertEquals("点", LocalFavoriteMapFocus.resolve(snapshot, "p1", null).label);
    }
}
