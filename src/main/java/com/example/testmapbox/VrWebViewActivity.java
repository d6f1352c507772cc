/*
 * Shows one VR point at a time and ties every control to the point held in vrResponse. showVr is
 * the single path for showing a point, and onCreate, a tap on the split map and random all use it.
 * It clears the page error, restores a cached publisher, loads the page and asks for details, and
 * the detail reply may in turn ask for the publisher. Each network callback captures the point it
 * was sent for and skips its screen update once vrResponse has been replaced. The collect state
 * lives in vrResponse.is_collect and is mirrored in the title icon and the more popup.
 */
package com.example.testmapbox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityVrwebviewBinding;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.comment.UserPublishedActivity;
import com.example.testmapbox.dlkt.DlktLuzhiDialog;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.share.VrPicShareDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.vr.NoVipUseVrDialog;
import com.example.testmapbox.vr.VrErrorDialog;
import com.example.testmapbox.vr.VrMapHelper;
import com.example.testmapbox.vr.VrMorePopuwindow;
import com.example.testmapbox.vr.VrPublisherIdentityCache;
import com.example.testmapbox.vr.VrViewerControlsPolicy;
import com.example.testmapbox.vr.VrtipsDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VR viewer: plays vr_data's page in a WebView, with collect, share, error report, random, the
 * split-screen VR map and the publisher row. Extras: vr_data (VrResponse, required), is_try_use
 * (a trial: random then opens the non-VIP trial sheet), from_tourism / is_from_sdg (content
 * without an id), hasShowVrTips (no tips dialog), skip_vr_detail (no detail request).
 */
public class VrWebViewActivity extends BaseActivity implements VrMapHelper.IVrMapCallBack,
        VrMorePopuwindow.VrMoreCallback {

    private ActivityVrwebviewBinding binding;
    /**
     * The point on screen. vrMapClick replaces it, and callbacks compare against it by reference
     * to tell whether their reply is stale. It must come from the vr_data extra, since onCreate
     * reads its fields with no null check.
     */
    private VrResponse vrResponse;
    private boolean isTryUse;
    private boolean skipDetail;
    /**
     * True once the main page has failed to load. showVr clears it for each new point, and random
     * and the split map check it.
     */
    private boolean pageError;
    /**
     * These helpers are created on first use and then reused for every later point.
     */
    private VrMapHelper mVrMapHelper;
    private VrErrorDialog mVrErrorDialog;
    private VrMorePopuwindow mVrMorePopuwindow;
    private NoVipUseVrDialog mNoVipUseVrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVrwebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Cast straight to VrResponse, so an extra of another Serializable type throws here.
        vrResponse = (VrResponse) getIntent().getSerializableExtra("vr_data");
        isTryUse = getIntent().getBooleanExtra("is_try_use", false);
        skipDetail = getIntent().getBooleanExtra("skip_vr_detail", false);
        boolean fromOther = getIntent().getBooleanExtra("from_tourism", false)
                || getIntent().getBooleanExtra("is_from_sdg", false);

        WebSettings settings = binding.webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main page counts; a failed image or script inside the page leaves
                // the flag alone.
                if (request.isForMainFrame()) {
                    pageError = true;
                }
            }
        });

        binding.llBack.setOnClickListener(v -> finish());
        binding.back.setOnClickListener(v -> finish());
        binding.llSc.setOnClickListener(v -> clicksccd());
        binding.llFx.setOnClickListener(v -> clickFxym());
        binding.tvError.setOnClickListener(v -> clickWtfk());
        binding.tvLuzhi.setOnClickListener(v -> clickDZLQ());
        binding.llSuiji.setOnClickListener(v -> suiji());
        binding.llExpend.setOnClickListener(v -> toggleSplitMap());
        binding.ivTg.setOnClickListener(v -> {
            if (mVrMorePopuwindow == null) {
                mVrMorePopuwindow = new VrMorePopuwindow(this);
                mVrMorePopuwindow.setmVrMoreCallback(this);
            }
            // Refreshed on every open, because the popup is reused while the point can change.
            mVrMorePopuwindow.setCollect(vrResponse.is_collect);
            mVrMorePopuwindow.showAsDropDown(binding.ivTg);
        });
        binding.llPublisherProfile.setOnClickListener(v -> openPublisher());
        // The trial icon is visible only when is_try_use is set.
        binding.ivTrySuiji.setVisibility(isTryUse ? View.VISIBLE : View.GONE);
        // The split map starts hidden until toggleSplitMap shows it.
        binding.vrMapContainer.setVisibility(View.GONE);
        binding.mapView.setVisibility(View.GONE);
        // Tourism and museum pages have no VR id: nothing to collect, report, share or place.
        int withId = fromOther || TextUtils.isEmpty(vrResponse.id) ? View.GONE : View.VISIBLE;
        // These visibilities are set once for the whole activity; a point shown later from the map
        // or from random keeps them.
        binding.llSc.setVisibility(withId);
        binding.llFx.setVisibility(withId);
        binding.tvError.setVisibility(withId);
        binding.ivTg.setVisibility(withId);
        binding.llSuiji.setVisibility(fromOther ? View.GONE : View.VISIBLE);
        // The split-map button also needs coordinates that PointUtils.isAllow accepts.
        binding.llExpend.setVisibility(fromOther || !PointUtils.isAllow(vrResponse.gtId, vrResponse.ltId)
                ? View.GONE : View.VISIBLE);

        showVr();
        // Tips appear unless the caller passed hasShowVrTips or the stored no-tips preference is
        // set.
        if (!getIntent().getBooleanExtra("hasShowVrTips", false) && !MapSharePreUtils.getVrNotips(this)) {
            new VrtipsDialog(this).show();
        }
    }

    private void showVr() {
        // Cleared before loading, so an error from the previous point doesn't block random or the
        // split map for this one.
        pageError = false;
        // Restored before showPublisher, so a cached publisher shows at once without waiting for a
        // reply.
        VrPublisherIdentityCache.restore(this, vrResponse);
        binding.tvTitle.setText(vrResponse.name);
        binding.ivSc.setImageResource(vrResponse.is_collect ? R.mipmap.ic_web_vr_like_sel : R.mipmap.ic_web_vr_like_w);
        showPublisher();
        // An empty URL loads nothing and leaves the WebView on whatever it showed before.
        if (!TextUtils.isEmpty(vrResponse.vrUrl)) {
            binding.webView.loadUrl(vrResponse.vrUrl);
        }
        // Details are requested only when the point has an id and skip_vr_detail was not set.
        if (!skipDetail && !TextUtils.isEmpty(vrResponse.id)) {
            queryVrDetail();
        }
    }

    private void showPublisher() {
        String name = vrResponse.resolvePublisherName();
        // The whole row hides when no publisher name resolves; the level and avatar are still set
        // but not visible.
        binding.llPublisherProfile.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        binding.tvPublisherName.setText(name);
        binding.tvPublisherLevel.setText(vrResponse.resolvePublisherLevel());
        // A null avatar shows the default head image; a loaded avatar is cropped to a circle.
        Glide.with(this).load(vrResponse.resolvePublisherAvatar()).apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.ic_head_default).into(binding.ivPublisherAvatar);
    }

    /** Name, collect state and publisher of the VR; a publisher id alone is looked up by user id. */
    private void queryVrDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", vrResponse.id);
        param.put("user_id", MapSharePreUtils.getUserId(this));
        // Captured so the reply can tell whether the user has moved to another point.
        VrResponse shown = vrResponse;
        // The collect state at the time of asking, compared on reply to spot a collect toggled in
        // between.
        boolean collectAsked = vrResponse.is_collect;
        NetWorkUtils.getMapService().showVrInfoWithPublisher(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), param)
                .enqueue(new Callback<VrDetailResponse>() {
                    @Override
                    public void onResponse(Call<VrDetailResponse> call, Response<VrDetailResponse> response) {
                        // Nothing changes for a replaced point or for anything other than code 200
                        // with data; failures are ignored too.
                        if (shown != vrResponse || response.body() == null || response.body().code != 200
                                || response.body().data == null) {
                            return;
                        }
                        LocalVrResponse data = response.body().data;
                        // The reply's name is used only when the point had none.
                        if (TextUtils.isEmpty(vrResponse.name)) {
                            vrResponse.name = data.name;
                            binding.tvTitle.setText(data.name);
                        }
                        // A collect answered after this was asked holds the newer state.
                        if (vrResponse.is_collect == collectAsked) {
                            // Suppose the request was sent with false and a collect tap then set
                            // true. A reply still saying false is skipped, because true now
                            // differs from the false that was asked with.
                            vrResponse.is_collect = data.is_collect;
                            binding.ivSc.setImageResource(data.is_collect ? R.mipmap.ic_web_vr_like_sel : R.mipmap.ic_web_vr_like_w);
                        }
                        // Reply values win, and current values fill in where the reply is blank.
                        // When both are blank the field becomes "" rather than null.
                        vrResponse.publisherUserId = VrPublisherInfo.firstNonBlank(data.resolvePublisherUserId(), vrResponse.publisherUserId);
                        vrResponse.publisherName = VrPublisherInfo.firstNonBlank(data.resolvePublisherName(), vrResponse.publisherName);
                        vrResponse.publisherAvatar = VrPublisherInfo.firstNonBlank(data.resolvePublisherAvatar(), vrResponse.publisherAvatar);
                        vrResponse.publisherLevel = VrPublisherInfo.firstNonBlank(data.resolvePublisherLevel(), vrResponse.publisherLevel);
                        // A user id without a name needs queryPublisher, which caches and redraws
                        // on its own; otherwise the merged identity is cached and shown now.
                        if (TextUtils.isEmpty(vrResponse.publisherName) && !TextUtils.isEmpty(vrResponse.publisherUserId)) {
                            queryPublisher();
                        } else {
                            VrPublisherIdentityCache.remember(VrWebViewActivity.this, vrResponse);
                            showPublisher();
                        }
                    }

                    @Override
                    public void onFailure(Call<VrDetailResponse> call, Throwable t) {
                    }
                });
    }

    private void queryPublisher() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", vrResponse.publisherUserId);
        VrResponse shown = vrResponse;
        NetWorkUtils.getMapService().getVrPublisherInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), param)
                .enqueue(new Callback<BaseResponseNew<VrPublisherInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<VrPublisherInfo>> call, Response<BaseResponseNew<VrPublisherInfo>> response) {
                        // Same guard as the detail reply: a replaced point or a bad reply is
                        // dropped.
                        if (shown != vrResponse || response.body() == null || response.body().getCode() != 200
                                || response.body().getData() == null) {
                            return;
                        }
                        // Stores the whole info object, then caches it and redraws the row from
                        // it.
                        vrResponse.publisher = response.body().getData();
                        VrPublisherIdentityCache.remember(VrWebViewActivity.this, vrResponse);
                        showPublisher();
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<VrPublisherInfo>> call, Throwable t) {
                    }
                });
    }

    private void openPublisher() {
        String userId = vrResponse.resolvePublisherUserId();
        // Without a resolvable user id, a tap on the row does nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(this, UserPublishedActivity.class);
        intent.putExtra(UserPublishedActivity.EXTRA_USER_ID, userId);
        intent.putExtra(UserPublishedActivity.EXTRA_USER_NAME, vrResponse.resolvePublisherName());
        intent.putExtra(UserPublishedActivity.EXTRA_USER_AVATAR, vrResponse.resolvePublisherAvatar());
        intent.putExtra(UserPublishedActivity.EXTRA_USER_LEVEL, vrResponse.resolvePublisherLevel());
        startActivity(intent);
    }

    /** In a trial a user who isn't VIP gets the non-VIP trial sheet; otherwise a random VR replaces this one. */
    private void suiji() {
        // The page error counts here only outside a trial; VrViewerControlsPolicy decides whether
        // to go on.
        if (!VrViewerControlsPolicy.allowsRandomAndSplit(false, pageError && !isTryUse)) {
            showToast("网络异常，请稍后再试");
            return;
        }
        // A trial user without VIP gets the sheet, and no request is sent.
        if (isTryUse && !MapSharePreUtils.isVip(this)) {
            if (mNoVipUseVrDialog == null) {
                mNoVipUseVrDialog = new NoVipUseVrDialog(this);
            }
            mNoVipUseVrDialog.show();
            return;
        }
        NetWorkUtils.getMapService().getRandVrData(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this))
                .enqueue(new Callback<BaseNewResponse<LocalVrResponse>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<LocalVrResponse>> call, Response<BaseNewResponse<LocalVrResponse>> response) {
                        if (response.body() == null) {
                            showToast("随机失败");
                        } else if (response.body().code != 200) {
                            // A server message is shown when present; otherwise the generic
                            // failure text is shown.
                            showToast(TextUtils.isEmpty(response.body().message) ? "随机失败" : response.body().message);
                        } else if (response.body().data != null) {
                            LocalVrResponse data = response.body().data;
                            // Only id, name, URL, coordinates and type are copied, and every other
                            // field keeps its default. showVr then restores the cached publisher
                            // and requests details for the new id.
                            VrResponse next = new VrResponse();
                            next.id = data.id;
                            next.name = data.name;
                            next.vrUrl = data.vrUrl;
                            next.gtId = data.gtId;
                            next.ltId = data.ltId;
                            next.type = data.type;
                            // Going through vrMapClick gives random the same path as a map tap,
                            // including moving a visible map to the new point.
                            vrMapClick(next);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<LocalVrResponse>> call, Throwable t) {
                        showToast("随机失败");
                    }
                });
    }

    private void toggleSplitMap() {
        // The check comes before the toggle, so when the policy refuses, the map can't be hidden
        // either.
        if (!VrViewerControlsPolicy.allowsRandomAndSplit(false, pageError)) {
            showToast("网络异常，请稍后再试");
            return;
        }
        // The next state is the opposite of what is visible now.
        boolean show = binding.vrMapContainer.getVisibility() != View.VISIBLE;
        binding.vrMapContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.mapView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvExpand.setText(show ? "收起地图" : "分屏地图");
        if (show) {
            // Created once, with this activity passed as its IVrMapCallBack.
            if (mVrMapHelper == null) {
                mVrMapHelper = new VrMapHelper();
                mVrMapHelper.init(this, binding.mapView, this);
            }
            // Once the map is laid out, so that its view has a size to ask VR points for.
            binding.mapView.post(() -> mVrMapHelper.flyData(vrResponse.gtId, vrResponse.ltId));
        }
    }

    /** A VR point tapped on the split map (or a random one) plays here. */
    @Override
    public void vrMapClick(VrResponse bean) {
        // Replacing the point makes every callback still in flight for the old one skip its
        // update.
        vrResponse = bean;
        showVr();
        // The map follows only if it has been created and is showing.
        if (mVrMapHelper != null && binding.mapView.getVisibility() == View.VISIBLE) {
            mVrMapHelper.flyData(bean.gtId, bean.ltId);
        }
    }

    @Override
    public void clickWtfk() {
        if (mVrErrorDialog == null) {
            mVrErrorDialog = new VrErrorDialog(this);
        }
        // Set on every show, because the single dialog is reused across points.
        mVrErrorDialog.vr_id = vrResponse.id;
        mVrErrorDialog.show();
    }

    @Override
    public void clicksccd() {
        // When MapSharePreUtils.isYouke is true, the user is sent to log in and no request is
        // made.
        if (MapSharePreUtils.isYouke(this)) {
            VipUtils.gotoLogin(this);
            return;
        }
        // The target is the opposite of the current state, and it chooses between the add call and
        // the delete call.
        boolean collect = !vrResponse.is_collect;
        HashMap<String, String> param = new HashMap<>();
        param.put("vr_id", vrResponse.id);
        param.put("user_id", MapSharePreUtils.getUserId(this));
        Call<BaseNewResponse<String>> call = collect
                ? NetWorkUtils.getMapService().setVrCollect(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), param)
                : NetWorkUtils.getMapService().delVrCollect(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), param);
        // The point this request is for, kept in case the user moves on before the reply.
        VrResponse shown = vrResponse;
        call.enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                if (response.body() == null || response.body().code != 200) {
                    showToast(collect ? "收藏失败" : "取消收藏失败");
                    return;
                }
                // Saved on that point even if it is no longer shown; the icon and popup change
                // only while it still is.
                shown.is_collect = collect;
                if (shown == vrResponse) {
                    binding.ivSc.setImageResource(collect ? R.mipmap.ic_web_vr_like_sel : R.mipmap.ic_web_vr_like_w);
                    if (mVrMorePopuwindow != null) {
                        mVrMorePopuwindow.setCollect(collect);
                    }
                }
                showToast(collect ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                showToast(collect ? "收藏失败" : "取消收藏失败");
            }
        });
    }

    @Override
    public void clickFxym() {
        VrPicShareDialog dialog = new VrPicShareDialog(this);
        dialog.setData(vrResponse);
        dialog.show();
    }

    @Override
    public void clickDZLQ() {
        new DlktLuzhiDialog(this).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded only once the trial sheet has been created.
        if (mNoVipUseVrDialog != null) {
            mNoVipUseVrDialog.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNoVipUseVrDialog != null) {
            mNoVipUseVrDialog.onResume();
        }
    }

    @Override
    public void finish() {
        // The museum waits for this result to reopen itself.
        if (getIntent().getBooleanExtra(ShidiGuanPlaybackLauncher.EXTRA_RETURN_TO_MUSEUM_RESULT, false)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        binding.webView.destroy();
        super.onDestroy();
    }
}
