/*
 * A transparent, wrap-content dialog inflated from DialogTryUseAiBinding, plus a static helper
 * that fetches payment-map configuration for one id and picks the follow-up UI. The helper sends
 * user id, device id and token to queryPaymentMapConfigInfo asynchronously. On a code-200 response
 * with data, it opens BuyLayerPayDialog when the pay-config switch is "1"; otherwise it shows the
 * configured notice image in CommonTipsDialog. The passed dialog is dismissed only in those two
 * cases.
 */
package com.example.testmapbox.layer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogTryUseAiBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.tips.CommonTipsDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TryUseAiDialog extends IconSizeDialog {

    private DialogTryUseAiBinding mBinding;

    private Context mContext;
    private String title;

    public TryUseAiDialog(Context context) {
        // The content view is set before configWindow adjusts the window's background and size.
        super(context, R.style.castBottomSheet);
        mContext = context;

        mBinding = DialogTryUseAiBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
    }
    /**
     * data is sent as the "id" parameter, and dialog may be null. The request is asynchronous, so
     * this returns before any follow-up dialog appears.
     */
    public static void getMapDetailConfig(String data, Context context, Dialog dialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(context));
        params.put("id", data);
        NetWorkUtils.getMapService().queryPaymentMapConfigInfo(ImeiUtils.getIMEIDeviceId(context), MapSharePreUtils.getToken(context),
                        params)
                .enqueue(new Callback<BaseNewResponse<BuyMapBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<BuyMapBean>> call, Response<BaseNewResponse<BuyMapBean>> response) {
                        // A null body, as with a non-success HTTP status, ends here silently,
                        // without a toast.
                        if (response.body() == null){
                            return;
                        }

                        // Success needs both code 200 and non-null data. A 200 with null data
                        // falls to the else branch and shows only the server message, if there is
                        // one.
                        if (response.body().code == 200 && response.body().data != null) {

                            // Only the exact value "1" opens the purchase dialog. Any other value,
                            // including null (TextUtils.equals accepts it), goes to the
                            // notice-image path.
                            if (TextUtils.equals(FinanceHelper.getPayConfigSwitch(), "1")) {
                                BuyLayerPayDialog buyLayerPayDialog = new BuyLayerPayDialog(context);
                                buyLayerPayDialog.setData(response.body().data);
                                buyLayerPayDialog.show();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else {
                                //示意图

                                if (!TextUtils.isEmpty(FinanceHelper.getPayNotifyImg())) {
                                    CommonTipsDialog commonTipsDialog = new CommonTipsDialog(context);
                                    commonTipsDialog.conffigData(FinanceHelper.getPayNotifyImg(), null);
                                    commonTipsDialog.show();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(MapApplication.getInstances(), "请配置图片链接", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // An empty or null server message produces no feedback at all.
                            if (!TextUtils.isEmpty(response.body().message)) {
                                Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Network failures are ignored: no toast appears, and the caller's dialog
                    // remains open.
                    @Override
                    public void onFailure(Call<BaseNewResponse<BuyMapBean>> call, Throwable t) {
                    }
                });
    }

    public void setData(String title) {
        this.title = title;
    }

    /**
     * The transparent background lets the layout's own shape show, and wrap-content sizes the
     * window to its content rather than the theme's default width.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }



}
