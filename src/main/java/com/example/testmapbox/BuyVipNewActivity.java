/*
 * Runs the membership purchase screen: the user previews paid features in a thumbnail carousel,
 * picks one of three plans (codes Q, F, Y) and a payment channel (ali or weixin), then taps the
 * open button to pay. onCreate wires every click listener, registers the WeChat API, loads plan
 * prices and the available channels from the server, and registers on EventBus, which onDestroy
 * undoes. An Alipay payment goes through gotoPayAli, which fetches an order string and runs the
 * blocking PayTask on a worker thread; the result comes back through ListenersHandler to zfbPay. A
 * WeChat payment goes through gotoJhzf, which fetches prepay fields and hands them to WeChat via
 * payWx, and the outcome arrives later as a WxPayEvent. Both success paths send the same local pay
 * broadcast, open BuyResultActivity and finish.
 */
package com.example.testmapbox;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityBuyVipNewBinding;
import com.example.testmapbox.auth.PayUtils;
import com.example.testmapbox.data.ChannleListBean;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.VipPayList;
import com.example.testmapbox.login.tuiChuVipDialog;
import com.example.testmapbox.utils.NetWorkUtils;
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

public class BuyVipNewActivity extends AppCompatActivity {

    private ActivityBuyVipNewBinding mBinding;
    /**
     * Plan code sent to both order endpoints. It starts at Q, so a user who never taps a plan card
     * still orders Q; the three plan listeners overwrite it with Q, F or Y.
     */
    private String mBuyType = "Q";

    /**
     * Payment channel code, also sent to the server. The open button dispatches on it: ali goes to
     * gotoPayAli and weixin goes to gotoJhzf. The isHideWeiXinPay check and the channel list
     * response can reset it.
     */
    private String  mPayType = "ali";
    /**
     * WeChat API handle created and registered near the end of onCreate. payWx calls sendReq on
     * it, so a WeChat payment relies on onCreate having reached that point.
     */
    private IWXAPI api;
    /**
     * Built on the main thread in onCreate. The Alipay worker thread posts its result here, so
     * zfbPay and its toasts run on the UI thread.
     */
    private Handler mHandler;
    /**
     * Message code that ListenersHandler.handleMessage matches; a message with any other what
     * value is ignored.
     */
    public static final int SDK_PAY_FLAG = 0x1111;
    /**
     * Checked first by the open button. When false, no order is requested and a toast asks the
     * user to accept the service agreement.
     */
    private boolean isAgree = true;
    private List<PayProductBean>  productBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once through view binding. Every listener and callback below
        // reaches its views through mBinding, so it must be set before any of them can run.
        mBinding = ActivityBuyVipNewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mHandler = new BuyVipNewActivity.ListenersHandler(this);
        // setFlags replaces the paint's whole flag set with only the strike-through flag, so these
        // three labels draw their text struck through.
        mBinding.hengxian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.hengxian1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.hengxian2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Back control. Instead of closing at once, it shows tuiChuVipDialog; only the dialog's
        // fangqi callback finishes the activity, while jiesuo leaves the user on this screen.
        mBinding.bgVipFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("会员","=");
                tuiChuVipDialog dialog = new tuiChuVipDialog(BuyVipNewActivity.this, new tuiChuVipDialog.TuiChuVipDialogCallBack() {
                    @Override
                    public void jiesuo() {
                    }
                    @Override
                    public void fangqi() {
                        BuyVipNewActivity.this.finish();
                    }
                });
                dialog.show();
            }
        });

        mBinding.bgVipVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Every feature thumbnail listener follows the same order. changeBackground first clears
        // all eight borders, then the tapped thumbnail gets the border_write frame, so after a tap
        // only that one is framed. The large bgVipVr image and both title texts are then replaced
        // with that feature's artwork and captions.
        mBinding.ivBgVipVrX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipVrX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_vr);
                mBinding.bgVipTitle.setText("VR 景区漫游");
                mBinding.bgVipTitleX.setText("电子导游带你漫游全球景点");

            }
        });
        mBinding.ivBgVipTcX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipTcX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_tc);
                mBinding.bgVipTitle.setText("高请图层");
                mBinding.bgVipTitleX.setText("多图层切换，更新速度快，清晰度高");

            }
        });
        mBinding.ivBgVipDgxX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipDgxX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_dgx);
                mBinding.bgVipTitle.setText("海拔等高线");
                mBinding.bgVipTitleX.setText("海拔等高线：精准高");

            }
        });
        mBinding.ivBgVipDlX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipDlX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_dl);
                mBinding.bgVipTitle.setText("地理科普教育");
                mBinding.bgVipTitleX.setText("多图层切换，更新速度快，清晰度高");

            }
        });
        mBinding.ivBgVipJjX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipJjX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_jj);
                mBinding.bgVipTitle.setText("高清街景");
                mBinding.bgVipTitleX.setText("全球街景摄像头一键开启");
            }
        });
        mBinding.ivBgVipJxX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipJxX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_jx);
                mBinding.bgVipTitle.setText("家乡实景");
                mBinding.bgVipTitleX.setText("身临其境足不出户看家乡");
            }
        });
        mBinding.ivBgVipLpX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipLpX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_lp);
                mBinding.bgVipTitle.setText("罗盘工具");
                mBinding.bgVipTitleX.setText("多类罗盘，智能解读，轻松定方位，断风水");
            }
        });
        mBinding.ivBgVipChX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground();
                mBinding.ivBgVipChX.setBackgroundResource(R.drawable.border_write);
                mBinding.bgVipVr.setImageResource(R.mipmap.bg_vip_ch);
                mBinding.bgVipTitle.setText("精准测绘");
                mBinding.bgVipTitleX.setText("精准测量，轻松上手");
            }
        });

        // Plan card Q: its image switches to bg_vip_zhifu_x and its three texts turn black, while
        // the other two cards get bg_vip_zhifu_w and white text. The F and Y handlers below mirror
        // this with their own card highlighted.
        mBinding.bgVipZhifuXd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.bgVipZhifuW.setImageResource(R.mipmap.bg_vip_zhifu_w);
                mBinding.bgVipZhifuBw.setImageResource(R.mipmap.bg_vip_zhifu_w);
                mBinding.bgVipZhifuX.setImageResource(R.mipmap.bg_vip_zhifu_x);
                mBinding.bgVipZhifuX1.setTextColor(Color.parseColor("#000000"));
                mBinding.bgVipZhifuX2.setTextColor(Color.parseColor("#000000"));
                mBinding.bgVipZhifuX3.setTextColor(Color.parseColor("#000000"));

                mBinding.bgVipZhifuBw1.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuBw2.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuBw3.setTextColor(Color.parseColor("#ffffff"));

                mBinding.bgVipZhifuW1.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuW2.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuW3.setTextColor(Color.parseColor("#ffffff"));

                mBuyType = "Q";
            }
        });

        // Plan card F: the same highlight swap as above, with bgVipZhifuBw selected. This handler
        // also sets the bgVipZhifuBs image to bg_vip_zhifu_b.
        mBinding.bgVipZhifuBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.bgVipZhifuW.setImageResource(R.mipmap.bg_vip_zhifu_w);
                mBinding.bgVipZhifuBw.setImageResource(R.mipmap.bg_vip_zhifu_x);
                mBinding.bgVipZhifuX.setImageResource(R.mipmap.bg_vip_zhifu_w);
                mBinding.bgVipZhifuBs.setImageResource(R.mipmap.bg_vip_zhifu_b);

                mBinding.bgVipZhifuBw1.setTextColor(Color.parseColor("#000000"));
                mBinding.bgVipZhifuBw2.setTextColor(Color.parseColor("#000000"));
                mBinding.bgVipZhifuBw3.setTextColor(Color.parseColor("#000000"));

                mBinding.bgVipZhifuX1.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuX2.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuX3.setTextColor(Color.parseColor("#ffffff"));


                mBinding.bgVipZhifuW1.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuW2.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuW3.setTextColor(Color.parseColor("#ffffff"));

                mBuyType = "F";
            }
        });
        // Plan card Y: highlights bgVipZhifuW and its three texts, and resets the Q and F cards to
        // the unselected image with white text.
        mBinding.bgVipZhifuWd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.bgVipZhifuW.setImageResource(R.mipmap.bg_vip_zhifu_x);
                mBinding.bgVipZhifuBw.setImageResource(R.mipmap.bg_vip_zhifu_w);
                mBinding.bgVipZhifuX.setImageResource(R.mipmap.bg_vip_zhifu_w);

                mBinding.bgVipZhifuW1.setTextColor(Color.parseColor("#000000"));
                mBinding.bgVipZhifuW2.setTextColor(Color.parseColor("#000000"));
                mBinding.bgVipZhifuW3.setTextColor(Color.parseColor("#000000"));

                mBinding.bgVipZhifuBw1.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuBw2.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuBw3.setTextColor(Color.parseColor("#ffffff"));

                mBinding.bgVipZhifuX1.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuX2.setTextColor(Color.parseColor("#ffffff"));
                mBinding.bgVipZhifuX3.setTextColor(Color.parseColor("#ffffff"));

                mBuyType = "Y";
            }
        });

        // Channel rows act as a radio pair. The tapped row's check image becomes
        // bg_vip_zhifu_xuanzhong and the other's becomes bg_vip_zhifu_weixuanzhong, which keeps
        // the images in step with mPayType.
        mBinding.llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBinding.bgVipZhifuZhifubaozhifu.setImageResource(R.mipmap.bg_vip_zhifu_xuanzhong);
                mBinding.bgVipZhifuWeixinzhifu.setImageResource(R.mipmap.bg_vip_zhifu_weixuanzhong);
                mPayType = "ali";
            }
        });
        mBinding.llWchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.bgVipZhifuZhifubaozhifu.setImageResource(R.mipmap.bg_vip_zhifu_weixuanzhong);
                mBinding.bgVipZhifuWeixinzhifu.setImageResource(R.mipmap.bg_vip_zhifu_xuanzhong);
                mPayType = "weixin";
            }
        });
        // Checks run in order: the agreement flag, then the plan code, then dispatch on mPayType.
        // A channel value other than ali or weixin matches neither branch, so nothing happens.
        mBinding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (!isAgree) {
                        Toast.makeText(BuyVipNewActivity.this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mBuyType == null) {
                        Toast.makeText(BuyVipNewActivity.this, "请选择产品", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.equals("ali", mPayType)) {
                        gotoPayAli();
                    } else if ((TextUtils.equals("weixin", mPayType))) {
                        gotoJhzf();
                    }
                }
            }
        });
        // The tvFwxy link and the bgVipYonghu link below open XyWebViewActivity on the same
        // agreement page and differ only in the title extra; the privacy link passes its own page.
        // Each passes the page address as xy_url and the heading as title.
        mBinding.tvFwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyVipNewActivity.this, XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://service.example/showFile/agreement.html");
                intent.putExtra("title", "会员服务协议");
                startActivity(intent);
            }
        });


        //用户协议
        mBinding.bgVipYonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyVipNewActivity.this, XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://service.example/showFile/agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        //隐私政策
        mBinding.bgVipYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyVipNewActivity.this, XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://service.example/showFile/yinsi.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });
        //初始化微信支付
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        // Registers the same app id that was passed to createWXAPI. The WeChat SDK needs this
        // registration before sendReq in payWx can reach the WeChat app.
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // When FinanceHelper says to hide WeChat pay, the row is hidden and ali is forced, so the
        // default channel is one the user can see. A non-empty channel list from PayUtils later
        // sets the row visibility again on its own.
        if (FinanceHelper.isHideWeiXinPay()){
            mBinding.llWchat.setVisibility(View.GONE);
            mPayType = "ali";
        }


        Log.e("获取token1111" ,"1111111" );
        // Fallback prices for plans Q, F and Y. They show until the getVipPayList response
        // overwrites them, and they stay if that request fails or returns no data.
        mBinding.bgVipZhifuX3.setText("58");
        mBinding.bgVipZhifuBw3.setText("198");
        mBinding.bgVipZhifuW3.setText("78");

        try {
            // Retrofit delivers this callback on the main thread, so the views are updated
            // directly. A missing body or a null data list returns early and keeps the fallback
            // prices.
            NetWorkUtils.getMapService().getVipPayList().enqueue(new Callback<BaseNewResponse<List<VipPayList>>>() {
                @Override
                public void onResponse(Call<BaseNewResponse<List<VipPayList>>> call, Response<BaseNewResponse<List<VipPayList>>> response) {
                    if (response.body() == null || response.body().data == null) {
                        return;
                    }
                    List<VipPayList> dataList = response.body().data;
                    // Items are matched by product_type. A type other than Q, F or Y only reaches
                    // the log line.
                    for (VipPayList item : dataList) {
                        int id = item.getId();
                        String typeDes = item.getType_des();
                        String productType = item.getProduct_type();
                        String priceStrOriginal = item.getPrice_str_original();


                        if (productType.equals("Q")){
                            mBinding.bgVipZhifuX3.setText(priceStrOriginal);
                        }
                        if (productType.equals("F")){
                            mBinding.bgVipZhifuBw3.setText(priceStrOriginal);
                            // Savings label for plan F: the price string is parsed as an integer
                            // and subtracted from 398. For example, a price of 198 gives 200,
                            // which shows as 立省￥200.
                            int sheng = 398 - Integer.parseInt(priceStrOriginal);
                            mBinding.bgVipZhifuSheng.setText("立省￥" + sheng);
                        }
                        if (productType.equals("Y")){
                            mBinding.bgVipZhifuW3.setText(priceStrOriginal);
                        }

                        Log.d("获取token1111", "商品ID：" + id + "，类型：" + typeDes + "，价格：" + priceStrOriginal);
                    }
                }

                @Override
                public void onFailure(Call<BaseNewResponse<List<VipPayList>>> call, Throwable t) {
                    Log.e("获取token1111" ,"22222222" +  t.getMessage() );
                }
            });
        }catch (Exception e){
            // Reached only when creating or enqueueing the call throws synchronously; network
            // errors go to onFailure instead.
            Log.e("获取token1111" ,"22222222" +  e );
        }




        //获取各支付方式
        try {
            // Loads the available payment channels. A null or empty list returns early and keeps
            // the current rows. Otherwise both rows are hidden first, and only channels whose
            // channle_code is weixin or ali are shown again, each with the server's name and, when
            // non-empty, its detail subtitle.
            PayUtils.getProductList(BuyVipNewActivity.this, new PayUtils.GetChannleListCallBack() {
                @Override
                public void getChannleList(List<ChannleListBean> channleListBeans) {
                    if (channleListBeans == null || channleListBeans.isEmpty()) {
                        return;
                    }
                    mBinding.llWchat.setVisibility(View.GONE);
                    mBinding.llAlipay.setVisibility(View.GONE);
                    for (ChannleListBean item : channleListBeans) {

                        Log.e("支付类型" ,"22222222" +  item.change_price);

                        if (TextUtils.equals(item.channle_code, "weixin")) {
                            mBinding.llWchat.setVisibility(View.VISIBLE);
                            mBinding.llWchatNAME.setText(item.name);
                            if (!TextUtils.isEmpty(item.detail)) {
                                mBinding.tvSubWeiixn.setVisibility(View.VISIBLE);
                                mBinding.tvSubWeiixn.setText(item.detail);
                            }

                        } else if (TextUtils.equals(item.channle_code, "ali")) {
                            mBinding.llAlipay.setVisibility(View.VISIBLE);
                            mBinding.llAlipayNAME.setText(item.name);
                            if (!TextUtils.isEmpty(item.detail)) {
                                mBinding.tvSubAli.setVisibility(View.VISIBLE);
                                mBinding.tvSubAli.setText(item.detail);
                            }
                        }
                    }


                    // Picks the default channel once visibility is settled. ali wins when its row
                    // is shown; otherwise weixin is chosen and the check images swap to mark it.
                    // If neither row is visible, mPayType keeps its earlier value.
                    if (mBinding.llAlipay.getVisibility() == View.VISIBLE) {
                        mPayType = "ali";
                    } else if (mBinding.llWchat.getVisibility() == View.VISIBLE) {
                        mPayType = "weixin";
                        mBinding.bgVipZhifuZhifubaozhifu.setImageResource(R.mipmap.bg_vip_zhifu_weixuanzhong);
                        mBinding.bgVipZhifuWeixinzhifu.setImageResource(R.mipmap.bg_vip_zhifu_xuanzhong);
                    }

                }
            });
        }catch (Exception e){
            // As with the price request, only exceptions thrown synchronously by
            // PayUtils.getProductList are caught here.
            Log.e("获取token1111" ,"22222222" +  e );
        }


        // Paired with the unregister in onDestroy. While registered, onMessageEvent receives
        // WxPayEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }


    /**
     * Static nested handler that holds the activity only through a WeakReference, so a pending
     * Alipay result message does not keep a finished activity reachable.
     */
    private static final class ListenersHandler extends Handler {
        //使用弱引用来持有Activity的对象
        private final WeakReference<BuyVipNewActivity> mActivityWeakReference;

        public ListenersHandler(BuyVipNewActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> resultObj = (Map<String, String>) msg.obj;
                        // msg.obj is the map returned by PayTask.payV2 in payZfb. PayResult wraps
                        // it and supplies the status string that zfbPay branches on. Any exception
                        // on this path, including one raised when get() returns null after the
                        // activity is gone, is caught and printed.
                        PayResult payResult = new PayResult(resultObj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        mActivityWeakReference.get().zfbPay(resultStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Copies each prepay field from the server response into a PayReq one to one, with packageX
     * feeding packageValue, and hands it to WeChat through api. This call does not wait for the
     * payment; the outcome comes back as a WxPayEvent handled by onMessageEvent.
     */
    private void payWx(WxPayRespone weiXinPay) {
        PayReq request = new PayReq();
        request.appId = weiXinPay.appid;
        request.partnerId = weiXinPay.partnerid;
        request.prepayId = weiXinPay.prepayid;
        request.packageValue = weiXinPay.packageX;
        request.nonceStr = weiXinPay.noncestr;
        request.timeStamp = weiXinPay.timestamp;
        request.sign = weiXinPay.sign;
        api.sendReq(request);
    }

    /**
     * WeChat order request that sends the device id, the saved token, the plan code and the
     * channel to scanPayWeixinTest. Status 200 with data leads to payWx. A missing body or data,
     * or a network failure, shows 操作失败!. A non-200 status shows that toast only when statusDesc is
     * empty; otherwise nothing is shown.
     */
    private void gotoJhzf() {
        NetWorkUtils.getOldMapService().scanPayWeixinTest(ImeiUtils.getIMEIDeviceId(BuyVipNewActivity.this), getToken(), mBuyType, mPayType).enqueue(new Callback<BaseResponse<WxPayRespone>>() {
            @Override
            public void onResponse(Call<BaseResponse<WxPayRespone>> call, Response<BaseResponse<WxPayRespone>> response) {
                if ((response.body() == null || response.body().getData() == null)) {
                    Toast.makeText(BuyVipNewActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200) {
                    WxPayRespone weiXinPay = response.body().getData();
                    if (null != weiXinPay) {
                        payWx(weiXinPay);
                    }
                } else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        Toast.makeText(BuyVipNewActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WxPayRespone>> call, Throwable t) {
                Toast.makeText(BuyVipNewActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the login token from MapSharePreUtils; both order requests send it.
     */
    private String getToken() {

        return MapSharePreUtils.getToken(BuyVipNewActivity.this);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new background thread
     * rather than the UI thread. The result map is then passed to mHandler under SDK_PAY_FLAG,
     * which brings the handling back to the main thread.
     */
    private void payZfb(String orderInfo) {


        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyVipNewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);


                // obtainMessage takes a pooled Message already targeted at mHandler. Sending it
                // from this worker thread queues it on the main looper.
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        };
        // 在子线程中调起支付宝支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Alipay order request with the same inputs and error handling as gotoJhzf. A 200 response
     * carries the order string in data, and payZfb passes that string to the Alipay SDK.
     */
    private void gotoPayAli() {
        Log.d("支付信息获取","支付信息："+mBuyType + "," +mPayType);
        NetWorkUtils.getOldMapService().scanPayTest(ImeiUtils.getIMEIDeviceId(BuyVipNewActivity.this), getToken(), mBuyType, mPayType).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if ((response.body() == null || response.body().getData() == null)) {
                    Toast.makeText(BuyVipNewActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200) {
                    String orderStr = response.body().getData();
                    Log.d("支付信息获取","支付信息："+orderStr);
                    if (null != orderStr) {
                        payZfb(orderStr);
                    }
                } else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        Toast.makeText(BuyVipNewActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(BuyVipNewActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets all eight feature thumbnails to border_none. Each thumbnail listener calls this
     * before framing itself.
     */
    private void changeBackground() {
        mBinding.ivBgVipVrX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipTcX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipDgxX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipDlX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipJjX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipJxX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipLpX.setBackgroundResource(R.drawable.border_none);
        mBinding.ivBgVipChX.setBackgroundResource(R.drawable.border_none);
    }

    /**
     * Maps the Alipay status string. 9000 is handled as success and 6001 as cancel; any other
     * value, including null, takes the failure branch. On success it sends the local pay broadcast
     * with buy_vip true, opens BuyResultActivity and finishes, so going back does not return to
     * this screen.
     */
    private void zfbPay(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(BuyVipNewActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
            Intent intentSolo = new Intent("com.example.findmapbox.action.pay");
            intentSolo.putExtra("buy_vip", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentSolo);
            Intent intent = new Intent(BuyVipNewActivity.this, BuyResultActivity.class);
            startActivity(intent);
            finish();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            Toast.makeText(BuyVipNewActivity.this, "支付取消!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BuyVipNewActivity.this, "支付失败，请稍后再试!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the WeChat outcome. resultType 1 runs the same success steps as zfbPay, 2 shows the
     * failure toast and 3 shows the cancel toast; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onMessageEvent(WxPayEvent event) {
        if (event.resultType == 1) {
            Toast.makeText(BuyVipNewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intentSolo = new Intent("com.example.findmapbox.action.pay");
            intentSolo.putExtra("buy_vip", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentSolo);
            Intent intent = new Intent(BuyVipNewActivity.this, BuyResultActivity.class);
            startActivity(intent);
            finish();
        } else if (event.resultType == 2) {
            Toast.makeText(BuyVipNewActivity.this, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (event.resultType == 3) {
            Toast.makeText(BuyVipNewActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so that a later WxPayEvent is not delivered to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
