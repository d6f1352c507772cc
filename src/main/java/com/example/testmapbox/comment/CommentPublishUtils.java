/*
 * Publishes a post through one network call and turns each outcome into a toast plus a callback.
 * sendComment stops early when no login token is stored; otherwise it enqueues the request and
 * sorts the reply into success, authentication failure, possible content rejection or other
 * failure. The emoji check and the token that was sent are captured before sending, so each reply
 * is judged against its own request. Every failure path ends in notifyFailure.
 */
package com.example.testmapbox.comment;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.utils.NetWorkUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPublishUtils {

    public interface PublishResultCallback {
        void onSuccess();

        void onFailure(boolean authenticationFailed, boolean contentRejected);
    }

    /**
     * Static and shared by every caller. It is set true just before the request is enqueued and
     * cleared in both network callbacks and on the missing-token path.
     */
    public static boolean isSendCommenting;

    public static void sendComment(SendCommentParams params, PublishResultCallback callback) {
        String loginToken = MapSharePreUtils.getStoredLoginToken(MapApplication.getInstances());
        // Computed before sending and captured by the callback. With null params it is false, so
        // that request can never be reported as a content rejection.
        boolean hasEmoji = params != null
                && (MapCircleTextPolicy.containsEmoji(params.name)
                || MapCircleTextPolicy.containsEmoji(params.intro));
        // With no stored token nothing is sent. The user is sent to login, and the callback gets
        // authenticationFailed=true, which also makes notifyFailure pass this same empty value to
        // invalidateRejectedLogin.
        if (TextUtils.isEmpty(loginToken)) {
            isSendCommenting = false;
            Toast.makeText(MapApplication.getInstances(), "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
            VipUtils.gotoLogin(MapApplication.getInstances());
            notifyFailure(callback, true, false, loginToken);
            return;
        }
        isSendCommenting = true;
        final String sendLoginToken = loginToken;
        NetWorkUtils.getOldMapService().addCollect(ImeiUtils.getIMEIDeviceId(MapApplication.getInstances()), loginToken, params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                isSendCommenting = false;
                // An HTTP success still carries its own status in the body, and only body status
                // 200 counts as published. That case posts CommentRefreshEvent before calling
                // onSuccess.
                if (response.isSuccessful()) {
                    BaseResponse<String> body = response.body();
                    if (body != null) {
                        if (body.getStatus() == 200) {
                            Toast.makeText(MapApplication.getInstances(), "发布成功，等待审核!", Toast.LENGTH_SHORT).show();
                            //刷新个人主页
                            EventBus.getDefault().post(new CommentRefreshEvent());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            boolean authenticationFailed = isAuthenticationFailure(body.getStatus());
                            // Example: token A was sent, the user has since logged in as B, and
                            // the body status is 401. authenticationFailed is true but
                            // currentLoginInvalid is false, so the resubmit toast is shown and the
                            // callback gets (false, false), leaving login B untouched.
                            boolean currentLoginInvalid = authenticationFailed
                                    && isCurrentAuthenticationFailure(sendLoginToken);
                            // Example: the name holds an emoji and the body status is 422. That is
                            // not an auth code but is listed as a possible rejection, so
                            // contentRejected is true, no toast is shown here, and the callback
                            // gets (false, true).
                            boolean contentRejected = hasEmoji
                                    && !authenticationFailed
                                    && isPossibleContentRejection(body.getStatus());
                            if (!contentRejected) {
                                if (currentLoginInvalid) {
                                    Toast.makeText(MapApplication.getInstances(), "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
                                } else if (authenticationFailed) {
                                    Toast.makeText(MapApplication.getInstances(), "发布请求已失效，请重新提交", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(body.getStatusDesc())) {
                                    Toast.makeText(MapApplication.getInstances(), "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MapApplication.getInstances(), body.getStatusDesc(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            notifyFailure(callback, currentLoginInvalid, contentRejected, sendLoginToken);
                        }
                    } else {
                        Toast.makeText(MapApplication.getInstances(), "服务器返回异常，发布失败", Toast.LENGTH_SHORT).show();
                        notifyFailure(callback, false, false, sendLoginToken);
                    }
                } else {
                    // Same sorting as above but on the HTTP code. Every other failure here gets
                    // one service-error toast, whatever the code.
                    boolean authenticationFailed = isAuthenticationFailure(response.code());
                    boolean currentLoginInvalid = authenticationFailed
                            && isCurrentAuthenticationFailure(sendLoginToken);
                    boolean contentRejected = hasEmoji
                            && !authenticationFailed
                            && isPossibleContentRejection(response.code());
                    if (!contentRejected) {
                        Toast.makeText(
                                MapApplication.getInstances(),
                                currentLoginInvalid
                                        ? "登录已失效，请重新登录"
                                        : authenticationFailed
                                        ? "发布请求已失效，请重新提交"
                                        : "地图圈服务暂时异常，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }
                    notifyFailure(callback, currentLoginInvalid, contentRejected, sendLoginToken);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                isSendCommenting = false;
                Toast.makeText(MapApplication.getInstances(), "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                notifyFailure(callback, false, false, sendLoginToken);
            }
        });

    }

    /**
     * True when the stored token is now empty or still equals the one sent. A different stored
     * token means the user logged in again after sending, so the failure only concerns the old
     * request.
     */
    private static boolean isCurrentAuthenticationFailure(String requestedLoginToken) {
        String latestLoginToken = MapSharePreUtils.getStoredLoginToken(MapApplication.getInstances());
        return TextUtils.isEmpty(latestLoginToken)
                || TextUtils.equals(requestedLoginToken, latestLoginToken);
    }

    private static void notifyFailure(
            PublishResultCallback callback,
            boolean authenticationFailed,
            boolean contentRejected,
            String requestedLoginToken) {
        // Only a confirmed invalid current login clears the rejected token. Stale-request and
        // content failures pass false here.
        if (authenticationFailed) {
            VipUtils.invalidateRejectedLogin(
                    MapApplication.getInstances(),
                    requestedLoginToken);
        }
        if (callback != null) {
            callback.onFailure(authenticationFailed, contentRejected);
        }
    }

    private static boolean isAuthenticationFailure(int status) {
        return status == 401 || status == 403;
    }

    /**
     * Only consulted when the post contains an emoji. These codes, including 500, then suppress
     * the toast.
     */
    private static boolean isPossibleContentRejection(int status) {
        return status == 400 || status == 406 || status == 413
                || status == 415 || status == 422 || status == 500;
    }
}
