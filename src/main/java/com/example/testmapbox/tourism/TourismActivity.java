/*
 * Hosts two tab pages, a find page and a recommended page, and makes sure a location attempt has
 * happened before the pages are built. If no city is cached in AMapLocationClientUtils's static
 * fields, it asks for fine location permission and runs one location request. That request fills
 * the cached city and coordinates, which the fragments' requests read later. initView runs once,
 * after the location result, after a permission refusal, or at once when a city is already cached.
 * Back handling and city-selection events depend on the static state in TourismJumpUtils, which is
 * cleared when the activity finishes or is destroyed.
 */
package com.example.testmapbox.tourism;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.example.findmapbox.databinding.ActivityTourismVrBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourismActivity extends BaseActivity {

    private ActivityTourismVrBinding mBinding;

    private List<Fragment> mFragments;

    /**
     * Kept so city-select events can be forwarded to the find page; it stays null until initView
     * runs.
     */
    private TourismFindFragment mTourismFindFragment;

    private TourismRecommendFragment mTourismRecommendFragment;

    private AMapLocationClientUtils mAMapLocationClientUtils;

    /**
     * Request code used to match the location permission result.
     */
    private static final int REQUEST_CODE = 0x01;

    /**
     * Guards initView, which can be reached from more than one path: the cached city, the location
     * callback and the permission result.
     */
    private boolean isInitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTourismVrBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Tabs are added before the pager exists, so both are visible while location is pending;
        // index 0 gets the selected style.
        addTabItem(0,"发现");
        addTabItem(1,"热门");

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no city recorded in TourismJumpUtils the screen closes; otherwise, after a
                // VIP check, it opens the city screen instead of leaving.
                if(checkJump())
                    finish();
                else{
                    VipUtils.checkVrTourismIsVipToBuy(TourismActivity.this, new CheckVipCallBack() {
                        @Override
                        public void checkCanUseCallBack(boolean isVip) {
                            if (isVip) {
                                startActivity(new Intent(TourismActivity.this,TourismCityActivity.class));
                            }
                        }
                    });

                }

            }
        });

        // A cached city from an earlier fix skips the permission prompt and the location request
        // entirely.
        if (!TextUtils.isEmpty(AMapLocationClientUtils.city)) {
             initView();
        } else {
            //获取定位地址
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // An explanation dialog is shown alongside the system prompt; it is dismissed when
                // the permission result arrives.
                CheckPermissionDialog.showPermissionTips("定位权限说明", "需要定位权限获取距离信息", this);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            } else {
                location();
            }
        }

        // Registered for the activity's whole life and unregistered in onDestroy.
        EventBus.getDefault().register(this);

    }

    private void initView(){
        if(isInitView)
            return;
        isInitView=true;
        mFragments = new ArrayList<>();

        mTourismFindFragment = new TourismFindFragment();
        mTourismRecommendFragment = new TourismRecommendFragment();

        mFragments.add(mTourismFindFragment);
        mFragments.add(mTourismRecommendFragment);
        // Pages come from the fixed two-item list built just above, in the same order as the tabs.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Swipes select the matching tab, and tab selection in turn moves the pager. The
                // loop stops because selecting the current page or tab does not fire a selection
                // again.
                mBinding.tabVr.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.tabVr.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.viewPager.setCurrentItem(tab.getPosition());
                // Assumes every tab has the custom view from addTabItem; a tab without it would
                // throw here.
                TextView tvTabTitle= (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                // Selected tabs use 17 dp black text and unselected tabs use 14 dp grey text,
                // matching the initial style set in addTabItem.
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17f);
                tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTabTitle= (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
                tvTabTitle.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tvTabTitle= (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17f);
                tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
            }
        });
    }


    private void addTabItem(int id,String title){
        //设置TabItem的 一些参数
        TabLayout.Tab tab = mBinding.tabVr.newTab();
        // Inflated without a parent; the tab takes ownership through setCustomView below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.tourism_tab_item, null);
        TextView tvTabTitle= (TextView) inflate.findViewById(R.id.tv_tab_title);
        // Only tab 0 gets the selected style up front, since TabLayout selects the first added
        // tab; later tabs keep the layout's default text style.
        if(id==0){
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17f);
            tvTabTitle.setTextColor(getResources().getColor(com.kwad.sdk.R.color.black));
        }
        tvTabTitle.setText(title);
        tab.setId(id);
        tab.setCustomView(inflate);
        mBinding.tabVr.addTab(tab);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE) {
            // An empty grant array, as when the prompt is cancelled, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            }else{
                initView();
            }
        }else{
            initView();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void location() {
        // The loading indicator stays up until the first location callback, which dismisses it.
        showLoading();
        // One client is created lazily and reused if location is requested again.
        if (mAMapLocationClientUtils == null) {
            mAMapLocationClientUtils = new AMapLocationClientUtils();
        }
        mAMapLocationClientUtils.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mAMapLocation) {
                dismissLoading();
                if (mAMapLocation != null) {
                    // Only error code 0 stores the city and coordinates in the shared static
                    // fields; any other code just logs, and the cache stays as it was.
                    if (mAMapLocation.getErrorCode() == 0) {
                        AMapLocationClientUtils.city = mAMapLocation.getCity();
                        AMapLocationClientUtils.latitude = mAMapLocation.getLatitude();
                        AMapLocationClientUtils.longitude = mAMapLocation.getLongitude();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + mAMapLocation.getErrorCode() + ", errInfo:"
                                + mAMapLocation.getErrorInfo());
                    }
                }
                // The pages are built on every callback outcome, including a null location, so the
                // screen never waits on a failed fix.
                initView();
            }
        }, this);
    }

    /**
     * Same rule as the back button: leave only when no city is recorded, otherwise go to the city
     * screen after a VIP check.
     */
    @Override
    public void onBackPressed() {
        if(checkJump())
            super.onBackPressed();
        else{
            VipUtils.checkVrTourismIsVipToBuy(TourismActivity.this, new CheckVipCallBack() {
                @Override
                public void checkCanUseCallBack(boolean isVip) {
                    if (isVip) {
                        startActivity(new Intent(TourismActivity.this,TourismCityActivity.class));
                    }
                }
            });
        }

    }

    /**
     * True when no city has been recorded in the shared jump state.
     */
    private boolean checkJump(){
        return TourismJumpUtils.mCitiesBean==null;
    }

    @Override
    public void finish() {
        super.finish();
        // The shared jump state is cleared here and again in onDestroy, so it is reset whichever
        // of the two runs first.
        TourismJumpUtils.resetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TourismJumpUtils.resetData();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; events that arrive before initView has created the find page
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if(event instanceof TourismCitySelectEvent){
                if(mTourismFindFragment!=null){
                    TourismCitySelectEvent mTourismCitySelectEvent= (TourismCitySelectEvent) event;
                    mTourismFindFragment.selectCity(mTourismCitySelectEvent.city,mTourismCitySelectEvent.isSearch);
                }
        }
    }
}
