/*
 * Shows a member-level summary and up to two purchasable packages, lets the user pick one, and
 * pays for it through Alipay or a WeChat mini program. onCreate wires the click listeners and then
 * getDirectChildren loads a FinaceZtcBean. Its stored copy, mFinaceZtcBean, is the state the
 * selection cards and pay buttons share, and the isSelect flag on each goods entry records the
 * chosen package. The Alipay path fetches an order string, runs PayTask on a worker thread and
 * routes the result through ListenersHandler to zfbPay on the main thread. WeChat payment outcomes
 * arrive as WxPayEvent over EventBus, which is registered in onCreate and unregistered in
 * onDestroy; both success paths broadcast the local pay action, open BuyResultActivity and finish.
 */
package com.example.testmapbox.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFinaceSendCarBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.BuyResultActivity;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PayResult;
import com.example.testmapbox.WxPayEvent;
import com.example.testmapbox.WxPayRespone;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.FinaceZtcBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinaceSendCardActivity extends BaseActivity {
    private ActivityFinaceSendCarBinding mBinding;
    /**
     * Null until the load succeeds; the card listeners and both pay buttons read its goods list
     * and the isSelect flags set on its entries.
     */
    private FinaceZtcBean mFinaceZtcBean;
    /**
     * Built in onCreate on the main thread, so messages posted by the Alipay worker thread are
     * handled on the main thread.
     */
    private Handler mHandler;
    /**
     * Registered with the app id at the end of onCreate.
     */
    private IWXAPI api;
    /**
     * Tags messages that carry an Alipay result map; ListenersHandler ignores any other what
     * value.
     */
    public static final int SDK_PAY_FLAG = 0x1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFinaceSendCarBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The load is asynchronous and Retrofit on Android delivers callbacks on the main thread,
        // so every listener below is set before updateHeadView can call performClick on the cards.
        getDirectChildren();
        mBinding.frOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Precondition: mFinaceZtcBean and its goods list must already be loaded. Marks
                // the first package chosen and the second not; a one-item list only touches index
                // 0. The lines after restyle both cards so that the first uses the selected
                // background and text color and the second uses the unselected ones.
                if (!mFinaceZtcBean.goods.isEmpty()){
                    mFinaceZtcBean.goods.get(0).isSelect = true;
                    if (mFinaceZtcBean.goods.size()>1){
                        mFinaceZtcBean.goods.get(1).isSelect= false;
                    }
                }
                mBinding.tvDlOne.setBackgroundResource(R.drawable.bg_send_car_text);
                mBinding.tvDlTwo.setBackgroundResource(R.drawable.bg_send_car_text_unsel);
                mBinding.llPayOne.setBackgroundResource(R.mipmap.ic_ztc_text_sel);
                mBinding.llPayTwo.setBackgroundResource(R.mipmap.ic_ztc_text_unsel);
                mBinding.tvPayOne.setTextColor(getResources().getColor(R.color.color_71310B));
                mBinding.tvPayTwo.setTextColor(getResources().getColor(R.color.color_5D5D5D));
                mBinding.tvPayOne1.setTextColor(getResources().getColor(R.color.color_71310B));
                mBinding.tvPayOne2.setTextColor(getResources().getColor(R.color.color_5D5D5D));
                mBinding.tvDlOne1.setTextColor(getResources().getColor(R.color.color_71310B));
                mBinding.tvDlTwo1.setTextColor(getResources().getColor(R.color.color_5D5D5D));
            }
        });
        mBinding.frTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the first card: index 0 is cleared and index 1 is marked only when it
                // exists, then the second card gets the selected styling.
                if (!mFinaceZtcBean.goods.isEmpty()){
                    mFinaceZtcBean.goods.get(0).isSelect = false;
                    if (mFinaceZtcBean.goods.size()>1){
                        mFinaceZtcBean.goods.get(1).isSelect = true;
                    }
                }
                mBinding.tvDlTwo.setBackgroundResource(R.drawable.bg_send_car_text);
                mBinding.tvDlOne.setBackgroundResource(R.drawable.bg_send_car_text_unsel);
                mBinding.llPayTwo.setBackgroundResource(R.mipmap.ic_ztc_text_sel);
                mBinding.llPayOne.setBackgroundResource(R.mipmap.ic_ztc_text_unsel);
                mBinding.tvPayTwo.setTextColor(getResources().getColor(R.color.color_71310B));
                mBinding.tvPayOne.setTextColor(getResources().getColor(R.color.color_5D5D5D));
                mBinding.tvPayOne2.setTextColor(getResources().getColor(R.color.color_71310B));
                mBinding.tvPayOne1.setTextColor(getResources().getColor(R.color.color_5D5D5D));
                mBinding.tvDlTwo1.setTextColor(getResources().getColor(R.color.color_71310B));
                mBinding.tvDlOne1.setTextColor(getResources().getColor(R.color.color_5D5D5D));
            }
        });
        mBinding.llZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until the data has loaded. The first goods entry flagged
                // isSelect is used; if none is flagged, for example when no item was recommended
                // and no card was tapped, a toast says there is nothing valid to buy.
                if (mFinaceZtcBean!=null){
                    if (mFinaceZtcBean.goods!=null){
                        FinaceZtcBean.GoodsBean goodsBean = null;
                        for (FinaceZtcBean.GoodsBean mGood : mFinaceZtcBean.goods) {
                            if (mGood.isSelect){
                                goodsBean = mGood;
                                break;
                            }
                        }
                        if (goodsBean!=null && goodsBean.info!=null){
                            // The server receives the chosen package's product_type together with
                            // the pay type "ali".
                            gotoPayAli(goodsBean.info.product_type,"ali");
                        }else {
                            showToast("无有效可购买商品");
                        }
                        return;

                    }
                }
            }
        });
        mBinding.llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same selection rule as the Alipay button; only the request method and the pay
                // type "weixin" differ.
                if (mFinaceZtcBean!=null){
                    if (mFinaceZtcBean.goods!=null){
                        FinaceZtcBean.GoodsBean goodsBean = null;
                        for (FinaceZtcBean.GoodsBean mGood : mFinaceZtcBean.goods) {
                            if (mGood.isSelect){
                                goodsBean = mGood;
                                break;
                            }
                        }
                        if (goodsBean!=null && goodsBean.info!=null){
                            gotoJhzf(goodsBean.info.product_type,"weixin");
                        }else {
                            showToast("无有效可购买商品");
                        }
                        return;
                    }
                }
            }
        });
        // This view also just closes the screen, like the back arrow.
        mBinding.tvQzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The handler holds this activity only weakly, so a result still queued after the screen
        // closes does not keep it in memory.
        mHandler = new ListenersHandler(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Paired with the unregister in onDestroy; events posted while the activity exists reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
    }
    /**
     * Asks the server for an order id for the package and, on success, opens a WeChat mini-program
     * payment page for that order instead of using an in-app payment request.
     */
    private void gotoJhzf(String productType, String payType){
        NetWorkUtils.getOldMapService().scanPayJhzf(ImeiUtils.getIMEIDeviceId(FinaceSendCardActivity.this),
                MapSharePreUtils.getToken(FinaceSendCardActivity.this),productType,payType).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Checked before the status, so a non-200 reply with no data shows the generic
                // failure toast rather than its statusDesc.
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(FinaceSendCardActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200) {
                    String data = response.body().getData();
                    // An empty order id leaves the screen unchanged with no message.
                    if (!TextUtils.isEmpty(data)) {
                        // A fresh API instance is created for this launch; the registered field
                        // api is not used here.
                        IWXAPI api = WXAPIFactory.createWXAPI(FinaceSendCardActivity.this, "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "gh_placeholder"; // 填小程序原始id
                        // For example, data "123" gives the path
                        // "pages/wechat/preOrder/orderpay?orderId=123&env=app".
                        req.path = "pages/wechat/preOrder/orderpay?orderId=" + data+"&env=app";//拉起小程序页面的可带参路径
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                        api.sendReq(req);
                    }
                } else {
                    // The server's statusDesc is shown when present, otherwise the generic failure
                    // text.
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        Toast.makeText(FinaceSendCardActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FinaceSendCardActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(FinaceSendCardActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 微信支付
     */
    private void gotoWeixinAli(String product, String payType) {
        NetWorkUtils.getOldMapService().scanPayWeixinTest(ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this), product, payType).enqueue(new Callback<BaseResponse<WxPayRespone>>() {
            @Override
            public void onResponse(Call<BaseResponse<WxPayRespone>> call, Response<BaseResponse<WxPayRespone>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    showToast("操作失败!");
                    return;
                }
                if (response.body().getStatus() == 200) {

                    WxPayRespone data = response.body().getData();
                    if (data != null) {
                        payWx(data);
                    }
                } else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showToast("操作失败!");
                    } else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WxPayRespone>> call, Throwable t) {
                showToast("操作失败!");
            }
        });
    }

    private void payWx(WxPayRespone wxPayRespone) {
        PayReq payReq = new PayReq();
        payReq.appId = wxPayRespone.appid;
        payReq.partnerId = wxPayRespone.partnerid;
        payReq.prepayId = wxPayRespone.prepayid;
        payReq.packageValue = wxPayRespone.packageX;
        payReq.nonceStr = wxPayRespone.noncestr;
        payReq.timeStamp = wxPayRespone.timestamp;
        payReq.sign = wxPayRespone.sign;
        api.sendReq(payReq);
    }

    /**
     * Requests an Alipay order string for the package and hands it to payZfb; error handling
     * matches gotoJhzf, with null body or data giving the generic toast.
     */
    private void gotoPayAli(String product, String payType) {
        NetWorkUtils.getOldMapService().scanPayTest(ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this), product, payType).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    showToast("操作失败!");
                    return;
                }
                if (response.body().getStatus() == 200) {

                    String data = response.body().getData();
                    if (data != null) {
                        payZfb(data);
                    }
                } else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showToast("操作失败!");
                    } else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                showToast("操作失败!");
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and
     * the result map returns through mHandler instead of touching views directly.
     */
    private void payZfb(String payinfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(FinaceSendCardActivity.this);
                Map<String, String> result = alipay.payV2(payinfo, true);
                // obtainMessage takes a pooled Message bound to mHandler; the raw result map
                // travels in obj.
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Turns SDK_PAY_FLAG messages back into a call on the activity, on the thread of the Looper
     * the handler was built with.
     */
    private static final class ListenersHandler extends Handler {
        private final WeakReference<FinaceSendCardActivity> mActivityWeakReference;

        public ListenersHandler(FinaceSendCardActivity activity) {
            this.mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        // The cast is unchecked because obj is untyped; payZfb always puts a
                        // Map<String, String> there, and PayResult extracts the resultStatus code
                        // from it.
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResultStatus();
                        // Any exception from reading the result or calling the activity is caught
                        // and printed, so the screen simply shows no result message.
                        FinaceSendCardActivity activity = mActivityWeakReference.get();
                        activity.zfbPay(resultInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Maps the Alipay resultStatus to UI; only "9000" counts as success.
     */
    private void zfbPay(String resultInfo) {
        if (TextUtils.equals(resultInfo, "9000")) {
            // 判断resultStatus 为9000则代表支付成功
            showToast("支付成功!");

            // On success, the local pay broadcast goes out first, then BuyResultActivity opens
            // with showDialog set, and this screen finishes.
            Intent mintent = new Intent("com.example.findmapbox.action.pay");
            LocalBroadcastManager.getInstance(FinaceSendCardActivity.this).sendBroadcast(mintent);
            Intent intent = new Intent(FinaceSendCardActivity.this, BuyResultActivity.class);
            intent.putExtra("showDialog", true);
            startActivity(intent);
            finish();

        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultInfo, "6001")) {
                showToast("支付取消!");
            } else {
                showToast("支付失败，请稍后再试!");
            }
        }
    }

    /**
     * Loads the level summary and package list for the stored user id and fills the screen through
     * updateHeadView.
     */
    private void getDirectChildren() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().queryLvBus(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this)
                , params).enqueue(new Callback<BaseNewResponse<FinaceZtcBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FinaceZtcBean>> call, Response<BaseNewResponse<FinaceZtcBean>> response) {

                // A null body or data is ignored silently, as is onFailure, so the screen stays in
                // its initial layout and the pay buttons do nothing.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                // Only code 200 fills the screen; any other code shows a failure toast.
                if (response.body().code == 200) {
                    updateHeadView(response.body().data);
                } else {
                    showToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FinaceZtcBean>> call, Throwable t) {

            }
        });

    }

    /**
     * Stores the bean first, then fills the level rows and the package cards, and finally
     * preselects the recommended package.
     */
    private void updateHeadView(FinaceZtcBean financeBean) {
        // Must come before the performClick calls below, because the card listeners read
        // mFinaceZtcBean.goods.
        this.mFinaceZtcBean = financeBean;
        if (financeBean.getTop() != null) {
            // Entries 1 to 3 map to rows one to three in order; an empty list or more than three
            // entries leaves every row untouched.
            if (financeBean.getTop().size() == 3) {
                updateOne(financeBean.getTop().get(0));
                updateTwo(financeBean.getTop().get(1));
                updateThree(financeBean.getTop().get(2));
            } else if (financeBean.getTop().size() == 2) {
                updateOne(financeBean.getTop().get(0));
                updateTwo(financeBean.getTop().get(1));
            } else if (financeBean.getTop().size() == 1) {
                updateOne(financeBean.getTop().get(0));
            }
        } else {
            // Only a null top list hides the first row.
            mBinding.llOne.setVisibility(View.GONE);
        }
        if (financeBean.goods != null && !financeBean.goods.isEmpty()) {
            mBinding.llContent.setVisibility(View.VISIBLE);
            mBinding.llZfb.setVisibility(View.VISIBLE);
            mBinding.llWx.setVisibility(View.VISIBLE);
            // Two packages fill both cards; one package fills the first card and hides the second.
            // Any other count shows the layout without setting card text.
            if (financeBean.getGoods().size()==2){
                mBinding.tvDlOne.setText(financeBean.goods.get(0).name);
                mBinding.tvDlOne1.setText(financeBean.goods.get(0).free);
                mBinding.tvDlTwo.setText(financeBean.goods.get(1).name);
                mBinding.tvDlTwo1.setText(financeBean.goods.get(1).free);
            }else if (financeBean.getGoods().size()==1){
                mBinding.tvDlOne.setText(financeBean.goods.get(0).name);
                mBinding.tvDlOne1.setText(financeBean.goods.get(0).free);
                mBinding.frTwo.setVisibility(View.GONE);
            }
            // 默认选中推荐的商品
            for (int i =0;i<financeBean.getGoods().size();i++){
                if (TextUtils.equals(financeBean.goods.get(i).is_recommend,"1")){
                    if (i==0){
                        mBinding.frOne.performClick();
                    }else if (i==1){
                        mBinding.frTwo.performClick();
                    }
                    // The loop stops at the first recommended entry; if that entry is at index 2
                    // or higher, no card is selected.
                    break;
                }
            }
        }else {
            // With no packages, the content and both pay buttons are hidden and the empty view is
            // shown.
            mBinding.llContent.setVisibility(View.GONE);
            mBinding.llZfb.setVisibility(View.GONE);
            mBinding.llWx.setVisibility(View.GONE);
            mBinding.llEmpty.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills row one and picks the large badge from the text in black.
     */
    private void updateOne(FinaceZtcBean.TopBean topBean) {
        mBinding.tvOne.setText(topBean.black);
        mBinding.tvOne1.setText(topBean.one);
        mBinding.tvOne2.setText(topBean.two);
        // Three keywords are tested in order and the first match wins; only the third also hides
        // tvLevelUp, and no match leaves the badge background unchanged.
        if (!TextUtils.isEmpty(topBean.black)){
            if (topBean.black.contains("铜牌")){
                mBinding.ivLevelBig.setBackgroundResource(R.mipmap.ic_big_tp);
            }else if (topBean.black.contains("银牌")){
                mBinding.ivLevelBig.setBackgroundResource(R.mipmap.ic_big_yp);

            }else if (topBean.black.contains("金牌")){
                mBinding.tvLevelUp.setVisibility(View.INVISIBLE);
                mBinding.ivLevelBig.setBackgroundResource(R.mipmap.ic_big_jp);
            }
        }
    }

    /**
     * Rows two and three show only the one and two fields; black is not used for them.
     */
    private void updateTwo(FinaceZtcBean.TopBean topBean) {
        mBinding.tvTwo1.setText(topBean.one);
        mBinding.tvTwo2.setText(topBean.two);
    }

    private void updateThree(FinaceZtcBean.TopBean topBean) {
        mBinding.tvThree1.setText(topBean.one);
        mBinding.tvThree2.setText(topBean.two);
    }


    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event) {
        // Delivered on the main thread. resultType 1 mirrors the Alipay success path, 2 shows
        // failure and 3 shows cancel; any other value is ignored.
        if (event.resultType == 1) {
            showToast("支付成功");
            Intent mintent = new Intent("com.example.findmapbox.action.pay");
            LocalBroadcastManager.getInstance(FinaceSendCardActivity.this).sendBroadcast(mintent);

            Intent intent = new Intent(FinaceSendCardActivity.this, BuyResultActivity.class);
            intent.putExtra("showDialog", true);
            startActivity(intent);
            finish();
        } else if (event.resultType == 2) {
            showToast("支付失败，请稍后再试");
        } else if (event.resultType == 3) {
            showToast("支付取消");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
