/*
 * Shows one VR submission's review record. The id comes from the "vr_check_id" intent extra and is
 * sent to myVrDataInfo together with the device id, token and user id. On a 200 response the text
 * views are filled from MyVrDetailBean. Without the extra, no request is made and the screen stays
 * unfilled.
 */
package com.example.testmapbox.vr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.findmapbox.databinding.ActivityVrCheckDetailBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VrCheckDetailActivity extends BaseActivity {

    private ActivityVrCheckDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVrCheckDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        int id = intent.getIntExtra("vr_check_id",-1);
        // -1 is the default when the extra is absent, so only a supplied id triggers the query.
        if (id!=-1){
            queryData(id+"");
        }
    }
    private void queryData(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("user_id",MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().myVrDataInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this),params).enqueue(new Callback<BaseNewResponse<MyVrDetailBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<MyVrDetailBean>> call, Response<BaseNewResponse<MyVrDetailBean>> response) {
                // A missing body or missing data returns silently, with no toast.
                if (response.body()==null||response.body().data==null){
                    return;
                }
                if (response.body().code==200){
                    MyVrDetailBean bean = response.body().data;
                    binding.tvName.setText(bean.name);
                    binding.tvUrl.setText(bean.vr_url);
                    binding.tvJingdu.setText(bean.gt_id);
                    binding.tvWeidu.setText(bean.lt_id);
                    binding.tvTime.setText(bean.create_time_text);
                    // check_status 2 shows passed, 1 shows not passed, and any other value shows
                    // under review.
                    if (bean.check_status==2){
                        binding.tvStatus.setText("已通过");
                    }else if (bean.check_status==1){
                        binding.tvStatus.setText("未通过");
                    }else {
                        binding.tvStatus.setText("审核中");
                    }
                    // Points are shown with a leading plus, for example 5 becomes "+5".
                    binding.tvJifen.setText("+"+bean.integral);

                }else {
                    showToast("查询失败");
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<MyVrDetailBean>> call, Throwable t) {
                // A network failure shows the same toast as a non-200 code.
                showToast("查询失败");
            }
        });
    }
}
