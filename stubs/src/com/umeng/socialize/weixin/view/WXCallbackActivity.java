// Stand-in for Umeng U-Share (not served; sharing is an outside service): the plain Activity base of the WeChat callback screen.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public abstract class WXCallbackActivity extends Activity {
}
