/*
 * Shows the user's account summary: avatar, name, level badge and several amount and count
 * figures, each loaded from the accountInfo endpoint. onCreate wires the buttons that open the
 * related finance screens, starts the first request and registers with EventBus. A RefreshFinace
 * event triggers a new request. Each new request cancels the one still in flight, so only the
 * latest response fills the views. loadView writes the figures and keeps the AccountInfo for the
 * total-commission screen. onDestroy undoes the registration and cancels any pending call.
 */
package com.example.testmapbox.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFinanceHomeBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.event.RefreshFinace;
import com.example.testmapbox.finance.bean.AccountInfo;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceHomeActivity extends BaseActivity{

    private ActivityFinanceHomeBinding binding;

    /**
     * Stays null until the first successful response. Until then, taps on the total-commission row
     * are ignored.
     */
    private AccountInfo mAccountInfo;

    /**
     * The most recently started account request, kept so that a refresh or onDestroy can cancel
     * it.
     */
    private Call<BaseNewResponse<AccountInfo>> mAccountCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityFinanceHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //返回
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //申请代理
        binding.tvSjdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FinanceHomeActivity.this,FinaceSendCardActivity.class));
            }
        });

        // Passes the figure exactly as shown in tvDrz, so the next screen shows the same number
        // without another request. Before the first load, this is whatever text the layout holds.
        binding.llDrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(FinanceHomeActivity.this,FinanceUnCheckActivity.class);
                intent.putExtra("drz_text",binding.tvDrz.getText().toString());
                startActivity(intent);
            }
        });

        //点击提现明细
        binding.tvTxmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FinanceHomeActivity.this,FinanceTxMenuActivity.class));
            }
        });

        //跳转提现页面
        binding.tvTxJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the displayed withdrawable amount as text in the "ktx_text" extra.
                // FinanceTotalYjActivity sends the same extra.
                Intent  intent=new Intent(FinanceHomeActivity.this,FinanceCheckOutActivity.class);
                intent.putExtra("ktx_text",binding.tvKtx.getText().toString());
                startActivity(intent);
            }
        });

        //累计佣金
        binding.llLjyjContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAccountInfo==null){
                    return;
                }
                Intent  intent=new Intent(FinanceHomeActivity.this,FinanceTotalYjActivity.class);
                // Sent as a Serializable extra, because FinanceTotalYjActivity reads it back with
                // getSerializableExtra under the same "account_info" key.
                intent.putExtra("account_info",mAccountInfo);
                startActivity(intent);
            }
        });
        binding.llKehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FinanceHomeActivity.this,FinanceKehuDetailActivity.class));
            }
        });

        // The first load starts before registration. The subscription then stays active until
        // onDestroy unregisters it.
        accountInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so accountInfo can touch views and the call field directly. Any
     * MessageEvent that is not a RefreshFinace is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
        if (messageEvent instanceof RefreshFinace){
            accountInfo();
        }
    }


    /**
     * Sends the stored user id as the "user_id" parameter, along with the device id and token.
     */
    private void accountInfo(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", MapSharePreUtils.getUserId(this));


        Call<BaseNewResponse<AccountInfo>> accountInfo = NetWorkUtils.getMapService().accountInfo(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),hashMap);
        // Cancelling the older call sends it to onFailure, which does nothing. A slower stale
        // response therefore can never overwrite a newer one.
        if (mAccountCall != null) {
            mAccountCall.cancel();
        }
        mAccountCall = accountInfo;
        accountInfo.enqueue(new Callback<BaseNewResponse<AccountInfo>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<AccountInfo>> call, Response<BaseNewResponse<AccountInfo>> response) {
                if (response.body() == null) {
                    return;
                }
                // Only code 200 with non-null data updates the screen. Every other outcome leaves
                // the figures shown before.
                if (response.body().code == 200) {
                    if (response.body().data != null) {
                        loadView(response.body().data);
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseNewResponse<AccountInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * Caches the info for the total-commission screen, then fills the views. Glide circle-crops
     * the avatar and shows ic_head_default when avr is null. Each figure falls back to "0" when
     * its field is null or empty. For example, wait_amount "" shows "0" in tvDrz, and amount
     * "12.50" shows "12.50" in tvKtx.
     */
    private void loadView(AccountInfo  accountInfo){
        this.mAccountInfo=accountInfo;
        Glide.with(this).load(accountInfo.avr).apply(new RequestOptions().circleCropTransform()).fallback(R.mipmap.ic_head_default).into(binding.ivHead);
        binding.tvName.setText(accountInfo.account_name);
        if (!TextUtils.isEmpty(accountInfo.amount)){
            binding.tvKtx.setText(accountInfo.amount);
        }   else {
            binding.tvKtx.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.wait_amount)){
            binding.tvDrz.setText(accountInfo.wait_amount);
        }   else {
            binding.tvDrz.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.amounting)){
            binding.tvTxz.setText(accountInfo.amounting);
        }   else {
            binding.tvTxz.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.amounted)){
            binding.tvYtx.setText(accountInfo.amounted);
        }   else {
            binding.tvYtx.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.total_amount)){
            binding.tvLjyj.setText(accountInfo.total_amount);
        }   else {
            binding.tvLjyj.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.customer_num)){
            binding.tvKehu.setText(accountInfo.customer_num);
        }   else {
            binding.tvKehu.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.order_num)){
            binding.tvFxdd.setText(accountInfo.order_num);
        }   else {
            binding.tvFxdd.setText("0");
        }
        if (!TextUtils.isEmpty(accountInfo.team_num)){
            binding.tvWdtd.setText(accountInfo.team_num);
        }   else {
            binding.tvWdtd.setText("0");
        }
        // The level text is shown as received. Only the three names matched below set a badge and
        // save the level. Any other name leaves the badge and the saved level unchanged.
        binding.tvLevelName.setText(accountInfo.lv_name);
        if (TextUtils.equals("铜牌代理",accountInfo.lv_name)){
            MapSharePreUtils.saveFinaceLevel(this,"铜牌代理");
            binding.ivLevel.setBackgroundResource(R.mipmap.ic_level_1);
        }   else if (TextUtils.equals("银牌代理",accountInfo.lv_name)){
            binding.ivLevel.setBackgroundResource(R.mipmap.ic_level_2);
            MapSharePreUtils.saveFinaceLevel(this,"银牌代理");
        }   else if (TextUtils.equals("金牌代理",accountInfo.lv_name)){
            binding.ivLevel.setBackgroundResource(R.mipmap.ic_level_3);
            MapSharePreUtils.saveFinaceLevel(this,"金牌代理");
        }
    }

    /**
     * Mirrors onCreate: it unregisters from EventBus and cancels the pending call, whose cancelled
     * callback then does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAccountCall != null) {
            mAccountCall.cancel();
        }
    }
}
