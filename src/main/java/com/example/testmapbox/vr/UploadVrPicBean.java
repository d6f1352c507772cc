/*
 * Serializable state of one picture in a VR upload: the picked Photo, its id and jd/wd values,
 * upload status and progress, result URL and failure text. The constants name status codes 1 to 5.
 */
package com.example.testmapbox.vr;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.Serializable;

public class UploadVrPicBean implements Serializable {
    public final static int SUCCESS_STATUS = 1;//成功
    public final static int FAILED_STATUS_UPLOAD = 2;//上传失败
    public final static int FAILED_STATUS_SIZE = 3;//过大 过小 处理
    public final static int FAILED_STATUS_KUAN = 4;//宽高处理
    public final static int FAILED_STATUS_LAT = 5;//定位失败处理
    public String id;
    public String phone_time;
    public String jd;
    public String wd;
    /**
     * When positive, UploadVrImageView shows this size instead of the photo's own size.
     */
    public long comparssSize;
    public Photo mPhoto;
    public int status;//加载状态 0.加载中 1.加载成功  2.加载失败
    public int progress;
    public String uploadUrlStr;
    public String failedStr;

}
