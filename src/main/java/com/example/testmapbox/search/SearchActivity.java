/*
 * Sets up the search screen: three custom tab views, a pager over a fixed list of
 * SearchAreaFragment, PointSearchFragment and VrSearchFragment, and title sizing that marks the
 * selected tab. It registers with EventBus in onCreate and unregisters in onDestroy. While
 * registered, it closes itself when a VrLuzhiEvent arrives.
 */
package com.example.testmapbox.search;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivitySearchBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.event.VrLuzhiEvent;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the region, coordinate and VR search tabs. The ViewPager and TabLayout are kept in step by the
 * two listeners below.
 */
public class SearchActivity extends BaseActivity {
    private List<Fragment> mFragments;
    private ActivitySearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab order must match the fragment order below, because the tab listener uses the tab
        // position as the page index.
        addTabItem(0, "地区搜索");
        addTabItem(1, "坐标搜索");
        addTabItem(2, "VR搜索");
        mFragments = new ArrayList<>();
        mFragments.add(new SearchAreaFragment());
        mFragments.add(new PointSearchFragment());
        mFragments.add(new VrSearchFragment());
        // getItem returns entries of the fixed list, so the page count and order follow
        // mFragments.
        binding.viewpageSearch.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }


        });
        binding.viewpageSearch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires the tab listener below, which resizes the titles.
                // getTabAt finds a tab here because tabs and pages both number three.
                binding.tabSearch.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabSearch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewpageSearch.setCurrentItem(tab.getPosition());
                // getCustomView returns the view set in addTabItem, so the title lookup succeeds
                // for these tabs.
                TextView tv_tab_title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                // Selected titles use 18dp and unselected ones drop back to 14dp; a reselect keeps
                // 18dp.
                tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab_title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tv_tab_title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });


        EventBus.getDefault().register(this);

    }

    private void addTabItem(int position, String title) {
        TabLayout.Tab tab = binding.tabSearch.newTab();
        // Inflated without a parent because TabLayout takes the view through setCustomView.
        View tabView = LayoutInflater.from(this).inflate(R.layout.login_tab_item, null);
        TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
        tv_tab_title.setText(title);
        // The id mirrors the position argument; the listeners use getPosition, not this id.
        tab.setId(position);
        tab.setCustomView(tabView);
        binding.tabSearch.addTab(tab);

    }

    /**
     * Delivered on the main thread; only VrLuzhiEvent closes the screen, and other MessageEvent
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if (message instanceof VrLuzhiEvent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }
}
