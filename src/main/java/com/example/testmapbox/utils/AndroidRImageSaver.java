/*
 * Saves an image into the shared DCIM `simpleMap` folder through MediaStore, taking either a file
 * path or an in-memory Bitmap. Both save methods first insert a row with `insertWithMediaStore`
 * and then stream bytes into that row's Uri through a `writeDataStream` overload. If writing fails
 * they delete the row, so no empty entry remains. The MIME type is guessed from the name's
 * extension, while a Bitmap is always encoded as PNG. `getRealFilePath` maps a file or content Uri
 * back to a filesystem path.
 */
package com.example.testmapbox.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.testmapbox.MapApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AndroidRImageSaver {

    /**
     * Folder under DCIM: on API 29 and above it is the `RELATIVE_PATH` suffix, and below that it
     * is a directory appended to `DCIM_DIR`.
     */
    public static final String SUB_DIR = "/simpleMap/";                         //存放照片的子目录

    private static final String PNG = "image/png";
    private static final String JPEG = "image/jpeg";
    private static final String GIF = "image/gif";

    /**
     * Absolute DCIM path on primary external storage, computed once at class load and used only by
     * the pre-API-29 branch.
     */
    public static final String DCIM_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator;


    /**
     * Returns false either when the insert gives no Uri or when the copy fails, and in the second
     * case the inserted row is deleted first.
     */
    public static boolean saveImageFile2DCIM(String imageName, String filePath) {
        ContentResolver contentResolver = MapApplication.instances.getContentResolver();
        Uri uri = insertWithMediaStore(contentResolver, imageName);
        if (null == uri) {
            return false;
        }
        if (!writeDataStream(contentResolver, uri, filePath)) {
            contentResolver.delete(uri, null, null);
            return false;
        }
        return true;
    }

    /**
     * Follows the same insert, write and delete-on-failure steps, but returns the written Uri, or
     * null when either the insert or the write fails.
     */
    public static Uri saveImageBitmap2DCIM(String imageName, Bitmap bitmap) {
        ContentResolver contentResolver = MapApplication.instances.getContentResolver();
        Uri uri = insertWithMediaStore(contentResolver, imageName);
        if (null == uri) {
            return null;
        }
        Uri written = writeDataStream(contentResolver, uri, bitmap);
        if (written == null) {
            contentResolver.delete(uri, null, null);
        }
        return written;
    }

    /**
     * A Uri with no scheme or with the `file` scheme yields its path directly, and a content Uri
     * is queried for its `DATA` column. Any other scheme, an empty cursor or a missing column
     * yields null.
     */
    public static String getRealFilePath(final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Builds the row from the display name, the added time in seconds (milliseconds divided by
     * 1000) and a MIME type taken from the name. Returns null if the legacy folder cannot be
     * created, otherwise whatever `insert` returns.
     */
    public static Uri insertWithMediaStore(
            ContentResolver contentResolver, String imageName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getPhotoMimeType(imageName));  //處理文件類型

        //如果 SDK 版本還沒到 29，按照以前的方式保存位圖
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above the location is given as the relative path "DCIM/simpleMap/".
            // Below that, the folder is created and an absolute `DATA` path is written instead.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,  //設置圖片存放位置
                    Environment.DIRECTORY_DCIM + SUB_DIR);
        } else {
            String imgPath = DCIM_DIR + SUB_DIR;
            File file = new File(imgPath);
            if (!file.exists()) {
                // `mkdir` creates only the last level, and if it fails the method returns null,
                // which both save methods report as failure.
                if (!file.mkdir()) {
                    return null;
                }
            }
            //寫入 _data
            values.put(MediaStore.MediaColumns.DATA, imgPath + imageName);
        }
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 輸出文件流
     *
     * @return 是否寫入成功
     */
    public static boolean writeDataStream(ContentResolver contentResolver, Uri imageUri, String filepath) {
        // Copies the file in 1024-byte chunks into the Uri's output stream. The result is true
        // only if the whole loop ends without an `IOException`, and both streams are closed in
        // `finally` either way.
        boolean bSucc = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // 获得uri对应的文件输出流
            fos = (FileOutputStream) contentResolver
                    .openOutputStream(imageUri);
            fis = new FileInputStream(new File(filepath));
            byte[] buffer = new byte[1024];
            int len;

            // `read` returns -1 at end of file, which ends the loop, and each chunk is flushed as
            // soon as it is written.
            while ((len = fis.read(buffer)) >= 0) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.flush();
            bSucc = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fos);
            IOUtils.close(fis);
        }
        return bSucc;
    }

    /**
     * Encodes the bitmap to PNG bytes in memory and copies them in 1024-byte chunks. Any exception
     * returns null so the caller deletes the row, and success returns the same `imageUri` that was
     * passed in.
     */
    private static Uri writeDataStream(ContentResolver contentResolver, Uri imageUri, Bitmap bitmap) {
        FileOutputStream fos = null;
        ByteArrayInputStream bais = null;
        try {
            fos = (FileOutputStream) contentResolver
                    .openOutputStream(imageUri);
            bais = bitmap2Bais(bitmap);
            byte[] buffer = new byte[1024];
            int len;

            // 读取图片流
            while ((len = bais.read(buffer)) >= 0) {
                fos.write(buffer, 0, len);
                fos.flush();
            }

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(fos);
            IOUtils.close(bais);
        }
        return imageUri;
    }

    /**
     * bitmap to ByteArrayInputStream
     */
    private static ByteArrayInputStream bitmap2Bais(Bitmap bm) {
        //新生成流对象
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        //第一个参数：压缩格式；第二个：质量
        bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        //包装os流
        return new ByteArrayInputStream(os.toByteArray());
    }

    private static String getPhotoMimeType(String photoDisplayName) {
        // Matches the lowercased name's suffix without a dot, e.g. "Photo.JPG" gives image/jpeg
        // and "a.png" gives image/png. Any other ending falls back to image/jpeg.
        String newDisplayName = photoDisplayName.toLowerCase();
        //檢查出拓展名以決定文件類型
        if (newDisplayName.endsWith("jpg") || newDisplayName.endsWith("jpeg")) {
            return JPEG;
        } else if (newDisplayName.endsWith("png")) {
            return PNG;
        } else if (newDisplayName.endsWith("gif")) {
            return GIF;
        }
        //默認為 jpeg
        return JPEG;
    }
}
