/*
 * Serializable carrier of a file path, title and string coordinates passed as an Intent extra.
 */
package com.example.testmapbox.share;

import java.io.Serializable;

public class ShareJumpBean implements Serializable {
    public String filePath;
    public String title;
    public String longitude;
    public String latitude;
}
