/*
 * Collects a withdrawal amount, real name and account number and validates them. Checks use the
 * available balance passed in the intent and the minimum and maximum limits from FinanceHelper,
 * then the request is sent. While the amount is typed, showSxfTips recalculates a fee preview from
 * the configured fee ratio, or shows an over-limit notice instead. A 200 response posts
 * RefreshFinace on the default EventBus and closes the screen. Other codes and network failures
 * show a toast and keep the screen open.
 */
package com.example.testmapbox.finance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.findmapbox.databinding.ActivityFinanceCheckOutBinding;
import com.example.testmapbox.DataUtils;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.event.RefreshFinace;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceCheckOutActivity extends BaseActivity {
    private ActivityFinanceCheckOutBinding binding;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceCheckOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The available amount as text from the launching intent. It feeds the header, the
        // fill-all button and the upper-bound check on submit.
        String ktx = getIntent().getStringExtra("ktx_text");
        binding.tvAllNum.setText("提现金额" + ktx + "元");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener is shared by the info icon and the tips text, so both open the same limits
        // dialog.
        View.OnClickListener xyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FinanceXeDialog(FinanceCheckOutActivity.this).show();
            }
        };
        binding.ivXyTips.setOnClickListener(xyListener);
        binding.tvXeTips.setOnClickListener(xyListener);
        binding.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, so the fee preview also refreshes for
                // the full amount.
                binding.etvNum.setText(ktx);
            }
        });
        binding.etvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//实时统计输入的金额，
                //手续费比例和超出额度时，显示显示手续费
                double withdrawAmount = DataUtils.parseDouble(s.toString(), 0d);
                // Empty or unparseable input becomes 0, which hides the fee row.
                showSxfTips(withdrawAmount);
            }
        });
        binding.tvTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提现金额；申请人真实姓名；支付宝账号
                String txje = binding.etvNum.getText().toString();
                String zsxm = binding.etvName.getText().toString();
                String zfbzh = binding.etvAccount.getText().toString();
                String zdtx = FinanceHelper.getZDTX();
                String zgtx = FinanceHelper.getZGTX();
                // Checks run in order and stop at the first failure. The amount must be positive
                // and no more than ktx, then name and account must be non-empty. Last come the
                // minimum and maximum limits, each applied only when configured. For example, with
                // a minimum of "10" and an input of "5", all earlier checks pass and the minimum
                // toast is shown.
                if (DataUtils.parseDouble(txje) <= 0d) {
                    showToast("请正确填写提现金额");
                    return;
                } else if (DataUtils.parseDouble(txje) > DataUtils.parseDouble(ktx)) {
                    showToast("可提现金额不足");
                    return;
                } else if (TextUtils.isEmpty(zsxm)) {
                    showToast("请填写真实姓名");
                    return;
                } else if (TextUtils.isEmpty(zfbzh)) {
                    showToast("请填写支付宝账号");
                    return;
                } else if (!TextUtils.isEmpty(zdtx) && DataUtils.parseDouble(zdtx) > DataUtils.parseDouble(txje)) {
                    showToast("最低提现" + zdtx + "元");
                    return;
                } else if (!TextUtils.isEmpty(zgtx) && DataUtils.parseDouble(zgtx) < DataUtils.parseDouble(txje)) {
                    showToast("最高提现" + zgtx + "元");
                    return;
                }
                // The amount is sent as the typed text, not as the parsed number.
                applyWithdrawal(txje, zsxm, zfbzh);
            }
        });
    }

    /**
     * The over-limit case wins. If a maximum is configured and exceeded, the notice is shown and
     * the fee row is made INVISIBLE, which keeps its layout space.
     */
    private void showSxfTips(double withdrawAmount) {
        double zgtx = DataUtils.parseDouble(FinanceHelper.getZGTX(), 0);
        if (!TextUtils.isEmpty(FinanceHelper.getZGTX()) && withdrawAmount > zgtx) {//超出提现许可额度，则显示不可提现
            binding.tvCcXz.setVisibility(View.VISIBLE);
            binding.llSxf.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tvCcXz.setVisibility(View.GONE);
        String sxfbl = FinanceHelper.getTXSXF();
        double sxfBl = DataUtils.parseDouble(sxfbl, 0);
        // A zero amount, or a ratio that is zero or missing, hides the fee row instead of showing
        // a zero fee.
        if (withdrawAmount == 0 || sxfBl == 0) {
            binding.llSxf.setVisibility(View.INVISIBLE);
            return;
        }
        binding.llSxf.setVisibility(View.VISIBLE);
        // BigDecimal.valueOf uses the double's shortest string form, avoiding binary-fraction
        // noise before rounding. Both results are rounded half-up to two places. For example, 100
        // at ratio 0.006 gives a fee of 0.60, shown as "0.6" because doubleValue drops trailing
        // zeros, and a rate of "0.6%". An amount of 12.5 gives 0.075, which rounds to 0.08.
        BigDecimal bd1 = BigDecimal.valueOf(withdrawAmount);
        BigDecimal bd2 = BigDecimal.valueOf(sxfBl);
        double sxfje = bd1.multiply(bd2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal bd3 = new BigDecimal(100);
        double sxfbf = bd2.multiply(bd3).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        binding.tvSxfBl.setText(sxfbf + "%");
        binding.tvSxfJe.setText(sxfje + "");
    }

    private void applyWithdrawal(String txje, String zsxm, String zfbzh) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", MapSharePreUtils.getUserId(this));
        param.put("amount", txje);
        param.put("way", "1");
        param.put("name", zsxm);
        param.put("account_no", zfbzh);

        NetWorkUtils.getMapService().applyWithdrawal(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), param).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                // A null body returns silently, with no toast, and the screen stays open.
                if (response.body() == null)
                    return;
                if (response.body().code == 200) {
                    // Posted before finish so subscribers can reload their balances.
                    EventBus.getDefault().post(new RefreshFinace());
                    showToast("申请提现成功");
                    finish();
                } else {
                    // The server's message is shown when present, otherwise a generic failure
                    // text.
                    showToast(TextUtils.isEmpty(response.body().message) ? "申请失败" : response.body().message);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable throwable) {
                showToast("申请失败");
            }
        });
    }
}
