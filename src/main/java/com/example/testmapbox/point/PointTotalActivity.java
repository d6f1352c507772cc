/*
 * Builds a three-page screen whose TabLayout and ViewPager select each other, with the third page
 * open only when MapSharePreUtils.isDlktVip reports membership. Each tab has a custom title view;
 * its text grows to 18dip when the tab is selected and shrinks to 14dip when it is unselected.
 * onCreate registers the activity on EventBus and onDestroy unregisters it. While registered, it
 * passes point switch, child deletion and sync success events to the MyPointFragment on the first
 * page.
 */
package com.example.testmapbox.point;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityTotalPointBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the "mine", "recommended" and agent point lists as ViewPager pages kept in step with a
 * TabLayout. It also forwards EventBus point events to the "mine" page.
 */
public class PointTotalActivity extends BaseActivity {

    private ActivityTotalPointBinding mBinding;
    private ArrayList<BaseFragment> mBaseFragments;

    /**
     * Receives every forwarded EventBus call. It starts as the instance built in onCreate and is
     * replaced in instantiateItem when the pager shows a different instance.
     */
    private MyPointFragment mMyPointFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTotalPointBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The tab ids 2, 1 and 3 differ from the positions 0, 1 and 2. Every listener below routes
        // by getPosition, so the ids play no part in routing here.
        addTabItem(2, "我的");
        addTabItem(1, "推荐");
        addTabItem(3, "代理");

        // The list order must match the tab order, because index i backs tab i and the first page
        // is assumed to be the MyPointFragment.
        mBaseFragments = new ArrayList<>();
        mMyPointFragment = new MyPointFragment();
        mBaseFragments.add(mMyPointFragment);
        mBaseFragments.add(new RecommendPointFragment());
        mBaseFragments.add(new DlPointFragment());

        // With three pages, any limit of 2 or more keeps every page attached, so swiping away does
        // not destroy the first page's fragment.
        mBinding.viewpagerPoint.setOffscreenPageLimit(4);
        mBinding.viewpagerPoint.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mBaseFragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After the activity is recreated, FragmentPagerAdapter can return a fragment
                // restored by the FragmentManager instead of the new instance from getItem.
                // Re-reading it here keeps events going to the fragment that is actually shown.
                Object item = super.instantiateItem(container, position);
                if (position == 0 && item instanceof MyPointFragment) {
                    mMyPointFragment = (MyPointFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return mBaseFragments.size();
            }
        });

        mBinding.viewpagerPoint.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping onto page 2 without membership selects tab 0. Its onTabSelected then
                // moves the pager back to page 0. This path shows the toast but does not open the
                // purchase screen.
                if (position == 2) {
                    if (MapSharePreUtils.isDlktVip(PointTotalActivity.this)) {
                        mBinding.pointTab.getTabAt(position).select();
                    } else {
                        mBinding.pointTab.getTabAt(0).select();
                        showToast("非地理课堂会员,不可查看");
                    }

                } else {
                    // The listeners cannot loop: ViewPager ignores setCurrentItem for the page
                    // already showing, and select() on a tab that is already selected goes to
                    // onTabReselected.
                    mBinding.pointTab.getTabAt(position).select();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This listener is attached only after the tabs are added, so the first tab's automatic
        // selection during addTab never reaches it. That first title therefore keeps the layout's
        // default size until it is reselected.
        mBinding.pointTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2) {
                    if (MapSharePreUtils.isDlktVip(PointTotalActivity.this)) {
                        mBinding.viewpagerPoint.setCurrentItem(tab.getPosition());
                        View customView = tab.getCustomView();
                        TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    } else {
                        // Selecting tab 0 here triggers onTabUnselected for tab 2, which shrinks
                        // its title, and onTabSelected for tab 0, which moves the pager to page 0.
                        // After that the purchase screen opens.
                        mBinding.pointTab.getTabAt(0).select();
                        showToast("非地理课堂会员,不可查看");

                        startActivity(new Intent(PointTotalActivity.this, BuyDlktActivity.class));
                    }

                } else {
                    mBinding.viewpagerPoint.setCurrentItem(tab.getPosition());
                    View customView = tab.getCustomView();
                    TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Every tab comes from addTabItem, which always sets a custom view, so
                // getCustomView is not null here.
                View customView = tab.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A re-tap runs the same membership gate as a first selection, so a non-member
                // tapping the agent tab again is still sent to the purchase screen.
                if (tab.getPosition() == 2) {
                    if (MapSharePreUtils.isDlktVip(PointTotalActivity.this)) {
                        mBinding.viewpagerPoint.setCurrentItem(tab.getPosition());
                        View customView = tab.getCustomView();
                        TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    } else {
                        mBinding.pointTab.getTabAt(0).select();
                        showToast("非地理课堂会员,不可查看");

                        startActivity(new Intent(PointTotalActivity.this, BuyDlktActivity.class));
                    }

                } else {
                    mBinding.viewpagerPoint.setCurrentItem(tab.getPosition());
                    View customView = tab.getCustomView();
                    TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                }

            }
        });

        // Registration comes after all views are set up, so an event that arrives early finds
        // mMyPointFragment already assigned.
        EventBus.getDefault().register(this);
    }

    private void addTabItem(int id, String title) {
        TabLayout.Tab tabItem = mBinding.pointTab.newTab();
        // The view is inflated without a parent; the TabLayout supplies the layout params when the
        // tab is added.
        View tabView = LayoutInflater.from(this).inflate(R.layout.point_tab_item, null);
        TextView tvTitle = tabView.findViewById(R.id.tv_tab_title);
        tvTitle.setText(title);
        tabItem.setId(id);
        tabItem.setCustomView(tabView);
        mBinding.pointTab.addTab(tabItem);
    }

    /**
     * Events are delivered on the main thread, so the fragment's views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event instanceof PointSwitchEvent) {
            PointSwitchEvent pointSwitchEvent = (PointSwitchEvent) event;
            // A switch event with no bean, or with a bean that is closed, changes nothing. Only
            // opened beans are pushed to the first page.
            if (pointSwitchEvent.mMarkBeanNew == null) {
                return;
            }
            if (!pointSwitchEvent.mMarkBeanNew.getIsOpen()) {
                return;
            }
            if (mMyPointFragment != null) {
                mMyPointFragment.updateMarkBeanNewView(pointSwitchEvent.mMarkBeanNew);
            }
        } else if (event instanceof DelChildPointEvent) {
            DelChildPointEvent delChildPointEvent = (DelChildPointEvent) event;
            if (mMyPointFragment != null) {
                // Removes the child point with the given id from the first page's list.
                mMyPointFragment.deleteMarkBeanNewView(delChildPointEvent.id);
            }
        } else if (event instanceof SyncSuccessPointEvent) {
            if (mMyPointFragment != null) {
                // After a successful sync, the first page reloads its data.
                mMyPointFragment.refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
