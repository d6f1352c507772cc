/*
 * Shows a remote image in a dialog two thirds of the screen wide, sized to fit both a height cap
 * and the dialog width. A close button reports to an optional callback before dismissing.
 * conffigData loads the image and makes it clickable to open a browser page. setPayProduct
 * attaches a product whose map name becomes the image's content description.
 */
package com.example.testmapbox.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogCommonTipsBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.layer.BuyMapBean;
import com.example.testmapbox.meun.IconSizeDialog;

public class CommonTipsDialog extends IconSizeDialog {

    private Context mContext;
    private int mDialogWidth;
    private DialogCommonTipsBinding mBinding;
    private DismissCallBack mDismissCallBack;
    private BuyMapBean payProduct;

    public CommonTipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        this.mContext = context;
        this.mBinding =  DialogCommonTipsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setCanceledOnTouchOutside(true);
        // Computed before configWindow, which reads it; a 1080 px wide screen gives 720.
        mDialogWidth = ScreenUtils.getScreenWidth(getContext()) * 2 / 3;
        configWindow(context);

        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports true; touching outside dismisses without this callback.
                if(mDismissCallBack!=null){
                    mDismissCallBack.dismissCallBack(true);
                }
                dismiss();
            }
        });

    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width  = mDialogWidth;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    /**
     * Starts the asynchronous load and sets the click handler at once, without waiting for the
     * bitmap.
     */
    public void conffigData(String imageUrl, String jumpUrl){
        updateNoticeView(imageUrl);

        mBinding.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does nothing when jumpUrl is null or empty.
                if(!TextUtils.isEmpty(jumpUrl)){
                    // jumpUrl only gates the click; the address opened is the one
                    // FinanceHelper.getPayLayerKefuUrl returns, viewed through a browsable
                    // ACTION_VIEW intent.
                    Uri uri = Uri.parse(FinanceHelper.getPayLayerKefuUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    mContext.startActivity(intent);
                }

            }
        });

    }

    /**
     * productDesc must be non-null; an empty map_name leaves any earlier description in place.
     */
    public void setPayProduct(BuyMapBean productDesc){
       this.payProduct = productDesc;
        if(!TextUtils.isEmpty(productDesc.map_name))
            mBinding.ivContent.setContentDescription(productDesc.map_name);
    }

    private void updateNoticeView(String imageUrl){
        // The size is set in the callback because the bitmap's dimensions are known only once it
        // has loaded.
        Glide.with(mContext).asBitmap().load(imageUrl).apply(new RequestOptions().fitCenter()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int originWidth = resource.getWidth();
                int originHeight = resource.getHeight();
                ViewGroup.LayoutParams roomParams = mBinding.ivContent.getLayoutParams();

                int max = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 97);
                // Height cap is screen height less 97 dp; a bitmap taller than it first scales to
                // the cap height.
                if (originHeight > max) {
                    roomParams.width = originWidth * max / originHeight;
                    roomParams.height = max;
                    // Second clamp for tall but wide bitmaps: with a cap of 2000 and a dialog of
                    // 720, 3000x2500 first becomes 2400x2000, is still wider than 720, and ends at
                    // 720x600, under the cap.
                    if (roomParams.width > mDialogWidth) {
                        roomParams.width = mDialogWidth;
                        roomParams.height = mDialogWidth * originHeight / originWidth;
                    }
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
