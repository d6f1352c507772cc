/*
 * Form for submitting a VR link and a place name for a map point passed in the intent. Two option
 * rows set mType to 0 or 2 and swap their images. The upload button first checks a stored
 * agreement flag. When the flag is unset, a dialog must be confirmed with its box checked; that
 * saves the flag and then runs uploadVr, the same method a later click calls directly. A response
 * with code 200 closes the screen.
 */
package com.example.testmapbox.vr;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityUploadVrBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;
import com.mapbox.geojson.Point;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadVrActivity extends BaseActivity {

    private ActivityUploadVrBinding binding;
    /**
     * Only 0 (llKz, also the default) or 2 (llDm) is ever set, and the value is sent as the type
     * parameter.
     */
    private int mType = 0;
    private Point point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadVrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.ivYinwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new VrYiweiDialog(UploadVrActivity.this).show();
            }
        });
        binding.llKz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 0;
                // The tapped row's image gets ic_select_sel and the other goes back to
                // circle_sex_bg, so after a tap exactly one is marked.
                binding.ivNv.setImageResource(R.drawable.circle_sex_bg);
                binding.ivNan.setImageResource(R.mipmap.ic_sex_select);
            }
        });
        binding.llDm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 2;
                binding.ivNan.setImageResource(R.drawable.circle_sex_bg);
                binding.ivNv.setImageResource(R.mipmap.ic_sex_select);
            }
        });
        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先判断协议
                if (!MapSharePreUtils.getVrXieYi(UploadVrActivity.this)) {//协议
                    showAgreementDialog();
                } else {
                    uploadVr();
                }
            }
        });
        // A Point must be passed under this key; without it the following lines throw a
        // NullPointerException.
        point = (Point) getIntent().getSerializableExtra("apply_vr_ponit");
        binding.etvJingdu.setText(point.longitude() + "");
        binding.etvWeidu.setText(point.latitude() + "");
    }

    private void showAgreementDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        CheckBox cbAgree = dialogView.findViewById(R.id.cb_agree);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);

        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // two buttons do.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // An unchecked box keeps the dialog open and stores nothing. The flag is saved before
        // uploadVr validates the form, so agreement persists even when the upload then stops at a
        // toast for an empty field.
        btnConfirm.setOnClickListener(v -> {
            if (!cbAgree.isChecked()) {
                Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
                return;
            }
            // 保存协议同意状态
            MapSharePreUtils.saveVrXieYi(this, true);
            dialog.dismiss();
            Toast.makeText(this, "协议已同意，可正常上传", Toast.LENGTH_SHORT).show();
            uploadVr();
        });

        dialog.show();
    }

    /**
     * name is checked before url; the first empty one shows its toast and nothing is sent.
     */
    private void uploadVr() {
        String name = binding.etvName.getText().toString().trim();
        String url = binding.etvUrl.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写地名");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showToast("请填写链接地址");
            return;
        }
        HashMap params = new HashMap<>();
        params.put("name", name);
        params.put("vr_url", url);
        params.put("user_id", MapSharePreUtils.getUserId(this));
        // gt_id carries the longitude and lt_id the latitude from the intent point, not from the
        // etvJingdu and etvWeidu text.
        params.put("gt_id", point.longitude() + "");
        params.put("lt_id", point.latitude() + "");
        params.put("type", mType + "");

        NetWorkUtils.getMapService().addVrData(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                // A null body, as Retrofit gives for a non-2xx HTTP status, ends the callback
                // without any message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    showToast("提交成功");
                    finish();
                } else {
                    // The server message is shown when there is one; the form stays open.
                    showToast(TextUtils.isEmpty(response.body().message) ? "提交失败" : response.body().message);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                // A network or conversion failure shows the generic message and leaves the form
                // open for another try.
                showToast("提交失败");
            }
        });
    }
}
