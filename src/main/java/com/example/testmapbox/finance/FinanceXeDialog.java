/*
 * Builds a dialog that states withdrawal limits taken from FinanceHelper. The minimum line always
 * shows and falls back to 100 when no minimum is set. The maximum line is hidden when no maximum
 * is set. The OK button and a tap outside both close the dialog.
 */
package com.example.testmapbox.finance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * 金融限额
 */
public class FinanceXeDialog extends IconSizeDialog {

    public FinanceXeDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_xe_tips);
        setCanceledOnTouchOutside(true);
        configWindow(context);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvZdTx = findViewById(R.id.tv_zdtx);
        TextView tvZgTx = findViewById(R.id.tv_zgtx);

        String zdtx = FinanceHelper.getZDTX();
        if (!TextUtils.isEmpty(zdtx)) {
            tvZdTx.setText("单笔提现金额不得低于" + zdtx + "元");
        } else {
            tvZdTx.setText("单笔提现金额不得低于100元");
        }
        String zgtx = FinanceHelper.getZGTX();
        if (!TextUtils.isEmpty(zgtx)) {
            tvZgTx.setVisibility(View.VISIBLE);
            tvZgTx.setText("单笔提现金额不得高于" + zgtx + "元");
        } else {
            tvZgTx.setVisibility(View.GONE);
        }
    }


    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // The window background is made transparent so only the layout's own background shows
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 2160 / 3 = 720 px, and the height follows the content.
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
