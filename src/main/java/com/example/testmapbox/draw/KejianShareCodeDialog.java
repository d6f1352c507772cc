/*
 * Shows a drawing's share code and offers two actions: copying the code to the clipboard, or
 * publishing it through VipUtils.gotoPublishCommentActivity together with longStr, laStr and the
 * share type. setData must run before either button is used, since both read the title view and
 * publishing needs all three strings.
 */
package com.example.testmapbox.draw;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogKjShareCodeBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class KejianShareCodeDialog extends IconSizeDialog {
    private DialogKjShareCodeBinding mBinding;
    private String longStr;
    private String laStr;
    private int mType = 2;//分享的是目录还是单个 2单个 3是目录
    private Context mContext;

    public KejianShareCodeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mBinding = DialogKjShareCodeBinding.inflate(getLayoutInflater());
        // A transparent background and a dim amount of zero leave the screen behind the dialog
        // undarkened.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.f);
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvShareDtq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = mBinding.tvTitle.getText().toString();
                // Publishing does nothing, with no message, when the code or either position
                // string is empty.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(longStr) || TextUtils.isEmpty(laStr)) {
                    return;
                }
                // The dialog closes only when the publish call returns true; on false it stays
                // open.
                if (VipUtils.gotoPublishCommentActivity(context, "#" + title + "#点击可保存画板码到你的地图,点击下面蓝色地址可以直接查看画板内容", title, longStr, laStr, true, mType)) {
                    dismiss();
                }
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareKejian();
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = this.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width less ScreenUtils.dip2px(context, 48), which leaves a side margin.
            params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 48);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setData(String shareCode, String longStr, String laStr, int type) {
        // An empty code leaves the title at the text it already shows, and that text is then what
        // gets copied or published.
        if (!TextUtils.isEmpty(shareCode)) {
            mBinding.tvTitle.setText(shareCode);
        }
        mType = type;
        this.longStr = longStr;
        this.laStr = laStr;
    }

    /**
     * 复制码
     */
    private void shareKejian() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the displayed title, which is the share code given to setData.
        cmb.setText(mBinding.tvTitle.getText().toString());
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
