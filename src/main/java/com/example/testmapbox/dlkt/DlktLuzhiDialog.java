/*
 * Shows a bottom-sheet-styled dialog whose open row launches a WeChat customer-service chat and
 * then closes the dialog. Its window gets a transparent background and is two thirds of the screen
 * wide.
 */
package com.example.testmapbox.dlkt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogDlktLuzhiBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DlktLuzhiDialog extends IconSizeDialog {

    private DialogDlktLuzhiBinding mBinding;

    /**
     * configWindow runs after setContentView, and touching outside the dialog closes it.
     */
    public DlktLuzhiDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mBinding = DialogDlktLuzhiBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.llOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                // The chat request is sent only when the installed WeChat reports an API level of
                // at least SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; the dialog dismisses either way.
                if (wxapi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    //打开微信客服的请求对象
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    wxapi.sendReq(req);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns early when there is no window. Otherwise it clears the background and sets the width
     * to two thirds of the screen, multiplying before dividing: a 1080 px screen gives 2160 / 3 =
     * 720.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = 2 * ScreenUtils.getScreenWidth(context) / 3;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }
}
