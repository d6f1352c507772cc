/*
 * Shows a purchase dialog for one map layer and runs its payment flow. The constructor inflates
 * the view, sizes the window and wires the click handlers. It also registers with WeChat and
 * EventBus and asks PayUtils for the enabled channels, which decide the visible pay rows. setData
 * must be called before the buy button can work. Pressing it creates an order on the server,
 * fetches channel-specific pay parameters and hands them to the Alipay or WeChat SDK. Alipay's
 * result returns through a Handler and WeChat's through an EventBus WxPayEvent; each success path
 * broadcasts, opens the result screen and dismisses.
 */
package com.example.testmapbox.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogBuyLayerPayBinding;
import com.example.testmapbox.BuyResultActivity;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PayResult;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.WxPayEvent;
import com.example.testmapbox.WxPayRespone;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.auth.PayUtils;
import com.example.testmapbox.data.ChannleListBean;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.finance.bean.DrzOrderBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.pay.JhzfBean;
import com.example.testmapbox.utils.NetInvateWorkUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below are read later by asynchronous network, SDK and EventBus callbacks, so they
 * live on the dialog rather than in locals.
 */
public class BuyLayerPayDialog extends IconSizeDialog {
    /**
     * Width cap and per-side margin in dp; configWindow converts both with dp().
     */
    private static final int MAX_DIALOG_WIDTH_DP = 400;
    private static final int DIALOG_HORIZONTAL_MARGIN_DP = 18;
    /**
     * Message.what tag linking the Alipay worker thread's message to ListenersHandler; messages
     * with any other what are ignored there.
     */
    public static final int SDK_PAY_FLAG = 0x1111;
    private Context mContext;
    private BuyMapBean mBuyMapBean;
    private DialogBuyLayerPayBinding binding;

    /**
     * Starts checked; the buy button refuses to create an order while this is false.
     */
    private boolean isAgree = true;
    /**
     * Selected channel: "ali", "weixin", or "" after an empty channel list, in which case
     * createOrder adds no pay_type and no SDK is started after the order.
     */
    private String mPayType = "ali";
    /**
     * Registered once in the constructor and reused by payWx for every WeChat pay request.
     */
    private IWXAPI api;
    /**
     * Per-channel change_price from the channel list; stays 0 when no such channel arrives, and
     * createOrder only sends it when nonzero.
     */
    private double mWxChangePrice;
    private double mAliChangePrice;

    /**
     * Created by the constructor with the no-arg Handler constructor, so it is bound to the looper
     * of the thread building the dialog. payZfb posts the Alipay result here so that zfbPay runs
     * back on that thread.
     */
    private Handler mHandler;

    public BuyLayerPayDialog(Context context) {
        super(context, R.style.castBottomSheet);
        this.mContext = context;
        binding = DialogBuyLayerPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configWindow(context);

        // Must exist before any Alipay payment starts, because the pay thread posts its result to
        // it.
        mHandler = new ListenersHandler(this);
        binding.llSvipExplanation.setOnClickListener(v -> {
            // The new state is derived from current visibility, so each tap flips it; the action
            // text and accessibility description follow the same flag.
            boolean expand = binding.tvSvipExplanation.getVisibility() != View.VISIBLE;
            binding.tvSvipExplanation.setVisibility(expand ? View.VISIBLE : View.GONE);
            binding.tvSvipExplanationAction.setText(expand ? "收起" : "查看说明");
            binding.llSvipExplanation.setContentDescription(expand ? "VIP 与 SVIP 权益说明，已展开" : "VIP 与 SVIP 权益说明，已收起");
        });
        binding.ivXieyi.setOnClickListener(v -> {
            // The checkbox icon is swapped to match the flag, using the same selected and
            // unselected drawables as the pay rows.
            isAgree = !isAgree;
            binding.ivXieyi.setBackgroundResource(isAgree ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
        });
        binding.tvFwxy.setOnClickListener(v -> {
            Intent intent = new Intent(context, XyWebViewActivity.class);
            intent.putExtra("xy_url", "https://service.example/showFile/agreement.html");
            intent.putExtra("title", "用户协议");
            context.startActivity(intent);
        });
        binding.llWchat.setOnClickListener(v -> {
            mPayType = "weixin";
            updatePayView();
        });
        binding.llAlipay.setOnClickListener(v -> {
            mPayType = "ali";
            updatePayView();
        });
        binding.btnOpen.setOnClickListener(v -> {
            if (!isAgree) {
                Toast.makeText(context, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                return;
            }
            createOrder();
        });
        // The EventBus registration pairs with the unregister in dismiss(); onMessageEvent
        // receives WeChat results only while registered.
        api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        EventBus.getDefault().register(this);

        // When WeChat pay is hidden, Alipay is forced as the selection; the later channel-list
        // callback can still make the WeChat row visible again.
        if (FinanceHelper.isHideWeiXinPay()) {
            binding.llWchat.setVisibility(View.GONE);
            mPayType = "ali";
            updatePayView();
        }
        // Runs last, after the default selection is set, because its callback overrides row
        // visibility and may clear mPayType.
        getChannleList(context);
    }

    /**
     * Rebuilds the pay rows from the server's channel list. Both rows are hidden first, and each
     * is shown only if its channel_code appears. For a list holding weixin and ali, both rows show
     * and both change prices are stored. A null or empty list clears mPayType and hides the whole
     * pay area with INVISIBLE, so the layout keeps its space.
     */
    private void getChannleList(Context context) {
        PayUtils.getProductList(context, new PayUtils.GetChannleListCallBack() {
            @Override
            public void getChannleList(List<ChannleListBean> list) {
                if (list == null || list.isEmpty()) {
                    mPayType = "";
                    binding.llPay.setVisibility(View.INVISIBLE);
                } else {
                    binding.llWchat.setVisibility(View.GONE);
                    binding.llAlipay.setVisibility(View.GONE);
                    for (ChannleListBean channleListBean : list) {
                        if (TextUtils.equals(channleListBean.channle_code, "weixin")) {
                            binding.llWchat.setVisibility(View.VISIBLE);
                            // The subtitle is set only when detail is non-empty; otherwise it
                            // keeps whatever visibility the layout gives it.
                            if (!TextUtils.isEmpty(channleListBean.detail)) {
                                binding.tvSubWeiixn.setVisibility(View.VISIBLE);
                                binding.tvSubWeiixn.setText(channleListBean.detail);
                            }
                            mWxChangePrice = channleListBean.change_price;
                        } else if (TextUtils.equals(channleListBean.channle_code, "ali")) {
                            binding.llAlipay.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(channleListBean.detail)) {
                                binding.tvSubAli.setVisibility(View.VISIBLE);
                                binding.tvSubAli.setText(channleListBean.detail);
                            }
                            mAliChangePrice = channleListBean.change_price;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the order form from the product and the chosen channel and posts it with the device
     * id and token. Alipay maps to pay_type 3 and WeChat to 2. For example, with Alipay selected
     * and mAliChangePrice 1.5, params gain change_price "1.5" and pay_type "3". On a 200 reply
     * with data, the returned order_no goes to the second step for the chosen channel.
     */
    private void createOrder() {
        if (mBuyMapBean == null) {
            Toast.makeText(mContext, "暂无商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("goods_id", mBuyMapBean.id + "");
        params.put("price", mBuyMapBean.price);
        if (TextUtils.equals("ali", mPayType)) {
            // A zero change price means none was supplied, so the key is left out of the form.
            if (mAliChangePrice != 0.00) {
                params.put("change_price", mAliChangePrice + "");
            }
            params.put("pay_type", "3");
        } else if (TextUtils.equals("weixin", mPayType)) {
            if (mWxChangePrice != 0.00) {
                params.put("change_price", mWxChangePrice + "");
            }
            params.put("pay_type", "2");
        }

        Log.d("图层支付", "=下单");

        NetInvateWorkUtils.getMapService()
                .createOrder(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params)
                .enqueue(new Callback<BaseNewResponse<DrzOrderBean.OrderInfoBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<DrzOrderBean.OrderInfoBean>> call, Response<BaseNewResponse<DrzOrderBean.OrderInfoBean>> response) {
                        Log.d("图层支付", "=" + response.body());
                        Log.d("图层支付", "=" + (response.body() != null ? response.body().message : null));
                        // Retrofit leaves the body null for non-2xx replies, which still arrive
                        // here rather than in onFailure.
                        if (response.body() == null) {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.body().code == 200) {
                            if (response.body().data != null) {
                                // mPayType is read when the reply arrives, so the channel selected
                                // at that moment decides which second step runs.
                                if (TextUtils.equals("ali", mPayType)) {
                                    gotoPayAli(response.body().data.order_no);
                                } else if (TextUtils.equals("weixin", mPayType)) {
                                    gotoWeixinAli(response.body().data.order_no);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.body().message)) {

                            }
                        }
                    }

                    // Network failures of the order request are only logged; no toast is shown.
                    @Override
                    public void onFailure(Call<BaseNewResponse<DrzOrderBean.OrderInfoBean>> call, Throwable t) {
                        Log.d("图层支付", "=下单" + t.getMessage());
                    }
                });

    }

    private void gotoJhzf(String order_no) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        map.put("pay_type", "2");
        NetInvateWorkUtils.getInvateMapService().app2mpPay(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map)
                .enqueue(new Callback<BaseNewResponse<JhzfBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<JhzfBean>> call, Response<BaseNewResponse<JhzfBean>> response) {
                        if (response.body() != null && response.body().data != null) {
                            if (response.body().code == 200) {
                                JhzfBean respone = response.body().data;
                                if (!TextUtils.isEmpty(respone.getBank_order_id())) {
                                    IWXAPI mWxapi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
                                    req.path = "pages/wechat/preOrder/orderpay?orderId=" + respone.getBank_order_id() + "&env=app";
                                    req.miniprogramType = 0;
                                    mWxapi.sendReq(req);
                                }
                            } else {
                                if (TextUtils.isEmpty(response.body().message)) {
                                    Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<JhzfBean>> call, Throwable t) {
                        Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Second WeChat step: sends order_no with pay_type 2 to get signed pay parameters and passes
     * them to payWx on a 200 reply with data. A non-200 reply shows the generic toast only when it
     * carries no message. A null body, missing data or a network failure always shows it.
     */
    private void gotoWeixinAli(String order_no) {
        Log.d("图层支付", "=" + order_no);
        Log.d("图层支付", "=" + MapSharePreUtils.getUserId(mContext));
        final HashMap<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        map.put("pay_type", "2");
        NetInvateWorkUtils.getInvateMapService().weixinPay(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map).enqueue(new Callback<BaseNewResponse<WxPayRespone>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<WxPayRespone>> call, Response<BaseNewResponse<WxPayRespone>> response) {
                if (response.body() != null && response.body().data != null) {
                    if (response.body().code == 200) {
                        WxPayRespone respone = response.body().data;
                        payWx(respone);
                    } else {
                        Log.d("图层支付1", "=" + response.body().message);
                        if (TextUtils.isEmpty(response.body().message)) {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.d("图层支付", "=");
                    Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<WxPayRespone>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the server's signed fields one-to-one into a PayReq and sends it through the
     * registered api. Nothing here waits for the outcome; onMessageEvent is the method in this
     * class that reacts to WeChat pay results.
     */
    private void payWx(WxPayRespone wxPayRespone) {
        PayReq req = new PayReq();
        req.appId = wxPayRespone.appid;
        req.partnerId = wxPayRespone.partnerid;
        req.prepayId = wxPayRespone.prepayid;
        req.packageValue = wxPayRespone.packageX;
        req.nonceStr = wxPayRespone.noncestr;
        req.timeStamp = wxPayRespone.timestamp;
        req.sign = wxPayRespone.sign;
        api.sendReq(req);
    }

    /**
     * Second Alipay step: posts order_no with pay_type 3 and expects data to be the order string
     * the Alipay SDK takes. On a 200 reply it goes to payZfb. Error toasts follow the same rules
     * as gotoWeixinAli.
     */
    private void gotoPayAli(String order_no) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("user_id", MapSharePreUtils.getUserId(mContext));
        map.put("pay_type", "3");
        NetInvateWorkUtils.getInvateMapService().alipay(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                if (response.body() != null && response.body().data != null) {
                    if (response.body().code == 200) {
                        String respone = response.body().data;
                        payZfb(respone);
                    } else {
                        if (TextUtils.isEmpty(response.body().message)) {
                            Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread. The
     * result map is handed back through mHandler tagged with SDK_PAY_FLAG. mContext is cast to
     * Activity, so the dialog must be built with an Activity context.
     */
    private void payZfb(String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Holds the dialog through a WeakReference, so a pending pay message does not keep a dismissed
     * dialog reachable.
     */
    private static final class ListenersHandler extends Handler {
        private final WeakReference<BuyLayerPayDialog> mActivityWeakReference;

        public ListenersHandler(BuyLayerPayDialog weakPayDealer) {
            mActivityWeakReference = new WeakReference<BuyLayerPayDialog>(weakPayDealer);
        }

        @Override
        public void handleMessage(Message msg) {
            // Wraps the SDK result map in PayResult and passes its resultStatus to zfbPay. Any
            // exception along the way, including one from a cleared weak reference, is printed and
            // dropped.
            if (msg.what == SDK_PAY_FLAG) {
                try {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    mActivityWeakReference.get().zfbPay(resultStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Marks the selected row's icon and resets the other one; an empty mPayType leaves both icons
     * as they were.
     */
    private void updatePayView() {
        if (TextUtils.equals(mPayType, "weixin")) {
            binding.ivWchat.setBackgroundResource(R.mipmap.ic_pay_select);
            binding.ivAlipay.setBackgroundResource(R.drawable.circle_vip_select_bg);
        } else if (TextUtils.equals(mPayType, "ali")) {
            binding.ivAlipay.setBackgroundResource(R.mipmap.ic_pay_select);
            binding.ivWchat.setBackgroundResource(R.drawable.circle_vip_select_bg);
        }

    }

    /**
     * Width is the smaller of 400dp and the screen width minus 18dp per side, and never below 1px.
     * At density 2 on a 1080px screen, available is 1080 - 72 = 1008 and the cap is 800, giving
     * 800px; on a 720px screen the width is 648px. Height wraps the content, and the transparent
     * background lets the layout's own shape show over a 0.76 dim.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            int availableWidth = Math.max(1, ScreenUtils.getScreenWidth(context) - dp(context, DIALOG_HORIZONTAL_MARGIN_DP * 2));
            params.width = Math.min(dp(context, MAX_DIALOG_WIDTH_DP), availableWidth);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.76f;
            window.setAttributes(params);
        }
    }

    /**
     * Stores the product that createOrder reads and shows its price per year. buyMapBean must not
     * be null, since its price is read immediately.
     */
    public void setData(BuyMapBean buyMapBean) {
        this.mBuyMapBean = buyMapBean;
        binding.tvJiPrice.setText("¥ " + buyMapBean.price + " / 年");
    }

    /**
     * Multiplies by display density and rounds to whole pixels; for example, 18dp at density 2.75
     * gives 49.5, which rounds to 50.
     */
    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }


    /**
     * Maps the Alipay resultStatus to an outcome: 9000 means success, 6001 is shown as a cancel,
     * and anything else as a failure. Only success broadcasts the pay action with buy_layer true,
     * opens BuyResultActivity and dismisses. Other outcomes leave the dialog open for another
     * attempt.
     */
    private void zfbPay(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("com.example.findmapbox.action.pay");
            intent.putExtra("buy_layer", true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            mContext.startActivity(new Intent(mContext, BuyResultActivity.class));
            dismiss();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            Toast.makeText(mContext, "支付取消!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "支付失败，请稍后再试!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus delivers this on the main thread. resultType 1 runs the same success steps as
     * zfbPay, 2 reports failure, 3 reports cancel, and any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        if (event.resultType == 1) {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("com.example.findmapbox.action.pay");
            intent.putExtra("buy_layer", true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            mContext.startActivity(new Intent(mContext, BuyResultActivity.class));
            dismiss();
        } else if (event.resultType == 2) {
            Toast.makeText(mContext, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (event.resultType == 3) {
            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unregisters after dismissing, so WeChat results arriving later no longer reach this dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
