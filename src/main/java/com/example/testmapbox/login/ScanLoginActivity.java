/*
 * Confirms a login started by scanning a QR code. The token arrives as the "web_token" extra;
 * pressing OK sends it with the stored user id to appConfirmLogin, together with the device id and
 * the stored login token. Back and cancel simply finish the activity. The activity closes itself
 * only when the reply has a non-empty message and code 200.
 */
package com.example.testmapbox.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.databinding.ActivityScanLoginBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanLoginActivity extends BaseActivity {

    private ActivityScanLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once in onCreate; if the extra is missing this is null and is sent as is.
        String token =  getIntent().getStringExtra("web_token");
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appScanQrCode(token);
            }
        });
    }

    private void appScanQrCode(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // The user id and the login token come from MapSharePreUtils, so the app's own login must
        // already be stored.
        params.put("user_id", MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService()
                .appConfirmLogin(ImeiUtils.getIMEIDeviceId(ScanLoginActivity.this), MapSharePreUtils.getToken(ScanLoginActivity.this), params)
                .enqueue(new Callback<BaseResponseNew<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                        // A missing body is ignored without any message.
                        if (response.body() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response.body().getMessage())) {
                            // A non-empty message with a code other than 200 leaves the screen
                            // open and shows nothing.
                            if (response.body().getCode() == 200) {
                                finish();
                            }
                        } else {
                            // An empty message counts as failure whatever the code is.
                            showToast("登录失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                        // Network errors show the same failure toast, and the screen stays open.
                        showToast("登录失败");
                    }
                });

    }
}
