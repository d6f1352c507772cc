/*
 * Serializable response holder; isClose is true only when data is exactly the string "0", and a
 * null data gives false.
 */
package com.example.testmapbox.auth;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionControlBean implements Serializable {

    public int code;
    public String data;
    public String message;
    public Object other;

    public boolean isClose() {
        return TextUtils.equals("0", data);
    }
}
