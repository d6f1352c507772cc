/*
 * Collects a name, longitude, latitude and link in a form dialog, checks them in order, and sends
 * them to the map service. Each failed check shows a toast and stops at the first bad field. The
 * request carries the device id and the stored auth token. Only a response body with status 200
 * counts as success, and only then is AddVrFinishCallBack called and the dialog dismissed; every
 * other outcome keeps the form open for a retry.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddVrDialog extends IconSizeDialog {
    private AddVrFinishCallBack mAddVrFinishCallBack;
    private EditText etvName;
    private EditText etvGt;
    private EditText etvLt;
    private EditText etvUrl;

    public AddVrDialog(Context context, AddVrFinishCallBack addVrFinishCallBack) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_add_vr);
        configWindow(context);
        // Touches outside do not close the form; only the two cancel controls or a successful add
        // do.
        setCanceledOnTouchOutside(false);
        this.mAddVrFinishCallBack = addVrFinishCallBack;
        etvName = findViewById(R.id.etv_name);
        etvGt = findViewById(R.id.etv_gt);
        etvLt = findViewById(R.id.etv_lt);
        etvUrl = findViewById(R.id.etv_url);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVr();
            }
        });
    }

    /**
     * Longitude must parse and lie in [-180, 180], and latitude must lie in [-90, 90], so "200" or
     * "abc" for longitude is rejected. The text is sent exactly as typed, not the parsed value.
     * Because Double.parseDouble trims spaces, " 116.4 " passes the check and is sent with its
     * spaces. The link only has to be non-empty.
     */
    private void addVr() {
        String name = etvName.getText().toString();
        String gt = etvGt.getText().toString();
        String lt = etvLt.getText().toString();
        String url = etvUrl.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), "请填写名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gt)) {
            Toast.makeText(getContext(), "请填写经度", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            double gtDouble = Double.parseDouble(gt);
            if (gtDouble < -180 || gtDouble > 180) {
                Toast.makeText(getContext(), "请正确填写经度", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "请正确填写经度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(lt)) {
            Toast.makeText(getContext(), "请填写纬度!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            double ltDouble = Double.parseDouble(lt);
            if (ltDouble < -90 || ltDouble > 90) {
                Toast.makeText(getContext(), "请正确填写纬度", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "请正确填写纬度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "请填写链接!", Toast.LENGTH_SHORT).show();
            return;
        }
        VrResponse vrResponse = new VrResponse();
        vrResponse.gtId = gt;
        vrResponse.ltId = lt;
        vrResponse.vrUrl = url;
        vrResponse.name = name;
        // Retrofit runs this callback on the main thread on Android, so the toasts and dismiss are
        // allowed. A null body, for example on a non-2xx HTTP reply, is treated as a failure.
        NetWorkUtils.getOldMapService().addVr(ImeiUtils.getIMEIDeviceId(getContext()), getAuthToken(), vrResponse).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Toast.makeText(getContext(), "添加失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200) {
                    Toast.makeText(getContext(), "添加成功!", Toast.LENGTH_SHORT).show();
                    if (mAddVrFinishCallBack != null) {
                        mAddVrFinishCallBack.addVrFinish();
                    }
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "添加失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(getContext(), "添加失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Read from preferences on every request, so a token refreshed elsewhere is picked up without
     * reopening the dialog.
     */
    private String getAuthToken() {
        return MapSharePreUtils.getToken(getContext());
    }

    /**
     * Two thirds of the screen width and half its height. Multiplying before dividing keeps
     * integer precision, so 1080 x 2340 gives 720 x 1170.
     */
    protected void configWindow( Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context)* 2/3;
            layoutParams.height =ScreenUtils.getScreenHeight(context)/2;
            window.setAttributes(layoutParams);
        }
    }


}
