/*
 * Sends the user's feedback text with their user ID to the customer-service reply endpoint and
 * closes on success. send checks input before any network call: blank text or a guest session
 * stops it with a toast. A loading indicator appears just before the request and is dismissed in
 * both callbacks.
 */
package com.example.testmapbox;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.findmapbox.databinding.ActivityFeedBackBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.notice.KefuMessageBean;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈: the text goes to customer service as the user's message.
 */
public class FeedBackActivity extends BaseActivity {
    private ActivityFeedBackBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFeedBackBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvSend.setOnClickListener(v -> send());
    }

    private void send() {
        // Trimmed, so input made only of spaces counts as empty.
        String content = mBinding.etvInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // Checked after the content, so a guest who typed nothing sees the content prompt first.
        if (MapSharePreUtils.isYouke(this)) {
            showToast("请先登录");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(this));
        map.put("content", content);
        showLoading();
        // The device ID and token go as separate arguments alongside the body map.
        NetWorkUtils.getMapService().customerServiceReply(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), map)
                .enqueue(new Callback<BaseNewResponse<KefuMessageBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<KefuMessageBean>> call, Response<BaseNewResponse<KefuMessageBean>> response) {
                        dismissLoading();
                        // Success needs both a body and code 200; any other reply shows the
                        // server's message if there is one, or a fixed failure text, and keeps the
                        // screen open.
                        if (response.body() != null && response.body().code == 200) {
                            showToast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            showToast(response.body() == null || TextUtils.isEmpty(response.body().message) ? "提交失败!" : response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<KefuMessageBean>> call, Throwable t) {
                        dismissLoading();
                        // A transport failure gets a generic network prompt, and the typed text
                        // stays in place for another try.
                        showToast("请检查网络！");
                    }
                });
    }
}
