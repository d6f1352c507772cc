// Stand-in for ImagePicker (not served): crops the first selected image to the picker's frame and output size.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageCropActivity extends Activity {
    private CropImageView cropImageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String path = picker.getSelectedImages().get(0).path;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        FrameLayout root = new FrameLayout(this);
        cropImageView = new CropImageView(this, null);
        cropImageView.setFocus(picker.getStyle(), picker.getFocusWidth(), picker.getFocusHeight());
        // The bitmap is shown just as decoded and is not turned to match the photo's EXIF
        // orientation, unlike ImagePicker's crop screen, which rotates it by that angle before
        // showing it.
        cropImageView.setImageBitmap(bitmap);
        root.addView(cropImageView);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> saveAndFinish(picker));
        root.addView(done, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    private void saveAndFinish(ImagePicker picker) {
        // The crop is cut and written to disk at once on the UI thread in this stub, unlike
        // ImagePicker's CropImageView, which saves on a worker thread and reports success or
        // failure to the activity through a listener.
        Bitmap cropped = cropImageView.getCropBitmap(bitmap, picker.getOutPutX(), picker.getOutPutY(), picker.isSaveRectangle());
        boolean png = picker.getStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();
        File dir = new File(getCacheDir(), "ImagePicker/cropTemp");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        setResult(1004, new Intent().putExtra("extra_result_items", items));
        finish();
    }
}
