/*
 * Shows one tourism category as a tab strip over a ViewPager, with one TourisCataryFragment per
 * child category and a search box that forwards its text to the fragment on screen. onCreate reads
 * the category from the 'data' extra and adds a tab per child through addTabItem. Only after that
 * does it call initView, which creates one fragment per existing tab and makes the pager and tabs
 * follow each other. A category with no children gets a single hidden tab for the category itself,
 * with id -1.
 */
package com.example.testmapbox.tourism;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityTourisCataryBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.tourism.bean.TourismCatoryBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TourisCataryDetailActivity extends BaseActivity {

    private ActivityTourisCataryBinding binding;
    TourismCatoryBean tourismCatoryBean;
    /**
     * One fragment per tab, indexed like the tabs and the pager pages; instantiateItem overwrites
     * each slot with the instance the pager actually shows, so searches reach that instance.
     */
    private ArrayList<TourisCataryFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTourisCataryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Everything below reads tourismCatoryBean, so a missing extra ends the screen here, and
        // the return stops the rest of onCreate.
        tourismCatoryBean = (TourismCatoryBean) getIntent().getSerializableExtra("data");
        if (tourismCatoryBean == null) {
            showToast("数据异常,请重试");
            finish();
            return;
        }
        binding.tvTitle.setText(tourismCatoryBean.getName());

        binding.etvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false and keep their default handling. Both this path and the button send the
                // text to the fragment at the pager's current index.
                if (actionId == EditorInfo.IME_ACTION_SEARCH//虚拟键盘搜索监听
                ) {
                    //隐藏键盘
                    hideKeyborad(binding.etvSearch);
                    //获取搜索内容源
                    String  mSearchStr = binding.etvSearch.getText().toString();
                    int currentItem = binding.viewPager.getCurrentItem();
                    mFragments.get(currentItem).searchString(mSearchStr);

                    return true;

                }
                return false;
            }
        });
       binding. btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                hideKeyborad(binding.etvSearch);
                String  mSearchStr = binding.etvSearch.getText().toString();
                int currentItem = binding.viewPager.getCurrentItem();
                mFragments.get(currentItem).searchString(mSearchStr);

            }
        });

        List<TourismCatoryBean.ChildrenBean> children = tourismCatoryBean.getChildren();
        // A null or empty child list becomes one child named after the category, with id -1, and
        // the tab strip is hidden because there is a single page; that fragment then receives '-1'
        // as its mSchoolGroupId.
        if (children == null || children.size() == 0) {
            children = new ArrayList<>();
            TourismCatoryBean.ChildrenBean childrenBean = new TourismCatoryBean.ChildrenBean();
            childrenBean.setName(tourismCatoryBean.getName());
            childrenBean.setId(-1);
            children.add(childrenBean);
            binding. tabCatray.setVisibility(View.GONE);

        }
        // The tabs must exist before initView runs, because it sizes the fragment list by the tab
        // count.
        for (int i = 0; i < children.size(); i++) {
            TourismCatoryBean.ChildrenBean childrenBean = children.get(i);
            addTabItem(i, childrenBean.getId(), childrenBean.getName());

        }
        initView();

    }

    private void initView() {
        try {
            // Each fragment receives the parent category id and its own tab's id as a string.
            int tabCount = binding.tabCatray.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TourisCataryFragment mCataryFragment = new TourisCataryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cataryDataId", tourismCatoryBean.getId());
                bundle.putString("mSchoolGroupId", String.valueOf(binding.tabCatray.getTabAt(i).getId()));
                mCataryFragment.setArguments(bundle);
                mFragments.add(mCataryFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After the activity is recreated, FragmentPagerAdapter can return a fragment
                // restored by the fragment manager instead of calling getItem, so the list slot is
                // replaced with the instance it returns.
                TourisCataryFragment fragment = (TourisCataryFragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }



        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab strip in step; selecting the tab fires onTabSelected,
                // which sets the same page again and updates the tab's background.
                binding.tabCatray.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabCatray.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //当tab选中的时候
                binding.viewPager.setCurrentItem(tab.getPosition());
                // Selection is drawn only by swapping the background of the fr_tab frame inside
                // each tab's custom view from addTabItem.
                FrameLayout tabFrame = tab.getCustomView().findViewById(R.id.fr_tab);
                tabFrame.setBackgroundResource(R.drawable.tab_tour_selected);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                FrameLayout tabFrame = tab.getCustomView().findViewById(R.id.fr_tab);
                tabFrame.setBackgroundResource(R.drawable.tab_tour_unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                FrameLayout tabFrame = tab.getCustomView().findViewById(R.id.fr_tab);
                tabFrame.setBackgroundResource(R.drawable.tab_tour_selected);
            }
        });
    }

    /**
     * 添加Tab标签方法
     */
    private void addTabItem(int index, int id, String mSchoolName) {
        // The id given to the tab with setId is what initView reads back and passes to the
        // fragment as mSchoolGroupId.
        TabLayout.Tab mVeTab = binding.tabCatray.newTab();
        //加载布局
        View mViewItem = LayoutInflater.from(this).inflate(R.layout.tourism_catray_tab_item, null);
        TextView mTvTitle = mViewItem.findViewById(R.id.tv_tab_title);
        // The first tab added to an empty TabLayout becomes selected before initView attaches the
        // tab listener, so onTabSelected never runs for it and its selected background is set by
        // hand.
        if (index == 0) {
            FrameLayout frameLayout = mViewItem.findViewById(R.id.fr_tab);
            frameLayout.setBackgroundResource(R.drawable.tab_tour_selected);
        }

        //名称修改
        mTvTitle.setText(mSchoolName);
        //为Tab标签提供Item布局
        mVeTab.setId(id);
        mVeTab.setCustomView(mViewItem);
        binding.tabCatray.addTab(mVeTab);
    }
    private void hideKeyborad(View view) {
        /** 隐藏软键盘*/
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
