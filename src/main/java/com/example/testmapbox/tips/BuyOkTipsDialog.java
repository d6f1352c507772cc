/*
 * Shows an image in a dialog two thirds of the screen wide, with a close button that reports to an
 * optional callback before dismissing. The constructor builds the view, fixes the width and
 * configures the window. updateNoticeView then loads the image asynchronously with Glide and sizes
 * the image view when the bitmap arrives.
 */
package com.example.testmapbox.tips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogBuyOkTipsBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class BuyOkTipsDialog extends IconSizeDialog {

    private Context mContext;
    private int mDialogWidth;
    private DialogBuyOkTipsBinding mBinding;
    private DismissCallBack mDismissCallBack;

    public BuyOkTipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        this.mContext = context;
        this.mBinding =  DialogBuyOkTipsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Touching outside dismisses without calling the DismissCallBack, which only the close
        // button triggers.
        setCanceledOnTouchOutside(true);
        // Computed before configWindow, which reads it; a 1080 px wide screen gives 720.
        mDialogWidth = ScreenUtils.getScreenWidth(getContext()) * 2 / 3;
        configWindow(context);

        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDismissCallBack!=null){
                    // Always reports true.
                    mDismissCallBack.dismissCallBack(true);
                }
                dismiss();
            }
        });

    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width  = mDialogWidth;
            // Height wraps content, so the window follows the image view size set in
            // updateNoticeView.
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    public void updateNoticeView(String imageUrl){
        // The size is set in the callback because the bitmap's dimensions are known only once it
        // has loaded.
        Glide.with(mContext).asBitmap().load(imageUrl).apply(new RequestOptions().fitCenter()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int originWidth = resource.getWidth();
                int originHeight = resource.getHeight();
                ViewGroup.LayoutParams roomParams = mBinding.ivContent.getLayoutParams();

                // Height cap: screen height less 97 dp.
                int max = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 97);
                // A bitmap taller than the cap scales to the cap height: 1000x4000 with a cap of
                // 2000 gives 500x2000. Otherwise a bitmap wider than the dialog scales to its
                // width: 1440x900 at 720 gives 720x450. Otherwise it keeps its natural size.
                // Integer division truncates.
                if (originHeight > max) {
                    roomParams.width = originWidth * max / originHeight;
                    roomParams.height = max;
                } else if(originWidth>mDialogWidth){
                    roomParams.width = mDialogWidth;
                    roomParams.height = mDialogWidth * originHeight / originWidth;
                }else{
                    roomParams.width = originWidth;
                    roomParams.height = originHeight;
                }

                mBinding.ivContent.setLayoutParams(roomParams);
                mBinding.ivContent.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure the image view keeps its previous size and content.
                super.onLoadFailed(errorDrawable);
            }
        });
    }
    private String getRealStr(String descStr) {
        StringBuilder result = new StringBuilder();
        result.append("<html>")
                .append("<head>")
                //设置移动端视口，禁止缩放
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ")
                .append("<style>")
                //设置图片适配webview
                .append("img{max-width:100%; width:auto; height:auto!important;}")
                .append("strong{color:#FF0000}")
                .append("</style>")
                .append("</head>")
                .append("<body style='text-align:left'>")
                .append(descStr)
                .append("</body></html>");
        return result.toString();
    }


    /**
     * May stay null; the close button checks before calling it.
     */
    public void setDismissCallBack(DismissCallBack mDismissCallBack) {
        this.mDismissCallBack = mDismissCallBack;
    }

    /**
     * Receives true when the close button is pressed.
     */
    public interface DismissCallBack{
        void dismissCallBack(boolean isYES);
    }
}
