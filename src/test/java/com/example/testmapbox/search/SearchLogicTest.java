/*
 * Checks the search rules without any activity, using the Robolectric application context.
 * SearchHistoryStore keeps a list per mode. A legacy coordinate history in the search_history
 * preferences is read into the COORDINATE mode. LandmarkSearchIndex ranks records built in memory.
 * DomesticAdministrativeSearchIndex answers from its own data through the context. The history
 * assertions rely on each test starting with empty preferences.
 */
package com.example.testmapbox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.search.landmark.LandmarkRecord;
import com.example.testmapbox.search.landmark.LandmarkSearchIndex;
import com.example.testmapbox.search.landmark.LandmarkSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rules of search: history per mode (order, dedupe, cap, legacy migration), landmark ranking, the offline admin index. */
@RunWith(RobolectricTestRunner.class)
public class SearchLogicTest {
    /**
     * The application supplies the SharedPreferences that SearchHistoryStore writes and that the
     * legacy migration reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void historyIsNewestFirstDistinctCappedAndPerMode() {
        SearchHistoryStore.addHistory(context, SearchHistoryStore.Mode.GLOBAL, "巴黎");
        // The padded 伦敦 is expected back trimmed, and re-adding 巴黎 moves it to the front instead
        // of adding a duplicate.
        SearchHistoryStore.addHistory(context, SearchHistoryStore.Mode.GLOBAL, " 伦敦 ");
        SearchHistoryStore.addHistory(context, SearchHistoryStore.Mode.GLOBAL, "巴黎");
        assertEquals(Arrays.asList("巴黎", "伦敦"), SearchHistoryStore.getHistory(context, SearchHistoryStore.Mode.GLOBAL));
        assertTrue(SearchHistoryStore.getHistory(context, SearchHistoryStore.Mode.DOMESTIC).isEmpty());
        // After sixty adds to DOMESTIC, fifty entries remain with the newest, q59, first; GLOBAL's
        // list is untouched by them.
        for (int i = 0; i < 60; i++) SearchHistoryStore.addHistory(context, SearchHistoryStore.Mode.DOMESTIC, "q" + i);
        List<String> domestic = SearchHistoryStore.getHistory(context, SearchHistoryStore.Mode.DOMESTIC);
        assertEquals(50, domestic.size());
        assertEquals("q59", domestic.get(0));
        SearchHistoryStore.deleteHistory(context, SearchHistoryStore.Mode.GLOBAL, "巴黎");
        assertEquals(Collections.singletonList("伦敦"), SearchHistoryStore.getHistory(context, SearchHistoryStore.Mode.GLOBAL));
    }

    @Test
    public void legacyCoordinateHistoryIsMigratedOnce() {
        // Entries are lng#lat pairs separated by commas. Only 116.4#39.9 and 120#30 are expected
        // back: bad, the three-part 1#2#3 and 30#120 (latitude 120) are all dropped. The later
        // legacy entry is listed first.
        context.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("history", "116.4#39.9,bad,1#2#3,30#120,120#30").commit();
        assertEquals(Arrays.asList("120,30", "116.4,39.9"), SearchHistoryStore.getHistory(context, SearchHistoryStore.Mode.COORDINATE));
        // Clearing leaves the mode empty, and the legacy value is not read in again, so the
        // migration takes effect once.
        SearchHistoryStore.clearHistory(context, SearchHistoryStore.Mode.COORDINATE);
        assertTrue(SearchHistoryStore.getHistory(context, SearchHistoryStore.Mode.COORDINATE).isEmpty());
    }

    /**
     * Every record shares the same country, city, category and coordinates (2.29, 48.86), so
     * records differ only by id, name, aliases and sitelinks.
     */
    private static LandmarkRecord landmark(String id, String name, List<String> aliases, Integer sitelinks) {
        return new LandmarkRecord(id, name, name, "", "法国", "", "巴黎", "monument", "", "WGS84", 2.29, 48.86, aliases, "", "", sitelinks);
    }

    @Test
    public void landmarksRankExactNamesFirstAndMatchAliases() {
        LandmarkSearchIndex index = new LandmarkSearchIndex(Arrays.asList(
                landmark("1", "铁塔公园", null, 5), landmark("2", "埃菲尔铁塔", Collections.singletonList("Eiffel Tower"), 100)));
        // The exact name match scores at least 1000 and ranks above 铁塔公园, which shares only 铁塔
        // with the query.
        List<LandmarkSearchResult> exact = index.search("埃菲尔铁塔", 10);
        assertEquals("2", exact.get(0).getLandmark().getId());
        assertTrue(exact.get(0).getScore() >= 1000);
        // The alias Eiffel Tower is found by a lower-case query, so alias matching ignores case.
        assertEquals("2", index.search("eiffel tower", 10).get(0).getLandmark().getId());
        // A limit of zero gives an empty list even when the query matches.
        assertTrue(index.search("埃菲尔铁塔", 0).isEmpty());
    }

    @Test
    public void offlineAdminIndexResolvesDistrictCentres() {
        List<SearchResultBean> results = new DomesticAdministrativeSearchIndex().search(context, "西湖区");
        // Two districts share the name 西湖区, and 江西省's is expected first. The address joins a fixed
        // prefix, the province, the city and the district with ' · '.
        assertEquals("离线行政区 · 江西省 · 南昌市 · 西湖区", results.get(0).getAddress());
        assertEquals("离线行政区 · 浙江省 · 杭州市 · 西湖区", results.get(1).getAddress());
        assertEquals(120.130194, results.get(1).getLongitude(), 1e-9);
        assertEquals("东西湖区", results.get(2).getName()); // a match inside the name ranks after exact names
        assertTrue(new DomesticAdministrativeSearchIndex().search(context, "不存在的地方").isEmpty());
    }
}
