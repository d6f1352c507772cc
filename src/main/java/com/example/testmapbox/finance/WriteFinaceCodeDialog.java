/*
 * Shows the invite-code dialog with the user's own code and a copy button. If the user already has
 * a parent it shows the parent's name; otherwise it shows an input for someone else's code.
 * setData picks which section shows and fills in the own code. tvShare submits the typed code
 * through bindChild, which sends it with the current user id as child_id and closes the dialog on
 * success. The window is sized to three quarters of the screen width.
 */
package com.example.testmapbox.finance;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogWriteYqmCodeBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.finance.bean.FinanceInviteCode;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetInvateWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写邀请码
 */
public class WriteFinaceCodeDialog extends IconSizeDialog {
    /**
     * Kept for the network callbacks, which show toasts and read the stored user id and token
     * after the constructor has returned.
     */
    private Context mContext;
    private DialogWriteYqmCodeBinding mBinding;

    public WriteFinaceCodeDialog(Context context) {
        super(context);
        mContext = context;
        mBinding = DialogWriteYqmCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindChild();
            }
        });
        mBinding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text tvMyCode currently shows, which setData fills with the user's
                // invite code.
                myClipboard.setText(mBinding.tvMyCode.getText().toString());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px, and the height follows
            // the content.
            params.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }

    private void bindChild() {
        String code = mBinding.etvCode.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and gives no feedback.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("child_id", MapSharePreUtils.getUserId(mContext));
        params.put("code", code);
        params.put("type", "3");
        Call<BaseNewResponse<String>> bindChild = NetInvateWorkUtils.getMapService().bindChild(
                ImeiUtils.getIMEIDeviceId(mContext)
                ,
                MapSharePreUtils.getToken(mContext)
                ,
                params
        );
        bindChild.enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                // With no body, nothing is shown and the dialog stays open.
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // Shows the server's message when there is one, otherwise a generic failure
                    // text. The dialog stays open so the code can be edited and sent again.
                    Toast.makeText(mContext, TextUtils.isEmpty(response.body().message) ? "绑定失败" : response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                // A network failure shows the same generic text and keeps the dialog open.
                Toast.makeText(mContext, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * data must not be null because its fields are read directly. has_parent true hides the code
     * input and shows the parent's name; false does the reverse. The user's own invite code is
     * shown in both cases.
     */
    public void setData(FinanceInviteCode data) {
        if (data.has_parent) {
            mBinding.llTxyqm.setVisibility(View.GONE);
            mBinding.llSj.setVisibility(View.VISIBLE);
            mBinding.tvSjName.setText(data.parent_name);
        } else {
            mBinding.llSj.setVisibility(View.GONE);
            mBinding.llTxyqm.setVisibility(View.VISIBLE);
        }
        mBinding.tvMyCode.setText(data.invite_code);
    }
}
