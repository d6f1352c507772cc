/*
 * Builds the user-centre screen: it shows the signed-in profile, VIP status, counters and a grid
 * of entries that each open another screen, start a scan or show a dialog. onCreate wires the
 * click handlers and starts the VR/photo config request, and onResume reloads the profile, the VR
 * count and the promotion-entry visibility whenever a token exists. The promotion ("推广业绩") entry
 * is decided by three sources in turn: a per-account local unlock flag in SharedPreferences, the
 * contribution service, and a fallback that counts direct VIP referrals. Promotion, profile and
 * activation callbacks compare the login identity or token captured when the request was made with
 * the current one, so late answers for an account that has since logged out are dropped.
 * mUserInfoResponse is filled only by a successful profile fetch, and several handlers refuse to
 * act until it is set.
 */
package com.example.testmapbox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityUserCenterBinding;
import com.example.testmapbox.auth.VersionUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.comment.CommentHomeActivity;
import com.example.testmapbox.contribution.ContributionCenterActivity;
import com.example.testmapbox.contribution.ContributionModels;
import com.example.testmapbox.contribution.ContributionNetwork;
import com.example.testmapbox.contribution.PointsFeatureAvailability;
import com.example.testmapbox.contribution.PromotionEntryPolicy;
import com.example.testmapbox.data.AiLayerInfo;
import com.example.testmapbox.draw.WriteShareCodeDialog;
import com.example.testmapbox.event.LoginOutEvent;
import com.example.testmapbox.feishou.ApplyFeishouActivity;
import com.example.testmapbox.finance.FinacePostCardActivity;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.finance.FinanceHomeActivity;
import com.example.testmapbox.finance.WriteFinaceCodeDialog;
import com.example.testmapbox.finance.bean.FinaceConfigBean;
import com.example.testmapbox.finance.bean.FinanceInviteCode;
import com.example.testmapbox.finance.bean.FinanceZtBean;
import com.example.testmapbox.home.AboutUsActivity;
import com.example.testmapbox.home.CourseActivity;
import com.example.testmapbox.home.PcIntroduceActivity;
import com.example.testmapbox.home.VipTimeTipsDialog;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.login.LoginAccountHistoryStore;
import com.example.testmapbox.login.NewLoginActivity;
import com.example.testmapbox.meun.IconSizePopupWindow;
import com.example.testmapbox.notice.OnLineKefuActivity;
import com.example.testmapbox.point.PointTotalActivity;
import com.example.testmapbox.point.WritePointCodeDialog;
import com.example.testmapbox.scan.ScanHelper;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.vr.MyUploadVrListActivity;
import com.example.testmapbox.vr.SelectVrPicActivity;
import com.example.testmapbox.vr.VrMenuActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each network callback runs on the main thread and writes straight into mBinding, so view updates
 * need no extra posting here.
 */
public class MyHomeActivity extends AppCompatActivity {
    /**
     * Preferences file that holds both the per-account manual-unlock booleans and the remembered
     * legacy user ids.
     */
    private static final String POINTS_FEATURES_PREFERENCES = "points_features";
    /**
     * Prefix joined with promotionPreferenceIdentity(), giving a key such as
     * promotion_manual_unlock_token_ followed by 24 hex digits, so each login keeps its own unlock
     * flag.
     */
    private static final String PROMOTION_MANUAL_UNLOCK_PREFIX = "promotion_manual_unlock_";
    /**
     * Prefix for the stored user id that the referral-count fallback sends as user_id, keyed by
     * the same per-token identity.
     */
    private static final String PROMOTION_LEGACY_USER_PREFIX = "promotion_legacy_user_";
    private ActivityUserCenterBinding mBinding;
    private ScanHelper mScanHelper;

    private AlertDialog mAlertDialog;

    private NoVipDialog mNoVipDialog;
    /**
     * Last profile from getData; null before the first success and reset to null after any failed
     * fetch. The profile, VIP, photo and feishou handlers branch on it.
     */
    private UserInfoResponse mUserInfoResponse;

    /**
     * The running profile and activation calls are kept so a newer request cancels the older one
     * and onDestroy can cancel both.
     */
    private Call<BaseResponse<UserInfoResponse>> userInfoCall;
    private Call<BaseResponse<String>> activationCall;

    /**
     * Set once a promotion request gets 401 or 403, so several failing requests lead to one toast
     * and one login screen. Any later non-auth promotion response clears it again.
     */
    private boolean promotionAuthRedirecting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUserCenterBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // INVISIBLE rather than GONE keeps the entry's space, so the grid layout does not shift
        // when the feature is off.
        mBinding.llContributionEnter.setVisibility(PointsFeatureAvailability.isUiAvailable()
                ? View.VISIBLE : View.INVISIBLE);
        // First guess from local state only, before any network answer: guests never see the
        // entry, and signed-in users see it only if they unlocked it on this device.
        updatePromotionEntryVisibility(!MapSharePreUtils.isYouke(this)
                && isPromotionManuallyUnlockedLocally());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.llCollectPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, PcIntroduceActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llContributionEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored when the feature UI is off, even though the view may still
                // take touches.
                if (!PointsFeatureAvailability.isUiAvailable()) {
                    return;
                }
                // A guest is sent to login only when the points feature itself is enabled;
                // otherwise a guest goes straight to the contribution centre.
                if (PointsFeatureAvailability.isEnabled() && MapSharePreUtils.isYouke(MyHomeActivity.this)) {
                    startActivity(new Intent(MyHomeActivity.this, NewLoginActivity.class));
                    return;
                }
                startActivity(new Intent(MyHomeActivity.this, ContributionCenterActivity.class));
            }
        });
        mBinding.llFeishouJoinEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeishouEntry();
            }
        });
        mBinding.llScanLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily on the first scan and kept, so onRequestPermissionsResult can
                // forward to the same instance and onDestroy can dispose it.
                if (mScanHelper == null){
                    mScanHelper = new ScanHelper(MyHomeActivity.this);
                }
                mScanHelper.startScan();
            }
        });
        mBinding.llZiliaoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: with a token and a loaded profile the profile editor opens with
                // that profile; with a token but no profile a "session expired" toast shows first;
                // in both remaining cases the local login is cleared and the app returns to
                // MainActivity.
                if (!TextUtils.isEmpty(getLoginToken()) && mUserInfoResponse!= null) {
                    Intent mIntent = new Intent(MyHomeActivity.this, HomeUpdateActivity.class);
                    mIntent.putExtra("data_bean",mUserInfoResponse);
                    startActivity(mIntent);
                } else {
                    if (!TextUtils.isEmpty(getLoginToken()) && mUserInfoResponse == null){
                        Toast.makeText(MyHomeActivity.this, "登录失效请重新登录!", Toast.LENGTH_SHORT).show();
                    }

                    SharePreUtils.loginOut(MyHomeActivity.this);
                    Intent mIntent = new Intent(MyHomeActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            }
        });
        mBinding.tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a loaded profile with vipFlag "1" blocks the VIP page; an unloaded profile
                // still lets the user open it.
                if (mUserInfoResponse != null) {
                    String vipFlag = mUserInfoResponse.vipFlag;
                    if (TextUtils.equals(vipFlag,"1")) {
                        return;
                    }

                }
                VipUtils.gotoVipPage(MyHomeActivity.this);
            }
        });
        mBinding.llBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, PointTotalActivity.class);
                startActivity(intent);
            }
        });
        mBinding.conVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfoResponse != null) {
                    String vipFlag = mUserInfoResponse.vipFlag;
                    if (TextUtils.equals(vipFlag,"1")) {
                        return;
                    }

                }
                VipUtils.gotoVipPage(MyHomeActivity.this);
            }
        });
        mBinding.llVrshenqingEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isYouke = MapSharePreUtils.isYouke(MyHomeActivity.this);
                // Unlike the customer-service entry, a guest here is sent to login and this screen
                // is also closed.
                if (isYouke){
                    Intent intent = new Intent(MyHomeActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(MyHomeActivity.this, SelectVrPicActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Same three-way profile check as the avatar click: edit, or toast then log out, or log
        // out silently.
        mBinding.llZiliaoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getLoginToken()) && mUserInfoResponse!= null) {
                    Intent mIntent = new Intent(MyHomeActivity.this, HomeUpdateActivity.class);
                    mIntent.putExtra("data_bean",mUserInfoResponse);
                    startActivity(mIntent);
                } else {
                    if (!TextUtils.isEmpty(getLoginToken()) && mUserInfoResponse == null){
                        Toast.makeText(MyHomeActivity.this, "登录失效请重新登录!", Toast.LENGTH_SHORT).show();
                    }

                    SharePreUtils.loginOut(MyHomeActivity.this);
                    Intent mIntent = new Intent(MyHomeActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            }
        });

        mBinding.loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local login is cleared, and FinanceHelper.shouldRequestMap is raised before
                // MainActivity starts, so that screen can act on the flag.
                SharePreUtils.loginOut(MyHomeActivity.this);
                Toast.makeText(MyHomeActivity.this, "账号退出成功!", Toast.LENGTH_SHORT).show();
                FinanceHelper.shouldRequestMap = true;
                Intent mIntent = new Intent(MyHomeActivity.this, MainActivity.class);
                MyHomeActivity.this.startActivity(mIntent);
                MyHomeActivity.this.finish();
            }
        });
        mBinding.llTousuEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llLianxiEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appId = "YOUR_WECHAT_APP_ID";
                String corpId = "YOUR_CORP_ID"; //企业微信的corpId
                String url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; //客服URL
                IWXAPI api = WXAPIFactory.createWXAPI(MyHomeActivity.this, appId);
                // The customer-service chat request is sent only if the installed WeChat reports
                // an API level at least this constant; below it, or without WeChat support, the
                // tap does nothing and shows no message.
                if (api.getWXAppSupportAPI() >= 0x2800073A) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = corpId;
                    req.url = url;
                    api.sendReq(req);
                }
            }
        });
        mBinding.llShouceEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, CourseActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llJihuomaEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoVipDialog();
            }
        });
        mBinding.llZhuxiaoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        mBinding.llZhaopian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo screen needs the user id from the loaded profile, so the tap does
                // nothing until getData has succeeded.
                if (mUserInfoResponse == null) return;
                Intent intent = new Intent(MyHomeActivity.this, CommentHomeActivity.class);
                intent.putExtra("userId", mUserInfoResponse.id);
                intent.putExtra("isMySelf", true);
                startActivity(intent);
            }
        });
        mBinding.llGuanyuEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llKefuEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests go to login but, unlike the VR-apply entry, this screen stays open
                // underneath.
                boolean isYouke = MapSharePreUtils.isYouke(MyHomeActivity.this);
                if (isYouke){
                    Intent intent = new Intent(MyHomeActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(MyHomeActivity.this, OnLineKefuActivity.class);
                startActivity(intent);
            }
        });
        mBinding.ivVipDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the cached profile because the expiry dialog shows it together with the
                // freshly fetched end time.
                if (mUserInfoResponse == null) return;

                getNewUserInfo();
            }
        });
        mBinding.llVrQj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, VrMenuActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llVrZuji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, MyUploadVrListActivity.class);
                startActivity(intent);
            }
        });
        // The label's text matches the "_10.3" suffix that hideVr adds to its config key.
        mBinding.tvVersion.setText("当前版本10.3");
        mBinding.tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBinding.llUserTgzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, FinacePostCardActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llTgyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHomeActivity.this, FinanceHomeActivity.class);
                startActivity(intent);
            }
        });
        mBinding.llZqYqm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryInviteCode();
            }
        });
        // A long press is the manual unlock: guests go to login; otherwise the local flag is
        // written and the entry shown at once, and then the unlock is sent to the server.
        // Returning true consumes the press so the normal click does not also run.
        mBinding.llZqYqm.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (MapSharePreUtils.isYouke(MyHomeActivity.this)){
                    Intent intent = new Intent(MyHomeActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    return true;
                }

                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // The local write comes first, so the entry stays visible even if the server call
                // fails or the service is disabled.
                setPromotionManuallyUnlockedLocally();
                updatePromotionEntryVisibility(true);
                persistPromotionManualUnlock();
                Toast.makeText(MyHomeActivity.this, "已显示推广业绩", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        mBinding.llZbm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWritePointCodeDialog();
            }
        });
        mBinding.llKjm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWriteShareCodeDialog();
            }
        });
        mBinding.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getLoginToken()) && mUserInfoResponse!= null) {
                    Intent mIntent = new Intent(MyHomeActivity.this, HomeUpdateActivity.class);
                    mIntent.putExtra("data_bean",mUserInfoResponse);
                    startActivity(mIntent);
                } else {
                    if (!TextUtils.isEmpty(getLoginToken()) && mUserInfoResponse == null){
                        Toast.makeText(MyHomeActivity.this, "登录失效请重新登录!", Toast.LENGTH_SHORT).show();
                    }

                    SharePreUtils.loginOut(MyHomeActivity.this);
                    Intent mIntent = new Intent(MyHomeActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            }
        });
        // The VR config is fetched once per creation, not on each resume, and the EventBus
        // registration is paired with the unregister in onDestroy.
        hideVr();
        EventBus.getDefault().register(this);
    }

    /**
     * Checks run in order: guest goes to login, a missing profile shows "loading" and waits,
     * flyHandFlag "1" shows "not open yet", and only after that does vipFlag "1" open the
     * application screen, while any other value asks for VIP.
     */
    private void openFeishouEntry() {
        if (MapSharePreUtils.isYouke(this)) {
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        if (mUserInfoResponse == null) {
            Toast.makeText(this, "用户信息加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.equals(mUserInfoResponse.flyHandFlag, "1")) {
            Toast.makeText(this, "飞手家乡活动暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.equals(mUserInfoResponse.vipFlag, "1")) {
            startActivity(new Intent(this, ApplyFeishouActivity.class));
        } else {
            Toast.makeText(this, "请先开通vip!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the VIP end time (use_end_time) and shows it in a VipTimeTipsDialog together with
     * the cached profile. Guests are skipped, and a reply that arrives after the activity has
     * closed is dropped so no dialog opens on a dead window.
     */
    private void getNewUserInfo() {
        if (MapSharePreUtils.isYouke(this)){ return; }
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id",MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().getAdUserInfo(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),mMap)
                .enqueue(new Callback<BaseNewResponse<AiLayerInfo>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<AiLayerInfo>> call, Response<BaseNewResponse<AiLayerInfo>> response) {
                        // The dialog needs a live window; without this check a late reply could
                        // open it after finish().
                        if (isFinishing() || isDestroyed()) return;
                        if (response.body() == null) return;
                        if (response.body().code == 200 && response.body().data != null) {
                            VipTimeTipsDialog mVipTimeTipsDialog = new VipTimeTipsDialog(MyHomeActivity.this);
                            mVipTimeTipsDialog.setData(mUserInfoResponse, response.body().data.use_end_time);
                            mVipTimeTipsDialog.show();
                        } else {
                            if (TextUtils.isEmpty(response.body().message)) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<AiLayerInfo>> call, Throwable t) {
                    }
                });
    }
    public void showToast(String str) {
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    private void showWritePointCodeDialog() {
        WritePointCodeDialog dialog = new WritePointCodeDialog(this);
        dialog.show();
    }
    private void showWriteShareCodeDialog() {
        WriteShareCodeDialog dialog = new WriteShareCodeDialog(this);
        dialog.show();
    }
    /**
     * Looks up the invite code for the stored user id and opens the invite-code dialog with it.
     * Only code 200 with data opens the dialog; any other answer and network failures end
     * silently.
     */
    private void queryInviteCode() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id", MapSharePreUtils.getUserId(MyHomeActivity.this));
        NetWorkUtils.getMapService().queryInviteCode(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),mMap)
                .enqueue(new Callback<BaseNewResponse<FinanceInviteCode>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<FinanceInviteCode>> call, Response<BaseNewResponse<FinanceInviteCode>> response) {
                        if (response.body() == null)return;
                        if (response.body().data != null && response.body().code == 200) {
                            showWriteFinaceCodeDialog(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<FinanceInviteCode>> call, Throwable t) {
                    }
                });
    }

    /**
     * Each call builds a new dialog, so tapping twice after two replies can show two dialogs.
     */
    private void showWriteFinaceCodeDialog(FinanceInviteCode data) {
        WriteFinaceCodeDialog mCodeDialog = new WriteFinaceCodeDialog(this);
        mCodeDialog.setData(data);
        mCodeDialog.show();
    }

    /**
     * Sets the promotion entry from local state right away, then refines it from the network. With
     * no token the entry is hidden. If the contribution service is off, the referral-count
     * fallback decides; if it is on, its promotion state is merged with the local flag first.
     * Every callback first checks that the login identity is still the one the request was made
     * for.
     */
    private void refreshPromotionVisibility() {
        if (MapSharePreUtils.isYouke(this)) {
            updatePromotionEntryVisibility(false);
            return;
        }

        // Shows the local answer at once, so the entry does not flicker while the requests run.
        updatePromotionEntryVisibility(isPromotionManuallyUnlockedLocally());

        String requestToken = MapSharePreUtils.getStoredLoginToken(this);
        if (TextUtils.isEmpty(requestToken)) {
            updatePromotionEntryVisibility(false);
            return;
        }
        // Captured now so callbacks can tell whether the account changed while the request was
        // running.
        String requestIdentity = promotionPreferenceIdentityForToken(requestToken);

        if (!ContributionNetwork.isEnabled()) {
            refreshPromotionVisibilityFromLegacy(requestIdentity);
            return;
        }

        ContributionNetwork.getService().getPromotionState(requestToken)
                .enqueue(new Callback<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>>() {
                    @Override
                    public void onResponse(
                            Call<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>> call,
                            Response<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>> response) {
                        // A reply for an older login (for example after logout, when the identity
                        // becomes "guest") must not change this account's entry.
                        if (!isPromotionRequestCurrent(requestIdentity)) { return; }
                        // A rejected token hides the entry and sends the user to login once; the
                        // local unlock flag is kept here, unlike in the unlock call.
                        if (response.code() == 401 || response.code() == 403) {
                            handlePromotionAuthFailure(false);
                            return;
                        }
                        promotionAuthRedirecting = false;

                        ContributionModels.ApiEnvelope<ContributionModels.PromotionState> body = response.body();
                        // A missing, failed or empty envelope is not treated as "hide": the
                        // decision passes to the referral-count fallback.
                        if (body == null || !body.isSuccess() || body.data == null) {
                            refreshPromotionVisibilityFromLegacy(requestIdentity);
                            return;
                        }
                        ContributionModels.PromotionState state = body.data;
                        // The server flag is copied down, so an unlock made on another device also
                        // shows here.
                        if (state.promotionPerformanceManualUnlocked) {
                            setPromotionManuallyUnlockedLocally();
                        }
                        boolean locallyUnlocked = isPromotionManuallyUnlockedLocally();
                        // The reverse direction: a flag set only on this device is pushed up to
                        // the server, so both sides converge.
                        if (locallyUnlocked && !state.promotionPerformanceManualUnlocked) {
                            persistPromotionManualUnlock();
                        }
                        // Either the server saying to show, or any unlock, is enough; only when
                        // both are false does the referral count decide.
                        if (state.showPromotionPerformance || locallyUnlocked) {
                            updatePromotionEntryVisibility(true);
                        } else {
                            refreshPromotionVisibilityFromLegacy(requestIdentity);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>> call,
                            Throwable t) {
                        if (isPromotionRequestCurrent(requestIdentity)) {
                            refreshPromotionVisibilityFromLegacy(requestIdentity);
                        }
                    }
                });
    }

    /**
     * Fallback decision from the number of direct VIP referrals. It needs a user id remembered for
     * this identity by getData; with none stored, only the local flag counts. Network failure also
     * falls back to the local flag instead of hiding the entry.
     */
    private void refreshPromotionVisibilityFromLegacy(String requestIdentity) {
        if (!isPromotionRequestCurrent(requestIdentity)) { return; }
        String legacyUserId = getPromotionLegacyUserId(requestIdentity);
        if (TextUtils.isEmpty(legacyUserId)) {
            updatePromotionEntryVisibility(isPromotionManuallyUnlockedLocally());
            return;
        }
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id", legacyUserId);
        // Only the first page of direct children is asked for; the count is read from the summary
        // in data.other, not from the list itself.
        mMap.put("page", "1");
        mMap.put("sort", "1");
        NetWorkUtils.getMapService().getDirectChildren(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), mMap)
                .enqueue(new Callback<BaseNewResponse<FinanceZtBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<FinanceZtBean>> call, Response<BaseNewResponse<FinanceZtBean>> response) {
                        if (!isPromotionRequestCurrent(requestIdentity)) { return; }
                        BaseNewResponse<FinanceZtBean> body = response.body();
                        // The count stays 0 when the body is missing, the code is not 200 or
                        // data.other is absent, so the local flag alone can still show the entry.
                        int count = 0;
                        if (body != null && body.code == 200 && body.data != null && body.data.other != null) {
                            count = PromotionEntryPolicy.parseReferralCount(body.data.other.direct_vip_num);
                        }
                        // PromotionEntryPolicy combines the count with the local flag; the
                        // threshold is set there.
                        updatePromotionEntryVisibility(PromotionEntryPolicy.shouldShow(
                                count, isPromotionManuallyUnlockedLocally()));
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<FinanceZtBean>> call, Throwable t) {
                        if (isPromotionRequestCurrent(requestIdentity)) {
                            updatePromotionEntryVisibility(isPromotionManuallyUnlockedLocally());
                        }
                    }
                });
    }

    /**
     * Reports a manual unlock to the contribution service. It does nothing when the service is
     * off, for guests or without a token. On success the local flag is set again and the entry
     * shown, and network failure leaves the local state untouched.
     */
    private void persistPromotionManualUnlock() {
        if (!ContributionNetwork.isEnabled()) { return; }
        if (MapSharePreUtils.isYouke(this)) { return; }
        String requestToken = MapSharePreUtils.getStoredLoginToken(this);
        if (TextUtils.isEmpty(requestToken)) { return; }
        String requestIdentity = promotionPreferenceIdentityForToken(requestToken);
        ContributionNetwork.getService().unlockPromotionPerformance(requestToken)
                .enqueue(new Callback<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>>() {
                    @Override
                    public void onResponse(
                            Call<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>> call,
                            Response<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>> response) {
                        if (!isPromotionRequestCurrent(requestIdentity)) { return; }
                        if (response.code() == 401 || response.code() == 403) {
                            // Passing true also removes the local unlock, since the server refused
                            // to record it for this token.
                            handlePromotionAuthFailure(true);
                            return;
                        }
                        promotionAuthRedirecting = false;
                        ContributionModels.ApiEnvelope<ContributionModels.PromotionState> body = response.body();
                        if (body != null && body.isSuccess()) {
                            setPromotionManuallyUnlockedLocally();
                            updatePromotionEntryVisibility(true);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<ContributionModels.ApiEnvelope<ContributionModels.PromotionState>> call,
                            Throwable t) {
                    }
                });
    }
    
    /**
     * Shared 401/403 handling: it optionally drops the local unlock, always hides the entry, and
     * opens login once per failing run because of promotionAuthRedirecting. This screen is not
     * finished, so the user comes back to it after logging in.
     */
    private void handlePromotionAuthFailure(boolean clearManualUnlock) {
        if (clearManualUnlock) {
            clearPromotionManuallyUnlockedLocally();
        }
        updatePromotionEntryVisibility(false);
        if (promotionAuthRedirecting) { return; }
        promotionAuthRedirecting = true;
        Toast.makeText(this, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, NewLoginActivity.class));
    }

    /**
     * INVISIBLE keeps the entry's place in the layout instead of collapsing it.
     */
    private void updatePromotionEntryVisibility(boolean show) {
        mBinding.llTgyj.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The flag defaults to false, so a new or changed account starts hidden until it is unlocked
     * again.
     */
    private boolean isPromotionManuallyUnlockedLocally() {
        return getSharedPreferences(POINTS_FEATURES_PREFERENCES, MODE_PRIVATE)
                .getBoolean(PROMOTION_MANUAL_UNLOCK_PREFIX + promotionPreferenceIdentity(), false);
    }

    /**
     * apply() writes asynchronously, but later reads in this process already see the new value.
     */
    private void setPromotionManuallyUnlockedLocally() {
        getSharedPreferences(POINTS_FEATURES_PREFERENCES, MODE_PRIVATE)
                .edit()
                .putBoolean(PROMOTION_MANUAL_UNLOCK_PREFIX + promotionPreferenceIdentity(), true)
                .apply();
    }

    /**
     * Only the current identity's key is removed; other accounts on the device keep their flags.
     */
    private void clearPromotionManuallyUnlockedLocally() {
        getSharedPreferences(POINTS_FEATURES_PREFERENCES, MODE_PRIVATE)
                .edit()
                .remove(PROMOTION_MANUAL_UNLOCK_PREFIX + promotionPreferenceIdentity())
                .apply();
    }

    /**
     * The identity is recomputed from the stored token on every call, so it changes the moment the
     * token changes or is cleared.
     */
    private String promotionPreferenceIdentity() {
        return promotionPreferenceIdentityForToken(MapSharePreUtils.getStoredLoginToken(this));
    }

    /**
     * A callback counts as current only while the activity is alive and the stored token still
     * hashes to the identity captured at request time. For example, a request made as token_… is
     * dropped if the user logged out and the identity is now "guest".
     */
    private boolean isPromotionRequestCurrent(String requestIdentity) {
        return !isFinishing()
                && !isDestroyed()
                && TextUtils.equals(requestIdentity, promotionPreferenceIdentity());
    }

    /**
     * Empty identity, empty id and the guest identity are never stored, so a guest can never
     * inherit a user's referral lookup.
     */
    private void rememberPromotionLegacyUserId(String requestIdentity, String userId) {
        if (TextUtils.isEmpty(requestIdentity)
                || TextUtils.isEmpty(userId)
                || "guest".equals(requestIdentity)) {
            return;
        }
        getSharedPreferences(POINTS_FEATURES_PREFERENCES, MODE_PRIVATE)
                .edit()
                .putString(PROMOTION_LEGACY_USER_PREFIX + requestIdentity, userId)
                .apply();
    }

    /**
     * Returns "" when nothing is stored, and the fallback treats that as "no id, use the local
     * flag only".
     */
    private String getPromotionLegacyUserId(String requestIdentity) {
        return getSharedPreferences(POINTS_FEATURES_PREFERENCES, MODE_PRIVATE)
                .getString(PROMOTION_LEGACY_USER_PREFIX + requestIdentity, "");
    }

    /**
     * Turns a login token into a short preference-key suffix, so the raw token is never used as a
     * key. Empty or null gives "guest"; otherwise it is "token_" plus the first 12 bytes of the
     * token's SHA-256 digest as lowercase hex, 30 characters in all.
     */
    private String promotionPreferenceIdentityForToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return "guest";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder("token_");
            // Twelve bytes give 24 hex characters; masking with 0xff keeps negative bytes
            // positive, so byte -1 prints as "ff", not as a negative number.
            for (int i = 0; i < 12; i++) {
                builder.append(String.format(Locale.US, "%02x", bytes[i] & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException ignore) {
            // Used only if SHA-256 is unavailable; String.hashCode gives a shorter key, but it is
            // still stable for the same token.
            return "token_" + Integer.toHexString(token.hashCode());
        }
    }

    /**
     * Reads a server config entry that decides whether the VR-panorama and photo entries are
     * shown. The key is "neizhi" for the built-in variant, otherwise VR_KEY_VALUE plus "_10.3". A
     * value of "0" hides both entries (INVISIBLE), and any other value shows them. On every
     * successful answer the points entry is removed (GONE); failures leave the layout as inflated.
     */
    private void hideVr() {
        Map<String, String> mMap = new HashMap<>();
        if (VersionUtils.VERSION_NEI_ZHI) {
            mMap.put("key","neizhi");
        } else {
            mMap.put("key", VersionUtils.VR_KEY_VALUE +"_10.3");
        }
        NetWorkUtils.getMapService().saleConfigByKey(ImeiUtils.getIMEIDeviceId(MyHomeActivity.this), MapSharePreUtils.getToken(MyHomeActivity.this), mMap)
                .enqueue(new Callback<BaseNewResponse<FinaceConfigBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<FinaceConfigBean>> call, Response<BaseNewResponse<FinaceConfigBean>> response) {
                        if (response.body() == null)return;
                        if (response.body().code == 200 && response.body().data != null) {
                            int reslut = TextUtils.equals(response.body().data.value,"0") ? View.INVISIBLE : View.VISIBLE;
                            mBinding.llVrQj.setVisibility(reslut);
                            mBinding.llZhaopian.setVisibility(reslut);
                            mBinding.llJifen.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<FinaceConfigBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * The dialog is built once and reused; confirming in it calls logOff, which deletes the
     * account on the server.
     */
    private void showAlertDialog() {
        if (mAlertDialog == null){
            mAlertDialog = new AlertDialog(this, new AlertDialog.CheckPremissCallBack() {
                @Override
                public void clickOk() {
                    logOff();
                }
            });
        }
        mAlertDialog.show();
    }
    /**
     * A dialog already on screen is not shown again; the code typed into it goes to activiteCode.
     */
    private void showNoVipDialog() {
        if (mNoVipDialog != null && mNoVipDialog.isShowing()) return;
        if (mNoVipDialog == null){
            mNoVipDialog= new NoVipDialog(this, new NoVipCodeCallBack() {
                @Override
                public void enterActiveCode(String code) {
                    activiteCode(code);
                }
            });
        }
        mNoVipDialog.show();
    }
    /**
     * Sends the account-cancellation request with the current token. Only status 200 clears the
     * local login and returns to MainActivity; other answers show the server's status text when
     * present, otherwise a generic failure toast.
     */
    private void logOff() {
        NetWorkUtils.getOldMapService().logOff(ImeiUtils.getIMEIDeviceId(this), getLoginToken())
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            Toast.makeText(MyHomeActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String statusDesc = response.body().getStatusDesc();

                        if (response.body().getStatus() == 200) {
                            SharePreUtils.loginOut(MyHomeActivity.this);
                            Intent intent = new Intent(MyHomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(MyHomeActivity.this, !TextUtils.isEmpty(statusDesc) ? statusDesc : "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(MyHomeActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Redeems an activation code for the stored token, cancelling any earlier activation still
     * running. The reply is ignored if the token changed or the screen closed meanwhile. On status
     * 200 the code is saved with the current time in milliseconds as the activation time, and the
     * manager role flag is set.
     */
    private void activiteCode(String code) {
        String requestToken = MapSharePreUtils.getStoredLoginToken(this);
        if (TextUtils.isEmpty(requestToken)) {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (activationCall != null) {
            activationCall.cancel();
        }
        activationCall = NetWorkUtils.getOldMapService().initCode(ImeiUtils.getIMEIDeviceId(this), requestToken, code);
        activationCall.enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // Without this check, a reply for an account that has since logged out
                        // would save activation data under the new login.
                        if (!TextUtils.equals(requestToken, MapSharePreUtils.getStoredLoginToken(MyHomeActivity.this))
                                || isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (response.body() == null) {
                            Toast.makeText(MyHomeActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String statusDesc = response.body().getStatusDesc();

                        if (response.body().getStatus() == 200) {
                            MapSharePreUtils.saveLoginActivation(
                                    MyHomeActivity.this,
                                    code,
                                    String.valueOf(System.currentTimeMillis()));
                            saveRole(true);
                            Toast.makeText(MyHomeActivity.this, TextUtils.isEmpty(statusDesc) ? "激活成功!" : statusDesc, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyHomeActivity.this, TextUtils.isEmpty(statusDesc) ? "激活失败!" : statusDesc, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // Cancelled calls (from a newer activation or onDestroy) arrive here too
                        // and must not show a failure toast.
                        if (call.isCanceled()
                                || !TextUtils.equals(requestToken, MapSharePreUtils.getStoredLoginToken(MyHomeActivity.this))
                                || isFinishing() || isDestroyed()) {
                            return;
                        }
                        Toast.makeText(MyHomeActivity.this, "激活失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Loads the profile for the stored token; nothing happens without one. A newer load cancels
     * the older one, and a reply is applied only if the token is unchanged and the activity alive.
     * On success the profile fills the header, its id is remembered for the referral fallback, and
     * promotion visibility is worked out again.
     */
    private void getData() {
        String requestToken = MapSharePreUtils.getStoredLoginToken(this);
        if (TextUtils.isEmpty(requestToken)) return;
        String requestIdentity = promotionPreferenceIdentityForToken(requestToken);

        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        userInfoCall = NetWorkUtils.getOldMapService().getUserInfo(ImeiUtils.getIMEIDeviceId(this), requestToken);
        userInfoCall.enqueue(new Callback<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<UserInfoResponse>> call, Response<BaseResponse<UserInfoResponse>> response) {
                        if (!TextUtils.equals(requestToken, MapSharePreUtils.getStoredLoginToken(MyHomeActivity.this))
                                || isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Every failure path clears mUserInfoResponse, so handlers that need a
                        // profile treat the session as not loaded.
                        if (response.body() == null) {
                            mUserInfoResponse = null;
                            Toast.makeText(MyHomeActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (response.body().getStatus() == 200) {
                            if (response.body().getData() != null) {
                                UserInfoResponse data = response.body().getData();
                                // Order matters: the id must be stored before
                                // refreshPromotionVisibility, because the legacy fallback reads it
                                // back by identity.
                                updateUserInfo(data);
                                rememberPromotionLegacyUserId(requestIdentity, data.id);
                                refreshPromotionVisibility();
                            } else {
                                mUserInfoResponse = null;
                                Toast.makeText(MyHomeActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mUserInfoResponse = null;
                            Toast.makeText(MyHomeActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserInfoResponse>> call, Throwable t) {
                        // Calls cancelled by the next getData or by onDestroy also end up here and
                        // are silenced.
                        if (call.isCanceled()
                                || !TextUtils.equals(requestToken, MapSharePreUtils.getStoredLoginToken(MyHomeActivity.this))
                                || isFinishing() || isDestroyed()) {
                            return;
                        }
                        Toast.makeText(MyHomeActivity.this, "获取个人信息失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void qqManage() {
        NetWorkUtils.getOldMapService().qqManage(ImeiUtils.getIMEIDeviceId(this), getLoginToken())
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            Toast.makeText(MyHomeActivity.this, "获取客服QQ号失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (response.body().getStatus() == 200) {
                            if (response.body().getData() != null){
                                String data = response.body().getData();
                                showContactQq(data);
                            } else {
                                Toast.makeText(MyHomeActivity.this, "获取客服QQ号失败!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyHomeActivity.this, "获取客服QQ号失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                        Toast.makeText(MyHomeActivity.this, "获取客服QQ号失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 展示客服联系弹窗
     * @param qqNum qq号
     */
    private void
    showContactQq(String qqNum) {
        View view = View.inflate(this, R.layout.contract_pop_layout, null);
        PopupWindow popupWindow = new IconSizePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        String qq = "QQ:" + qqNum;
        tv_contact.setText(qq);

        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.showAtLocation(mBinding.root, Gravity.TOP, 0,0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume with a token refreshes the profile, the VR count and the promotion entry.
        // Promotion visibility is then worked out again when the profile arrives.
        if (!TextUtils.isEmpty(getLoginToken())) {
            getData();
            getUserVrNum();
            refreshPromotionVisibility();
        }
    }

    /**
     * Shows the user's VR count text exactly as the server returns it, only when the code is 200.
     * Failures keep the previous text.
     */
    private void getUserVrNum() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("user_id",MapSharePreUtils.getUserId(MyHomeActivity.this));
        NetWorkUtils.getMapService().getUserVrNum(ImeiUtils.getIMEIDeviceId(this), getLoginToken(), mMap)
                .enqueue(new Callback<BaseResponseNew<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                        if (response.body() == null)return;
                        if (response.body().getCode() == 200) {
                            mBinding.tvVrQj.setText(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * Fills the header from a fresh profile and stores it locally. vipFlag "1" saves the
     * activation code and time and shows the VIP tips. A user with only dlVipFlag "1" keeps the
     * detail icon but has the activation cleared and the open-VIP prompts shown. A user with
     * neither has the activation cleared and the detail icon hidden.
     */
    private void updateUserInfo(UserInfoResponse data) {
        this.mUserInfoResponse = data;
        MapSharePreUtils.saveUserInfo(this,data);
        mBinding.tvUnLogin.setVisibility(View.GONE);
        mBinding.tvName.setText(data.accountName);
        mBinding.tvId.setText("用户ID:" + data.id);
        mBinding.tvName.setVisibility(View.VISIBLE);
        mBinding.tvId.setVisibility(View.VISIBLE);
        // Counts are joined with "" to make strings, because a numeric setText would be taken as a
        // resource id.
        mBinding.tvBz.setText(data.pointCount + "");
        mBinding.tvZhaopian.setText(data.collectCount + "");
        RequestOptions options = new RequestOptions();
        Glide.with(MyHomeActivity.this)
                .load(data.avr)
                .apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.ic_head_default)
                .into(mBinding.ivHead);

        if (TextUtils.equals(data.vipFlag, "1") || TextUtils.equals(data.dlVipFlag, "1")) {
            mBinding.ivVipDetail.setVisibility(View.VISIBLE);
            if (TextUtils.equals(data.vipFlag, "1")) {
                MapSharePreUtils.saveLoginActivation(this, data.code, data.codeTime);
                mBinding.tvOpenVip.setVisibility(View.GONE);
                mBinding.ivVip.setVisibility(View.GONE);
                mBinding.ivVipTips.setVisibility(View.VISIBLE);
            } else {
                MapSharePreUtils.clearLoginActivation(this);
                mBinding.tvOpenVip.setVisibility(View.VISIBLE);
                mBinding.ivVip.setVisibility(View.VISIBLE);
                mBinding.ivVipTips.setVisibility(View.GONE);
            }
        } else {
            MapSharePreUtils.clearLoginActivation(this);
            mBinding.ivVipDetail.setVisibility(View.GONE);
        }
        // Runs after the activation data is saved or cleared above, so isVip reflects this profile
        // when the account history is updated.
        LoginAccountHistoryStore.updateActiveAccountVip(this, MapSharePreUtils.isVip(this));
        
        mBinding.loginOut.setVisibility(View.VISIBLE);
    }
    /**
     * Pending calls are cancelled first; their onFailure guards see isCanceled and stay silent.
     * The scan helper is released, and dialogs still showing are dismissed so their windows do not
     * outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (userInfoCall != null) {
            userInfoCall.cancel();
            userInfoCall = null;
        }
        if (activationCall != null) {
            activationCall.cancel();
            activationCall = null;
        }
        if (mScanHelper != null) {
            mScanHelper.dispose();
            mScanHelper = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mNoVipDialog != null && mNoVipDialog.isShowing()){
            mNoVipDialog.dismiss();
        }

        if (mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
    }

    /**
     * Writes the isManager flag in the login_info preferences; it is only called with true after a
     * successful activation.
     */
    private void saveRole(boolean isManager){
        SharedPreferences sharedPreferences = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("isManager", isManager);
        edit.apply();
    }
    /**
     * Token from MapSharePreUtils.getToken; the promotion, profile and activation paths instead
     * use getStoredLoginToken for their identity and stale checks.
     */
    private String getLoginToken() {
        return MapSharePreUtils.getToken(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 68 are passed to the scan helper, and only if a scan has
        // created it.
        if (requestCode == 68) {
            if (mScanHelper != null) {
                mScanHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Delivered on the main thread, so finish() is called safely; a LoginOutEvent from elsewhere
     * in the app closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event instanceof LoginOutEvent){
            finish();
        }
    }
}
