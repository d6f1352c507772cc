/*
 * Receives WeChat's callbacks for login, message sending and mini-program launch, and turns them
 * into EventBus events for the rest of the app. onCreate and onNewIntent pass each incoming intent
 * to the WeChat API, which calls back onResp. A login result becomes a WxLoginEvent that carries
 * the auth code on success. A mini-program payment result becomes a WxPayEvent with resultType 1
 * or 2.
 */
package com.example.findmapbox.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.testmapbox.WxLoginEvent;
import com.example.testmapbox.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements
		IWXAPIEventHandler {
	private IWXAPI api;
	/**
	 * Time in ms of the last mini-program response handled, used to drop repeats.
	 */
	private long lastTime;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		//拿到appid和微信分享
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent() current for this reused instance.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//-1 错误。可能的原因：签名错误、未注册 APPID、项目设置 APPID 不正确、注册的 APPID 与设置的不匹配、其他异常。
			// Error codes outside these four post no event, but the activity still finishes.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// 0 成功
					SendAuth.Resp response= (SendAuth.Resp) resp;
					String code=response.code;
					postLoginResult(code,BaseResp.ErrCode.ERR_OK);
				break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					// -4 授权失败

					postLoginResult("",BaseResp.ErrCode.ERR_AUTH_DENIED);
				break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					// -2 用户取消
					postLoginResult("",BaseResp.ErrCode.ERR_USER_CANCEL);
				break;
				case BaseResp.ErrCode.ERR_COMM:
					// -1 错误
					postLoginResult("",BaseResp.ErrCode.ERR_COMM);
				break;
			}
			finish();
		}else if(resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
			finish();
		}else if(resp.getType()==19){// 拉起小程序的回调
			// A repeat within 1000 ms returns early with no event and no finish; e.g. responses at
			// 5000 and 5600 ms handle only the first.
			if (System.currentTimeMillis() - lastTime < 1000) {
				return;
			}
			lastTime = System.currentTimeMillis();
			WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) resp;
			String sExtMsg = response.extMsg;//extMsg消息为服务器端返回的数据，内容根据实际情况填写
			// Only an extMsg containing miniProgram=yytwx counts as a payment result;
			// payStatusCode=0 means success, and anything else means failure.
			if (!TextUtils.isEmpty(sExtMsg)&&sExtMsg.contains("miniProgram=yytwx")) {
				if (sExtMsg.contains("payStatusCode=0")) {
					WxPayEvent wxpayEvent = new WxPayEvent();
					wxpayEvent.resultType = 1;
					EventBus.getDefault().post(wxpayEvent);
					Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
				} else {
					WxPayEvent wxpayEvent = new WxPayEvent();
					wxpayEvent.resultType =2;
					EventBus.getDefault().post(wxpayEvent);
					Toast.makeText(this,"支付失败,请重试",Toast.LENGTH_SHORT).show();
				}
			}
			finish();
		}
	}

	/**
	 * resultType holds the raw WeChat error code, 0 on success, and code is empty on every
	 * failure.
	 */
	private void postLoginResult(String code,int resultType) {
		WxLoginEvent wxLoginEvent = new WxLoginEvent();
		wxLoginEvent.resultType = resultType;
		wxLoginEvent.code = code;
		EventBus.getDefault().post(wxLoginEvent);
	}
}
