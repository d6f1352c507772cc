/*
 * Hosts the nearby post feed in a view pager and gives it a location before its first load.
 * onCreate reuses a NormalCommentFragment restored by the fragment manager, or creates one. It
 * loads at once if a cached coordinate exists; otherwise it asks for fine location permission or
 * starts a fix through location. Every path, whether granted, denied, failed or no fix, ends in
 * setData then collectList(false), with 0.0, 0.0 passed when no location is known. Like, refresh
 * and delete events from the EventBus are forwarded to the fragment of the page currently shown.
 */
package com.example.testmapbox.comment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.MessageEvent;
import com.example.findmapbox.databinding.ActivityCommentListBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.location.AMapLocationClientUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListActivity extends BaseActivity {
    /**
     * Pager pages in order; only the normal fragment is added, at index 0.
     */
    private List<Fragment> mFragments;

    private ActivityCommentListBinding mCommentListBinding;
    private NormalCommentFragment normalCommentFragment;
    private ShareCommentFragment shareCommentFragment;

    /**
     * Last coordinates handed to the fragment. They are 0.0 until a fix arrives, and reset to 0.0
     * after a failure or denial.
     */
    private double ltId = 0.0;
    private double gtId = 0.0;

    private final static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCommentListBinding = ActivityCommentListBinding.inflate(getLayoutInflater());
        setContentView(mCommentListBinding.getRoot());

        mCommentListBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCommentListBinding.ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUtils.gotoPushActivity(CommentListActivity.this);
            }
        });

        mFragments = new ArrayList<>();
        // After the activity is recreated, the fragment manager restores its fragments. Reusing
        // the restored instance keeps the pager and the later calls on the same object.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NormalCommentFragment) {
                normalCommentFragment = (NormalCommentFragment) fragment;
            }
        }
        if (normalCommentFragment == null) {
            normalCommentFragment = new NormalCommentFragment();
        }
        // Set on both paths, so a restored fragment also gets this activity.
        normalCommentFragment.mContext = this;
        mFragments.add(normalCommentFragment);
        mCommentListBinding.commentViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // The location helper keeps the last fix in static fields, so a fix from an earlier screen
        // lets the feed load without a new request. A zero in either coordinate counts as no fix.
        ltId = AMapLocationClientUtils.latitude;
        gtId = AMapLocationClientUtils.longitude;

        if (AMapLocationClientUtils.latitude != 0.0 && AMapLocationClientUtils.longitude != 0.0) {
            normalCommentFragment.setData(ltId, gtId);
            normalCommentFragment.collectList(false);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog is shown alongside the system request and is dismissed in
                // onRequestPermissionsResult.
                CheckPermissionDialog.showPermissionTips("定位权限说明", "需要定位权限获取周围的地图圈动态", this);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);

            } else {
                location();
            }
        }

        EventBus.getDefault().register(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CheckPermissionDialog.dismissDialog();
        // A denial or any other request code still loads the feed, with no coordinates.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            } else {
                ltId = 0.0;
                gtId = 0.0;
                normalCommentFragment.setData(ltId, gtId);
                normalCommentFragment.collectList(false);
            }
        } else {
            ltId = 0.0;
            gtId = 0.0;
            normalCommentFragment.setData(ltId, gtId);
            normalCommentFragment.collectList(false);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void location() {
        // The loading indicator is dismissed first thing in the callback, whatever the result.
        showLoading();
        // The client is created once and reused for later requests.
        if (mAMapLocationClientUtils == null) {
            mAMapLocationClientUtils = new AMapLocationClientUtils();
        }
        mAMapLocationClientUtils.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                dismissLoading();
                if (aMapLocation != null) {
                    // Error code 0 means success. The fix is also written to the static fields, so
                    // later screens can skip locating.
                    if (aMapLocation.getErrorCode() == 0) {
                        ltId = aMapLocation.getLatitude();
                        gtId = aMapLocation.getLongitude();
                        AMapLocationClientUtils.latitude = ltId;
                        AMapLocationClientUtils.longitude = gtId;
                        AMapLocationClientUtils.city = aMapLocation.getCity();


                        normalCommentFragment.setData(ltId, gtId);
                        normalCommentFragment.collectList(false);
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());

                        loadCommentsWithoutLocation();
                    }
                } else {
                    loadCommentsWithoutLocation();
                }
            }
        }, this);
    }

    private AMapLocationClientUtils mAMapLocationClientUtils;


    /**
     * Same fallback as a denied permission: reset the coordinates and load with none.
     */
    private void loadCommentsWithoutLocation() {
        ltId = 0.0;
        gtId = 0.0;
        normalCommentFragment.setData(ltId, gtId);
        normalCommentFragment.collectList(false);
    }

    /**
     * Each event goes only to the fragment of the current page: 0 is the normal feed, 1 the share
     * feed. Like and delete events without a commentId are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event instanceof CommentLikeEvent) {
            CommentLikeEvent commentLikeEvent = (CommentLikeEvent) event;
            if (commentLikeEvent.commentId != null) {
                if (mCommentListBinding.commentViewpager.getCurrentItem() == 0) {
                    normalCommentFragment.commentLikeEvent(commentLikeEvent);
                } else if (mCommentListBinding.commentViewpager.getCurrentItem() == 1) {
                    shareCommentFragment.commentLikeEvent(commentLikeEvent);
                }
            }
        } else if (event instanceof CommentRefreshEvent) {
            if (mCommentListBinding.commentViewpager.getCurrentItem() == 0) {
                normalCommentFragment.commentRefreshEvent();
            } else if (mCommentListBinding.commentViewpager.getCurrentItem() == 1) {
                shareCommentFragment.commentRefreshEvent();
            }
        } else if (event instanceof DeleteCommentEvent) {
            DeleteCommentEvent deleteEvent = (DeleteCommentEvent) event;
            if (deleteEvent.commentId != null) {
                if (mCommentListBinding.commentViewpager.getCurrentItem() == 0) {
                    normalCommentFragment.commentDeleteEvent(deleteEvent);
                } else if (mCommentListBinding.commentViewpager.getCurrentItem() == 1) {
                    shareCommentFragment.commentDeleteEvent(deleteEvent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events here once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
