/*
 * A serializable holder for the string parameters of a VR upload: jd, wd, phone_time, url, user_id
 * and filename.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;

public class UploadVrParamsBean implements Serializable {
    public String jd;
    public String phone_time;
    public String url;
    public String user_id;
    public String wd;
    public String filename;
}
