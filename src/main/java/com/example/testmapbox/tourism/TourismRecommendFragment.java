/*
 * Shows two child pages in a ViewPager under a two-tab TabLayout and keeps the selected tab and
 * the visible page in step. onCreateView inflates the binding. onViewCreated then builds the tabs
 * through addTabItem, creates the page list and a FragmentPagerAdapter backed by it, and wires
 * listeners in both directions. Swiping selects the tab at the same position, and selecting a tab
 * moves the pager, swaps the strip background and restyles the tab titles. The tab at index 0
 * starts in the selected style because addTabItem enlarges and darkens only the type-0 title.
 */
package com.example.testmapbox.tourism;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentTourisRecommedBinding;
import com.example.testmapbox.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TourismRecommendFragment extends BaseFragment {

    /**
     * Set in onCreateView; every later method reaches views through it, so none of them may run
     * before the view is inflated.
     */
    private FragmentTourisRecommedBinding mBinding;

    private List<Fragment> mFragments ;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentTourisRecommedBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are appended in call order, so the type passed here also equals the tab position.
        // TabLayout selects the first tab added before any listener is attached, which is why
        // addTabItem styles the type-0 title by hand.
        addTabItem(0,"国内");
        addTabItem(1,"国外");
        // List order must match tab order, because page index and tab position are used
        // interchangeably in both listeners below.
        mFragments  = new ArrayList<>();
        mFragments.add(new TourismReGuoneiFragment());
        mFragments.add(new TourismReGuoeaiFragment());
        // The child fragment manager ties the two pages to this fragment rather than to the host
        // activity.
        mBinding.redViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position) ;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mBinding.redViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page and tab counts are both two, so getTabAt never gets a position without a
                // tab. Selecting the tab calls onTabSelected, which sets the pager to the page it
                // already shows.
                mBinding.tabCountry.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.tabCountry.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Branches on the id given in addTabItem, not on position. Id 0 gets
                // ic_tourism_right and id 1 gets ic_tourism_left; any other id leaves the
                // background as it was.
                if (tab.getId() == 0){
                    mBinding.tabCountry.setBackgroundResource(R.mipmap.ic_tourism_right);
                }else if (tab.getId() == 1){
                    mBinding.tabCountry.setBackgroundResource(R.mipmap.ic_tourism_left);
                }
                mBinding.redViewPager.setCurrentItem(tab.getPosition());
                // The custom view comes from addTabItem. The selected title is 17dip and black,
                // while onTabUnselected sets 14dip and color_999999.
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tabText.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabText1 = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tabText1.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reapplies the selected style so a reselected tab keeps the 17dip black title.
                TextView tabText2 = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tabText2.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
            }
        });

    }
    /**
     * Inflates tourism_tab_item as the tab's custom view. type is stored as the tab id and decides
     * the starting style: only 0 gets the selected size and color, others keep the layout
     * defaults.
     */
    private void addTabItem(int type,String title) {
        TabLayout.Tab tab = mBinding.tabCountry.newTab();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tourism_tab_item, null);
        TextView tabText = (TextView) view.findViewById(R.id.tv_tab_title);
        if (type == 0) {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tabText.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
        }
        tabText.setText(title);
        tab.setId(type);
        tab.setCustomView(view);
        mBinding.tabCountry.addTab(tab);
    }
}
