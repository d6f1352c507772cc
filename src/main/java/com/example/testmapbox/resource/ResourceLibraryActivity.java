/*
 * Shows a resource library from a fixed in-memory list, filtered by category, a favorites-only
 * flag and a search keyword. The activity owns that filter state and the full list, and the
 * adapter reports every user action back through ResourceActionListener. Each state change ends in
 * applyFilters, which rebuilds the visible list and pushes it, with the filter state, to the
 * adapter so that the header redraws to match. Actions that need a backend only show a toast.
 */
package com.example.testmapbox.resource;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityResourceLibraryBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.resource.ResourceLibraryAdapter.ResourceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResourceLibraryActivity extends BaseActivity
        implements ResourceLibraryAdapter.ResourceActionListener {

    /**
     * The unfiltered source list. Favorite flags are changed on these same objects, so a toggle
     * lasts across later filter changes for the life of the activity.
     */
    private final List<ResourceItem> allResources = new ArrayList<>();
    private ActivityResourceLibraryBinding binding;
    private ResourceLibraryAdapter adapter;
    /**
     * "全部" is the all-categories value, and it must match the string the adapter's "all" chip
     * sends.
     */
    private String selectedCategory = "全部";
    private String searchQuery = "";
    private boolean favoritesOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureSystemBars();
        binding = ActivityResourceLibraryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The activity itself is the listener for header and card actions.
        adapter = new ResourceLibraryAdapter(this);
        binding.resourceList.setLayoutManager(new LinearLayoutManager(this));
        binding.resourceList.setAdapter(adapter);

        // Data must be filled before the first applyFilters, so the initial screen lists all five
        // items.
        createPreviewResources();
        applyFilters();
    }

    private void configureSystemBars() {
        Window window = getWindow();
        // A dark status bar with light icons (light-status-bar appearance off) and a white
        // navigation bar with dark icons.
        window.setStatusBarColor(Color.rgb(4, 48, 70));
        window.setNavigationBarColor(Color.WHITE);
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(true);
    }

    // Local sample data shown until a resource service is connected
    private void createPreviewResources() {
        allResources.add(new ResourceItem(
                "coast_xyz",
                "蔚蓝海岸卫星影像",
                "高清卫星影像，展现海岸线、岛屿与山地细节。",
                "山海行者",
                "CC BY 4.0",
                "XYZ图层",
                "免费",
                R.drawable.resource_library_coast,
                R.mipmap.ic_head_default
        ));
        allResources.add(new ResourceItem(
                "drone_kml",
                "全国无人机适飞空域",
                "覆盖全国31个省级区域的适飞空域参考数据。",
                "官方资源",
                "官方发布",
                "KML",
                "会员",
                R.drawable.resource_library_coast,
                R.mipmap.logo_no_round
        ));
        allResources.add(new ResourceItem(
                "glacier_xyz",
                "高山冰川地形图层",
                "覆盖典型高山冰川区域，包含地形与冰川分布信息。",
                "地理视界",
                "ODbL",
                "XYZ图层",
                "会员",
                R.drawable.resource_library_glacier,
                R.mipmap.ic_head_default
        ));
        allResources.add(new ResourceItem(
                "mountain_track",
                "经典山地轨迹合集",
                "精选山地、森林与湖泊周边的户外轨迹。",
                "轨迹精选",
                "CC BY-NC",
                "轨迹",
                "免费",
                R.drawable.resource_library_glacier,
                R.mipmap.ic_head_default
        ));
        allResources.add(new ResourceItem(
                "city_points",
                "城市观景点收藏",
                "官方整理的城市地标、观景台与摄影机位。",
                "官方资源",
                "官方发布",
                "点位",
                "免费",
                R.drawable.resource_library_coast,
                R.mipmap.logo_no_round
        ));
    }

    private void applyFilters() {
        // Lowercasing with Locale.ROOT makes the match independent of the device language.
        String keyword = searchQuery.trim().toLowerCase(Locale.ROOT);
        List<ResourceItem> filtered = new ArrayList<>();
        for (ResourceItem item : allResources) {
            boolean categoryMatched = TextUtils.equals(selectedCategory, "全部")
                    || TextUtils.equals(selectedCategory, item.category);
            // && binds tighter than ||, so an item is skipped when its category differs, or when
            // favorites-only is on and the item is not a favorite.
            if (!categoryMatched || favoritesOnly && !item.favorite) {
                continue;
            }
            // The keyword is searched in title, description, author and category joined by spaces.
            // For example, "kml" matches only drone_kml, through its category "KML" once
            // lowercased. An empty keyword skips this test.
            if (!TextUtils.isEmpty(keyword)
                    && !(item.title + " " + item.description + " "
                    + item.author + " " + item.category)
                    .toLowerCase(Locale.ROOT)
                    .contains(keyword)) {
                continue;
            }
            filtered.add(item);
        }
        // The raw searchQuery is passed rather than the trimmed keyword, so the header's search
        // field keeps exactly what was typed.
        adapter.setDisplayState(filtered, selectedCategory, searchQuery, favoritesOnly);
    }

    @Override
    public void onBackRequested() {
        finish();
    }

    @Override
    public void onSearchChanged(String query) {
        // Called on every text change, so the list is refiltered per keystroke.
        searchQuery = query;
        applyFilters();
    }

    @Override
    public void onCategorySelected(String category) {
        selectedCategory = category;
        // Picking a category also turns the favorites-only filter off.
        favoritesOnly = false;
        applyFilters();
    }

    @Override
    public void onMyResourcesRequested() {
        showToast("资源服务接入后，可在这里管理已添加的资源");
    }

    @Override
    public void onFavoritesRequested() {
        // Toggles favorites-only while keeping the current category and search.
        favoritesOnly = !favoritesOnly;
        applyFilters();
        showToast(favoritesOnly ? "已显示我的收藏" : "已返回全部资源");
    }

    @Override
    public void onSubmitRequested() {
        showToast("投稿入口将在资源服务接入后开放");
    }

    @Override
    public void onFeaturedRequested() {
        // Resets category and favorites but leaves the search query in place.
        selectedCategory = "全部";
        favoritesOnly = false;
        applyFilters();
    }

    @Override
    public void onFavoriteChanged(ResourceItem item) {
        // Changes the shared item in place. With favorites-only on, the following applyFilters
        // drops an item that was just un-favorited.
        item.favorite = !item.favorite;
        showToast(item.favorite ? "已加入收藏" : "已取消收藏");
        applyFilters();
    }

    @Override
    public void onLoadRequested(ResourceItem item) {
        showToast("资源服务接入后，即可一键加载“" + item.title + "”");
    }

    @Override
    public void onDetailsRequested(ResourceItem item) {
        showToast(item.title + "详情页将随资源接口一起接入");
    }
}
