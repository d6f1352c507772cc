// Stand-in for MNMLKitScanner (not served; the camera is a device): decodes a QR code from an album image with ZXing and returns its text as the library's result.
package com.maning.mlkitscanner.scan.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.maning.mlkitscanner.scan.view.ScanActionMenuView;
import com.maning.mlkitscanner.scan.view.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Opens no camera preview and runs no ML Kit detection, unlike the library's scan screen; a code
 * is read only from an album image, which ZXing decodes.
 */
public class ScanPreviewActivity extends Activity {
    private static final int REQUEST_PHOTO = 1;
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_CANCEL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MNScanConfig config = (MNScanConfig) getIntent().getSerializableExtra("INTENT_KEY_CONFIG_MODEL");
        if (config == null) config = new MNScanConfig.Builder().builder();
        FrameLayout root = new FrameLayout(this);
        ViewfinderView viewfinderView = new ViewfinderView(this, null);
        viewfinderView.setScanConfig(config);
        root.addView(viewfinderView);
        ScanActionMenuView menu = new ScanActionMenuView(this, null);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finishWith(RESULT_CANCEL, new Intent()));
        menu.addView(close);
        if (config.isShowPhotoAlbum()) {
            Button album = new Button(this);
            album.setText("相册");
            album.setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
            menu.addView(album);
        }
        root.addView(menu, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String text = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) text = decode(bitmap);
        } catch (IOException ignored) {
            // An unreadable image counts as one without a code.
        }
        if (text == null) {
            finishWith(RESULT_FAIL, new Intent().putExtra("INTENT_KEY_RESULT_ERROR", "未识别到二维码"));
        } else {
            // The success list always holds exactly one text, because ZXing's reader returns one
            // code per image, whereas the library can return several codes found at once.
            finishWith(RESULT_SUCCESS, new Intent().putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS",
                    new ArrayList<>(Collections.singletonList(text))));
        }
    }

    private static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCEL, new Intent());
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
