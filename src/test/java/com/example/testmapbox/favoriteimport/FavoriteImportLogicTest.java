/*
 * Checks import decoding and storage. A format is chosen from the file name, and bad input raises
 * a FavoriteImportException whose code the code() helper returns. KML keeps its folders, closes
 * open polygon rings and shifts points tagged GCJ02. OVJSN trees become folders, points and areas,
 * and bad items are dropped with a warning. Zip archives reject path traversal and are read even
 * when their entry names are stored in GBK. The last test saves bundles through the repository and
 * reads them back through a second instance.
 */
package com.example.testmapbox.favoriteimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Rules of the import store: format by name, KML folders/rings/datums, OVJSN, OVOBJ, archive guards and the stored batches. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteImportLogicTest {
    /**
     * Holds one folder tagged GCJ02 with a single point. It also holds a hidden polygon whose ring
     * has only three coordinates and doesn't repeat its first one.
     */
    private static final String KML = "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>行程</name>"
            + "<Folder><name>北京</name><OvCoordType>GCJ02</OvCoordType>"
            + "<Placemark><name>故宫</name><Point><coordinates>116.40324350604497,39.91040339728811</coordinates></Point></Placemark></Folder>"
            + "<Placemark><name>区</name><visibility>0</visibility><Polygon><outerBoundaryIs><LinearRing><coordinates>1,1 2,1 2,2</coordinates>"
            + "</LinearRing></outerBoundaryIs></Polygon></Placemark></Document></kml>";

    /**
     * Encodes the text as UTF-8 and passes the file name along, since the decoder picks the format
     * from that name.
     */
    private static ImportBundle decode(String text, String name) throws FavoriteImportException {
        return new FavoriteImportDecoder().decode(text.getBytes(StandardCharsets.UTF_8), name);
    }

    private static String code(String text, String name) {
        // fail() throws an AssertionError, which the catch doesn't take, so a decode that succeeds
        // ends the test. Only a FavoriteImportException yields its code.
        try { decode(text, name); fail(); return null; } catch (FavoriteImportException e) { return e.code; }
    }

    @Test
    public void kmlKeepsFoldersClosesRingsAndConvertsGcj02() throws Exception {
        ImportBundle bundle = decode(KML, "trip.kml");
        assertEquals("行程", bundle.documentName);
        assertEquals("KML", bundle.sourceFormat);
        ImportPoint point = bundle.points.get(0);
        assertEquals("北京", point.folderPath);
        // The GCJ02 input 116.40324…,39.91040… is expected to come back as 116.397,39.909 within
        // 1e-7.
        assertEquals(116.397, point.longitude, 1e-7);
        assertEquals(39.909, point.latitude, 1e-7);
        ImportGeometry area = bundle.geometries.get(0);
        assertEquals(ImportGeometry.Type.AREA, area.type);
        // The three ring points are closed by repeating the first one, so 3 becomes 4 and index 3
        // equals index 0.
        assertEquals(4, area.coordinates.size());
        assertEquals(area.coordinates.get(0), area.coordinates.get(3));
        // A visibility of 0 on the placemark turns into visible == false.
        assertFalse(area.visible);
        // The batch id equals the content's SHA-256, so identical bytes always map to the same
        // batch.
        assertEquals(bundle.batchId, bundle.sourceSha256);
        // The same content under another file name gives the same point id, so ids don't depend on
        // the name.
        assertEquals(point.id, decode(KML, "again.kml").points.get(0).id);
    }

    @Test
    public void formatComesFromTheNameAndUnknownNamesAreRefused() throws Exception {
        // A .txt name is refused even though the bytes are valid KML.
        assertEquals("UNSUPPORTED_FILE_TYPE", code(KML, "trip.txt"));
        // A .kml name forces the KML parser, so HTML content fails as INVALID_KML rather than
        // being sniffed as something else.
        assertEquals("INVALID_KML", code("<html/>", "page.kml"));
        // A name with no extension is still decoded as KML.
        assertEquals("KML", decode(KML, "no-extension").sourceFormat);
        assertEquals("INVALID_JSON", code("{", "x.ovjsn"));
        // A name that only contains .ovobj before another extension is refused with a separate
        // code. An .ovobj name with unreadable bytes gives INVALID_OVOBJ.
        assertEquals("OVOBJ_UNSUPPORTED", code("OviO....", "x.ovobj.bin"));
        assertEquals("INVALID_OVOBJ", code("ABCD", "x.ovobj"));
    }

    @Test
    public void ovjsnTreeBecomesFoldersPointsAndClosedAreas() throws Exception {
        // The folder holds a valid point and an area whose ring mixes [lng,lat] pairs with a
        // {lng,lat} object. It also holds a point with lng 500, which lies outside the valid
        // range.
        ImportBundle bundle = decode("[{\"name\":\"山\",\"children\":[{\"name\":\"泰山\",\"lng\":117.1,\"lat\":36.25},"
                + "{\"name\":\"环线\",\"type\":\"area\",\"points\":[[1,1],[2,1],{\"lng\":2,\"lat\":2}]},"
                + "{\"name\":\"坏点\",\"lng\":500,\"lat\":1}]}]", "trip.ovjsn");
        // Only the parent node with children counts as a folder. Leaves don't.
        assertEquals("[山]", bundle.folders.toString());
        // The lng-500 point is dropped, leaving one point.
        assertEquals(1, bundle.points.size());
        assertEquals("山", bundle.points.get(0).folderPath);
        // The three ring entries are closed to four, the same as for KML.
        assertEquals(4, bundle.geometries.get(0).coordinates.size());
        // The dropped point produces exactly one warning rather than failing the whole file.
        assertEquals(1, bundle.warnings.size());
    }

    @Test
    public void archivesRejectPathTraversalAndReadTheirKml() throws Exception {
        // An entry named ../doc.kml is refused before any content is read.
        assertEquals("ZIP_PATH_TRAVERSAL", zipCode("../doc.kml"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("files/doc.kml"));
            zip.write(KML.getBytes(StandardCharsets.UTF_8));
        }
        // The KML sits in a subfolder of the archive and is still found. The bundle reports OVKMZ,
        // not KML.
        ImportBundle bundle = new FavoriteImportDecoder().decode(bytes.toByteArray(), "trip.kmz");
        assertEquals("OVKMZ", bundle.sourceFormat);
        assertEquals(1, bundle.points.size());
    }

    @Test
    public void archiveMadeWithALocalNameEncodingIsRead() throws Exception {
        // Zip tools on Chinese Windows store entry names in GBK, without the UTF-8 flag.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Entry names are written in GBK without the UTF-8 flag. The decoder must still locate the
        // .kml entry.
        try (ZipOutputStream zip = new ZipOutputStream(bytes, Charset.forName("GBK"))) {
            zip.putNextEntry(new ZipEntry("行程/doc.kml"));
            zip.write(KML.getBytes(StandardCharsets.UTF_8));
        }
        ImportBundle bundle = new FavoriteImportDecoder().decode(bytes.toByteArray(), "行程.kmz");
        assertEquals(1, bundle.points.size());
    }

    @Test
    public void ovjsnLineWithAShortCoordinateIsSkippedAndTheRestKept() throws Exception {
        // The line's second coordinate [2] has no latitude. The whole line is skipped with one
        // warning, and the following point survives.
        ImportBundle bundle = decode("[{\"name\":\"线\",\"points\":[[1,1],[2]]},"
                + "{\"name\":\"塔\",\"lng\":2.29,\"lat\":48.86}]", "b.ovjsn");
        assertEquals(1, bundle.points.size());
        assertEquals(0, bundle.geometries.size());
        assertEquals(1, bundle.warnings.size());
    }

    /**
     * Builds a one-entry archive around KML under the given entry name. It returns the error code
     * from decoding it as x.ovkmz and fails the test if decoding succeeds.
     */
    private static String zipCode(String entry) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(KML.getBytes(StandardCharsets.UTF_8));
        }
        try { new FavoriteImportDecoder().decode(bytes.toByteArray(), "x.ovkmz"); fail(); return null; }
        catch (FavoriteImportException e) { return e.code; }
    }

    @Test
    public void storeKeepsBatchesByIdAcrossReads() throws Exception {
        FavoriteImportRepository store = new FavoriteImportRepository(RuntimeEnvironment.getApplication());
        ImportBundle first = decode(KML, "trip.kml");
        ImportBundle second = decode("[{\"name\":\"塔\",\"lng\":2.29,\"lat\":48.86,\"description\":\"说明\"}]", "b.ovjsn");
        store.saveBundleAtomically(first);
        store.saveBundleAtomically(second);
        // Saving the first bundle again replaces its batch rather than adding a third, because
        // batches are keyed by batchId.
        store.saveBundleAtomically(first);
        assertEquals(2, store.listBatches().size());
        // A fresh repository instance reads what was saved, so batches persist beyond the object
        // that wrote them. The first bundle stays at index 0 even after being saved again.
        ImportBundle read = new FavoriteImportRepository(RuntimeEnvironment.getApplication()).listBatches().get(0);
        assertEquals(first.batchId, read.batchId);
        // The closed ring's coordinates survive storage unchanged.
        assertEquals(first.geometries.get(0).coordinates, read.geometries.get(0).coordinates);
        assertEquals(first.points.get(0).name, read.points.get(0).name);
        // An OVJSN description field is kept through the save and read.
        assertEquals("说明", store.listBatches().get(1).points.get(0).description);
        store.deleteBatch(first.batchId);
        // After deleting the first batch, the second moves to index 0.
        assertEquals(second.batchId, store.listBatches().get(0).batchId);
    }
}
