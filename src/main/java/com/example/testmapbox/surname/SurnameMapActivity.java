/*
 * Shows where a surname is concentrated by province, plus its origin, commanderies, historical
 * people and migration routes, on a Mapbox map that needs no network. onCreate starts two
 * independent jobs: loading an inline style, and reading the catalog and province boundaries on a
 * background thread that posts its result back through mainHandler. Both completions call
 * renderAvailableData, which checks what is already present, so whichever finishes second draws
 * the map. After that, the pair of currentRecord (from a search) and currentSection (from a tab)
 * drives renderCurrentSection, which fills the text views first and then the map. onDestroy raises
 * destroyed and drops pending posts so late results are ignored.
 */
package com.example.testmapbox.surname;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.databinding.ActivitySurnameMapBinding;
import com.example.testmapbox.base.BaseActivity;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SurnameMapActivity extends BaseActivity {
    /**
     * A version 8 style with no sources and only a background layer, so the map draws without
     * fetching tiles; province shapes come from the boundaries handed to
     * SurnameMapRenderer.bindBase.
     */
    private static final String OFFLINE_STYLE_JSON = "{\"version\":8,\"name\":\"FindMap surname offline\",\"sources\":{},"
        + "\"layers\":[{\"id\":\"background\",\"type\":\"background\",\"paint\":{"
        + "\"background-color\":\"#EEF4F0\"}}]}";

    /**
     * The tab currently shown; DISTRIBUTION is the start value and also the default branch of the
     * switch in renderCurrentSection.
     */
    private enum Section {
        DISTRIBUTION,
        ORIGIN,
        COMMANDERY,
        PEOPLE,
        MIGRATION
    }

    private ActivitySurnameMapBinding binding;
    /**
     * One worker thread for the local data load; onDestroy calls shutdownNow on it.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    /**
     * Carries load results back to the main looper so views are touched only on the UI thread;
     * onDestroy removes anything still queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until the background load succeeds; submitSearch and showSurname do nothing
     * useful until then.
     */
    private SurnameRepository.Catalog catalog;
    private FeatureCollection provinceBoundaries;
    /**
     * Null until the style callback fires; every map update checks it first.
     */
    private Style mapStyle;
    /**
     * Null before the first search and after a search with no match, in which case
     * renderCurrentSection only restyles the tabs.
     */
    private SurnameRepository.Record currentRecord;
    private Section currentSection = Section.DISTRIBUTION;
    /**
     * Set in onDestroy so a result posted before the handler was cleared is dropped.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurnameMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.buttonBack.setOnClickListener(this::onCloseClicked);
        binding.buttonSearch.setOnClickListener(this::onSearchClicked);
        binding.tabDistribution.setOnClickListener(this::onDistributionTabClicked);
        binding.tabOrigin.setOnClickListener(this::onOriginTabClicked);
        binding.tabCommandery.setOnClickListener(this::onCommanderyTabClicked);
        binding.tabPeople.setOnClickListener(this::onPeopleTabClicked);
        binding.tabMigration.setOnClickListener(this::onMigrationTabClicked);
        binding.editSurname.setOnEditorActionListener(this::onSearchEditorAction);
        // Highlights the default tab before any data exists.
        updateTabs();
        // The style load and the data load run concurrently and may finish in either order.
        binding.mapView.getMapboxMap().loadStyleJson(OFFLINE_STYLE_JSON, this::onMapStyleLoaded);
        loadLocalData();
    }

    private void onCloseClicked(View ignored) {
        finish();
    }

    private void onSearchClicked(View ignored) {
        submitSearch();
    }

    private void onDistributionTabClicked(View ignored) {
        selectSection(Section.DISTRIBUTION);
    }

    private void onOriginTabClicked(View ignored) {
        selectSection(Section.ORIGIN);
    }

    private void onCommanderyTabClicked(View ignored) {
        selectSection(Section.COMMANDERY);
    }

    private void onPeopleTabClicked(View ignored) {
        selectSection(Section.PEOPLE);
    }

    private void onMigrationTabClicked(View ignored) {
        selectSection(Section.MIGRATION);
    }

    /**
     * Consumes only the keyboard's search action; returning false for other actions leaves them to
     * the default handling.
     */
    private boolean onSearchEditorAction(TextView ignoredView, int actionId, KeyEvent ignoredEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    /**
     * If the data is not loaded yet, renderAvailableData finds no boundaries and no record and
     * draws nothing; onDataLoaded repeats the call later.
     */
    private void onMapStyleLoaded(@NonNull Style style) {
        mapStyle = style;
        renderAvailableData();
    }

    private void loadLocalData() {
        binding.textStatus.setText("正在读取本地姓氏资料…");
        // Both files are read in one task: if either throws an IOException or RuntimeException,
        // only the failure is posted and neither result is stored.
        loader.execute(() -> {
            try {
                SurnameRepository.Catalog loadedCatalog =
                    new SurnameRepository(getApplicationContext()).load();
                FeatureCollection loadedBoundaries =
                    SurnameMapRenderer.loadProvinceBoundaries(getApplicationContext());
                mainHandler.post(() -> onDataLoaded(loadedCatalog, loadedBoundaries));
            } catch (IOException | RuntimeException exception) {
                mainHandler.post(() -> onDataLoadFailed(exception));
            }
        });
    }

    private void onDataLoaded(
        @NonNull SurnameRepository.Catalog loadedCatalog,
        @NonNull FeatureCollection loadedBoundaries
    ) {
        // Guards a result that reaches the main thread after the screen was torn down.
        if (destroyed || binding == null) {
            return;
        }
        catalog = loadedCatalog;
        provinceBoundaries = loadedBoundaries;
        // currentRecord is usually still null here, so this call binds only the province base;
        // showSurname below then draws the record.
        renderAvailableData();
        binding.textCoverage.setText("分布收录 " + catalog.size() + " 个姓氏 · 文化详解 "
            + catalog.getProfileCount() + " 个 · 全部离线");
        binding.textSuggestions.setText(buildProfileSuggestions(catalog));
        // Preloads the field with 王 and puts the cursor after it, so the first screen shows a real
        // entry.
        binding.editSurname.setText("王");
        binding.editSurname.setSelection(binding.editSurname.length());
        showSurname("王");
    }

    private void onDataLoadFailed(@NonNull Exception exception) {
        if (destroyed || binding == null) {
            return;
        }
        binding.textStatus.setText("本地姓氏资料读取失败");
        binding.textSurnameTitle.setText("暂时无法使用");
        // Only the exception's simple class name is shown, never its message.
        binding.textDistribution.setText("请重新打开页面后再试。姓氏功能不会改用网络接口兜底。\n"
            + exception.getClass().getSimpleName());
    }

    private void submitSearch() {
        // A search typed while the background load is still running only shows a wait message.
        if (catalog == null) {
            binding.textStatus.setText("本地资料仍在读取，请稍候");
            return;
        }
        showSurname(binding.editSurname.getText().toString());
        // Hides the keyboard and drops focus so the result area is not covered after a search.
        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(binding.editSurname.getWindowToken(), 0);
        }
        binding.editSurname.clearFocus();
    }

    private void showSurname(@NonNull String rawSurname) {
        if (catalog == null || binding == null) {
            return;
        }
        // The raw input goes to catalog.find; null means no record matched.
        currentRecord = catalog.find(rawSurname);
        if (currentRecord == null) {
            // Normalization is used here only to word the message: an input that normalizes to
            // empty asks for a surname instead of reporting it as missing.
            String normalized = SurnameRepository.normalizeSurname(rawSurname);
            binding.textStatus.setText(normalized.isEmpty()
                ? "请输入姓氏"
                : "暂未收录“" + normalized + "”姓");
            binding.textSurnameTitle.setText("无匹配资料");
            binding.textCategory.setText("离线数据");
            binding.textDistribution.setText("当前收录公安部公开报告表格中的常见姓氏和复姓，"
                + "不会用推测数据填充地图。可尝试下方文化详解姓氏。");
            binding.textSource.setText("来源：—");
            binding.textScope.setText(catalog.getScopeNotice());
            binding.textMapNote.setText("离线省级示意图");
            // currentSection is kept, and passing null to the renderer clears any surname drawn
            // earlier.
            updateTabs();
            if (mapStyle != null) {
                SurnameMapRenderer.showSurname(mapStyle, null);
            }
            return;
        }
        binding.textSurnameTitle.setText(currentRecord.getSurname() + "姓");
        binding.textCategory.setText(currentRecord.getCategory());
        binding.textScope.setText(catalog.getScopeNotice());
        // The active tab carries over across searches, so a new surname opens on the same section.
        renderCurrentSection();
    }

    /**
     * A null section leaves the current tab unchanged.
     */
    private void selectSection(@Nullable Section section) {
        if (section == null) {
            return;
        }
        currentSection = section;
        renderCurrentSection();
    }

    private void renderCurrentSection() {
        if (binding == null) {
            return;
        }
        updateTabs();
        if (currentRecord == null) {
            return;
        }

        // Profile may be null for surnames with distribution data only; the four cultural tabs
        // then show placeholder text, while DISTRIBUTION always has content from the record
        // itself.
        SurnameRepository.Profile profile = currentRecord.getProfile();
        switch (currentSection) {
            case ORIGIN:
                binding.textStatus.setText(profile == null ? "文化资料待补充" : "姓氏起源与简介");
                binding.textDistribution.setText(profile == null
                    ? missingProfileText("起源与简介")
                    : buildOriginText(profile));
                binding.textSource.setText(formatProfileSources(profile));
                break;
            case COMMANDERY:
                binding.textStatus.setText(profile == null ? "文化资料待补充" : "郡望与堂号");
                binding.textDistribution.setText(profile == null
                    ? missingProfileText("郡望、堂号")
                    : buildCommanderyText(profile));
                binding.textSource.setText(formatProfileSources(profile));
                break;
            case PEOPLE:
                binding.textStatus.setText(profile == null ? "文化资料待补充" : "代表性历史人物");
                binding.textDistribution.setText(profile == null
                    ? missingProfileText("历史人物")
                    : buildPeopleText(profile));
                binding.textSource.setText(formatProfileSources(profile));
                break;
            case MIGRATION:
                // Zero routes is treated the same as a missing profile; a profile with 3 routes
                // shows "3 条历史迁徙示意路线".
                int routeCount = profile == null ? 0 : profile.getMigrationRoutes().size();
                binding.textStatus.setText(routeCount == 0
                    ? "迁徙资料待补充"
                    : routeCount + " 条历史迁徙示意路线");
                binding.textDistribution.setText(routeCount == 0
                    ? missingProfileText("迁徙路线")
                    : buildMigrationText(profile));
                binding.textSource.setText(formatProfileSources(profile));
                break;
            case DISTRIBUTION:
            default:
                binding.textStatus.setText(currentRecord.getRegion().getName()
                    + " · 省级公开资料");
                binding.textDistribution.setText(buildDistributionText(currentRecord));
                binding.textSource.setText(formatDistributionSources(currentRecord));
                break;
        }
        // The map follows the text, using the same record and section.
        renderCurrentMap();
    }

    /**
     * Called from both completion paths; it needs the style, and draws the base and the record
     * only once each is available.
     */
    private void renderAvailableData() {
        if (mapStyle == null) {
            return;
        }
        if (provinceBoundaries != null) {
            SurnameMapRenderer.bindBase(mapStyle, provinceBoundaries);
        }
        if (currentRecord != null) {
            renderCurrentMap();
        }
    }

    private void renderCurrentMap() {
        if (mapStyle == null || currentRecord == null || binding == null) {
            return;
        }
        SurnameRepository.Profile profile = currentRecord.getProfile();
        // Route drawing happens only on the migration tab with at least one route; otherwise, even
        // on that tab, the province map is shown, centered on the record's region at zoom 4.15.
        if (currentSection == Section.MIGRATION && profile != null
            && !profile.getMigrationRoutes().isEmpty()) {
            binding.textMapNote.setText("历史迁徙路线示意");
            SurnameMapRenderer.showMigrationRoutes(mapStyle, currentRecord);
            moveCameraToRoutes(profile.getMigrationRoutes());
            return;
        }
        binding.textMapNote.setText("离线省级示意图");
        SurnameMapRenderer.showSurname(mapStyle, currentRecord);
        binding.mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
            .center(Point.fromLngLat(
                currentRecord.getRegion().getLongitude(),
                currentRecord.getRegion().getLatitude()
            ))
            .zoom(4.15)
            .build());
    }

    /**
     * Fits a bounding box over both endpoints of every route; the caller passes a non-empty list,
     * since with none the bounds would stay infinite. For routes from (104, 30) to (121, 35) the
     * box is 17 by 5 degrees with center (112.5, 32.5).
     */
    private void moveCameraToRoutes(@NonNull List<SurnameRepository.MigrationRoute> routes) {
        double minLng = Double.POSITIVE_INFINITY;
        double maxLng = Double.NEGATIVE_INFINITY;
        double minLat = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        for (SurnameRepository.MigrationRoute route : routes) {
            minLng = Math.min(minLng, Math.min(route.getFrom().getLongitude(), route.getTo().getLongitude()));
            maxLng = Math.max(maxLng, Math.max(route.getFrom().getLongitude(), route.getTo().getLongitude()));
            minLat = Math.min(minLat, Math.min(route.getFrom().getLatitude(), route.getTo().getLatitude()));
            maxLat = Math.max(maxLat, Math.max(route.getFrom().getLatitude(), route.getTo().getLatitude()));
        }
        // Wider route spans get a farther zoom level.
        double span = Math.max(maxLng - minLng, maxLat - minLat);
        // The larger of the two spans picks the zoom: above 16 gives 2.7, above 9 gives 3.15,
        // above 4.5 gives 3.65, otherwise 4.2; a span of 17 gives 2.7, a span of 6 gives 3.65.
        double zoom = span > 16 ? 2.7 : (span > 9 ? 3.15 : (span > 4.5 ? 3.65 : 4.2));
        binding.mapView.getMapboxMap().setCamera(new CameraOptions.Builder()
            .center(Point.fromLngLat((minLng + maxLng) / 2, (minLat + maxLat) / 2))
            .zoom(zoom)
            .build());
    }

    /**
     * Exactly one tab matches currentSection, so exactly one is styled as selected.
     */
    private void updateTabs() {
        if (binding == null) {
            return;
        }
        styleTab(binding.tabDistribution, currentSection == Section.DISTRIBUTION);
        styleTab(binding.tabOrigin, currentSection == Section.ORIGIN);
        styleTab(binding.tabCommandery, currentSection == Section.COMMANDERY);
        styleTab(binding.tabPeople, currentSection == Section.PEOPLE);
        styleTab(binding.tabMigration, currentSection == Section.MIGRATION);
    }

    /**
     * Selected tabs get full opacity, a red bold label; the rest are dimmed to 0.68 in a muted
     * green.
     */
    private static void styleTab(@NonNull TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setAlpha(selected ? 1.0f : 0.68f);
        tab.setTextColor(Color.parseColor(selected ? "#A92C24" : "#456256"));
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @NonNull
    private static String buildDistributionText(@NonNull SurnameRepository.Record record) {
        // Starts with the record's statement and adds a regional heading with bullets only when
        // the profile has highlights.
        StringBuilder builder = new StringBuilder(record.getStatement());
        SurnameRepository.Profile profile = record.getProfile();
        if (profile != null && !profile.getRegionalHighlights().isEmpty()) {
            builder.append("\n\n更多地区资料");
            appendBullets(builder, profile.getRegionalHighlights());
        }
        return builder.toString();
    }

    @NonNull
    private static String buildOriginText(@NonNull SurnameRepository.Profile profile) {
        // Intro first, then a fixed heading over the origin bullets.
        StringBuilder builder = new StringBuilder(profile.getIntro());
        builder.append("\n\n主要源流");
        appendBullets(builder, profile.getOrigins());
        return builder.toString();
    }

    @NonNull
    private static String buildCommanderyText(@NonNull SurnameRepository.Profile profile) {
        // Both headings are written even when a list is empty.
        StringBuilder builder = new StringBuilder("郡望");
        appendBullets(builder, profile.getCommanderies());
        builder.append("\n\n堂号");
        appendBullets(builder, profile.getHallNames());
        return builder.toString();
    }

    @NonNull
    private static String buildPeopleText(@NonNull SurnameRepository.Profile profile) {
        // Entries are separated by single newlines, each as "• name（period）：summary"; an empty
        // list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (SurnameRepository.HistoricalPerson person : profile.getHistoricalPeople()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append("• ").append(person.getName())
                .append("（").append(person.getPeriod()).append("）：")
                .append(person.getSummary());
        }
        return builder.toString();
    }

    @NonNull
    private static String buildMigrationText(@NonNull SurnameRepository.Profile profile) {
        // Routes are separated by a blank line, and the disclaimer is always added after the last
        // one.
        StringBuilder builder = new StringBuilder();
        for (SurnameRepository.MigrationRoute route : profile.getMigrationRoutes()) {
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append("• ").append(route.getPeriod()).append("：")
                .append(route.getFrom().getName()).append(" → ")
                .append(route.getTo().getName()).append('\n')
                .append(route.getSummary());
        }
        builder.append("\n\n路线为历史资料的地理示意，不代表完整族谱支系。");
        return builder.toString();
    }

    /**
     * Each item is prefixed by a newline, so the heading before the list stays on its own line.
     */
    private static void appendBullets(
        @NonNull StringBuilder builder,
        @NonNull List<String> items
    ) {
        for (String item : items) {
            builder.append("\n• ").append(item);
        }
    }

    /**
     * Names the section in curly quotes inside one shared placeholder sentence.
     */
    @NonNull
    private static String missingProfileText(@NonNull String sectionName) {
        return "该姓的“" + sectionName + "”资料尚待逐条核实补充。当前仍可查看已由公开报告确认的"
            + "省级分布，不会用传说或推测内容代替。";
    }

    @NonNull
    private String formatDistributionSources(@NonNull SurnameRepository.Record record) {
        StringBuilder builder = new StringBuilder("来源：")
            .append(formatSource(record.getSource()));
        if (record.getProfile() != null && !record.getProfile().getRegionalHighlights().isEmpty()) {
            SurnameRepository.Source regionalSource = record.getProfile().getRegionalSource();
            if (regionalSource != null) {
                builder.append("；").append(formatSource(regionalSource));
            }
        }
        return builder.toString();
    }

    @NonNull
    private static String formatProfileSources(@Nullable SurnameRepository.Profile profile) {
        if (profile == null || profile.getSources().isEmpty()) {
            return "来源：—（待补充）";
        }
        StringBuilder builder = new StringBuilder("资料来源：");
        for (int index = 0; index < profile.getSources().size(); index++) {
            if (index > 0) {
                builder.append("；");
            }
            builder.append(formatSource(profile.getSources().get(index)));
        }
        return builder.toString();
    }

    @NonNull
    private static String formatSource(@NonNull SurnameRepository.Source source) {
        return source.getPublisher() + "《"
            + source.getTitle().replace("《", "").replace("》", "") + "》·"
            + source.getPublishedDate();
    }

    @NonNull
    private static String buildProfileSuggestions(@NonNull SurnameRepository.Catalog loadedCatalog) {
        List<String> names = new ArrayList<>();
        for (SurnameRepository.Record record : loadedCatalog.getRecords()) {
            if (record.getProfile() != null) {
                names.add(record.getSurname());
            }
        }
        StringBuilder builder = new StringBuilder("文化详解：");
        for (int index = 0; index < names.size(); index++) {
            if (index > 0) {
                builder.append("、");
            }
            builder.append(names.get(index));
        }
        return builder.toString();
    }

    /**
     * MapView lifecycle calls are forwarded only while binding is set; it becomes null in
     * onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (binding != null) {
            binding.mapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (binding != null) {
            binding.mapView.onStop();
        }
        super.onStop();
    }

    /**
     * The map view receives the low-memory signal only while binding is still set.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (binding != null) {
            binding.mapView.onLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set first and pending posts removed before views are released, so no queued
        // callback runs against a destroyed map; binding is nulled last so the mapView can still
        // be reached above.
        destroyed = true;
        loader.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        if (mapStyle != null) {
            SurnameMapRenderer.clear(mapStyle);
        }
        if (binding != null) {
            binding.mapView.onDestroy();
        }
        binding = null;
        super.onDestroy();
    }
}
