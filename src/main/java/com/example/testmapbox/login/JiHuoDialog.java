/*
 * Shows a dialog where the user enters a code and an optional invite code, and sends one request
 * per filled field. The click handler starts the invite binding through bindChild and the code
 * request through activiteCode. Each request has a completion flag (isBind, isJIhuo), and checkEnd
 * closes the dialog once both are set. activationCall holds the pending code request so it can be
 * cancelled by a new submit or by dismiss, and its callbacks drop any response that arrives after
 * the dialog, the login token or the host activity has changed.
 */
package com.example.testmapbox.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogJihuoBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetInvateWorkUtils;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JiHuoDialog extends IconSizeDialog {

    private DialogJihuoBinding mBinding;

    private Context mContext;
    /**
     * Latest code request; cancelled and replaced on each submit, and cancelled and cleared in
     * dismiss.
     */
    private Call<BaseResponse<String>> activationCall;
    /**
     * True once the invite-code binding has finished, or when no invite code was entered; checkEnd
     * reads it.
     */
    private boolean isBind;
    /**
     * True once the code request has finished, or when the code field was empty; checkEnd reads
     * it.
     */
    private boolean isJIhuo;

    public JiHuoDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        mBinding = DialogJihuoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);

        mBinding.btnClose.setOnClickListener(v -> dismiss());

        // Dismisses this dialog only when the VIP check reports false through its callback.
        mBinding.ivOpenVip.setOnClickListener(v -> VipUtils.checkIsVipToBuy(context, new CheckVipCallBack() {
            @Override
            public void checkCanUseCallBack(boolean b) {
                if (!b) {
                    dismiss();
                }
            }
        }));

        // A filled field clears its flag before its request starts; an empty field sets its flag
        // at once, so checkEnd waits only for requests that were actually sent.
        mBinding.tvJhmjh.setOnClickListener(v -> {
            String jhm = mBinding.etvCode.getText().toString();
            String yqm = mBinding.etvYqm.getText().toString();
            if (!TextUtils.isEmpty(yqm)) {
                //绑定邀请码
                isBind = false;
                bindChild(yqm);
            } else {
                isBind = true;
            }

            if (!TextUtils.isEmpty(jhm)) {
                isJIhuo = false;
                //绑定激活码
                activiteCode(jhm);
            } else {
                Toast.makeText(mContext, "请填写激活码", Toast.LENGTH_SHORT).show();
                isJIhuo = true;
            }
        });


        mBinding.btnClose.setOnClickListener(v -> dismiss());

        // The content width is the screen width minus 60dp, and the height keeps a fixed 1747:1357
        // ratio; e.g. a 1080px screen where dip2px(60) returns 180 gives 900 wide and
        // 900*1747/1357 = 1158 tall after integer division.
        int availableWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60);
        ViewGroup.LayoutParams params = mBinding.llContent.getLayoutParams();
        params.width = availableWidth;
        params.height = availableWidth * 1747 / 1357;
        mBinding.llContent.setLayoutParams(params);
    }


    private void bindChild(String bangCode) {
        isBind = false;

        Map<String, String> params = new HashMap<>();
        // child_id comes from the stored user id, code is the entered invite code and type is
        // always "3"; the device id and token go in as separate arguments.
        params.put("child_id", MapSharePreUtils.getUserId(mContext));
        params.put("code", bangCode);
        params.put("type", "3");

        NetInvateWorkUtils.getMapService().bindChild(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext),
                params).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                // Marked done before the body is checked, so a null body or a failed call still
                // lets checkEnd close the dialog.
                isBind = true;
                if (response.body() == null) {
                    checkEnd();
                    return;
                }
                // Only a body code of 200 counts as success and closes the dialog; otherwise the
                // server message is shown, or a fixed fallback text when it is empty.
                if (response.body() != null && response.body().code == 200) {
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(mContext, TextUtils.isEmpty(response.body().message) ? "绑定失败" : response.body().message, Toast.LENGTH_SHORT).show();
                }
                checkEnd();
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                isBind = true;
                checkEnd();
            }
        });
    }

    /**
     * Closes only when both the binding and the code request are finished; with only one of them
     * done the dialog stays open.
     */
    private void checkEnd() {
        if (isBind && isJIhuo) {
            dismiss();
        }
    }


    private void activiteCode(String code) {
        // The token is read once and captured so that each callback can check that the same login
        // is still stored.
        final String requestToken = MapSharePreUtils.getStoredLoginToken(mContext);
        if (TextUtils.isEmpty(requestToken)) {
            Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the newest request may report back; the older call is cancelled, and its onFailure
        // returns early because isCanceled() is true.
        if (activationCall != null) {
            activationCall.cancel();
        }
        activationCall = NetWorkUtils.getOldMapService().initCode(ImeiUtils.getIMEIDeviceId(mContext), requestToken, code);
        activationCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A late response is ignored if the dialog was closed, the stored token changed
                // since the request, or the host activity is finishing or destroyed.
                if (!isShowing() || !TextUtils.equals(requestToken, MapSharePreUtils.getStoredLoginToken(mContext))
                        || isHostActivityFinishing()) {
                    return;
                }
                isJIhuo = true;

                if (response.body() == null) {
                    checkEnd();
                    Toast.makeText(MapApplication.instances, "操作失败!", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = response.body().getStatusDesc();
                    if (response.body().getStatus() == 200) {
                        // On status 200 the code is saved with the current epoch milliseconds as a
                        // string, and the role flag is set to true.
                        MapSharePreUtils.saveLoginActivation(mContext, code, String.valueOf(System.currentTimeMillis()));
                        MapSharePreUtils.saveRole(mContext, true);
                        Toast.makeText(MapApplication.instances, TextUtils.isEmpty(msg) ? "激活成功!" : msg, Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        Toast.makeText(MapApplication.instances, TextUtils.isEmpty(msg) ? "激活失败!" : msg, Toast.LENGTH_SHORT).show();
                    }
                    checkEnd();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Cancellation from dismiss or a newer submit ends here quietly, with no toast and
                // no flag change.
                if (call.isCanceled() || !isShowing() || !TextUtils.equals(requestToken, MapSharePreUtils.getStoredLoginToken(mContext))
                        || isHostActivityFinishing()) {
                    return;
                }
                isJIhuo = true;
                checkEnd();
                Toast.makeText(MapApplication.instances, "激活失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isHostActivityFinishing() {
        // A non-Activity context has no lifecycle to check, so it counts as not finishing.
        if (!(mContext instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) mContext;
        return activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void dismiss() {
        // Cancelling here makes the pending callback take its cancelled path instead of acting on
        // a closed dialog.
        if (activationCall != null) {
            activationCall.cancel();
            activationCall = null;
        }
        super.dismiss();
    }

    protected void configWindow(Context context) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int ww = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60);
            lp.width = ww;
            // The window matches the content size and adds 45dp of height; with the example above
            // and a dip2px(45) of 135, that is 1158 + 135 = 1293px.
            lp.height = ww * 1747 / 1357 + ScreenUtils.dip2px(context, 45);

            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * When the user was already invited, the invite-code input is hidden and the inviter's name is
     * shown instead, so a submit sends no binding request.
     */
    public void setData(boolean isInvited, String name) {
        if (isInvited) {
            mBinding.etvYqm.setVisibility(View.GONE);
            mBinding.tvYjyq.setVisibility(View.VISIBLE);
            mBinding.tvYjyq.setText("您的邀请人:" + name);
        } else {
            mBinding.etvYqm.setVisibility(View.VISIBLE);
            mBinding.tvYjyq.setVisibility(View.GONE);
        }
    }
}
