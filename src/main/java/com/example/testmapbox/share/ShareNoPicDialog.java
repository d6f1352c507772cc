/*
 * Popup card showing a QR code image with a title, subtitle and publisher name, plus a button that
 * saves the card as a picture. The constructor inflates the layout, sizes the window to two thirds
 * of the screen width, fits the code image inside it and wires the save button. setData fills in
 * the content before show. Saving renders the llContent view into a bitmap, writes it to DCIM
 * under a timestamped name and closes the dialog once a file path comes back.
 */
package com.example.testmapbox.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogShareNoPicBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.AndroidRImageSaver;
import com.example.testmapbox.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareNoPicDialog extends IconSizeDialog {

    public final static SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//年月日时分秒
    public final static SimpleDateFormat DATE_FORMAT_SSSFM_NONE = new SimpleDateFormat("yyyyMMddHHmmssSSS");//年月日时分秒毫秒

    /**
     * Inflated in the field initializer, which runs after the superclass constructor, so the
     * dialog already has its inflater at this point.
     */
    private DialogShareNoPicBinding mBinding = DialogShareNoPicBinding.inflate(getLayoutInflater());

    public ShareNoPicDialog(final Context context) {
        super(context, R.style.castBottomSheet);
        setContentView(mBinding.getRoot());
        configWindow(context);
        // The image is kept 20dp narrower than the window set in configWindow. On a 1080px-wide
        // screen at density 3 this gives 720 - 60 = 660px square.
        final int codeSize = ScreenUtils.getScreenWidth(context) * 2 / 3 - ScreenUtils.dip2px(context, 20);
        ViewGroup.LayoutParams layoutParams = mBinding.ivCode.getLayoutParams();
        layoutParams.width = codeSize;
        layoutParams.height = codeSize;
        mBinding.ivCode.setLayoutParams(layoutParams);
        mBinding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot covers llContent only, so the save button is left out of the
                // picture only if it sits outside that view.
                Bitmap bitmap = ViewUtils.viewConversionBitmap(mBinding.llContent);
                Uri imageUri = AndroidRImageSaver.saveImageBitmap2DCIM(context.getResources()
                        .getString(R.string.screenshot_save_file_name, getCurrentTime(DATE_FORMAT_SSSFM_NONE)), bitmap);
                String filePath = AndroidRImageSaver.getRealFilePath(context, imageUri);
                // The dialog closes only when a real path is resolved. If saving fails it stays
                // open and shows no message.
                if(!TextUtils.isEmpty(filePath)) {
                    Toast.makeText(MapApplication.getInstances(), "保存成功,请去相册查看", Toast.LENGTH_SHORT).show();
                    ShareNoPicDialog.this.dismiss();
                }
            }
        });

    }
    /**
     * The user name gets a fixed prefix.
     */
    public void setData(Bitmap bitmap,String subtitle,String userName,String title){
        mBinding.ivCode.setImageBitmap(bitmap);
        mBinding.tvSubTitle.setText(subtitle);
        mBinding.tvTitle.setText(title);
        mBinding.tvName.setText("发布者:"+userName);
    }

    @Override
    public void show() {
        super.show();
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (null != window) {
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
    public static String getCurrentTime(SimpleDateFormat dateFormat) {
        // A null format falls back to DATE_FORMAT_SFM. The save button passes the millisecond
        // format, so the file name carries the time down to milliseconds.
        if (null == dateFormat) {
            // 默认为年月日时分秒
            dateFormat = DATE_FORMAT_SFM;
        }
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}
