/*
 * Shows one map-circle post chosen by id: its picture pager, address, like and comment counts,
 * text and author. Taps lead to the post's detail screen, the author's home screen or map
 * navigation. onCreate decides how to get coordinates: cached static values, a permission request
 * followed by a location fix, or none. A cached fix, a denial, or a fix that succeeds or fails all
 * lead to collectDetail, whose response sets mListBean and drives updateView. updateView fills the
 * labels and rebuilds imgUrls; initData then builds one fragment per image into fragments, and
 * initView hands them to the pager through PhotoPagerAdapter. Late callbacks check isUiActive
 * before touching views, and onDestroy tears the pager and lists down.
 */
package com.example.testmapbox.comment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityPicDetailBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.contribution.MapCircleLevelBadgeLoader;
import com.example.testmapbox.contribution.MapCircleLevelFormatter;
import com.example.testmapbox.image.ImageViewInfo;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.BezierBannerView;
import com.previewlibrary.wight.PhotoViewPager;
import com.previewlibrary.wight.SmoothImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicDetailActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; isUiActive treats a null value as inactive.
     */
    ActivityPicDetailBinding mBinding;

    private PhotoViewPager viewPager;
    /**
     * Index of the page on screen. It starts at 0, picks the initial page and the fragment flagged
     * as current, and follows swipes in onPageSelected.
     */
    protected int currentIndex;

    /**
     * Rebuilt by updateView from the comma-separated picUrl, and passed whole to the full-screen
     * preview.
     */
    private List<IThumbViewInfo> imgUrls = new ArrayList<>();
    /**
     * Index i here pairs with imgUrls index i, since iniFragment builds one fragment per entry in
     * order.
     */
    private List<MyBasePhotoFragment> fragments = new ArrayList<>();

    private BezierBannerView bezierBannerView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPicDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());


        mBinding.flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cached coordinates from an earlier fix. 0 is taken as unknown, so both must be nonzero
        // to fetch straight away.
        ltId = AMapLocationClientUtils.latitude;
        gtId = AMapLocationClientUtils.longitude;
        commentId = getIntent().getStringExtra("commentId");
        if (ltId != 0 && gtId != 0) {
            collectDetail();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                CheckPermissionDialog.showPermissionTips("定位权限说明", "需要定位权限获取地图圈动态", this);
                // The result arrives in onRequestPermissionsResult. Every branch there except a
                // granted permission fetches without coordinates, and a granted one fetches after
                // the fix.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            } else {
                // Permission is granted but no fix is cached, so the request goes out without
                // coordinates, or with the single nonzero one.
                collectDetail();
            }
        }

        // The comment area, like area and detail button all open the same detail screen for
        // commentId; no like is sent from here.
        mBinding.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PicDetailActivity.this, CommentDetailActivity.class);
                intent.putExtra("commentId", commentId);
                startActivity(intent);
            }
        });
        mBinding.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PicDetailActivity.this, CommentDetailActivity.class);
                intent.putExtra("commentId", commentId);
                startActivity(intent);
            }
        });
        mBinding.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PicDetailActivity.this, CommentDetailActivity.class);
                intent.putExtra("commentId", commentId);
                startActivity(intent);
            }
        });
        // Avatar and name both open the author's home screen and do nothing until a response has
        // set mListBean; isMySelf is true only when selfFlag is exactly "1".
        mBinding.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListBean == null) {
                    return;
                }
                Intent intent = new Intent(PicDetailActivity.this, CommentHomeActivity.class);
                intent.putExtra("userId", mListBean.createId);
                intent.putExtra("isMySelf", TextUtils.equals(mListBean.selfFlag, "1"));
                startActivity(intent);
            }
        });
        mBinding.tvNameAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListBean == null) {
                    return;
                }
                Intent intent = new Intent(PicDetailActivity.this, CommentHomeActivity.class);
                intent.putExtra("userId", mListBean.createId);
                intent.putExtra("isMySelf", TextUtils.equals(mListBean.selfFlag, "1"));
                startActivity(intent);
            }
        });

        // Passes the post's own coordinates to the main screen with the daohang flag set.
        mBinding.ivDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean == null) {
                    return;
                }
                Intent intent = new Intent(PicDetailActivity.this, MainActivity.class);
                intent.putExtra("daohang", true);
                intent.putExtra("latId", mListBean.ltId);
                intent.putExtra("gtId", mListBean.gtId);
                startActivity(intent);
            }
        });
    }

    /**
     * Coordinates sent with the request; 0 means absent and leaves that parameter out.
     */
    private double ltId, gtId;
    private String commentId;
    /**
     * Links the location-permission request in onCreate to its result.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Asks for page 1 with 10 items filtered by id, and only the first item returned is used.
     * Example: at 31.2, 121.5 the map holds pageNum 1, pageSize 10, id, ltId 31.2 and gtId 121.5;
     * with no fix it holds only the first three.
     */
    private void collectDetail() {
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageNum", String.valueOf(1));
        hashMap.put("pageSize", String.valueOf(10));
        hashMap.put("id", String.valueOf(commentId));
        if (ltId != 0) {
            hashMap.put("ltId", String.valueOf(ltId));
        }
        if (gtId != 0) {
            hashMap.put("gtId", String.valueOf(gtId));
        }
        NetWorkUtils.getOldMapService().collectList(
                ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), hashMap)
                .enqueue(new Callback<BaseResponse<CommentListData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<CommentListData>> call, Response<BaseResponse<CommentListData>> response) {
                        // The activity may have closed while the call was pending; views are left
                        // alone then.
                        if (!isUiActive()) {
                            return;
                        }
                        dismissLoading();
                        if (response.body() != null && response.body().getData() != null) {
                            // A status other than 200, null data or an empty list leaves the
                            // screen unfilled, with only the spinner dismissed.
                            if (response.body().getStatus() == 200) {
                                CommentListData listData = response.body().getData();
                                if (listData.list != null && listData.list.size() > 0) {
                                    mListBean = listData.list.get(0);
                                    updateView(mListBean);
                                    // The badge result is applied only if mListBean still refers
                                    // to this item when it arrives, so a result for a replaced
                                    // item is dropped.
                                    final CommentListData.ListBean requestedItem = mListBean;
                                    // The name is drawn first in updateView and redrawn in
                                    // onApplied with whatever level data the loader filled in.
                                    MapCircleLevelBadgeLoader.enrich(Collections.singletonList(mListBean),
                                            new MapCircleLevelBadgeLoader.AppliedCallback() {
                                                @Override
                                                public void onApplied() {
                                                    if (isUiActive() && mListBean == requestedItem) {
                                                        updateAuthorName(requestedItem);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<CommentListData>> call, Throwable t) {
                        // On failure only the spinner is dismissed; there is no retry.
                        if (isUiActive()) {
                            dismissLoading();
                        }
                    }
                });
    }

    private CommentListData.ListBean mListBean;

    /**
     * Fills every label from one item, then rebuilds the image list and the pager. Example: picUrl
     * "a.jpg,b.jpg,c.jpg" gives three entries and the label "1/3", while an empty picUrl gives
     * "0/0" and no pages. String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two
     * entries.
     */
    private void updateView(CommentListData.ListBean listData) {
        List<String> picList = null;
        if (!TextUtils.isEmpty(listData.picUrl)) {
            //多个图片
            picList = new ArrayList<>();
            if (listData.picUrl.contains(",")) {
                picList.addAll(Arrays.asList(listData.picUrl.split(",")));
            } else {
                picList.add(listData.picUrl);
            }
        }
        if (picList == null || picList.size() == 0) {
            mBinding.tvPicCount.setText("0/0");
        } else {
            mBinding.tvPicCount.setText("1" + "/" + picList.size());
        }

        if (!TextUtils.isEmpty(listData.address)) {
            mBinding.tvDizhi.setText(listData.address);
        } else {
            mBinding.tvDizhi.setText("暂无地址");
        }
        //点赞
        mBinding.ivLike.setImageResource(listData.likeFlag == 0 ? R.mipmap.ic_like_num : R.mipmap.ic_liked);
        // A like count of 0 or less shows the word label instead of a number; a comment count of 0
        // shows nothing.
        mBinding.tvLikeNum.setText(listData.likeCount <= 0 ? "赞" : String.valueOf(listData.likeCount));
        mBinding.tvLikeNum.setTextColor(MapApplication.getInstances().getResources()
                .getColor(listData.likeFlag == 0 ? R.color.color_999999 : R.color.color_F62A2A));
        //评论
        mBinding.tvCommentNum.setText(listData.commentCount == 0 ? "" : String.valueOf(listData.commentCount));
        mBinding.tvTitle.setText(CommentMediaUtils.displayTitle(listData.name));
        //是否显示内容
        if (!TextUtils.isEmpty(listData.intro)) {
            mBinding.tvContent.setText(listData.intro);
            mBinding.tvContent.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout.
            mBinding.tvContent.setVisibility(View.INVISIBLE);
        }

        // fallback shows the default head when createAvr is null. The request is tied to the
        // application context, not to this activity's lifecycle.
        Glide.with(MapApplication.getInstances()).load(listData.createAvr)
                .apply(RequestOptions.circleCropTransform()).fallback(R.mipmap.ic_head_default).into(mBinding.ivHead);
        updateAuthorName(listData);

        imgUrls.clear();
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                ImageViewInfo imageInfo = new ImageViewInfo();
                imageInfo.url = picList.get(i);
                imgUrls.add(imageInfo);
            }
        }
        // Order matters: initData needs the rebuilt imgUrls, and initView's adapter reads the
        // fragments initData builds.
        initData();
        initView();
    }

    /**
     * Combines the name with the contribution level number and level name; called once before
     * badge enrichment and again after it.
     */
    private void updateAuthorName(CommentListData.ListBean listData) {
        mBinding.tvNameAuthor.setText(MapCircleLevelFormatter.format(
                listData.createName,
                listData.contributionLevelNumber,
                listData.contributionLevelName));
    }

    /**
     * Guard for every async callback: a binding must exist, and the activity must be neither
     * finishing nor destroyed.
     */
    private boolean isUiActive() {
        return mBinding != null
                && !PicDetailActivity.this.isFinishing()
                && !PicDetailActivity.this.isDestroyed();
    }

    /**
     * These are static calls on SmoothImageView, not settings on any one view.
     */
    private void initData() {
        SmoothImageView.setFullscreen(false);
        SmoothImageView.setIsScale(false);

        try {
            SmoothImageView.setDuration(300);
            // A caller may pass a fragment subclass as the "className" extra. A value that is not
            // a Class fails the cast, and the catch falls back to MyBasePhotoFragment; a missing
            // extra gives null, which is passed on as is.
            Class<? extends MyBasePhotoFragment> className = (Class<? extends MyBasePhotoFragment>) getIntent().getSerializableExtra("className");
            iniFragment(imgUrls, currentIndex, className);
        } catch (Exception e) {
            iniFragment(imgUrls, currentIndex, MyBasePhotoFragment.class);
        }

    }

    /**
     * Only the fragment at currentIndex is flagged as current. Drag defaults to on, single fling
     * to off and sensitivity to 0.5 unless the intent says otherwise. A null list closes the
     * screen.
     */
    protected void iniFragment(final List<IThumbViewInfo> imgUrls, int currentIndex, Class<? extends
            MyBasePhotoFragment> fragmentClass) {
        if (imgUrls != null) {
            for (int i = 0, len = imgUrls.size(); i < len; i++) {
                MyBasePhotoFragment photoFragment = MyBasePhotoFragment.getInstance(fragmentClass,
                        imgUrls.get(i), currentIndex == i, getIntent().getBooleanExtra("isSingleFling", false),
                        getIntent().getBooleanExtra("isDrag", true), getIntent().getFloatExtra("sensitivity", 0.5f)
                );

                photoFragment.mClickPhotoCallBack = new MyBasePhotoFragment.ClickPhotoCallBack() {
                    @Override
                    public void clickPhoto(Rect mRect) {
                        // A post that the panorama launcher accepts opens there and skips the
                        // picture preview.
                        if (MapCirclePanoramaLauncher.tryOpen(PicDetailActivity.this, mListBean)) {
                            return;
                        }
                        // Each entry gets its own copy of the tapped image's bounds, so the
                        // preview animates from the same on-screen rectangle whichever page it
                        // opens or closes on.
                        for (int i = 0; i < imgUrls.size(); i++) {
                            IThumbViewInfo imgInfo = imgUrls.get(i);
                            if (imgInfo instanceof ImageViewInfo) {
                                Rect rect = new Rect();
                                rect.left = mRect.left;
                                rect.top = mRect.top;
                                rect.right = mRect.right;
                                rect.bottom = mRect.bottom;
                                ((ImageViewInfo) imgInfo).mRect = rect;
                            }
                        }

                        // The preview opens at the pager's current page, with a number indicator.
                        GPreviewBuilder.from(PicDetailActivity.this).setData(imgUrls).setCurrentIndex(mBinding.viewPager.getCurrentItem())
                                .setSingleFling(true).setDrag(true).setType(GPreviewBuilder.IndicatorType.Number).start();
                    }
                };
                fragments.add(photoFragment);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees images the preview library's loader holds for this activity.
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);

        // Detaching the adapter and listeners first keeps page callbacks from reading imgUrls
        // after it is set to null below.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (fragments != null) {
            fragments.clear();
            // getCount reports 0 from here on.
            fragments = null;
        }
        if (imgUrls != null) {
            imgUrls.clear();
            imgUrls = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clears the static preview listener before closing, so that field keeps nothing from this
        // screen.
        BasePhotoFragment.listener = null;
        super.finish();
    }

    private void initView() {
        // Kept in a field so onDestroy can detach it.
        viewPager = mBinding.viewPager;
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);                                  //给ViewPager设置适配器
        viewPager.setCurrentItem(currentIndex);//设置当前显示的页
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(3);

        bezierBannerView = mBinding.bezierBannerView;
        bezierBannerView.setVisibility(View.VISIBLE);
        // The indicator follows the pager's page changes.
        bezierBannerView.attachToViewpager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Updates the counter with a 1-based position: swiping to index 2 of 5 images shows
            // "3/5".
            @Override
            public void onPageSelected(int position) {
                //更新标签
                mBinding.tvPicCount.setText((position + 1) + "/" + imgUrls.size());
                //传递给Activity
                currentIndex = position;
                viewPager.setCurrentItem(currentIndex, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    // 定位服务类的实例
    private AMapLocationClientUtils mAMapLocationClientUtils;

    /**
     * A successful fix is written back to the static fields read at startup, so later screens can
     * skip locating. A nonzero error code logs and fetches without coordinates.
     */
    private void location() {
        //开启定位
        showLoading();
        // Created once and reused if locating runs again.
        if (mAMapLocationClientUtils == null) {
            mAMapLocationClientUtils = new AMapLocationClientUtils();
        }
        mAMapLocationClientUtils.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                dismissLoading();
                // A null result dismisses the spinner but sends no request.
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                        ltId = aMapLocation.getLatitude();
                        gtId = aMapLocation.getLongitude();

                        AMapLocationClientUtils.latitude = ltId;
                        AMapLocationClientUtils.longitude = gtId;
                        AMapLocationClientUtils.city = aMapLocation.getCity();
                        collectDetail();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        collectDetail();
                    }
                }
            }

        }, PicDetailActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//判断是否取得定位权限
                // location() shows its own spinner and fetches once the fix arrives.
                location();
            } else {
                // A denial, or an empty result from a cancelled request, drops the coordinates and
                // fetches without them.
                ltId = 0;
                gtId = 0;
                collectDetail();
            }
        }else{
            // Any other request code also resets the coordinates and fetches, so the screen still
            // loads.
            ltId = 0;
            gtId = 0;
            collectDetail();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Serves the prebuilt fragments by position instead of creating new ones. When the pager asks
     * for a page again, getItem returns the same instance from the list.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            // A null list after onDestroy reports no pages.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
