/*
 * Runs the daily check-in screen: on create it queries the user's sign-in days, shows them in a
 * horizontal list and sets the check-in button from todayFlag. Tapping an enabled button calls
 * doSign, and a status-200 reply runs signSuccess, which marks the first unsigned day and disables
 * the button locally without querying again. The header buttons open SignDetailActivity or call
 * VipUtils.gotoPushActivity. Both network calls pass the device ID and stored token, and failed
 * replies toast statusDesc when present or a fixed fallback.
 */
package com.example.testmapbox.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivitySigninBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签到
 */

public class SigninActivity extends BaseActivity {

    private ActivitySigninBinding mBinding;
    /**
     * Shared with signAdapter and filled in place, so the adapter sees additions after a notify
     * call.
     */
    private ArrayList<SignData.ListBean> mSignDataList;
    private SignAdapter signAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySigninBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.tvJfmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SigninActivity.this,SignDetailActivity.class);
                startActivity(intent);
            }
        });
        mBinding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUtils.gotoPushActivity(SigninActivity.this);
            }
        });
        mBinding.listQd.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mSignDataList = new ArrayList<>();
        signAdapter = new SignAdapter(mSignDataList);
        mBinding.listQd.setAdapter(signAdapter);
        //查询签到
        userSignInList();
    }

    /**
     * 查询签到
     */
    private void userSignInList() {
        // Paired with dismissLoading in both callbacks, so the indicator is cleared on success and
        // on failure.
        showLoading();
        NetWorkUtils.getOldMapService().userSignInList(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this))
                .enqueue(new Callback<BaseResponse<SignData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<SignData>> call, Response<BaseResponse<SignData>> response) {
                        dismissLoading();

                        // A missing body or data gets only the generic toast, since statusDesc may
                        // be unavailable.
                        if(response.body()!=null && response.body().getData()!=null){
                            SignData signData = response.body().getData();
                            List<SignData.ListBean> list = signData.getList();
                            // Both a 200 status and a non-null list are required; otherwise the
                            // server's statusDesc is shown when present.
                            if (response.body().getStatus() == 200 && list!=null) {
                                // Appends; the query runs once from onCreate, so the list starts
                                // empty.
                                mSignDataList.addAll(list);
                                signAdapter.notifyDataSetChanged();
                                //刷新签到按钮
                                updateSignBtn(signData.todayFlag==1?true:false);
                            }else {
                                if(TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    showToast("查询失败!");
                                }else{
                                    showToast(response.body().getStatusDesc());
                                }
                            }
                        }else{
                            showToast("查询失败!");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<SignData>> call, Throwable t) {
                        dismissLoading();
                        showToast("查询失败!");
                    }
                });
    }

    /**
     * 更新签到按钮
     * @param qd 今天是否已签到
     */
    private void updateSignBtn(boolean qd){
        // When already signed, the button gets the grayed image and ignores taps; otherwise it
        // gets the active image and a listener that calls doSign.
        if(qd){
            mBinding.ivQd.setBackgroundResource(R.mipmap.ic_qd_btn_un);
            mBinding.ivQd.setClickable(false);
        }else{
            mBinding.ivQd.setBackgroundResource(R.mipmap.ic_qd_btn);
            mBinding.ivQd.setClickable(true);
            mBinding.ivQd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    doSign();
                }
            });

        }
    }

    /**
     * 签到成功，更新数据
     */
    private void signSuccess(){
        // The listener is removed first so further taps cannot send another request;
        // setOnClickListener makes the view clickable, so setClickable(false) has to come after
        // it.
        mBinding.ivQd.setOnClickListener(null);
        mBinding.ivQd.setClickable(false);
        // Marks only the first unsigned day; e.g. flags 1, 1, 0, 0 become 1, 1, 1, 0 and row 2 is
        // redrawn.
        for(int i=0;i<mSignDataList.size();i++){
            SignData.ListBean listBean = mSignDataList.get(i);
            if(listBean.flag!=1){
                listBean.flag = 1;
                signAdapter.notifyItemChanged(i);
                // The grayed image is set only when an unsigned day was found; if every day was
                // already flagged, the button stays disabled but keeps its image.
                mBinding.ivQd.setBackgroundResource(R.mipmap.ic_qd_btn_un);
                break;
            }
        }
    }
    /**
     * 签到
     */
    private void doSign() {
        NetWorkUtils.getOldMapService().doSign(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this))
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        dismissLoading();

                        if(response.body()!=null){
                            // On success the screen updates locally rather than reloading the
                            // sign-in list.
                            if (response.body().getStatus() == 200) {
                                showToast("签到成功!");
                                signSuccess();
                            }else {
                                if(TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    showToast("签到失败!");
                                }else{
                                    showToast(response.body().getStatusDesc());
                                }
                            }
                        }else{
                            showToast("签到失败!");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // The listener stays attached after a failure, so the user can tap again
                        // to retry.
                        showToast("签到失败!");
                    }
                });
    }
}
