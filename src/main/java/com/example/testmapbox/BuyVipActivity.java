/*
 * Shows the VIP purchase screen. It loads the products and the available payment channels from the
 * server, then lets the user pick a product type ("Q", "Y" or "F") and a channel before starting
 * payment. The selection lives in mBuyType, mPayType and isAgree: the click listeners change these
 * fields and the pay button reads them. For "ali", gotoPayAli fetches an order string, and payZfb
 * runs Alipay's PayTask on a background thread and posts the result map to ListenersHandler, which
 * calls zfbPay on the main thread. For "weixin", gotoJhzf fetches an order id and opens a WeChat
 * mini program. The WeChat result later arrives as a WxPayEvent through EventBus, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.example.testmapbox;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityBuyVipBinding;
import com.example.testmapbox.auth.PayUtils;
import com.example.testmapbox.data.ChannleListBean;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.utils.NetWorkUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyVipActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every view access goes through it, so nothing may touch
     * it before onCreate runs.
     */
    private ActivityBuyVipBinding mBinding;
    /**
     * Product type code sent to the server with each payment request; the three product rows set
     * it to "Q", "Y" or "F", and updateSelectView highlights the row that matches.
     */
    private String mBuyType = "Y";  //默认购买年卡
    /**
     * Payment channel code, "ali" or "weixin", sent to the server and used by the pay button to
     * pick a flow; getChannleList sets it to "" when the server returns no channels, and then the
     * pay button starts neither flow.
     */
    private String mPayType = "ali"; //默认支付宝
    /**
     * WeChat API instance registered in onCreate; payWx sends its request through it.
     */
    private IWXAPI api;

    /**
     * Message.what tag that marks Alipay results posted by payZfb; handleMessage ignores messages
     * with any other value.
     */
    public static final int SDK_PAY_FLAG = 4369;
    /**
     * Created in onCreate on the main thread, so messages posted from payZfb's background thread
     * are handled on the main looper.
     */
    private Handler mHandler;
    /**
     * Whether the service agreement is ticked; it starts as true and ivXieyi toggles it, and
     * payment is refused while it is false.
     */
    private boolean isAgree = true;
    /**
     * Product list from the last successful getProductList response; null until then.
     */
    private List<PayProductBean> productBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBuyVipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the agreement page in XyWebViewActivity, passing the page URL and the screen title
        // as extras.
        mBinding.tvFwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyVipActivity.this, XyWebViewActivity.class);
                intent.putExtra("xy_url","https://map.example/showFile/agreement.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });
        // Must exist before any payment starts, because payZfb's worker thread posts its result to
        // this handler.
        mHandler = new ListenersHandler(this);
        // OR-ing the flag keeps the TextView's existing paint flags and adds strike-through, so
        // the old prices show crossed out.
        mBinding.tvJiPriceOld.setPaintFlags(mBinding.tvJiPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        mBinding.tvYearPriceOld.setPaintFlags(mBinding.tvYearPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        mBinding.tvLongPriceOld.setPaintFlags(mBinding.tvLongPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        //点击选择具体买的类型
        mBinding.rlJk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each product row stores its code and then repaints all three rows, so only the
                // tapped row shows as selected.
                mBuyType = "Q";
                updateSelectView();
            }
        });


        mBinding.rlNk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyType = "Y";
                updateSelectView();
            }
        });

        mBinding.rlYj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyType = "F";
                updateSelectView();
            }
        });
        //点击选择支付方式
        mBinding.llWchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel taps only change mPayType and the radio icons; the channel is used only
                // when the pay button is pressed.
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
        //点击协议
        mBinding.ivXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles agreement and swaps the icon between the selected image and the empty
                // circle to match.
                isAgree = !isAgree;
                mBinding.ivXieyi.setBackgroundResource(isAgree ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
            }
        });
        //点击支付
        mBinding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isAgree) {
                    Toast.makeText(BuyVipActivity.this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mBuyType == null) {
                    Toast.makeText(BuyVipActivity.this, "请选择产品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An mPayType other than "ali" or "weixin", such as "" after an empty channel
                // list, matches neither branch, so the tap does nothing.
                if (TextUtils.equals("ali", mPayType)){
                    gotoPayAli();
                }else if (TextUtils.equals("weixin",mPayType)){
                    gotoJhzf();
                }

            }
        });

        // Registers the app with the WeChat SDK under its app id; payWx sends through this
        // registered instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // When FinanceHelper reports WeChat pay as hidden, the WeChat row is removed and Alipay
        // becomes the selected channel; getChannleList, called below, sets row visibility again
        // from the server's list when it answers.
        if (FinanceHelper.isHideWeiXinPay()){
            mBinding.llWchat.setVisibility(View.GONE);
            mPayType = "ali";
            updatePayView();
        }

        // Both requests are asynchronous, and their callbacks fill in the views whenever the
        // responses arrive; Retrofit delivers getProductList's callback on the main thread.
        getProductList();
        getChannleList();

        // Needed for onMessageEvent to receive WxPayEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Static nested class holding only a weak reference, so a pending payment message does not
     * keep a finished activity in memory.
     */
    private static final class ListenersHandler extends Handler {

        private final WeakReference<BuyVipActivity> mActivityWeakReference;

        public ListenersHandler(BuyVipActivity activity) {
            mActivityWeakReference = new WeakReference<BuyVipActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The map from PayTask.payV2 is wrapped in PayResult, and its resultStatus code is
            // handed to zfbPay, which decides between success, cancel and failure.
            if (msg.what == SDK_PAY_FLAG) {
                try {
                    PayResult stat = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    stat.getResult();
                    String resultStatus = stat.getResultStatus();
                    mActivityWeakReference.get().zfbPay(resultStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server for a WeChat order for the chosen product and channel. A 200 status with a
     * non-empty data string opens the mini program with that string as orderId; for example, data
     * "123" gives the path "pages/wechat/preOrder/orderpay?orderId=123&env=app".
     */
    private void gotoJhzf() {
        NetWorkUtils.getOldMapService().scanPayJhzf(ImeiUtils.getIMEIDeviceId(this), getToken(), mBuyType, mPayType)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // A missing body or missing data shows the generic failure toast.
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getStatus() == 200) {
                                String data = response.body().getData();
                                if (!TextUtils.isEmpty(data)){
                                    IWXAPI api = WXAPIFactory.createWXAPI(BuyVipActivity.this, "YOUR_WECHAT_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                    req.path = "pages/wechat/preOrder/orderpay?orderId=" + data + "&env=app";
                                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                }
                            }else {
                                if (TextUtils.isEmpty(response.body().getStatusDesc())){
                                    Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads payment channels through PayUtils. A null or empty list hides the channel area and
     * clears mPayType. Otherwise both rows are hidden first and only the listed channels are shown
     * again, each with its detail text when that text is non-empty. Codes other than "weixin" and
     * "ali" are skipped, so a list containing only "ali" leaves the WeChat row hidden.
     */
    private void getChannleList(){
        PayUtils.getProductList(this, new PayUtils.GetChannleListCallBack() {
            @Override
            public void getChannleList(List<ChannleListBean> channleList) {
                if (channleList == null || channleList.isEmpty()){
                    mPayType = "";
                    mBinding.llPay.setVisibility(View.INVISIBLE);
                }else {
                    mBinding.llWchat.setVisibility(View.GONE);
                    mBinding.llAlipay.setVisibility(View.GONE);
                    //支持支付宝 和微信
                    for (ChannleListBean bean : channleList) {
                        if (TextUtils.equals(bean.channle_code,"weixin")){
                            mBinding.llWchat.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(bean.detail)){
                                mBinding.tvSubWeiixn.setVisibility(View.VISIBLE);
                                mBinding.tvSubWeiixn.setText(bean.detail);
                            }
                            continue;
                        }

                        if (TextUtils.equals(bean.channle_code,"ali")){
                            mBinding.llAlipay.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(bean.detail)){
                                mBinding.tvSubAli.setVisibility(View.VISIBLE);
                                mBinding.tvSubAli.setText(bean.detail);
                            }
                            continue;
                        }

                    }
                }
            }
        });
    }

    /**
     * Fetches the products for this device id and token; on status 200 it stores the list in
     * productBeans and fills the product rows.
     */
    private void getProductList(){
        NetWorkUtils.getOldMapService().productList(ImeiUtils.getIMEIDeviceId(this), getToken())
                .enqueue(new Callback<BaseResponse<List<PayProductBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<PayProductBean>>> call, Response<BaseResponse<List<PayProductBean>>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getStatus() == 200) {
                                List<PayProductBean> data = response.body().getData();
                                if (data != null) {
                                    productBeans = data;
                                    updateViewByProduct();
                                }
                            }else {
                                if (TextUtils.isEmpty(response.body().getStatusDesc())){
                                    Toast.makeText(BuyVipActivity.this, "获取价格列表失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            Toast.makeText(BuyVipActivity.this, "获取价格列表失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<PayProductBean>>> call, Throwable t) {
                        Toast.makeText(BuyVipActivity.this, "获取价格列表失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Each product of type "Q", "Y" or "F" shows its row and sets that row's price and name text;
     * for "Y" the container made visible is flNk. Other types are ignored, and if a type appears
     * twice, the later entry's text wins.
     */
    private void updateViewByProduct(){
        if (productBeans != null){
            for (PayProductBean bean : productBeans) {
                if (TextUtils.equals(bean.type,"Q")){
                    mBinding.rlJk.setVisibility(View.VISIBLE);
                    mBinding.tvJiPrice.setText(bean.priceStr);
                    mBinding.tvJiName.setText(bean.typeDes);
                    continue;
                }
                if (TextUtils.equals(bean.type,"Y")){
                    mBinding.flNk.setVisibility(View.VISIBLE);
                    mBinding.tvYearPrice.setText(bean.priceStr);
                    mBinding.tvYearName.setText(bean.typeDes);
                    continue;
                }
                if (TextUtils.equals(bean.type,"F")){
                    mBinding.rlYj.setVisibility(View.VISIBLE);
                    mBinding.tvLongPrice.setText(bean.priceStr);
                    mBinding.tvLongName.setText(bean.typeDes);
                    continue;
                }
            }
        }
    }

    private void gotoWeixinAli(){
        NetWorkUtils.getOldMapService().scanPayWeixinTest(ImeiUtils.getIMEIDeviceId(this), getToken(), mBuyType, mPayType)
                .enqueue(new Callback<BaseResponse<WxPayRespone>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<WxPayRespone>> call, Response<BaseResponse<WxPayRespone>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getStatus() == 200) {
                                WxPayRespone data = response.body().getData();
                                if (data != null) {
                                    payWx(data);
                                }
                            }else {
                                if (TextUtils.isEmpty(response.body().getStatusDesc())){
                                    Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<WxPayRespone>> call, Throwable t) {
                        Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies the server's prepay fields one by one into a WeChat PayReq and sends it through the
     * api registered in onCreate.
     */
    private void payWx(WxPayRespone payInfo){
        PayReq req = new PayReq();
        req.appId = payInfo.appid;
        req.partnerId = payInfo.partnerid;
        req.prepayId = payInfo.prepayid;//支付页面带来的数据
        req.packageValue = payInfo.packageX;
        req.nonceStr = payInfo.noncestr;
        req.timeStamp = payInfo.timestamp;
        req.sign = payInfo.sign;
        api.sendReq(req);
    }

    /**
     * Requests an Alipay order string for the chosen product and channel; on status 200 with
     * non-null data, the string is passed to payZfb.
     */
    private void gotoPayAli() {
        NetWorkUtils.getOldMapService().scanPayTest(ImeiUtils.getIMEIDeviceId(this), getToken(), mBuyType, mPayType)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getStatus() == 200) {
                                String data = response.body().getData();
                                if (data != null) {
                                    payZfb(data);
                                }
                            } else {
                                if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(BuyVipActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; passing true
     * asks the SDK to show its loading indicator.
     */
    private void payZfb(String orderInfo){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyVipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The message carries the raw result map and SDK_PAY_FLAG back to the main thread,
                // where ListenersHandler handles it.
                Message message = mHandler.obtainMessage();
                message.what = SDK_PAY_FLAG;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Login token read from MapSharePreUtils and sent with every server request made here.
     */
    private String getToken() {
        return MapSharePreUtils.getToken(this);
    }

    /**
     * Marks the selected channel's radio icon and clears the other; any other mPayType value
     * leaves both icons unchanged.
     */
    private void updatePayView(){
        if (TextUtils.equals(mPayType,"weixin")){
            //微信支付
            mBinding.ivWchat.setBackgroundResource(R.mipmap.ic_pay_select);
            mBinding.ivAlipay.setBackgroundResource(R.drawable.circle_vip_select_bg);
        }else if (TextUtils.equals(mPayType,"ali")){
            //支付宝
            mBinding.ivAlipay.setBackgroundResource(R.mipmap.ic_pay_select);
            mBinding.ivWchat.setBackgroundResource(R.drawable.circle_vip_select_bg);
        }
    }

    /**
     * Gives the selected product row the highlighted background and the other two the plain one;
     * an unknown code changes nothing.
     */
    private void updateSelectView(){

        if (TextUtils.equals(mBuyType, "Q")) {
            mBinding.rlJk.setBackgroundResource(R.drawable.circle_select_buy_bg);
            mBinding.rlNk.setBackgroundResource(R.drawable.circle_price_bg);
            mBinding.rlYj.setBackgroundResource(R.drawable.circle_price_bg);

        } else if (TextUtils.equals(mBuyType, "Y")) {
            mBinding.rlNk.setBackgroundResource(R.drawable.circle_select_buy_bg);
            mBinding.rlJk.setBackgroundResource(R.drawable.circle_price_bg);
            mBinding.rlYj.setBackgroundResource(R.drawable.circle_price_bg);

        } else if (TextUtils.equals(mBuyType, "F")) {
            mBinding.rlYj.setBackgroundResource(R.drawable.circle_select_buy_bg);
            mBinding.rlJk.setBackgroundResource(R.drawable.circle_price_bg);
            mBinding.rlNk.setBackgroundResource(R.drawable.circle_price_bg);
        }
    }

    /**
     * Alipay status "9000" counts as success: it shows a toast, sends a local broadcast with
     * buy_vip=true, opens BuyResultActivity and closes this screen. "6001" is treated as a user
     * cancel, and any other code as a failure.
     */
    private void zfbPay(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("com.example.findmapbox.action.pay");
            intent.putExtra("buy_vip",true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            startActivity(new Intent(this,BuyResultActivity.class));
            finish();
        } else if (TextUtils.equals(resultStatus, "6001")){
            //用户取消
            Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "支付失败，请稍后再试!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus calls this on the main thread. resultType 1 runs the same success steps as zfbPay,
     * 2 shows a failure toast and 3 a cancel toast; any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        if (event.resultType == 1){
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("com.example.findmapbox.action.pay");
            intent.putExtra("buy_vip",true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            startActivity(new Intent(this,BuyResultActivity.class));
            finish();

        }else if (event.resultType == 2){
            Toast.makeText(this, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();

        }else if (event.resultType == 3){
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops EventBus's reference to this activity, so no events reach it after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
