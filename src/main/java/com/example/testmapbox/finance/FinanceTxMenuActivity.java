/*
 * Hosts four FinanceTxFragment pages in a ViewPager, one per status filter: "0" for all records,
 * then codes 1 to 3. A TabLayout with custom tab views sits above the pages. Tabs and pages are
 * kept in step both ways: selecting a tab moves the pager, and swiping a page selects the tab at
 * the same index. Selected tab titles grow to 18dp and unselected ones shrink to 14dp. Fragments
 * and tabs must be added in the same order, because tab positions index straight into the fragment
 * list.
 */
package com.example.testmapbox.finance;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFinanceTxDetailBinding;
import com.example.testmapbox.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FinanceTxMenuActivity extends BaseActivity {
    /**
     * Pages in tab order, with index 0 holding the unfiltered list.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    private ActivityFinanceTxDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceTxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each fragment gets its filter code as the "type" argument, which FinanceTxFragment sends
        // unchanged in its list request.
        mFragment.add(getFinanceTxFragment("0"));
        mFragment.add(getFinanceTxFragment("1"));
        mFragment.add(getFinanceTxFragment("2"));
        mFragment.add(getFinanceTxFragment("3"));
        // The first tab added to an empty TabLayout becomes selected before the listener below is
        // registered, so tab 0 keeps the layout's text size until it is toggled or reselected.
        addTabItem(0, "全部");
        addTabItem(1, "待审核");
        addTabItem(2, "待打款");
        addTabItem(3, "已打款");
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager fires onPageSelected, which selects this same tab again.
                // Because that tab is already selected, the call goes to onTabReselected rather
                // than looping back here.
                binding.viewPager.setCurrentItem(tab.getPosition());
                //改变字体大小
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //改变字体大小
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //改变字体大小
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });
        // FragmentPagerAdapter keeps each visited page's fragment in the FragmentManager and calls
        // getItem only for positions that have no stored fragment yet.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragment.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes a tab exists at every page index, which holds because four tabs and four
                // fragments are added.
                binding.tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Putting the filter in the arguments bundle lets the fragment read it in onViewCreated, and
     * the value survives fragment recreation.
     */
    private FinanceTxFragment getFinanceTxFragment(String type) {
        FinanceTxFragment financeTxFragment = new FinanceTxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        financeTxFragment.setArguments(bundle);
        return financeTxFragment;
    }


    /**
     * The id is stored on the tab, but the listeners above use getPosition instead. The custom
     * view comes from the login_tab_item layout, which must contain tv_tab_title.
     */
    private void addTabItem(int id, String title) {
        TabLayout.Tab newTab = binding.tabLayout.newTab();
        View view = LayoutInflater.from(this).inflate(R.layout.login_tab_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
        textView.setText(title);
        newTab.setId(id);
        newTab.setCustomView(view);//自定义布局设置到这里
        binding.tabLayout.addTab(newTab);
    }
}
