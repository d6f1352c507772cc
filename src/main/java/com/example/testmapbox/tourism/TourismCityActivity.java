/*
 * Shows a screen with two tabs whose pages are GuoneiFragment and GuowaiFragment, and first makes
 * sure a device location is known if possible. If AMapLocationClientUtils.city is already set, the
 * pages are built at once. Otherwise the screen asks for the fine-location permission or takes a
 * location fix. Every route ends in initView, which runs only once. The tab index is kept in
 * TourismJumpUtils.mIndex so it can be restored later, and the screen closes itself when a city
 * chosen through search is posted on the EventBus.
 */
package com.example.testmapbox.tourism;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityTourismCityBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourismCityActivity extends BaseActivity {

    /**
     * Must match the request code checked in onRequestPermissionsResult; other codes just build
     * the views without locating.
     */
    private static final int REQUEST_CODE = 1;
    private ActivityTourismCityBinding mBinding;
    private List<Fragment> mFragments;
    private AMapLocationClientUtils mAMapLocationClientUtils;
    /**
     * Guards initView, which can be reached from onCreate, the permission result and the location
     * callback.
     */
    private boolean isInitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTourismCityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared TourismJumpUtils state before closing, as onBackPressed also
                // does.
                TourismJumpUtils.resetData();
                finish();
            }
        });

        mBinding.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search row and the search text both open the same city search screen.
                startActivity(new Intent(TourismCityActivity.this, TourismSearchCityActivity.class));
            }
        });

        mBinding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TourismCityActivity.this, TourismSearchCityActivity.class));
            }
        });

        // Tabs are added before initView so the tab listeners and the idle handler can find them
        // by index; the tab at position 0 starts in the selected style.
        addTabItem(0, "国内");
        addTabItem(1, "国外");
        // A city stored by an earlier fix skips both the permission check and a new location
        // request.
        if (!TextUtils.isEmpty(AMapLocationClientUtils.city)) {
            initView();
        } else {
            if (ContextCompat.checkSelfPermission(TourismCityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog stays up until onRequestPermissionsResult dismisses it.
                CheckPermissionDialog.showPermissionTips(
                        "定位权限说明", "需要定位权限获取距离信息",
                        TourismCityActivity.this);

                ActivityCompat.requestPermissions(TourismCityActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE);
            } else {
                location();
            }
        }
        // Registered at the end of onCreate and released in onDestroy, so onMessageEvent only
        // fires while the activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the pager, wires pager and tabs to follow each other, and optionally restores the
     * last tab; the flag makes repeat calls return early.
     */
    private void initView() {
        if (isInitView) {
            return;
        }
        isInitView = true;
        mFragments = new ArrayList<>();
        mFragments.add(new GuoneiFragment());
        mFragments.add(new GuowaiFragment());
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe records the page in TourismJumpUtils.mIndex and selects the matching tab
                // so both views stay in step.
                TourismJumpUtils.mIndex = position;
                mBinding.tabVr.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBinding.tabVr.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap records its position, moves the pager, and styles the title at 17dp in
                // black; unselected titles go back to 14dp and grey.
                TourismJumpUtils.mIndex = tab.getPosition();
                mBinding.viewPager.setCurrentItem(tab.getPosition());
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                textView.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                textView.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
            }
        });

        if (TourismJumpUtils.mCitiesBean != null) {
            // Runs once the main queue is idle, after the first layout. Returning false removes
            // the handler after one run. mIndex must be 0 or 1, because only two tabs exist.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    mBinding.tabVr.getTabAt(TourismJumpUtils.mIndex).select();
                    return false;
                }
            });
        }
    }

    /**
     * Builds a tab with a custom title view; the id equals the position, and only position 0 gets
     * the selected style up front.
     */
    private void addTabItem(int position, String title) {
        TabLayout.Tab tab = mBinding.tabVr.newTab();
        View v = LayoutInflater.from(this).inflate(R.layout.tourism_tab_item, null);
        TextView tabTitle = v.findViewById(R.id.tv_tab_title);
        if (position == 0) {
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
        }
        tabTitle.setText(title);
        tab.setId(position);
        tab.setCustomView(v);
        mBinding.tabVr.addTab(tab);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The dialog is dismissed whatever the outcome.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array, as from a cancelled request, counts as a denial; the
            // views are then built without a location.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            } else {
                initView();
            }
        } else {
            initView();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a loading state and starts a fix; the client is created on first use and reused on
     * later calls.
     */
    private void location() {
        showLoading();
        if (mAMapLocationClientUtils == null) {
            mAMapLocationClientUtils = new AMapLocationClientUtils();
        }

        mAMapLocationClientUtils.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every callback outcome, including null and error results, ends in initView so
                // the page always opens. The shared fields change only when the error code is 0.
                dismissLoading();
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity(); //城市信息
                        // These static fields are read by other screens, such as
                        // TourismFindFragment when it builds its request.
                        AMapLocationClientUtils.city = aMapLocation.getCity();
                        AMapLocationClientUtils.latitude = aMapLocation.getLatitude();
                        AMapLocationClientUtils.longitude = aMapLocation.getLongitude();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
                initView();
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TourismJumpUtils.resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only selection events flagged isSearch close this screen; other MessageEvents are
        // ignored.
        if (messageEvent instanceof TourismCitySelectEvent) {
            if (((TourismCitySelectEvent) messageEvent).isSearch) {
                finish();
            }
        }
    }
}
