/*
 * Shows the "drz_text" extra in tv_drz_num above a two-page ViewPager, labelled direct and
 * second-level. The pages are a FinanceCheckFragment and a FinanceUnCheckFragment, with custom
 * tabs kept in step with the pages in both directions. On recreation it reuses the fragments the
 * FragmentManager restored, so its fields point at the instances the pager actually shows. Each
 * time the activity resumes, it calls update() on both fragments.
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
import com.example.findmapbox.databinding.ActivityFinanceCheckBinding;
import com.example.testmapbox.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FinanceUnCheckActivity extends BaseActivity {

    private List<Fragment> mFragment = new ArrayList<>();
    private ActivityFinanceCheckBinding binding;
    /**
     * Kept as fields so onResume can reach the same fragment objects that the pager displays.
     */
    private FinanceCheckFragment mFinanceCheckFragment;
    private FinanceUnCheckFragment mFinanceUnCheckFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getStringExtra returns null when the extra is missing, and TextView shows a null text as
        // empty.
        String drz_text = getIntent().getStringExtra("drz_text");
        binding.tvDrzNum.setText(drz_text);
        // Fresh instances are created first and then swapped for any restored ones below. Without
        // that swap, after a restore the pager would show the restored fragments while onResume
        // updated these detached new ones.
        mFinanceCheckFragment = new FinanceCheckFragment();
        mFinanceUnCheckFragment = new FinanceUnCheckFragment();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Matches the exact class, so a subclass of either fragment would not be picked up.
            if (restored.getClass() == FinanceCheckFragment.class) {
                mFinanceCheckFragment = (FinanceCheckFragment) restored;
            } else if (restored.getClass() == FinanceUnCheckFragment.class) {
                mFinanceUnCheckFragment = (FinanceUnCheckFragment) restored;
            }
        }
        // The add order fixes page indexes: 0 is FinanceCheckFragment under the first tab, and 1
        // is FinanceUnCheckFragment under the second.
        mFragment.add(mFinanceCheckFragment);
        mFragment.add(mFinanceUnCheckFragment);
        addTabItem(0, "直推");
        addTabItem(1, "二级");
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager selects this tab again via onPageSelected, which lands in
                // onTabReselected, so there is no loop.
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
        // The pager reuses fragments already in the FragmentManager and calls getItem only for
        // missing positions. The loop above makes the fields point at those same restored objects.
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
                // Relies on a tab existing for each of the two pages.
                binding.tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Same tab setup as in the withdrawal menu screen. The id is stored on the tab, but the
     * listeners work by position.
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

    @Override
    protected void onResume() {
        // Runs on first start as well as on every return to the foreground. On first start, the
        // pager has not yet laid out or attached its pages when update() is called.
        super.onResume();
        if (mFinanceCheckFragment != null) {
            mFinanceCheckFragment.update();
        }
        if (mFinanceUnCheckFragment != null) {
            mFinanceUnCheckFragment.update();
        }
    }
}
