/*
 * Receives WeChat Pay results and reports them to the app as WxPayEvent posts on EventBus. Each
 * incoming intent is passed to the WeChat API, which calls back onResp. The pay response is mapped
 * to resultType 1 (success), 2 (error) or 3 (cancelled), and the activity then finishes.
 */
package com.example.findmapbox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.testmapbox.WxPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //这个appid需要和你自己的一样，否则你也会显示没有安装wechat。
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The cast runs before the type check, so every response delivered here must be a PayResp.
        PayResp response= (PayResp) resp;
        String extData=response.extData;
        if(resp.getType() == 5) {//-1 错误。可能的原因：签名错误、未注册 APPID、项目设置 APPID 不正确、注册的 APPID 与设置的不匹配、其他异常。
            // Other error codes post nothing, but the activity still finishes.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 0 成功
                    payResult(extData,1);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    // -1 一般错误
                    payResult("",2);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // -2 用户取消
                    payResult("",3);
                    break;
            }
            finish();
        }
    }

    private void payResult(String code, int resultType) {
        WxPayEvent wxpayEvent = new WxPayEvent();
        wxpayEvent.resultType = resultType;
        EventBus.getDefault().post(wxpayEvent);
    }
}
