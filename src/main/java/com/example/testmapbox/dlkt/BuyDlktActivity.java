/*
 * Lets the user pick one of up to three plans (codes SQ, SY, SF) and a payment method, then starts
 * payment. The plan rows are filled from a product list fetched during creation. Clicks only set
 * mBuyType or mPayType and refresh the highlights. The open button checks the agreement and then
 * dispatches. The Alipay path fetches an order string, runs the SDK on a worker thread and returns
 * its result through ListenersHandler to zfbPay on the main thread. The WeChat path fetches an
 * order id and opens a mini program. WxPayEvent posts arrive through EventBus, which is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.example.testmapbox.dlkt;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityBuyDlktVipBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.BuyResultActivity;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PayProductBean;
import com.example.testmapbox.PayResult;
import com.example.testmapbox.WxPayEvent;
import com.example.testmapbox.WxPayRespone;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.utils.NetWorkUtils;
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

public class BuyDlktActivity extends AppCompatActivity {

    private IWXAPI api;
    private ActivityBuyDlktVipBinding mBinding;

    /**
     * Plan code sent to the server and matched by updateSelectView and updateViewByProduct. The
     * plan rows set it to SQ, SY or SF, and it starts as SY, so a purchase can go ahead without
     * tapping a row.
     */
    private String mBuyType = "SY";//SQ 季卡
    /**
     * Holds either ali or weixin. The open button dispatches on it, it is sent with each order
     * request, and updatePayView highlights WeChat for any value other than ali.
     */
    private String mPayType = "ali";//ali  weixin
    /**
     * Created in onCreate on the main thread, so messages posted from the Alipay worker thread are
     * handled there, where toasts and activity starts are allowed.
     */
    private Handler mHandler;
    /**
     * Message what value that tags an Alipay result map; ListenersHandler ignores messages with
     * any other value.
     */
    public static final int SDK_PAY_FLAG = 0x1111;
    /**
     * Starts true and flips on each tap of ivXieyi; while it is false the open button only shows a
     * toast.
     */
    private boolean isAgree = true;
    /**
     * Null until getProductList gets a status-200 reply with data; then read by
     * updateViewByProduct.
     */
    private List<PayProductBean> productBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBuyDlktVipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(v-> finish());
        // Opens the agreement page in XyWebViewActivity, passing its address and title as extras.
        mBinding.tvFwxy.setOnClickListener(v -> {
            Intent intent = new Intent(BuyDlktActivity.this, XyWebViewActivity.class);
            intent.putExtra("xy_url", "https://app.example/showFile/agreement.html");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        // Must exist before any Alipay payment starts, because payZfb's worker thread posts its
        // result to this handler.
        mHandler = new ListenersHandler(this);
        // Crosses out the old-price labels by adding the strike-through paint flag.
        mBinding.tvJiPriceOld.setPaintFlags(mBinding.tvJiPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.tvYearPriceOld.setPaintFlags(mBinding.tvJiPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.tvLongPriceOld.setPaintFlags(mBinding.tvJiPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Each plan row only records its code and refreshes the highlights; nothing is sent until
        // the open button is pressed.
        mBinding.rlJk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyType = "SQ";
                updateSelectView();
            }
        });
        mBinding.rlNk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyType = "SY";
                updateSelectView();
            }
        });

        mBinding.rlYj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyType = "SF";
                updateSelectView();
            }
        });

        // The pay-method rows work the same way, setting mPayType and repainting the two radio
        // icons.
        mBinding.llWchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = "weixin";
                updatePayView();
            }
        });

        mBinding.llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = "ali";
                updatePayView();
            }
        });

        // Toggles agreement; the icon shows the selected image while agreed and the plain circle
        // otherwise.
        mBinding.ivXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = !isAgree;
                mBinding.ivXieyi.setBackgroundResource(isAgree? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
            }
        });

        mBinding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    Toast.makeText(BuyDlktActivity.this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mBuyType == null) {
                    Toast.makeText(BuyDlktActivity.this, "请选择产品", Toast.LENGTH_SHORT).show();
                    return;
                }

                // WeChat goes through gotoJhzf, which opens a mini program, not through payWx. Any
                // mPayType other than ali or weixin makes the button do nothing.
                if (TextUtils.equals("ali", mPayType)) {
                    gotoPayAli();
                } else if (TextUtils.equals("weixin", mPayType)) {
                    gotoJhzf();
                }
            }
        });


        // Shared WeChat API instance used by payWx; the app id is registered with WeChat before
        // any request is sent through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // When FinanceHelper says WeChat pay is hidden, the row is removed and the method is
        // forced to Alipay, so a WeChat choice cannot stay selected.
        if (FinanceHelper.isHideWeiXinPay()) {
            mBinding.llWchat.setVisibility(View.GONE);
            mPayType = "ali";
            updatePayView();
        }

        // Runs asynchronously; the plan rows keep their layout state until the reply arrives and
        // updateViewByProduct fills them.
        getProductList();

        // Registration lets onMessageEvent receive WxPayEvent posts; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the server for an order for the chosen plan and pay type, then opens WeChat's mini
     * program to pay it. On status 200 the data string is taken as the order id: data 123 gives
     * the path pages/wechat/preOrder/orderpay?orderId=123&env=app. Other statuses show statusDesc
     * or a generic message. A missing body or data, or a network failure, shows the generic
     * message.
     */
    private void gotoJhzf() {
        NetWorkUtils.getOldMapService().scanPayJhzf(ImeiUtils.getIMEIDeviceId(this), getToken(), mBuyType, mPayType)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // A status-200 reply with null data lands in the outer else and shows the
                        // generic message, not statusDesc.
                        if (response.body() != null && response.body().getData() != null) {
                            int code = response.body().getStatus();
                            if (code == 200) {
                                String payUrl = response.body().getData();
                                // An empty order id is skipped silently, with no toast.
                                if (!TextUtils.isEmpty(payUrl)) {
                                    // A new API instance is created here instead of using the api
                                    // field; the order travels inside the mini-program path.
                                    IWXAPI api = WXAPIFactory.createWXAPI(BuyDlktActivity.this, "YOUR_WECHAT_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID";
                                    req.path = "pages/wechat/preOrder/orderpay?orderId="+payUrl+"&env=app";
                                    // The release type opens the published mini program.
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    Toast.makeText(BuyDlktActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches prices for products of type dl. On status 200 with data it stores the list and fills
     * the plan rows; any other outcome shows the price-list failure message.
     */
    private void getProductList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "dl");
        NetWorkUtils.getOldMapService().productList(ImeiUtils.getIMEIDeviceId(this), getToken(), params)
                .enqueue(new Callback<BaseResponse<List<PayProductBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<PayProductBean>>> call, Response<BaseResponse<List<PayProductBean>>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            int code = response.body().getStatus();
                            if (code == 200) {
                                // This local list shadows the field; the assignment below stores
                                // it for updateViewByProduct.
                                List<PayProductBean> productBeans = response.body().getData();
                                if (productBeans != null) {
                                    BuyDlktActivity.this.productBeans = productBeans;
                                    updateViewByProduct();

                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    Toast.makeText(BuyDlktActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BuyDlktActivity.this, "获取价格列表失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(BuyDlktActivity.this, "获取价格列表失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<PayProductBean>>> call, Throwable t) {
                        Toast.makeText(BuyDlktActivity.this, "获取价格列表失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows and fills one row for each recognised product type: SQ fills the Ji row, SY fills the
     * Year row (made visible through flNk), and SF fills the Long row. Unknown types are ignored.
     * A later entry of the same type overwrites the earlier text, and rows for absent types keep
     * their layout visibility.
     */
    private void updateViewByProduct() {
        if (productBeans != null) {
            for (PayProductBean productBean : productBeans) {
                if (TextUtils.equals(productBean.type, "SQ")) {
                    mBinding.rlJk.setVisibility(View.VISIBLE);
                    mBinding.tvJiPrice.setText(productBean.priceStr);
                    mBinding.tvJiName.setText(productBean.typeDes);
                } else if (TextUtils.equals(productBean.type, "SY")) {
                    mBinding.flNk.setVisibility(View.VISIBLE);
                    mBinding.tvYearPrice.setText(productBean.priceStr);
                    mBinding.tvYearName.setText(productBean.typeDes);
                } else if (TextUtils.equals(productBean.type, "SF")) {
                    mBinding.rlYj.setVisibility(View.VISIBLE);
                    mBinding.tvLongPrice.setText(productBean.priceStr);
                    mBinding.tvLongName.setText(productBean.typeDes);
                }
            }
        }
    }

    /**
     * Requests WeChat app-pay parameters for the chosen plan and passes a non-null result to
     * payWx; its error toasts follow the same pattern as gotoJhzf.
     */
    private void gotoWeixinAli() {
        NetWorkUtils.getOldMapService().scanPayWeixinTest(ImeiUtils.getIMEIDeviceId(this), getToken(), mBuyType, mPayType)
                .enqueue(new Callback<BaseResponse<WxPayRespone>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<WxPayRespone>> call, Response<BaseResponse<WxPayRespone>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            int code = response.body().getStatus();
                            if (code == 200) {
                                WxPayRespone wxPayRespone = response.body().getData();
                                if (wxPayRespone != null) {
                                    payWx(wxPayRespone);
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    Toast.makeText(BuyDlktActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<WxPayRespone>> call, Throwable t) {
                        Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies each signed field from the server reply into a PayReq and sends it through the shared
     * api; the outcome is not returned here.
     */
    private void payWx(WxPayRespone wxPayRespone) {
        PayReq request = new PayReq();
        request.appId = wxPayRespone.appid;
        request.partnerId = wxPayRespone.partnerid;
        request.prepayId = wxPayRespone.prepayid;
        request.packageValue = wxPayRespone.packageX;
        request.nonceStr = wxPayRespone.noncestr;
        request.timeStamp = wxPayRespone.timestamp;
        request.sign = wxPayRespone.sign;
        api.sendReq(request);
    }

    /**
     * 支付宝支付
     */
    private void gotoPayAli() {
        // On status 200 the data string is the Alipay order info handed to payZfb; other replies
        // and failures show toasts as in gotoJhzf.
        NetWorkUtils.getOldMapService().scanPayTest(ImeiUtils.getIMEIDeviceId(this), getToken(), mBuyType, mPayType)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            int code = response.body().getStatus();
                            if (code == 200) {
                                String payUrl = response.body().getData();
                                if (payUrl != null) {
                                    payZfb(payUrl);
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    Toast.makeText(BuyDlktActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(BuyDlktActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * PayTask.payV2 is a blocking call that must not run on the main thread, so it runs on a new
     * thread; the true argument asks the SDK to show its loading view.
     */
    private void payZfb(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyDlktActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels to the main thread in a SDK_PAY_FLAG message taken from
                // the handler's message pool.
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
     * Token read from MapSharePreUtils; it is sent with every server request in this class.
     */
    private String getToken() {
        return MapSharePreUtils.getToken(this);
    }

    /**
     * Highlights exactly one pay icon; any mPayType other than ali counts as WeChat.
     */
    private void updatePayView () {
        if (TextUtils.equals(mPayType, "ali")) {
            mBinding.ivAlipay.setBackgroundResource(R.mipmap.ic_pay_select);
            mBinding.ivWchat.setBackgroundResource(R.drawable.circle_vip_select_bg);
        } else {
            mBinding.ivWchat.setBackgroundResource(R.mipmap.ic_pay_select);
            mBinding.ivAlipay.setBackgroundResource(R.drawable.circle_vip_select_bg);
        }
    }

    /**
     * Highlights the selected plan row and resets the other two; an unrecognised code leaves all
     * three unchanged.
     */
    private void updateSelectView() {
        if (TextUtils.equals(mBuyType, "SQ")) {
            mBinding.rlJk.setBackgroundResource(R.drawable.circle_select_buy_bg);
            mBinding.rlNk.setBackgroundResource(R.drawable.circle_price_bg);
            mBinding.rlYj.setBackgroundResource(R.drawable.circle_price_bg);
        } else if (TextUtils.equals(mBuyType, "SY")) {
            mBinding.rlNk.setBackgroundResource(R.drawable.circle_select_buy_bg);
            mBinding.rlJk.setBackgroundResource(R.drawable.circle_price_bg);
            mBinding.rlYj.setBackgroundResource(R.drawable.circle_price_bg);
        } else if (TextUtils.equals(mBuyType, "SF")) {
            mBinding.rlYj.setBackgroundResource(R.drawable.circle_select_buy_bg);
            mBinding.rlJk.setBackgroundResource(R.drawable.circle_price_bg);
            mBinding.rlNk.setBackgroundResource(R.drawable.circle_price_bg);
        }
    }

    /**
     * Maps the Alipay resultStatus: 9000 is success, 6001 is a user cancel, and anything else,
     * including null, is reported as failure. On success it sends the pay-action local broadcast,
     * opens BuyResultActivity and finishes.
     */
    private void zfbPay(String resultInfo) {
        if (TextUtils.equals(resultInfo, "9000")) {
            Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
            // The local broadcast carries only the action, with no extras.
            Intent pay = new Intent("com.example.findmapbox.action.pay");
            LocalBroadcastManager.getInstance(this).sendBroadcast(pay);
            startActivity(new Intent(this, BuyResultActivity.class));
            finish();
        } else if (TextUtils.equals(resultInfo, "6001")) {
            Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败，请稍后再试!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread through ThreadMode.MAIN. resultType 1 succeeds exactly as zfbPay
     * does for 9000, 2 is failure, 3 is cancel, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        if (event.resultType == 1) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent pay = new Intent("com.example.findmapbox.action.pay");
            LocalBroadcastManager.getInstance(this).sendBroadcast(pay);
            startActivity(new Intent(this, BuyResultActivity.class));
            finish();
        } else if (event.resultType == 2){
            Toast.makeText(this, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (event.resultType == 3){
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregisters so EventBus stops delivering to this finished activity and no longer holds a
     * reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static, with a weak reference, so a pending payment message does not keep a closed activity
     * alive.
     */
    private static final class ListenersHandler extends Handler {
        private final WeakReference<BuyDlktActivity> mActivityWeakReference;

        public ListenersHandler(BuyDlktActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Unpacks the SDK result map into PayResult and passes its status to zfbPay. Any
            // exception, including one from a cleared weak reference, is caught and printed.
            if (msg.what == SDK_PAY_FLAG) {
                try {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    mActivityWeakReference.get().zfbPay(resultStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
