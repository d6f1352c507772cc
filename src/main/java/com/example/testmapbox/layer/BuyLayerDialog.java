/*
 * Shows a purchase prompt for a layer plan: a price line, a collapsible explanation of the
 * membership tiers, and an open button. setData must be given a product before the button does
 * anything useful. Tapping the button closes this dialog and, depending on the remote payment
 * switch, opens the payment dialog with the same product or a configured notice image.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.tips.CommonTipsDialog;

public class BuyLayerDialog extends IconSizeDialog {

    private static final int MAX_DIALOG_WIDTH_DP = 400;
    private static final int DIALOG_HORIZONTAL_MARGIN_DP = 18;
    private final View openButton;
    private final TextView priceText;
    /**
     * Null until setData is called; while it is null the open button shows a no-product toast
     * instead of opening anything.
     */
    private BuyMapBean mBuyMapBean;
    public BuyLayerDialog(Context context) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_buy_layer);
        // The window is sized right after the layout is set, before the views below are looked up.
        configWindow(context);
        openButton = findViewById(R.id.iv_open);
        priceText = findViewById(R.id.tv_svip_price);
        View explanationLayout = findViewById(R.id.ll_svip_explanation);
        TextView explanationText = findViewById(R.id.tv_svip_explanation);
        TextView explanationAction = findViewById(R.id.tv_svip_explanation_action);
        explanationLayout.setOnClickListener(v -> {
            // The new state is derived from the current one: hidden text means this tap expands
            // it, and the action label and accessibility description follow that state.
            boolean expanded = explanationText.getVisibility() != View.VISIBLE;
            explanationText.setVisibility(expanded ? View.VISIBLE : View.GONE);
            explanationAction.setText(expanded ? "收起" : "查看说明");
            explanationLayout.setContentDescription(expanded
                    ? "VIP 与 SVIP 权益说明，已展开"
                    : "VIP 与 SVIP 权益说明，已收起");
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBuyMapBean != null) {
                    showBuyDialog(context);
                    dismiss();
                } else {
                    Toast.makeText(context, "暂无商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showBuyDialog(Context context) {
        // A payment switch of exactly "1" opens the in-app payment dialog; any other value,
        // including null, shows the configured notice image, or a toast when no image link is
        // configured.
        if (TextUtils.equals(FinanceHelper.getPayConfigSwitch(),"1")) {
            BuyLayerPayDialog mDialog = new BuyLayerPayDialog(context);
            mDialog.setData(mBuyMapBean);
            mDialog.show();
        } else {
            if (!TextUtils.isEmpty(FinanceHelper.getPayNotifyImg())){
                CommonTipsDialog exitDialog = new CommonTipsDialog(context);
                exitDialog.conffigData(FinanceHelper.getPayNotifyImg(),null);
                exitDialog.show();
            }else {
                Toast.makeText(MapApplication.getInstances(), "请配置图片链接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int sideMargin = dp(context, DIALOG_HORIZONTAL_MARGIN_DP * 2);
        // Width is the screen minus 18 dp on each side, capped at 400 dp and never below 1 px;
        // e.g. 1080 px at density 3 gives min(1200, 972) = 972 px, while a 2560 px screen at
        // density 2 is capped at 800 px.
        int availableWidth = Math.max(1, screenWidth - sideMargin);
        params.width = Math.min(dp(context, MAX_DIALOG_WIDTH_DP), availableWidth);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.76F;
        window.setAttributes(params);
    }

    public void setData(BuyMapBean buyMapBean) {
        this.mBuyMapBean = buyMapBean;
        // A null product hides the open button and shows the fallback price text.
        if (buyMapBean == null) {
            openButton.setVisibility(View.GONE);
            priceText.setText("价格以支付页为准");
            return;
        }
        openButton.setVisibility(View.VISIBLE);
        // An empty price also uses the fallback; otherwise a price of "98" shows as "¥ 98 / 年".
        priceText.setText(TextUtils.isEmpty(mBuyMapBean.price) ? "价格以支付页为准" : "¥ " + mBuyMapBean.price + " / 年");
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 36 dp at density 2.75 gives 99 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
