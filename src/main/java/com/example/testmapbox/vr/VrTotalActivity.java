/*
 * Hosts a two-tab screen whose "我的" (MyVrFragment) and "推荐" (RecommendVrFragment) pages live in a
 * ViewPager kept in step with a TabLayout. Each tab carries a custom title view, added before the
 * pages so that tab index and page index match one-to-one. Two listeners connect the widgets: a
 * page swipe selects the tab at the same index, and a tab tap moves the pager to that index. Tab
 * selection also enlarges the selected title, and the activity stays registered with the default
 * EventBus from creation until destruction.
 */
package com.example.testmapbox.vr;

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
import com.example.findmapbox.databinding.ActivityTotalPointBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的全景
 * 1. 我的
 * 2. 推荐
 *
 */
public class VrTotalActivity extends BaseActivity {

    /**
     * Set in onCreate and used by every listener and by addTabItem, so addTabItem must run after
     * inflation.
     */
    private ActivityTotalPointBinding mBinding;
    private ArrayList<BaseFragment> mBaseFragments;
    private MyVrFragment mMyVrFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTotalPointBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //添加Tab Item
        addTabItem(2, "我的");
        // Tabs are added in display order, so tab 0 is "我的" and tab 1 is "推荐", matching the
        // fragment order below; the ids passed here are only stored on the tab.
        addTabItem(1, "推荐");


        // The list order is the page order the adapter serves, and it must stay aligned with the
        // tab order above.
        mBaseFragments = new ArrayList<>();
        mMyVrFragment = new MyVrFragment();
        mBaseFragments.add(mMyVrFragment);

        mBaseFragments.add(new RecommendVrFragment());

        // The limit of 4 is above the two pages, so neither fragment is torn down when the user
        // swipes between them.
        mBinding.viewpagerPoint.setOffscreenPageLimit(4);
        mBinding.viewpagerPoint.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mBaseFragments.get(position);
            }

            @Override
            public int getCount() {
                return mBaseFragments.size();
            }
        });


        //viewPager 切换 和 Tab切换 关联起来
        mBinding.viewpagerPoint.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==2){
                    boolean dlktVip = MapSharePreUtils.isDlktVip(VrTotalActivity.this);
                    if (dlktVip){
                        mBinding.pointTab.getTabAt(position).select();
                    }else {
                        mBinding.pointTab.getTabAt(0).select();
                        showToast("非地理课堂会员,不可查看");
                    }
                }else {
                    // Selects the tab matching the swiped-to page, so a swipe updates the tab
                    // strip.
                    mBinding.pointTab.getTabAt(position).select();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Tab切换与ViewPager切换关联
        mBinding.pointTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap moves the pager, which fires onPageSelected and selects this same tab
                // again; that second selection reports as a reselect rather than a new selection.
                mBinding.viewpagerPoint.setCurrentItem(tab.getPosition());
                // getCustomView is non-null here because addTabItem gives every tab a custom view
                // holding tv_tab_title.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                // The selected title is shown at 18dp and unselected ones at 14dp, so the active
                // tab stands out.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting repeats the selection work so the pager and the title size stay
                // correct even when the tab was already marked selected.
                mBinding.viewpagerPoint.setCurrentItem(tab.getPosition());
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            }
        });

        EventBus.getDefault().register(this);
    }

    /**
     * Builds a tab whose label is the tv_tab_title inside point_tab_item; the tab listeners depend
     * on that view being present.
     */
    private void addTabItem(int id, String title) {
        //添加Tab Item
        TabLayout.Tab tab = mBinding.pointTab.newTab();
        //给Tab设置titleView
        View view = LayoutInflater.from(this).inflate(R.layout.point_tab_item, null);
        TextView textView = view.findViewById(R.id.tv_tab_title);
        textView.setText(title);
        tab.setId(id);

        tab.setCustomView(view);
        //向TabLayout中添加Tab
        mBinding.pointTab.addTab(tab);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
