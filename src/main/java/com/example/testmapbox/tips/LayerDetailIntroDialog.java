/*
 * Shows a dialog, three quarters of the screen wide, that displays a remote image from a
 * BuyMapBean and starts the payment flow when that image is tapped. The constructor inflates the
 * binding and sizes the window, and conffigData must then be called to start the image load and
 * attach the tap handler. The image view is sized only once its bitmap arrives, so its layout
 * params may change after the dialog is already showing. Which follow-up dialog opens depends on
 * the pay switch and notice image that FinanceHelper returns at the moment of the tap.
 */
package com.example.testmapbox.tips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogLayerDetailIntroBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.layer.BuyLayerPayDialog;
import com.example.testmapbox.layer.BuyMapBean;
import com.example.testmapbox.meun.IconSizeDialog;

public class LayerDetailIntroDialog extends IconSizeDialog {
    private Context mContext;
    private DialogLayerDetailIntroBinding mBinding;
    private DismissCallBack mDismissCallBack;
    private int mDialogWidth;

    public LayerDetailIntroDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        mBinding = DialogLayerDetailIntroBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(true);
        // Integer arithmetic, so a 1080 px wide screen gives 1080 * 3 / 4 = 810 px. This must be
        // assigned before configWindow runs, because configWindow reads it.
        mDialogWidth = ScreenUtils.getScreenWidth(getContext()) * 3 / 4;
        configWindow(context);
    }

    protected void configWindow(Context context) {
        Window w = getWindow();
        if (w != null) {
            // A transparent window background means only the inflated layout's own shapes are
            // drawn.
            w.setBackgroundDrawable(new ColorDrawable(0));
            final WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = mDialogWidth;
            // The width is fixed but the height follows the content, so the dialog grows with the
            // image view that updateNoticeView sizes.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }
    }

    /**
     * The listener captures this buyMapBean, so calling again replaces which bean a tap opens.
     */
    public void conffigData(BuyMapBean buyMapBean) {
        updateNoticeView(buyMapBean.img, buyMapBean.btn_img);
        mBinding.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog(mContext, buyMapBean);
            }
        });
    }

    private void showBuyDialog(Context context, BuyMapBean buyMapBean) {
        // 跳转到支付
        if (TextUtils.equals(FinanceHelper.getPayConfigSwitch(), "1")) {
            BuyLayerPayDialog dialog1 = new BuyLayerPayDialog(context);
            dialog1.setData(buyMapBean);
            dialog1.show();
        } else {
            // Without a notice image URL there is nothing to show, so a short toast is raised on
            // the application context.
            if (!TextUtils.isEmpty(FinanceHelper.getPayNotifyImg())) {
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(context);
                commonTipsDialog.conffigData(FinanceHelper.getPayNotifyImg(), null);
                commonTipsDialog.show();
            } else {
                Toast.makeText(MapApplication.getInstances(), "请配置图片链接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //重要提示
    private void updateNoticeView(String img, String btn_img) {
        // The target is a plain SimpleTarget rather than the ImageView, so the view is sized by
        // hand in onResourceReady before the bitmap is set.
        Glide.with(mContext).asBitmap().load(img).apply(new RequestOptions().fitCenter()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                int dialogMaxWidth = ScreenUtils.getScreenWidth(MapApplication.getInstances()) * 3 / 4;
                ViewGroup.LayoutParams layoutParams = mBinding.ivContent.getLayoutParams();
                // This is the tallest the image may be: the screen height minus 97 dp of reserved
                // space.
                int maxIamgeHeight = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 87 + 10);
                // A narrow image is scaled up to the full dialog width, keeping its aspect ratio.
                // For example, 400x600 on an 810 px dialog becomes 810 x (600 * 810 / 400) =
                // 810x1215. This branch does not apply the height cap.
                if (imageWidth < dialogMaxWidth) {
                    int contentHeight = imageHeight * dialogMaxWidth / imageWidth;
                    layoutParams.width = dialogMaxWidth;
                    layoutParams.height = contentHeight;
                } else if (imageHeight > maxIamgeHeight) {
                    layoutParams.width = imageWidth * maxIamgeHeight / imageHeight;
                    layoutParams.height = maxIamgeHeight;
                } else {
                    // The image fits in height here. If it is wider than the dialog it is scaled
                    // down to the dialog width, so 1000x800 becomes 810 x (810 * 800 / 1000) =
                    // 810x648.
                    if (imageWidth > mDialogWidth) {
                        layoutParams.width = mDialogWidth;
                        layoutParams.height = mDialogWidth * imageHeight / imageWidth;
                    } else {
                        // Reached when the image width is not above the dialog width and not below
                        // dialogMaxWidth, so the image keeps its natural size.
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                    }
                }
                mBinding.ivContent.setLayoutParams(layoutParams);
                mBinding.ivContent.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    public void setDismissCallBack(DismissCallBack dismissCallBack) {
        mDismissCallBack = dismissCallBack;
    }

    public interface DismissCallBack {
        void dismissCallBack(boolean showBuyNotice);
    }
}
