/*
 * Exercises the map-circle helpers through their static entry points with hand-built posts and
 * literal inputs, so each test reads as a table of inputs and expected outputs. The post helper
 * fills only type, name and picUrl, and each test then sets the preview, small-image and
 * coordinate fields its case needs. The last test also drives a request gate, whose calls must run
 * in order because a later next() makes the earlier ticket stale.
 */
package com.example.testmapbox.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Rules of the map-circle posts: titles, image lists, text transport, coordinates, addresses, photo markers. */
public class MapCircleRulesTest {
    /**
     * Taken from the production constant, so every expected title is built from the same marker
     * the code adds and strips.
     */
    private static final String PREFIX = CommentMediaUtils.PANORAMA_TITLE_PREFIX;

    private static CommentListData.ListBean post(int type, String name, String pics) {
        CommentListData.ListBean p = new CommentListData.ListBean();
        p.type = type;
        p.name = name;
        p.picUrl = pics;
        return p;
    }

    @Test
    public void panoramaTitlesAreCappedIdempotentAndHiddenOnDisplay() {
        // Leading spaces, the visible 【全景】 label and the embedded marker are all stripped before
        // the marker is added back once, and the tail 九十 falls past the cap.
        String t = CommentMediaUtils.panoramaTitle("  【全景】 " + PREFIX + "西湖😀断桥残雪一二三四五六七八九十");
        assertEquals(PREFIX + "西湖😀断桥残雪一二三四五六七八", t); // 5 prefix + 15 code points, emoji kept whole
        // Feeding the result back in leaves it unchanged, so saving a title twice does not double
        // the marker.
        assertEquals(t, CommentMediaUtils.panoramaTitle(t));
        // A blank input gets the default name 全景作品 after the marker, and displaying a bare 【全景】
        // label below falls back to the same name.
        assertEquals(PREFIX + "全景作品", CommentMediaUtils.panoramaTitle(" "));
        assertEquals("西湖", CommentMediaUtils.displayTitle(PREFIX + "西湖"));
        assertEquals("全景作品", CommentMediaUtils.displayTitle("【全景】"));
        // A U+2063 character inside a title is removed for display.
        assertEquals("ab", CommentMediaUtils.displayTitle("a\u2063b"));
    }

    @Test
    public void panoramaPostNeedsMarkerPlainTypeAndOneImage() {
        // The trailing comma and spaces leave one usable URL, which meets the one-image rule; each
        // false case below breaks one condition: the visible label instead of the marker, type 1,
        // or two images.
        assertTrue(CommentMediaUtils.isPanoramaPost(post(0, PREFIX + "x", " a.jpg , ")));
        assertFalse(CommentMediaUtils.isPanoramaPost(post(0, "【全景】x", "a.jpg")));
        assertFalse(CommentMediaUtils.isPanoramaPost(post(1, PREFIX + "x", "a.jpg")));
        assertFalse(CommentMediaUtils.isPanoramaPost(post(0, PREFIX + "x", "a.jpg,b.jpg")));
    }

    @Test
    public void imageFieldsSkipBlankListsAndMarkerUsesFirstUrl() {
        assertEquals(Arrays.asList("a", "b"), CommentMediaUtils.splitUrls(" a, ,b "));
        // A list made only of commas and spaces is skipped just like null, and the chosen value is
        // trimmed at its ends but keeps its inner separator.
        assertEquals("b, c", CommentMediaUtils.firstNonBlank(" , ", null, " b, c "));
        CommentListData.ListBean p = post(0, "t", "big1,big2");
        // The blank preview list is skipped, so the marker falls through to the first entry of
        // smallPicUrl, while contentImages returns the full picUrl string.
        p.prePicUrl = " , ";
        p.smallPicUrl = "s1,s2";
        assertEquals("s1", CommentMediaUtils.markerPreviewUrl(p));
        assertEquals("big1,big2", CommentMediaUtils.contentImages(p));
        p.gtId = "120.1";
        p.ltId = "30.2";
        // Only ltId changes between these two checks, and raising it from 30.2 to 91 turns isAllow
        // false.
        assertTrue(p.isAllow());
        p.ltId = "91";
        assertFalse(p.isAllow());
    }

    @Test
    public void textTransportAndEmojiDetection() {
        // Each break form, including the two-character CRLF, becomes exactly one U+2028, so a\r\nb
        // yields a single separator between a and b rather than two.
        assertEquals("a\u2028b\u2028c\u2028d", MapCircleTextPolicy.normalizeForTransport("a\r\nb\rc\nd"));
        assertEquals("", MapCircleTextPolicy.normalizeForTransport(null));
        // Detection covers a supplementary-plane emoji and a BMP symbol, yet CJK text with
        // full-width punctuation is not flagged.
        assertTrue(MapCircleTextPolicy.containsEmoji("ok😀"));
        assertTrue(MapCircleTextPolicy.containsEmoji("☀"));
        assertFalse(MapCircleTextPolicy.containsEmoji("中文，標點！"));
    }

    @Test
    public void coordinatesAreTrimmedAndRangeChecked() {
        // The first argument is the longitude and the second the latitude, and surrounding spaces
        // are trimmed before parsing.
        MapCircleCoordinatePolicy.Coordinates c = MapCircleCoordinatePolicy.parse(" 116.4 ", "39.9");
        assertEquals(116.4, c.getLongitude(), 0);
        assertEquals(39.9, c.getLatitude(), 0);
        // An out-of-range 181, the text NaN (which Double parsing accepts) and an empty string all
        // yield null rather than an exception.
        assertNull(MapCircleCoordinatePolicy.parse("181", "0"));
        assertNull(MapCircleCoordinatePolicy.parse("NaN", "1"));
        assertNull(MapCircleCoordinatePolicy.parse("", "1"));
    }

    @Test
    public void panoramaAddressPrefersPlacesAndRejectsRoadsAndAdministrativeNames() {
        // With only administrative levels and a road, the result falls back to the city and is
        // marked imprecise; neither the district nor the road becomes the address.
        MapCirclePanoramaAddressPolicy.Result r = MapCirclePanoramaAddressPolicy.resolve("浙江省杭州市西湖区文三路", "浙江省", "杭州市",
                "西湖区", "", "", "", "", "", "", "文三路");
        assertEquals("杭州市", r.getAddress());
        assertFalse(r.isPrecise());
        // When a place is given, the district and the place are joined with ' · ' and the result
        // is precise; the seventh argument is chosen over the eighth, and the 市辖区 city value does
        // not appear.
        r = MapCirclePanoramaAddressPolicy.resolve("", "浙江省", "市辖区", "西湖区", "", "", "断桥小区", "断桥", "", "", "");
        assertEquals("西湖区 · 断桥小区", r.getAddress());
        assertTrue(r.isPrecise());
        // Given only the full address string, the city label is cut out of it and the leading
        // country and province are dropped.
        assertEquals("杭州市", MapCirclePanoramaAddressPolicy.resolve("中国浙江省杭州市", "", "", "", "", "", "", "", "", "", "").getCityLabel());
        // A manual place equal to an administrative name is rejected, leaving only the city; in
        // the next case, with the first argument empty, the city comes from the second.
        r = MapCirclePanoramaAddressPolicy.resolveManual("杭州市", "浙江省", "杭州市西湖区", "西湖区");
        assertEquals("杭州市", r.getAddress());
        assertEquals("杭州市 · 灵隐寺", MapCirclePanoramaAddressPolicy.resolveManual("", "杭州市", "", "灵隐寺").getAddress());
        assertEquals("呼伦贝尔市", MapCirclePanoramaAddressPolicy.cityLabelFromAddress("内蒙古自治区呼伦贝尔市"));
        // The two closest candidates are passed over: the generic word, and the name matching the
        // district argument. 雷峰塔 and 断桥 tie at 30 and the one listed first wins, while the NaN
        // distance is not chosen.
        assertEquals("雷峰塔", MapCirclePanoramaAddressPolicy.chooseNearestPlace(Arrays.asList(
                new MapCirclePanoramaAddressPolicy.PlaceCandidate("附近", 1),
                new MapCirclePanoramaAddressPolicy.PlaceCandidate("西湖区", 2),
                new MapCirclePanoramaAddressPolicy.PlaceCandidate("雷峰塔", 30),
                new MapCirclePanoramaAddressPolicy.PlaceCandidate("断桥", 30),
                new MapCirclePanoramaAddressPolicy.PlaceCandidate("苏堤", Double.NaN)), "", "", "西湖区", ""));
    }

    @Test
    public void photoMarkersStaggerThinOutAndDropStaleRequests() {
        // A negative index clamps to no delay, and index 9 gives 120 ms.
        assertEquals(0, MapCirclePhotoDisplayPolicy.enterDelayMs(-3));
        assertEquals(120, MapCirclePhotoDisplayPolicy.enterDelayMs(9));
        // A longitude shift of 1e-8 and a zoom shift of 0.0005 stay under the change threshold,
        // while a NaN previous value counts as a change.
        assertFalse(MapCirclePhotoDisplayPolicy.viewportChanged(1, 2, 10, 1 + 1e-8, 2, 10.0005));
        assertTrue(MapCirclePhotoDisplayPolicy.viewportChanged(Double.NaN, 2, 10, 1, 2, 10));
        // A non-blank id wins and the other arguments are ignored; with a blank id the key joins
        // the trimmed longitude and latitude with '|', and a null fourth part becomes empty.
        assertEquals("id:7", MapCirclePhotoDisplayPolicy.markerKey(" 7 ", "1", "2", "a"));
        assertEquals("point:1|2|", MapCirclePhotoDisplayPolicy.markerKey(" ", " 1", "2 ", null));
        // At 3 and 8 the cap is four times the input, and NaN falls back to 48.
        assertEquals(12, MapCirclePhotoDisplayPolicy.maxVisiblePoints(3));
        assertEquals(32, MapCirclePhotoDisplayPolicy.maxVisiblePoints(8));
        assertEquals(48, MapCirclePhotoDisplayPolicy.maxVisiblePoints(Double.NaN));
        // Each next() issues a ticket that makes the earlier one stale, and invalidate() makes the
        // latest stale too, so a reply carrying an old ticket can be dropped.
        MapCirclePhotoRequestGate gate = new MapCirclePhotoRequestGate();
        int first = gate.next();
        int second = gate.next();
        assertFalse(gate.isCurrent(first));
        assertTrue(gate.isCurrent(second));
        gate.invalidate();
        assertFalse(gate.isCurrent(second));
    }
}
