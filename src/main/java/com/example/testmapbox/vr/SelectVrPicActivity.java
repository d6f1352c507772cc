/*
 * Lets the user pick up to nine photos, checks that each is a 2:1 panorama carrying EXIF GPS
 * coordinates, and uploads the accepted ones one by one in the background. Each photo gets an
 * UploadVrImageView row whose UploadVrPicBean holds its status, progress, coordinates and returned
 * URL. Progress messages from the upload request reach MyHandler on the main looper and are
 * matched to rows by the bean id. The upload button then submits the URLs and coordinates of the
 * uploaded rows, together with mType, as one JSON list. It does this only when every row has
 * reached status 1.
 */
package com.example.testmapbox.vr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivitySelectVrPicBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.GlideEngine;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.utils.FileUtil;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectVrPicActivity extends BaseActivity implements UploadVrImageView.UploadVrViewCallBack {
    /**
     * Request code for the album picker; onActivityResult acts only on results carrying this code
     * together with RESULT_OK.
     */
    private int REQUEST_CODE = 0x1234;
    private ActivitySelectVrPicBinding mBinding;
    /**
     * Matched in onRequestPermissionsResult to tell the media-location request apart from other
     * permission results.
     */
    private static final int REQUEST_CODE_LOCATION = 0x4433;
    /**
     * Rows in the order they were added; the upload button, progress lookups and view refreshes
     * all search this list by bean id, and deleteVrView removes from it.
     */
    private ArrayList<UploadVrImageView> mUploadVrImageViews = new ArrayList<>();
    /**
     * Created at the end of onCreate, before any picker result can start an upload that posts
     * progress to it.
     */
    private MyHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySelectVrPicBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.tvPaisheHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PaiSheVrHelpDialog(SelectVrPicActivity.this).show();
            }
        });

        mBinding.llSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMediaLocation();
            }
        });

        mBinding.llKz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects type 1 and swaps the two indicator icons; the other option sets 3, which
                // is also the initial value, and saveMy360Image sends the choice as "type".
                mType = 1;
                mBinding.ivNv.setImageResource(R.drawable.circle_sex_bg);
                mBinding.ivNan.setImageResource(R.mipmap.ic_sex_select);
            }
        });

        mBinding.llDm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 3;
                mBinding.ivNan.setImageResource(R.drawable.circle_sex_bg);
                mBinding.ivNv.setImageResource(R.mipmap.ic_sex_select);
            }
        });

        mBinding.tvUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays -1 when every row has status 1 or when there are no rows at all.
                int finishType = -1;
                boolean isUploading = false;
                // Only the first row whose status is not 1 decides the outcome. For statuses [1,
                // 2, 0] the loop stops at 2 and shows the failure dialog, not the wait toast.
                for (UploadVrImageView uploadVrImageView : mUploadVrImageViews){
                    if (uploadVrImageView.mUploadVrPicBean.status != 1) {
                        finishType = uploadVrImageView.mUploadVrPicBean.status;
                        if (uploadVrImageView.mUploadVrPicBean.status == 0) {
                            isUploading = true;
                        }
                        break;
                    }
                }

                if (isUploading) {
                    showToast("请等待上传完成");
                } else {
                    if (finishType != -1) {
                        String title = null;
                        String message = null;
                        switch (finishType) {
                            // Statuses 3 and 4 get the format message. Status 2 gets the upload
                            // failure text, and every other non-1 status gets the default text
                            // with no title.
                            case 2:
                                message = "上传失败,请重试";
                                break;
                            case 3:
                            case 4:
                                title = "选中的素材不符合要求";
                                message = "仅支持宽高比为2:1的全景图片/视频,以及小于120MB的全景图片";
                                break;
                            case 5:
                            default:
                                message = "您上传的全景图有多张未能识别到经纬度信息，请单张上传。";
                                break;
                        }
                        UploadVrHelpDialog uploadVrHelpDialog = new UploadVrHelpDialog(SelectVrPicActivity.this);
                        uploadVrHelpDialog.setData(title, message);
                        uploadVrHelpDialog.show();
                    } else {
                        // Reached only when no row is pending or failed, so every row qualifies
                        // here and sends its own coordinates, capture time and uploaded URL.
                        ArrayList<UploadVrParamsBean> uploadVrParamsBeans = new ArrayList<>();
                        for (UploadVrImageView uploadVrImageView : mUploadVrImageViews){
                            if (uploadVrImageView.mUploadVrPicBean.status == 1) {
                                UploadVrParamsBean uploadVrParamsBean = new UploadVrParamsBean();
                                uploadVrParamsBean.user_id = MapSharePreUtils.getUserId(SelectVrPicActivity.this);
                                uploadVrParamsBean.filename = uploadVrImageView.mUploadVrPicBean.mPhoto.name;
                                uploadVrParamsBean.url = uploadVrImageView.mUploadVrPicBean.uploadUrlStr;
                                uploadVrParamsBean.jd = uploadVrImageView.mUploadVrPicBean.jd;
                                uploadVrParamsBean.wd = uploadVrImageView.mUploadVrPicBean.wd;
                                uploadVrParamsBean.phone_time = uploadVrImageView.mUploadVrPicBean.phone_time;
                                uploadVrParamsBeans.add(uploadVrParamsBean);
                            }
                        }
                        // With no rows the list is empty and nothing is sent, so the button does
                        // nothing.
                        if (uploadVrParamsBeans.size() > 0) {
                            Gson gson = new Gson();
                            String list = gson.toJson(uploadVrParamsBeans);
                            saveMy360Image(list);
                        }
                    }
                }
            }
        });

        mHandler = new MyHandler();
    }


    private void saveMy360Image(String list) {
        HashMap<String, String> params = new HashMap<>();
        params.put("list", list);
        params.put("type", mType + "");
        NetWorkUtils.getMapService().saveMy360Image(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),
                params).enqueue(new Callback<BaseResponseNew<SaveVrBean>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<SaveVrBean>> call, Response<BaseResponseNew<SaveVrBean>> response) {
                // A reply without a body is dropped without any toast, and the screen stays open.
                if (response.body() == null) {
                    return;
                }
                // Only code 200 closes the screen. A non-200 reply shows its message, or the retry
                // toast when it has none.
                if (response.body().getCode() == 200) {
                    showToast("上传成功");
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(response.body().getMessage()) ? "上传失败,请重试" : response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<SaveVrBean>> call, Throwable t) {
                showToast("上传失败,请重试");
            }
        });
    }

    public void requestMediaLocation() {
        // API 29 is where ACCESS_MEDIA_LOCATION applies; older versions go straight to the picker.
        if (Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                CheckPermissionDialog.showPermissionTips("图片位置权限说明", "需要提供图片位置信息权限来匹配图片实际位置", this);
                // The tips dialog stays up until onRequestPermissionsResult dismisses it, whatever
                // the outcome.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_MEDIA_LOCATION}, REQUEST_CODE_LOCATION);
            } else {
                selectPic();
            }
        } else {
            selectPic();
        }

    }

    private void selectPic() {
        // The minimum size is 10 * 1024 = 10240 bytes, and at most nine photos can be chosen per
        // pick. The result returns through onActivityResult under REQUEST_CODE.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.example.findmapbox.provider")
                .setMinFileSize(10 * 1024)
                .setCount(9)
                .start(REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dismissing here closes the tips shown in requestMediaLocation. The picker opens only
        // when the location permission is granted, so a denial leaves the screen unchanged.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPic();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen photos under this extra key, and each one becomes a
            // new row. Earlier rows are kept, so repeated picks add up.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null && resultPhotos.size() >= 1) {
                for (Photo photo : resultPhotos) {
                    UploadVrPicBean uploadVrPicBean = new UploadVrPicBean();
                    // A random id links the bean to its row, to the progress messages and to later
                    // status updates.
                    uploadVrPicBean.id = UUID.randomUUID().toString();
                    uploadVrPicBean.mPhoto = photo;
                    createUploadPicView(uploadVrPicBean);
                }
            }
        }
    }

    public boolean checkPic(UploadVrPicBean uploadVrPicBean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels. When the
        // file cannot be decoded they stay non-positive, so the photo fails the height check
        // below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uploadVrPicBean.mPhoto.path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        // The width must be exactly twice the height. For example, 8000x4000 passes.
        if (height <= 0 || width != height * 2) {
            updateUploadData(uploadVrPicBean, 4, "图片宽高不是2:1", 0);
            return false;
        } else {
            try {
                // Both a missing coordinate tag and any EXIF read error end in status 5.
                ExifInterface exifInterface = readPhotoExif(uploadVrPicBean.mPhoto);
                String gpsLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String gpsLatitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                String gpsLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                String gpsLongitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                Optional<VrExifCoordinateParser.Coordinate> coordinateOptional = VrExifCoordinateParser
                        .parse(gpsLatitude, gpsLatitudeRef, gpsLongitude, gpsLongitudeRef);
                if (!coordinateOptional.isPresent()) {
                    updateUploadData(uploadVrPicBean, 5, "图片中没有位置信息", 0);
                    return false;
                }
                VrExifCoordinateParser.Coordinate coordinate = coordinateOptional.get();
                // jd holds the longitude and wd the latitude, stored as decimal strings.
                // phone_time is the raw EXIF date string, which may be null.
                uploadVrPicBean.jd = coordinate.longitude + "";
                uploadVrPicBean.wd = coordinate.latitude + "";
                uploadVrPicBean.phone_time = dateTime;
            } catch (Exception e) {
                e.printStackTrace();
                updateUploadData(uploadVrPicBean, 5, "图片中没有位置信息", 0);
                return false;
            }
        }


        return true;
    }

    private ExifInterface readPhotoExif(Photo photo) throws Exception {
        // On Q and later, setRequireOriginal asks for the unredacted original so the GPS tags are
        // not stripped; this needs the media-location permission. Any failure falls through to
        // reading the file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && photo.uri != null) {
            try (InputStream inputStream = getContentResolver().openInputStream(MediaStore.setRequireOriginal(photo.uri))) {
                if (inputStream != null) {
                    return new ExifInterface(inputStream);
                }
            } catch (Exception ignored) {
            }
        }
        return new ExifInterface(photo.path);
    }

    private void createUploadPicView(UploadVrPicBean uploadVrPicBean) {
        // The row is shown before checkPic runs, so rejected photos still appear and display their
        // failure status.
        UploadVrImageView uploadVrImageView = new UploadVrImageView(this);
        uploadVrImageView.setData(uploadVrPicBean);
        uploadVrImageView.setUploadVrViewCallBack(this);
        mUploadVrImageViews.add(uploadVrImageView);
        mBinding.llUploadContent.addView(uploadVrImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // checkPic runs on the main thread; only photos that pass are compressed and uploaded on a
        // ThreadManager thread.
        if (checkPic(uploadVrPicBean)) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadPic(uploadVrPicBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void updateUploadVrImageView(String id) {
        for (UploadVrImageView uploadVrImageView: mUploadVrImageViews){
            // Ids are random UUIDs, so at most one row normally matches. A deleted row is no
            // longer in the list, so later updates for it change nothing on screen.
            if (TextUtils.equals(uploadVrImageView.mUploadVrPicBean.id, id)) {
                uploadVrImageView.updateView();
            }
        }
    }

    private UploadVrImageView getUploadVrImageViewById(String id) {
        for (UploadVrImageView uploadVrImageView: mUploadVrImageViews){
            if (TextUtils.equals(uploadVrImageView.mUploadVrPicBean.id, id)) {
                return uploadVrImageView;
            }
        }
        // Null when the row was deleted while its upload was still running; MyHandler then drops
        // the progress message.
        return null;
    }

    public static int[] getImageDimensions(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the header, the same way checkPic does. A file that cannot be decoded yields
        // non-positive values.
        BitmapFactory.decodeFile(imagePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        int[] dimensions = {imageWidth, imageHeight};
        return dimensions;
    }

    /**
     * Threshold compared against FileUtil.getFileSize, in whatever unit that method returns.
     */
    private float mSizeMB = 100;
    /**
     * Compresses the original file each pass, not the previous output, shrinking both the maximum
     * size and the JPEG quality until the result is under the threshold. For an 8000x4000 photo,
     * pass one uses 8000x4000 at quality 100, pass two 7200x3600 at 90, and pass three 6400x3200
     * at 80.
     */
    private File compassFile(File file, int width, int height, int quality) {
        double fileSize = FileUtil.getFileSize(file);
        if (fileSize > mSizeMB) {
            try {
                int newWidth = width * quality / 100;
                int newHeigh = height * quality / 100;
                File fp = new Compressor(this)
                        .setMaxWidth(newWidth)
                        .setMaxHeight(newHeigh)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setQuality(quality)
                        .compressToFile(file);
                // Logged as the quality for the next pass, not the one just used.
                int newQuality = quality - 10;
                Log.e("xcscsd", "temp size = " + fp.length() + "--width=" + newWidth + "--height=" + newHeigh + "--quality=" + newQuality);
                double newSize = FileUtil.getFileSize(fp);
                if (newSize > mSizeMB) {
                    return compassFile(file, width, height, newQuality);
                } else {
                    return fp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("xcscsd", "temp finish size = " + file.length());
            return file;
        } else {
            Log.e("xcscsd", "temp finish size = " + file.length());
            return file;
        }
    }

    /**
     * Runs on a worker thread. It returns without changing the status when the photo or its file
     * is missing, so such a row stays at its earlier status.
     */
    private void uploadPic(UploadVrPicBean uploadVrPicBean) throws IOException {
        if (uploadVrPicBean.mPhoto == null) {
            return;
        }
        int[] imgSize = getImageDimensions(uploadVrPicBean.mPhoto.path);

        File file = new File(uploadVrPicBean.mPhoto.path);
        if (!file.exists()) {
            return;
        }
        Log.e("xcscsd", "file size = " + file.length());
        File fp = compassFile(file, imgSize[0], imgSize[1],  100);
        // The size of the file actually sent, which may be the compressed copy or the original.
        uploadVrPicBean.comparssSize = fp.length();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fp);
        // Wraps the body with the bean id and mHandler so its progress messages can be matched
        // back to the right row.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(uploadVrPicBean.id, requestBody, mHandler);

        // The part carries the original photo name even when the bytes come from the compressed
        // copy.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", uploadVrPicBean.mPhoto.name, progressRequestBody);
        RequestBody identityBody = RequestBody.create(MediaType.parse("text/plain"), MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().uploadImage(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),
                "identity",
                identityBody,
                body).enqueue(new Callback<BaseNewResponse<VrUploadPicRespone>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<VrUploadPicRespone>> call, Response<BaseNewResponse<VrUploadPicRespone>> response) {
                if (response.body() == null) {
                    updateUploadData(uploadVrPicBean, 2, "上传失败", 0);
                } else {
                    // Success needs both code 200 and data; every other outcome, including a
                    // transport failure, sets status 2, which the upload button reports as the
                    // failure dialog.
                    if (response.body().code == 200) {
                        if (response.body().data == null) {
                            updateUploadData(uploadVrPicBean, 2, "上传失败", 0);
                        } else {
                            uploadVrPicBean.uploadUrlStr = response.body().data.url;
                            // Progress is forced to 100 on success, whatever the last progress
                            // message reported.
                            updateUploadData(uploadVrPicBean, 1, "", 100);
                            updateUploadVrImageView(uploadVrPicBean.id);
                        }
                    } else {
                        updateUploadData(uploadVrPicBean, 2, "上传失败", 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<VrUploadPicRespone>> call, Throwable t) {
                updateUploadData(uploadVrPicBean, 2, "上传失败", 0);
            }
        });
    }
    /**
     * Central status setter for checkPic and the upload callbacks; it writes all three fields
     * before refreshing, so the row never shows a new status with stale text or progress.
     */
    private void updateUploadData(UploadVrPicBean uploadVrPicBean, int status, String failedStr, int progress) {
        uploadVrPicBean.status = status;
        uploadVrPicBean.failedStr = failedStr;
        uploadVrPicBean.progress = progress;
        updateUploadVrImageView(uploadVrPicBean.id);
    }

    /**
     * Sent as "type" with the final list; 3 until the first option is chosen.
     */
    private int mType = 3;
    @Override
    public void deleteVrView(String id, UploadVrImageView uploadVrImageView) {
        try {
            // Only the list and layout are updated. An upload still running for this row keeps
            // going, but its later updates find no row to refresh.
            mUploadVrImageViews.remove(uploadVrImageView);
            mBinding.llUploadContent.removeView(uploadVrImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyHandler extends Handler {

        public MyHandler() {
            // Bound to the main looper, so updateView runs on the UI thread even though progress
            // is produced during the upload on a worker thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    UploadVrProgressModel uploadVrProgressModel = (UploadVrProgressModel) msg.obj;
                    if (uploadVrProgressModel == null) {
                        return;
                    }
                    // Messages are matched by fileId, which is the bean id passed to
                    // ProgressRequestBody.
                    UploadVrImageView uploadVrImageView = getUploadVrImageViewById(uploadVrProgressModel.fileId);
                    if (uploadVrImageView == null) {
                        return;
                    }
                    // The multiplier is a long, so large byte counts do not overflow. For example,
                    // 5,000,000 of 20,000,000 bytes gives 25.
                    int progress = (int) (uploadVrProgressModel.bytesWritten * 100L / uploadVrProgressModel.contentLength);
                    uploadVrImageView.mUploadVrPicBean.progress = progress;
                    uploadVrImageView.updateView();
                    Log.v("ccdcd", "uploadProgress = " + progress);
                    break;
            }
        }
    }

}
