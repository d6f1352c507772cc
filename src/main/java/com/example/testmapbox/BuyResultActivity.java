/*
 * Shows the payment result screen, where the back icon always closes immediately. The "showDialog"
 * extra, false by default, decides what the OK text does. If false, OK just closes the screen. If
 * true, OK fetches the "pay_success_img" config from the server and shows its value in a
 * BuyOkTipsDialog, and dismissing that dialog closes the screen.
 */
package com.example.testmapbox;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.findmapbox.databinding.ActivityPayResultBinding;
import com.example.testmapbox.finance.bean.FinaceConfigBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.tips.BuyOkTipsDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyResultActivity extends AppCompatActivity {
    private ActivityPayResultBinding mBinding;
    private BuyOkTipsDialog mBuyOkTipsDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPayResultBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The flag is read once in onCreate and captured by the OK listener, so later changes to
        // the intent are not seen.
        boolean showDialog = getIntent().getBooleanExtra("showDialog",false);
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDialog){
                    saleConfig();
                }else{
                    finish();
                }
            }
        });
    }

    private void saleConfig() {

        HashMap<String, String> map = new HashMap<>();
        map.put("key","pay_success_img");

        // The request carries the IMEI-based device id, the saved token and a one-entry map naming
        // the config key. enqueue runs it asynchronously, and Retrofit on Android delivers the
        // callback on the main thread.
        NetWorkUtils.getMapService().saleConfigByKey(ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),map)
                .enqueue(new Callback<BaseNewResponse<FinaceConfigBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<FinaceConfigBean>> call, Response<BaseNewResponse<FinaceConfigBean>> response) {
                        // Retrofit gives a null body for non-2xx responses. The finishing and
                        // destroyed checks keep the dialog from being shown on a window that is
                        // going away.
                        if (response.body()==null || isFinishing() || isDestroyed())return;
                        // Only code 200 with data shows the dialog. Any other code or null data
                        // leaves the screen open with nothing shown.
                        if (response.body().code== 200 && response.body().data!=null){
                            // The dialog is created once and reused on later taps, and its dismiss
                            // callback is set again on each successful response.
                            if (mBuyOkTipsDialog==null){
                                mBuyOkTipsDialog = new BuyOkTipsDialog(BuyResultActivity.this);
                            }
                            mBuyOkTipsDialog.setDismissCallBack(new BuyOkTipsDialog.DismissCallBack() {
                                @Override
                                public void dismissCallBack(boolean isDismiss) {
                                    // Any dismissal closes the activity, whatever the value of
                                    // isDismiss.
                                    finish();
                                }
                            });
                            mBuyOkTipsDialog.updateNoticeView(response.body().data.value);
                            mBuyOkTipsDialog.show();
                        }
                    }

                    // Failures are ignored. Because showDialog stays true, tapping OK again
                    // repeats the request.
                    @Override
                    public void onFailure(Call<BaseNewResponse<FinaceConfigBean>> call, Throwable t) {

                    }
                });
    }
}
