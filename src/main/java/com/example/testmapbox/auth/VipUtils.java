/*
 * Static helpers that gate paid and publishing features. Visitors (isYouke) are sent to
 * EmptyLoginActivity first. A logged-in user counts as VIP when the login_info preferences hold a
 * non-empty active_code; otherwise the user is routed to purchase, a notice dialog or a toast,
 * depending on FinanceHelper's pay config. Verdicts reach callers through CheckVipCallBack.
 * Publishing also needs a stored token, a head image and a nickname not starting with "用户00";
 * otherwise the profile editor opens.
 */
package com.example.testmapbox.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.testmapbox.BuyVipNewActivity;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.HomeUpdateActivity;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.SharePreUtils;
import com.example.testmapbox.comment.PublishCommentActivity;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.login.EmptyLoginActivity;
import com.example.testmapbox.tips.CommonTipsDialog;
import com.example.testmapbox.tourism.TourismVipDialog;

public class VipUtils {

    public static void gotoPushActivity(final Context context) {
        // The comment page opens only for a VIP, and gotoPublishCommentActivity then applies its
        // own login and profile checks.
        checkIsVipToBuy(context, new CheckVipCallBack() {
            @Override
            public void checkCanUseCallBack(boolean canUse) {
                if (canUse) {
                    gotoPublishCommentActivity(context, null);
                }
            }
        });
    }

    public static void gotoVipPage(Context context) {
        if (MapSharePreUtils.isYouke(context)) {
            gotoLogin(context);
            return;
        }
        // A switch value of "1" opens purchase. Otherwise a configured notice image is shown in a
        // dialog, and with neither, a toast tells the user to contact support.
        if (TextUtils.equals(FinanceHelper.getPayConfigSwitch(), "1")) {
            gotoVipPurchasePage(context);
        } else {
            if (!TextUtils.isEmpty(FinanceHelper.getPayNotifyImg())) {
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(context);
                commonTipsDialog.conffigData(FinanceHelper.getPayNotifyImg(), null);
                commonTipsDialog.show();
                return;
            }
            // Uses the application instance, so the toast does not depend on the caller's context
            // being an activity.
            Toast.makeText(MapApplication.getInstances(), "请联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    public static void gotoVipPurchasePage(Context context) {
        Intent intent = new Intent(context, BuyVipNewActivity.class);
        context.startActivity(intent);
    }

    public static void checkVrTourismIsVipToBuy(final Context context, final CheckVipCallBack checkVipCallBack) {
        // The callback is told false here before any check, so every path calls it twice; a member
        // receives false and then true.
        checkVipCallBack.checkCanUseCallBack(false);
        if (MapSharePreUtils.isYouke(context)) {
            gotoLogin(context);
            checkVipCallBack.checkCanUseCallBack(false);
            return;
        }
        // VIP status is read locally from the stored active_code, with no network call.
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String vip = sp.getString("active_code", "");
        if (TextUtils.isEmpty(vip)) {
            // A non-member sees the tourism-specific dialog instead of the general VIP page.
            final TourismVipDialog dialog = new TourismVipDialog(context); //获取弹窗实例
            dialog.show();
            checkVipCallBack.checkCanUseCallBack(false);
        } else {
            checkVipCallBack.checkCanUseCallBack(true);
        }
    }

    public static void checkIsVipToBuy(final Context context, final CheckVipCallBack checkVipCallBack) {
        if (MapSharePreUtils.isYouke(context)) {
            gotoLogin(context);
            checkVipCallBack.checkCanUseCallBack(false);
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String vip = sp.getString("active_code", "");
        if (TextUtils.isEmpty(vip)) {
            // gotoVipPage repeats the visitor check, which has already passed at this point, and
            // then picks purchase, the notice dialog or the toast.
            gotoVipPage(context);
            checkVipCallBack.checkCanUseCallBack(false);
        } else {
            checkVipCallBack.checkCanUseCallBack(true);
        }
    }

    public static void gotoLogin(Context context) {
        Intent intent = new Intent(context, EmptyLoginActivity.class);
        // Starting an activity from a non-Activity context needs NEW_TASK, for example when called
        // with the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Logs out and opens login only when the rejected token is the one currently stored. A
     * rejection for an older token that has since been replaced returns false and changes nothing.
     * The result is true only when a logout happened.
     */
    public static boolean invalidateRejectedLogin(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return false;
        }
        // The application context is used, so gotoLogin adds NEW_TASK and the login screen can
        // start without a live activity.
        Context appContext = context.getApplicationContext();
        if (!TextUtils.equals(token, MapSharePreUtils.getStoredLoginToken(appContext))) {
            return false;
        }
        SharePreUtils.loginOut(appContext);
        gotoLogin(appContext);
        return true;
    }

    public static boolean checkCanToPublish(Context context) {
        // With no stored token, the user is sent to login and publishing is refused.
        if (TextUtils.isEmpty(MapSharePreUtils.getStoredLoginToken(context))) {
            Toast.makeText(context, "请先登录后再发布", Toast.LENGTH_SHORT).show();
            gotoLogin(context);
            return false;
        }
            String nickName = MapSharePreUtils.getUserName(context);
            // The profile counts as complete only with a head image URL and a non-empty nickname
            // that does not begin with the default "用户00" prefix.
            if (!TextUtils.isEmpty(MapSharePreUtils.getUserHeadUrl(context)) && !TextUtils.isEmpty(nickName) && !nickName.startsWith("用户00")) {
                return true;
            } else {
                Intent intent = new Intent(context, HomeUpdateActivity.class);
                context.startActivity(intent);
                Toast.makeText(context, "请先补充姓名和头像", Toast.LENGTH_SHORT).show();
                return false;
            }
    }

    /**
     * 如果已登录且资料完整就跳转到发布评论页面
     *
     * @param context           上下文
     * @param mSearchResultBean 搜索的结果
     * @return true 跳转成功
     */
    public static boolean gotoPublishCommentActivity(Context context, SearchResultBean mSearchResultBean) {
        if (!VipUtils.checkCanToPublish(context)) {
            return false;
        }
        Intent intent = new Intent(context, PublishCommentActivity.class);
        // The search result is attached only when present, so the publish page can open without
        // one.
        if (null != mSearchResultBean) {
            intent.putExtra("mSearchResult", mSearchResultBean);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 如果已登录且资料完整就跳转到发布评论页面
     *
     * @return true 跳转成功
     */
    public static boolean gotoPublishCommentActivity(Context context, String defaultContext, String mShareCode,
                                                     String longStr, String laStr, boolean isFormDraw, int mType) {
        // Same gate as the other overload; all draft fields, including null strings, are passed
        // through as extras.
        if (!VipUtils.checkCanToPublish(context)) {
            return false;
        }
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra("defaultContext", defaultContext);
        intent.putExtra("mShareCode", mShareCode);
        intent.putExtra("longStr", longStr);
        intent.putExtra("laStr", laStr);
        intent.putExtra("isFormDraw", isFormDraw);
        intent.putExtra("mType", mType);
        context.startActivity(intent);
        return true;
    }
}
