/*
 * Whenever a broadcast reaches it, registers a fixed app id with the WeChat SDK so that WeChat
 * accepts this app's later sharing calls.
 */
package com.example.findmapbox.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信分享需要注册AppId和微信签名进行验证，所以定义了这个broadcast去向微信注册app
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		//这块注意appid和提供的一样，否则分享无法使用
		WXAPIFactory.createWXAPI(context,null,false).registerApp("YOUR_WECHAT_APP_ID");
	}
}
