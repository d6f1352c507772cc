/*
 * Runs a place search screen with two modes. Domestic mode asks the AMap input-tips service, then
 * AMap POI search, then an offline administrative index, stopping at the first that returns
 * anything. Global mode queries bundled local landmarks off the main thread, then the backend
 * landmark API and the Mapbox search engine together. Each source fills its own bucket, and every
 * arrival rebuilds one merged, deduplicated list behind the result adapter. A shared generation
 * counter stamps each search so late callbacks from an older query, mode or view are dropped.
 * Picking a result, hot landmark or coordinate posts a SearchAreaEvent and finishes the host
 * activity.
 */
package com.example.testmapbox.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentSearchAreaBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.layer.BuySearchName;
import com.example.testmapbox.layer.SearchAreaEvent;
import com.example.testmapbox.search.landmark.LandmarkRepository;
import com.example.testmapbox.search.landmark.LandmarkSearchResult;
import com.example.testmapbox.utils.CheckWordUtils;
import com.example.testmapbox.utils.NetWorkUtilsNew;
import com.mapbox.geojson.Point;
import com.mapbox.search.Country;
import com.mapbox.search.ResponseInfo;
import com.mapbox.search.SearchEngine;
import com.mapbox.search.SearchMultipleSelectionCallback;
import com.mapbox.search.SearchOptions;
import com.mapbox.search.SearchSuggestionsCallback;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAreaFragment extends BaseFragment {

    private static final String TAG = "SearchAreaFragment";
    /**
     * Extra attempts made when the application's Mapbox SearchEngine is not ready yet. With the
     * 300 ms delay below, the wait is about three seconds at most before the Mapbox source is
     * treated as finished.
     */
    private static final int MAPBOX_INITIALIZATION_RETRIES = 10;
    private static final long MAPBOX_RETRY_DELAY_MS = 300;
    /**
     * Cap passed to the local landmark repository query.
     */
    private static final int LOCAL_RESULT_LIMIT = 20;
    /**
     * Caps both the backend landmark list and the Mapbox suggestion limit.
     */
    private static final int BACKEND_RESULT_LIMIT = 10;
    /**
     * Ceiling on merged entries added through appendDistinct; replacing an entry in place by
     * stable id never grows the list.
     */
    private static final int TOTAL_RESULT_LIMIT = 40;

    private FragmentSearchAreaBinding binding;
    private final List<Country> countries = new ArrayList<>();
    /**
     * Backs the history adapter directly, so the adapter's delete handler and reloadHistory both
     * change this same list.
     */
    private final List<String> histories = new ArrayList<>();
    /**
     * The merged list the result adapter reads directly; any change to it must be followed by a
     * notify call.
     */
    private final List<SearchResultBean> searchResults = new ArrayList<>();
    /**
     * One bucket per source, kept apart so each callback can replace only its own rows before
     * rebuildMergedResults merges them again.
     */
    private final List<SearchResultBean> localLandmarkResults = new ArrayList<>();
    private final List<SearchResultBean> backendLandmarkResults = new ArrayList<>();
    private final List<SearchResultBean> thirdPartyResults = new ArrayList<>();
    private SearchResultAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single worker thread, so local landmark queries and offline fallback queries run one at a
     * time and never in parallel.
     */
    private final ExecutorService localSearchExecutor = Executors.newSingleThreadExecutor();
    private final DomesticAdministrativeSearchIndex domesticAdministrativeSearchIndex =
            new DomesticAdministrativeSearchIndex();
    private LandmarkRepository landmarkRepository;
    private SearchHistoryStore.Mode currentMode = SearchHistoryStore.Mode.DOMESTIC;
    /**
     * Search token. It is raised on every edit, mode switch, new search and view teardown, and
     * async callbacks compare their captured value to it through isCurrentSearch.
     */
    private int searchGeneration;
    /**
     * Record the generation whose backend and Mapbox calls last finished. They start at -1 so no
     * real generation matches before a call completes.
     */
    private int backendCompletedGeneration = -1;
    private int mapboxCompletedGeneration = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchAreaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The repository gets the application context, so it does not keep a reference to the
        // activity.
        landmarkRepository = new LandmarkRepository(requireContext().getApplicationContext());

        // Must come before selectMode: reloadHistory returns early while historyAdapter is null,
        // so the initial history would not load.
        setupLists();
        // The initial domestic selection passes false because nothing has been searched yet.
        selectMode(SearchHistoryStore.Mode.DOMESTIC, false);

        binding.llGuonei.setOnClickListener(v -> selectMode(SearchHistoryStore.Mode.DOMESTIC, true));
        binding.llGuowai.setOnClickListener(v -> selectMode(SearchHistoryStore.Mode.GLOBAL, true));
        binding.btnSearch.setOnClickListener(v -> searchArea());
        setupHotLandmarks();
        binding.tvClearHistory.setOnClickListener(v -> confirmClearCurrentHistory());

        // Returns true for every IME action, so any keyboard action key starts a search and the
        // event is consumed.
        binding.etvSearch.setOnEditorActionListener((textView, actionId, event) -> {
            searchArea();
            return true;
        });
        binding.etvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can fire after onDestroyView has cleared the binding, so it bails
                // out then.
                if (binding == null) {
                    return;
                }
                // Any edit cancels the search in flight. This includes the setText done by a
                // history click, which then calls searchArea with a fresh generation.
                searchGeneration++;
                clearResultBuckets();
                resultAdapter.notifyDataSetChanged();
                // Blank text shows the history again; otherwise the emptied result list stays
                // visible until a search is submitted.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showCurrentHistory();
                } else {
                    showResults();
                }
            }
        });
    }

    /**
     * Switches the country filter, toggle visuals, hot landmark panel and history group. When
     * clearOldResults is true it also cancels any running search and empties the merged list.
     */
    private void selectMode(SearchHistoryStore.Mode mode, boolean clearOldResults) {
        currentMode = mode;
        countries.clear();

        boolean global = mode == SearchHistoryStore.Mode.GLOBAL;
        // Domestic mode restricts the country list to China. Global mode leaves it empty, and only
        // the global flow passes this list to Mapbox.
        if (!global) {
            countries.add(Country.CHINA);
        }

        // Hot landmarks are visible only in global mode, and flyToHotLandmark repeats the mode
        // check.
        binding.hotLandmarksContainer.setVisibility(global ? View.VISIBLE : View.GONE);
        binding.ivGuonei.setBackgroundResource(global ? R.mipmap.ic_select_unsel : R.mipmap.ic_select_sel);
        binding.ivGuowai.setBackgroundResource(global ? R.mipmap.ic_select_sel : R.mipmap.ic_select_unsel);
        binding.tvSearchHistoryTitle.setText(global ? "全球搜索记录" : "国内搜索记录");

        if (clearOldResults) {
            searchGeneration++;
            clearResultBuckets();
            resultAdapter.notifyDataSetChanged();
        }
        reloadHistory();
        showCurrentHistory();
    }

    /**
     * Wires four curated landmarks with fixed stable ids and WGS84 longitude/latitude pairs. The
     * id prefix differs from repository ids, so these never take part in merging.
     */
    private void setupHotLandmarks() {
        binding.hotLandmarkArea51.setOnClickListener(v -> flyToHotLandmark(
                "curated_area_51", "51区", "Area 51, Groom Lake, 内华达州, 美国",
                -115.811111, 37.235));
        binding.hotLandmarkBarringer.setOnClickListener(v -> flyToHotLandmark(
                "curated_barringer_crater", "巴林杰陨石坑",
                "Meteor Crater Natural Landmark, 亚利桑那州, 美国",
                -111.0225, 35.0272));
        binding.hotLandmarkPentagon.setOnClickListener(v -> flyToHotLandmark(
                "curated_pentagon", "五角大楼", "The Pentagon, Arlington, VA, 美国",
                -77.056267, 38.871857));
        binding.hotLandmarkEiffel.setOnClickListener(v -> flyToHotLandmark(
                "curated_eiffel_tower", "巴黎铁塔", "Eiffel Tower, Paris, 法国",
                2.294479, 48.858296));
    }

    /**
     * Bypasses searching: records the name in global history, builds a local WGS84 result and
     * hands it straight to the map, then closes the screen.
     */
    private void flyToHotLandmark(String stableId, String name, String address,
                                  double longitude, double latitude) {
        if (binding == null || currentMode != SearchHistoryStore.Mode.GLOBAL) {
            return;
        }
        // Raised so any search still running cannot change the list while the activity is
        // finishing.
        searchGeneration++;
        SearchHistoryStore.addHistory(requireContext(), SearchHistoryStore.Mode.GLOBAL, name);
        SearchResultBean result = new SearchResultBean();
        result.setStableId(stableId);
        result.setName(name);
        result.setAddress("本地全球地标 · " + address);
        result.setLongitude(longitude);
        result.setLatitude(latitude);
        result.setCoordinateSystem("WGS84");
        result.setSource("featured_landmark");
        result.setLocal(true);

        SearchAreaEvent event = new SearchAreaEvent();
        event.searchResultBean = result;
        event.isGuonei = false;
        // The receiver of this event is not in this class; isGuonei false marks the coordinates as
        // global.
        EventBus.getDefault().post(event);
        requireActivity().finish();
    }

    /**
     * Handles a submitted query in order: coordinate input, malformed coordinate input, a blocked
     * keyword, and finally a normal search in the current mode.
     */
    private void searchArea() {
        if (binding == null) {
            return;
        }
        String keyword = binding.etvSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // A valid "longitude, latitude" pair goes straight to the map as a point. It is saved
        // under its own COORDINATE history group in six-decimal form, e.g. "116.400000,
        // 39.900000".
        Point coordinate = parseCoordinateQuery(keyword);
        if (coordinate != null) {
            searchGeneration++;
            SearchHistoryStore.addHistory(requireContext(), SearchHistoryStore.Mode.COORDINATE,
                    formatCoordinate(coordinate));
            SearchAreaEvent event = new SearchAreaEvent();
            event.mPoint = coordinate;
            event.isPoint = true;
            EventBus.getDefault().post(event);
            requireActivity().finish();
            return;
        }
        // Two numbers that fail the range check, e.g. "200, 10", show the range toast and are not
        // run as a text search.
        if (looksLikeCoordinateQuery(keyword)) {
            searchGeneration++;
            showToast("经度范围应为 -180 到 180，纬度范围应为 -90 到 90");
            return;
        }

        boolean globalMode = currentMode == SearchHistoryStore.Mode.GLOBAL;
        // When checkSafeWord returns true, the keyword is not saved to history and no source is
        // queried; the screen just shows an empty result list.
        if (CheckWordUtils.checkSafeWord(keyword, globalMode)) {
            searchGeneration++;
            clearResultBuckets();
            showResults();
            resultAdapter.notifyDataSetChanged();
            return;
        }

        // History is saved before the generation is raised, so the query is kept even if no source
        // answers.
        SearchHistoryStore.addHistory(requireContext(), currentMode, keyword);
        reloadHistory();
        // The new generation is captured here and passed down every async chain for this query.
        int generation = ++searchGeneration;
        clearResultBuckets();
        showResults();
        resultAdapter.notifyDataSetChanged();
        hideKeyboard(binding.btnSearch);

        if (currentMode == SearchHistoryStore.Mode.GLOBAL) {
            searchGlobalLocalFirst(keyword, generation);
        } else {
            searchDomestic(keyword, generation);
        }
    }

    /**
     * Runs the local landmark search on the worker thread, then hops back to the main thread to
     * publish it. Backend and Mapbox calls start only after that, so local rows are in place
     * first.
     */
    private void searchGlobalLocalFirst(String keyword, int generation) {
        localSearchExecutor.execute(() -> {
            List<LandmarkSearchResult> localResults;
            try {
                // Any repository failure is treated as zero local hits, so the remote sources
                // still run.
                localResults = landmarkRepository.search(keyword, LOCAL_RESULT_LIMIT);
            } catch (Exception exception) {
                localResults = new ArrayList<>();
            }
            // Mapping also runs off the main thread. It reads only the result objects, not
            // fragment state.
            List<SearchResultBean> mappedLocalResults = mapLocalLandmarks(localResults);

            // All bucket changes happen on the main thread via mainHandler, so the lists are never
            // touched by two threads.
            mainHandler.post(() -> {
                if (!isCurrentSearch(generation)) {
                    return;
                }
                localLandmarkResults.clear();
                localLandmarkResults.addAll(mappedLocalResults);
                rebuildMergedResults();
                // Both remote calls start together. Each marks its own completion, and the
                // empty-result toast waits for both.
                searchBackendLandmarks(keyword, generation);
                searchMapbox(keyword, generation);
            });
        });
    }

    /**
     * Turns repository hits into WGS84 beans. Hits with no landmark, no display or Chinese name,
     * or a name that checkSafeWord flags are skipped.
     */
    private List<SearchResultBean> mapLocalLandmarks(List<LandmarkSearchResult> results) {
        List<SearchResultBean> mapped = new ArrayList<>();
        for (LandmarkSearchResult current : results) {
            if (current == null || current.getLandmark() == null) {
                continue;
            }
            // The display name wins; the Chinese name is used only when the display name is null
            // or empty.
            String name = firstNonEmpty(
                    current.getLandmark().getNameDisplay(),
                    current.getLandmark().getNameZh());
            if (TextUtils.isEmpty(name) || CheckWordUtils.checkSafeWord(name, true)) {
                continue;
            }
            SearchResultBean bean = new SearchResultBean();
            bean.setStableId(current.getLandmark().getId());
            bean.setName(name);
            // The address is a fixed tag followed by the distinct non-empty parts among subtitle,
            // city, region and country.
            bean.setAddress(qualifyAddress(
                    "本地全球地标",
                    current.getLandmark().getSubtitle(),
                    current.getLandmark().getCity(),
                    current.getLandmark().getRegion(),
                    current.getLandmark().getCountry()));
            bean.setLongitude(current.getLandmark().getLongitude());
            bean.setLatitude(current.getLandmark().getLatitude());
            bean.setCoordinateSystem("WGS84");
            bean.setSource("local_landmark");
            bean.setLocal(true);
            mapped.add(bean);
        }
        return mapped;
    }

    /**
     * Calls the backend search with the keyword as "name" and keeps up to ten mappable rows. The
     * backend is marked complete on success, HTTP failure or a synchronous throw, so the no-result
     * check is not left waiting.
     */
    private void searchBackendLandmarks(String keyword, int generation) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", keyword);
            // Retrofit on Android delivers enqueue callbacks on the main thread, which is what
            // lets them change the buckets directly.
            NetWorkUtilsNew.getMapService().getSearchLoad(params)
                    .enqueue(new Callback<BaseNewResponse<List<BuySearchName>>>() {
                @Override
                public void onResponse(@NonNull Call<BaseNewResponse<List<BuySearchName>>> call,
                                       @NonNull Response<BaseNewResponse<List<BuySearchName>>> response) {
                    if (!isCurrentSearch(generation)) {
                        return;
                    }
                    backendLandmarkResults.clear();
                    // An error status gives a null body; it then counts as zero rows and still
                    // completes the backend step.
                    BaseNewResponse<List<BuySearchName>> body = response.body();
                    if (body != null && body.data != null) {
                        for (BuySearchName landmark : body.data) {
                            SearchResultBean bean = mapBackendLandmark(landmark);
                            if (bean != null) {
                                backendLandmarkResults.add(bean);
                                // The limit counts accepted beans, not raw rows, so rows dropped
                                // by mapBackendLandmark do not use up the ten slots.
                                if (backendLandmarkResults.size() >= BACKEND_RESULT_LIMIT) {
                                    break;
                                }
                            }
                        }
                    }
                    rebuildMergedResults();
                    markBackendComplete(generation);
                }

                @Override
                public void onFailure(@NonNull Call<BaseNewResponse<List<BuySearchName>>> call,
                                      @NonNull Throwable t) {
                    // A failure for an old generation is ignored, so an outdated search cannot
                    // mark completion.
                    if (isCurrentSearch(generation)) {
                        markBackendComplete(generation);
                    }
                }
            });
        } catch (Exception exception) {
            if (isCurrentSearch(generation)) {
                markBackendComplete(generation);
            }
        }
    }

    /**
     * Returns null to drop a row when the row is missing, its coordinates are outside valid
     * ranges, it has no usable name, its name is flagged, or its coordinate system is not
     * recognized.
     */
    private SearchResultBean mapBackendLandmark(BuySearchName landmark) {
        if (landmark == null || !isValidCoordinate(landmark.longitude, landmark.latitude)) {
            return null;
        }
        String name = firstNonEmpty(landmark.name_display, landmark.name_zh);
        if (TextUtils.isEmpty(name) || CheckWordUtils.checkSafeWord(name, true)) {
            return null;
        }
        // A missing system defaults to WGS84. An unrecognized value comes back empty and rejects
        // the row.
        String coordinateSystem = normalizeCoordinateSystem(landmark.coordinate_system, "WGS84");
        if (TextUtils.isEmpty(coordinateSystem)) {
            return null;
        }
        SearchResultBean bean = new SearchResultBean();
        // Rows without an id get a name-derived key, e.g. "Café Rio" becomes "backend:caferio". A
        // backend id equal to a local landmark id lets appendBackendOverlay replace that local
        // row.
        bean.setStableId(!TextUtils.isEmpty(landmark.id) ? landmark.id : "backend:" + normalize(name));
        bean.setName(name);
        bean.setAddress(qualifyAddress("全球地标库", landmark.subtitle, landmark.city,
                landmark.region, landmark.country));
        bean.setLongitude(landmark.longitude);
        bean.setLatitude(landmark.latitude);
        bean.setCoordinateSystem(coordinateSystem);
        bean.setSource("backend_landmark");
        bean.setLocal(true);
        return bean;
    }

    private void searchMapbox(String keyword, int generation) {
        searchMapbox(keyword, generation, 0);
    }

    /**
     * Waits for the application's SearchEngine by re-posting itself every 300 ms, up to ten times.
     * It then fetches suggestions, resolves the batch-resolvable ones into coordinates in one
     * select call, and maps them. Every ending path rebuilds the list and marks Mapbox complete.
     */
    private void searchMapbox(String keyword, int generation, int retries) {
        // A retry posted for an outdated search stops here, so retries do not outlive their
        // generation.
        if (!isCurrentSearch(generation)) {
            return;
        }
        try {
            SearchEngine searchEngine = ((MapApplication) requireActivity().getApplication())
                    .getSearchEngine();
            if (searchEngine == null) {
                // Retry number r schedules r + 1. After the tenth retry the source is closed with
                // an empty bucket rather than waiting forever.
                if (retries < MAPBOX_INITIALIZATION_RETRIES) {
                    mainHandler.postDelayed(
                            () -> searchMapbox(keyword, generation, retries + 1),
                            MAPBOX_RETRY_DELAY_MS);
                } else {
                    rebuildMergedResults();
                    markMapboxComplete(generation);
                }
                return;
            }
            SearchOptions options = new SearchOptions.Builder()
                    .limit(BACKEND_RESULT_LIMIT)
                    .countries(countries)
                    .build();
            searchEngine.search(keyword, options, new SearchSuggestionsCallback() {
                @Override
                public void onSuggestions(List<SearchSuggestion> suggestions, ResponseInfo responseInfo) {
                    if (!isCurrentSearch(generation)) {
                        return;
                    }
                    // Only suggestions that support batch resolve can go into the single
                    // multi-select call, so the others are dropped here.
                    List<SearchSuggestion> selectable = new ArrayList<>();
                    for (SearchSuggestion suggestion : suggestions) {
                        if (suggestion != null && suggestion.isBatchResolveSupported()) {
                            selectable.add(suggestion);
                        }
                    }
                    // With nothing resolvable, the third-party bucket is emptied and Mapbox counts
                    // as finished, so the toast check can still fire.
                    if (selectable.isEmpty()) {
                        thirdPartyResults.clear();
                        rebuildMergedResults();
                        markMapboxComplete(generation);
                        return;
                    }
                    try {
                        searchEngine.select(selectable, new SearchMultipleSelectionCallback() {
                            @Override
                            public void onResult(List<SearchSuggestion> suggestions,
                                                 List<SearchResult> results,
                                                 ResponseInfo responseInfo) {
                                if (!isCurrentSearch(generation)) {
                                    return;
                                }
                                thirdPartyResults.clear();
                                // Suggestions and results are paired by index. If the lists differ
                                // in length, the extra entries are skipped.
                                int count = Math.min(suggestions.size(), results.size());
                                for (int i = 0; i < count; i++) {
                                    SearchResultBean bean = mapMapboxSuggestion(
                                            suggestions.get(i), results.get(i));
                                    if (bean != null) {
                                        thirdPartyResults.add(bean);
                                    }
                                }
                                rebuildMergedResults();
                                markMapboxComplete(generation);
                            }

                            @Override
                            public void onError(Exception e) {
                                // Select errors keep whatever thirdPartyResults already held for
                                // this generation, which is empty after searchArea's clear.
                                if (isCurrentSearch(generation)) {
                                    rebuildMergedResults();
                                    markMapboxComplete(generation);
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (isCurrentSearch(generation)) {
                            rebuildMergedResults();
                            markMapboxComplete(generation);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (isCurrentSearch(generation)) {
                        rebuildMergedResults();
                        markMapboxComplete(generation);
                    }
                }
            });
        } catch (Exception exception) {
            if (isCurrentSearch(generation)) {
                // Exceptions are retried like a missing engine, but only while the search is still
                // current.
                if (retries < MAPBOX_INITIALIZATION_RETRIES) {
                    mainHandler.postDelayed(
                            () -> searchMapbox(keyword, generation, retries + 1),
                            MAPBOX_RETRY_DELAY_MS);
                } else {
                    rebuildMergedResults();
                    markMapboxComplete(generation);
                }
            }
        }
    }

    /**
     * Builds a non-local WGS84 bean. It returns null when the coordinate is missing or out of
     * range, when the name is flagged, or when any accessor throws.
     */
    private SearchResultBean mapMapboxSuggestion(SearchSuggestion suggestion, SearchResult result) {
        try {
            com.mapbox.geojson.Point point = result.getCoordinate();
            if (point == null || !isValidCoordinate(point.longitude(), point.latitude())) {
                return null;
            }
            if (CheckWordUtils.checkSafeWord(suggestion.getName(), true)) {
                return null;
            }
            SearchResultBean bean = new SearchResultBean();
            // The id joins the normalized name and raw coordinates, e.g.
            // "mapbox:louvre:2.3376:48.8606". The same place returned twice in one response
            // therefore collapses in appendDistinct.
            bean.setStableId("mapbox:" + normalize(suggestion.getName()) + ":"
                    + point.longitude() + ":" + point.latitude());
            bean.setName(suggestion.getName());
            bean.setAddress(qualifyAddress("第三方地图",
                    buildMapboxAddress(suggestion)));
            bean.setLongitude(point.longitude());
            bean.setLatitude(point.latitude());
            bean.setCoordinateSystem("WGS84");
            bean.setSource("mapbox");
            bean.setLocal(false);
            return bean;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Joins street, locality, place, region and country, skipping empty parts and exact repeats.
     * Returns "" when the suggestion has no address, and qualifyAddress then shows only its
     * prefix.
     */
    private String buildMapboxAddress(SearchSuggestion suggestion) {
        if (suggestion.getAddress() == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        addIfPresent(parts, suggestion.getAddress().getStreet());
        addIfPresent(parts, suggestion.getAddress().getLocality());
        addIfPresent(parts, suggestion.getAddress().getPlace());
        addIfPresent(parts, suggestion.getAddress().getRegion());
        addIfPresent(parts, suggestion.getAddress().getCountry());
        return TextUtils.join(", ", parts);
    }

    /**
     * First domestic step, AMap input tips with no city restriction. Non-empty mapped tips end the
     * chain here; otherwise, or if the request cannot start, POI search follows.
     */
    private void searchDomestic(String keyword, int generation) {
        try {
            Inputtips inputTips = new Inputtips(requireContext(),
                    new InputtipsQuery(keyword, null));
            inputTips.setInputtipsListener((tipList, rCode) -> {
                if (!isCurrentSearch(generation)) {
                    return;
                }
                // A failure code is only logged. The tip list is still read and, if empty, leads
                // to the POI fallback below.
                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    Log.w(TAG, "AMap input tips failed, code=" + rCode);
                }
                thirdPartyResults.clear();
                if (tipList != null) {
                    for (Tip tip : tipList) {
                        // Tips without a point cannot be placed on the map, so they are dropped
                        // along with flagged names.
                        if (tip == null || tip.getPoint() == null
                                || CheckWordUtils.checkSafeWord(tip.getName(), false)) {
                            continue;
                        }
                        SearchResultBean bean = new SearchResultBean();
                        bean.setStableId("amap-tip:" + normalize(tip.getName()) + ":"
                                + tip.getPoint().getLongitude() + ":" + tip.getPoint().getLatitude());
                        bean.setName(tip.getName());
                        bean.setAddress(firstNonEmpty(tip.getAddress(), tip.getDistrict()));
                        bean.setLongitude(tip.getPoint().getLongitude());
                        bean.setLatitude(tip.getPoint().getLatitude());
                        // AMap coordinates are stored as GCJ02, unlike the WGS84 global sources.
                        bean.setCoordinateSystem("GCJ02");
                        bean.setSource("amap");
                        bean.setLocal(false);
                        thirdPartyResults.add(bean);
                    }
                }
                rebuildMergedResults();
                // Moves to POI search only when no tip survived filtering. When tips did survive,
                // the merged list is non-empty, so no no-result check is needed.
                if (thirdPartyResults.isEmpty()) {
                    searchDomesticPoi(keyword, generation);
                }
            });
            inputTips.requestInputtipsAsyn();
        } catch (Exception exception) {
            Log.w(TAG, "Unable to start AMap input tips search", exception);
            searchDomesticPoi(keyword, generation);
        }
    }

    private void searchDomesticPoi(String keyword, int generation) {
        try {
            // An empty second argument sets no POI category filter.
            PoiSearch search = new PoiSearch(requireContext(), new PoiSearch.Query(keyword, ""));
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    if (!isCurrentSearch(generation)) {
                        return;
                    }
                    if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                        Log.w(TAG, "AMap POI search failed, code=" + rCode);
                    }
                    thirdPartyResults.clear();
                    // Unlike the tips step, results are read only on a success code; any other
                    // code leads to the offline fallback.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPois() != null) {
                        for (PoiItem item : result.getPois()) {
                            if (item == null || item.getLatLonPoint() == null
                                    || CheckWordUtils.checkSafeWord(item.getTitle(), false)) {
                                continue;
                            }
                            SearchResultBean bean = new SearchResultBean();
                            bean.setStableId("amap-poi:" + item.getPoiId());
                            bean.setName(item.getTitle());
                            bean.setAddress(item.getSnippet());
                            bean.setLongitude(item.getLatLonPoint().getLongitude());
                            bean.setLatitude(item.getLatLonPoint().getLatitude());
                            bean.setCoordinateSystem("GCJ02");
                            bean.setSource("amap");
                            bean.setLocal(false);
                            thirdPartyResults.add(bean);
                        }
                    }
                    rebuildMergedResults();
                    // The no-result toast can only fire after the final step, because only the
                    // offline fallback or a non-empty POI result calls it.
                    if (thirdPartyResults.isEmpty()) {
                        searchDomesticOfflineFallback(keyword, generation);
                    } else {
                        showNoResultIfNeeded();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                    // No single-item lookup is requested by this flow.
                }
            });
            search.searchPOIAsyn();
        } catch (Exception exception) {
            Log.w(TAG, "Unable to start AMap POI search", exception);
            searchDomesticOfflineFallback(keyword, generation);
        }
    }

    /**
     * Last domestic step: searches the bundled administrative index on the worker thread with the
     * application context, then publishes whatever it finds for the current generation.
     */
    private void searchDomesticOfflineFallback(String keyword, int generation) {
        Context context = getContext();
        // No context means the fragment is detached. showNoResultIfNeeded also checks isAdded, so
        // this just ends quietly.
        if (context == null) {
            showNoResultIfNeeded();
            return;
        }
        Context appContext = context.getApplicationContext();
        localSearchExecutor.execute(() -> {
            List<SearchResultBean> fallbackResults =
                    domesticAdministrativeSearchIndex.search(appContext, keyword);
            mainHandler.post(() -> {
                if (!isCurrentSearch(generation)) {
                    return;
                }
                thirdPartyResults.clear();
                thirdPartyResults.addAll(fallbackResults);
                rebuildMergedResults();
                showNoResultIfNeeded();
            });
        });
    }

    /**
     * Rebuilds the merged list from scratch in priority order: local landmarks, then backend rows,
     * then third-party rows. Earlier sources win when two rows are judged the same place.
     */
    private void rebuildMergedResults() {
        if (binding == null) {
            return;
        }
        searchResults.clear();
        appendDistinct(localLandmarkResults);
        // Backend rows may replace a local row in place instead of being deduplicated against it.
        appendBackendOverlay(backendLandmarkResults);
        appendDistinct(thirdPartyResults);
        showResults();
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Appends each candidate unless isSamePlace matches something already merged. It stops once
     * TOTAL_RESULT_LIMIT entries exist, e.g. with 40 already present nothing more is added.
     */
    private void appendDistinct(List<SearchResultBean> source) {
        for (SearchResultBean candidate : source) {
            if (candidate == null || searchResults.size() >= TOTAL_RESULT_LIMIT) {
                break;
            }
            boolean duplicate = false;
            for (SearchResultBean existing : searchResults) {
                if (isSamePlace(existing, candidate)) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                searchResults.add(candidate);
            }
        }
    }

    /**
     * A backend row whose stable id is already present overwrites that entry at the same position,
     * so its fields win and the order stays. Other rows go through the normal duplicate check one
     * at a time.
     */
    private void appendBackendOverlay(List<SearchResultBean> source) {
        for (SearchResultBean candidate : source) {
            if (candidate == null) {
                continue;
            }
            int position = findStableIdPosition(candidate.getStableId());
            if (position >= 0) {
                searchResults.set(position, candidate);
            } else {
                List<SearchResultBean> singleton = new ArrayList<>();
                singleton.add(candidate);
                appendDistinct(singleton);
            }
        }
    }

    /**
     * Linear scan for an exact stable-id match; an empty id never matches.
     */
    private int findStableIdPosition(String stableId) {
        if (TextUtils.isEmpty(stableId)) {
            return -1;
        }
        for (int i = 0; i < searchResults.size(); i++) {
            if (stableId.equals(searchResults.get(i).getStableId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Two beans are the same place if they share a non-empty stable id. Otherwise they must come
     * from different sources and either lie within 0.00001 degrees on both axes, or have matching
     * names and lie within 0.01 degrees. Rows from the same source never match except by id.
     */
    private boolean isSamePlace(SearchResultBean first, SearchResultBean second) {
        if (!TextUtils.isEmpty(first.getStableId())
                && first.getStableId().equals(second.getStableId())) {
            return true;
        }
        double latitudeDelta = Math.abs(first.getLatitude() - second.getLatitude());
        double longitudeDelta = Math.abs(first.getLongitude() - second.getLongitude());
        boolean sameSource = TextUtils.equals(first.getSource(), second.getSource());
        if (!sameSource && latitudeDelta < 0.00001 && longitudeDelta < 0.00001) {
            return true;
        }
        String firstName = normalize(first.getName());
        String secondName = normalize(second.getName());
        // Names match when their normalized forms are equal, or when the shorter one has at least
        // 3 characters and is contained in the other. For example "eiffeltower" matches
        // "eiffeltowerparis", while "ab" never matches by containment.
        boolean sameName = !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(secondName)
                && (firstName.equals(secondName)
                || Math.min(firstName.length(), secondName.length()) >= 3
                && (firstName.contains(secondName) || secondName.contains(firstName)));
        return !sameSource && sameName && latitudeDelta < 0.01 && longitudeDelta < 0.01;
    }

    /**
     * Records that the backend finished this generation, then checks whether Mapbox has too.
     */
    private void markBackendComplete(int generation) {
        backendCompletedGeneration = generation;
        showNoResultWhenGlobalProvidersComplete(generation);
    }

    private void markMapboxComplete(int generation) {
        mapboxCompletedGeneration = generation;
        showNoResultWhenGlobalProvidersComplete(generation);
    }

    /**
     * The global no-result toast needs both providers to report the current generation. For
     * generation 7, backend done at 7 and Mapbox at 6 means no toast yet.
     */
    private void showNoResultWhenGlobalProvidersComplete(int generation) {
        if (isCurrentSearch(generation)
                && backendCompletedGeneration == generation
                && mapboxCompletedGeneration == generation) {
            showNoResultIfNeeded();
        }
    }

    /**
     * Both adapters wrap the fragment's own lists rather than copies, so adding or removing rows
     * there is what the views show.
     */
    private void setupLists() {
        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(requireContext()));
        resultAdapter = new SearchResultAdapter(requireContext(), searchResults);
        binding.rvSearchResult.setAdapter(resultAdapter);

        binding.rvSearchHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        historyAdapter = new SearchHistoryAdapter(requireContext(), histories);
        binding.rvSearchHistory.setAdapter(historyAdapter);

        // The bounds check guards against a click arriving after the list was cleared by a new
        // search.
        resultAdapter.setOnItemClickListener(position -> {
            if (position < 0 || position >= searchResults.size()) {
                return;
            }
            SearchAreaEvent event = new SearchAreaEvent();
            event.searchResultBean = searchResults.get(position);
            // The flag follows the current mode, so a domestic pick carries GCJ02 or offline-index
            // rows and a global pick carries WGS84 rows.
            event.isGuonei = currentMode == SearchHistoryStore.Mode.DOMESTIC;
            EventBus.getDefault().post(event);
            requireActivity().finish();
        });
        // A history click writes the text into the box, which fires the text watcher, then runs a
        // full search as if submitted.
        historyAdapter.setOnItemClickListener(position -> {
            if (position < 0 || position >= histories.size()) {
                return;
            }
            binding.etvSearch.setText(histories.get(position));
            binding.etvSearch.setSelection(binding.etvSearch.length());
            searchArea();
        });
    }

    /**
     * Replaces the history list with the stored entries for the current mode and shows the clear
     * button only when some exist. It does nothing before setupLists has created the history
     * adapter.
     */
    private void reloadHistory() {
        if (binding == null || historyAdapter == null) {
            return;
        }
        histories.clear();
        histories.addAll(SearchHistoryStore.getHistory(requireContext(), currentMode));
        historyAdapter.notifyDataSetChanged();
        binding.tvClearHistory.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing is limited to the current mode's group and happens only after the positive button
     * is pressed.
     */
    private void confirmClearCurrentHistory() {
        if (histories.isEmpty()) {
            return;
        }
        String modeName = currentMode == SearchHistoryStore.Mode.GLOBAL ? "全球" : "国内";
        new AlertDialog.Builder(requireContext())
                .setTitle("清空" + modeName + "搜索记录？")
                .setMessage("此操作不可撤销，且只会清空当前分组。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认清空", (dialog, which) -> {
                    SearchHistoryStore.clearHistory(requireContext(), currentMode);
                    reloadHistory();
                    showCurrentHistory();
                })
                .show();
    }

    /**
     * Hides results and shows the history panel, unless the history is empty, in which case both
     * are hidden.
     */
    private void showCurrentHistory() {
        if (binding == null) {
            return;
        }
        binding.searchHistoryContainer.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvSearchResult.setVisibility(View.GONE);
    }

    private void showResults() {
        if (binding == null) {
            return;
        }
        binding.searchHistoryContainer.setVisibility(View.GONE);
        binding.rvSearchResult.setVisibility(View.VISIBLE);
    }

    /**
     * Uses isAdded so a detached fragment never shows the toast.
     */
    private void showNoResultIfNeeded() {
        if (isAdded() && searchResults.isEmpty()) {
            showToast("暂无搜索结果");
        }
    }

    /**
     * Clears every bucket and the merged list but does not notify; each caller calls
     * notifyDataSetChanged itself.
     */
    private void clearResultBuckets() {
        localLandmarkResults.clear();
        backendLandmarkResults.clear();
        thirdPartyResults.clear();
        searchResults.clear();
    }

    /**
     * False after onDestroyView, after detaching, or once any newer edit, search or mode switch
     * has raised the counter.
     */
    private boolean isCurrentSearch(int generation) {
        return binding != null && isAdded() && generation == searchGeneration;
    }

    /**
     * Accepts "longitude, latitude" with an ASCII or full-width comma or a semicolon and optional
     * spaces, e.g. "116.4，39.9" gives longitude 116.4 and latitude 39.9. Anything else, or values
     * out of range, returns null.
     */
    private com.mapbox.geojson.Point parseCoordinateQuery(String query) {
        String normalized = query
                .replace('，', ',')
                .trim();
        // Splits on one separator and the whitespace around it, and requires exactly two pieces,
        // so "1, 2, 3" is rejected.
        String[] parts = normalized.split("\\s*[,;]\\s*");
        if (parts.length != 2) {
            return null;
        }
        try {
            double longitude = Double.parseDouble(parts[0]);
            double latitude = Double.parseDouble(parts[1]);
            if (!isValidCoordinate(longitude, latitude)) {
                return null;
            }
            return com.mapbox.geojson.Point.fromLngLat(longitude, latitude);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     * Same parse as parseCoordinateQuery without the range check. It is true for "200, 10", which
     * lets searchArea explain the range instead of running a text search.
     */
    private boolean looksLikeCoordinateQuery(String query) {
        String normalized = query
                .replace('，', ',')
                .trim();
        String[] parts = normalized.split("\\s*[,;]\\s*");
        if (parts.length != 2) {
            return false;
        }
        try {
            Double.parseDouble(parts[0]);
            Double.parseDouble(parts[1]);
            return true;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    /**
     * Also rejects NaN and infinities, which Double.parseDouble accepts from text such as "NaN".
     */
    private boolean isValidCoordinate(double longitude, double latitude) {
        return Double.isFinite(longitude)
                && Double.isFinite(latitude)
                && longitude >= -180.0
                && longitude <= 180.0
                && latitude >= -90.0
                && latitude <= 90.0;
    }

    private String formatCoordinate(com.mapbox.geojson.Point point) {
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, "%.6f, %.6f", point.longitude(), point.latitude());
    }

    /**
     * Ignores case, hyphens and underscores, so "wgs-84" and "gcj_02" are accepted. Empty input
     * returns the default, and any other value returns "".
     */
    private String normalizeCoordinateSystem(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String normalized = value.toUpperCase(Locale.US).replace("-", "").replace("_", "");
        if ("GCJ02".equals(normalized)) {
            return "GCJ02";
        }
        if ("WGS84".equals(normalized)) {
            return "WGS84";
        }
        return "";
    }

    /**
     * Makes a comparison key. NFKD splits accented letters into base letter plus combining mark;
     * the text is lowercased, and only letters and digits are kept. For example "Café-Crème 2"
     * becomes "cafecreme2", and null becomes "".
     */
    private String normalize(String value) {
        if (value == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFKD)
                .toLowerCase(Locale.ROOT);
        StringBuilder normalized = new StringBuilder(decomposed.length());
        for (int index = 0; index < decomposed.length(); index++) {
            char character = decomposed.charAt(index);
            if (Character.getType(character) != Character.NON_SPACING_MARK
                    && Character.isLetterOrDigit(character)) {
                normalized.append(character);
            }
        }
        return normalized.toString();
    }

    /**
     * Puts the distinct non-empty parts after the prefix, e.g. ("Tag", "Paris", null, "Paris",
     * "France") gives "Tag · Paris, France". If no part is present, only the prefix is returned.
     */
    private String qualifyAddress(String prefix, String... parts) {
        List<String> values = new ArrayList<>();
        for (String part : parts) {
            addIfPresent(values, part);
        }
        String suffix = TextUtils.join(", ", values);
        return TextUtils.isEmpty(suffix) ? prefix : prefix + " · " + suffix;
    }

    /**
     * Skips null, empty and exact repeats; the containment check keeps repeated city and region
     * names from showing twice.
     */
    private void addIfPresent(List<String> values, String value) {
        if (!TextUtils.isEmpty(value) && !values.contains(value)) {
            values.add(value);
        }
    }

    /**
     * Returns the first non-null, non-empty argument, or "" if there is none.
     */
    private String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Raising the counter makes every pending callback and retry fail isCurrentSearch, so none
        // touch the cleared binding.
        searchGeneration++;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the worker thread. A result already posted to mainHandler still runs, but
        // isCurrentSearch drops it.
        localSearchExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Renders name and address rows from the fragment's merged list. The fragment reports clicks
     * by position and resolves them against that same list.
     */
    private static final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {

        private final Context context;
        private final List<SearchResultBean> results;
        private OnItemClickListener listener;

        SearchResultAdapter(Context context, List<SearchResultBean> results) {
            this.context = context;
            this.results = results;
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_result, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            SearchResultBean result = results.get(position);
            holder.title.setText(result.getName());
            holder.address.setText(result.getAddress());
            // The current adapter position is read at click time, so a row that moved after
            // binding reports where it is now.
            holder.itemView.setOnClickListener(view -> {
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        static final class ResultViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView address;

            ResultViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_result);
                address = itemView.findViewById(R.id.tv_address);
            }
        }
    }

    /**
     * An inner class, so it can read the fragment's current mode and binding when deleting. It
     * edits the shared history list in place and persists each delete through SearchHistoryStore.
     */
    private final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {
        private final Context context;
        private final List<String> results;
        private OnItemClickListener listener;

        SearchHistoryAdapter(Context context, List<String> results) {
            this.context = context;
            this.results = results;
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_search_history_result, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            holder.title.setText(results.get(position));
            holder.delete.setOnClickListener(view -> {
                int adapterPosition = holder.getAdapterPosition();
                // Ignores a delete press for a row that is being removed or has shifted past the
                // end of the list.
                if (adapterPosition == RecyclerView.NO_POSITION
                        || adapterPosition >= results.size()) {
                    return;
                }
                String value = results.get(adapterPosition);
                // The entry is removed from storage and from the shared list, and the adapter is
                // told, which keeps storage and screen in step.
                SearchHistoryStore.deleteHistory(context, currentMode, value);
                results.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Once the last entry is gone, the clear button and the whole history panel are
                // hidden.
                if (binding != null) {
                    binding.tvClearHistory.setVisibility(results.isEmpty()
                            ? View.GONE : View.VISIBLE);
                    if (results.isEmpty()) {
                        binding.searchHistoryContainer.setVisibility(View.GONE);
                    }
                }
            });
            holder.title.setOnClickListener(view -> {
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        final class HistoryViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final ImageView delete;

            HistoryViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_result);
                delete = itemView.findViewById(R.id.iv_delete);

                // Each history row is set to the full screen width, whatever width the layout
                // itself gives.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(context);
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Position-based click callback shared by both adapters; positions index the list that adapter
     * displays.
     */
    private interface OnItemClickListener {
        void onItemClicked(int position);
    }
}
