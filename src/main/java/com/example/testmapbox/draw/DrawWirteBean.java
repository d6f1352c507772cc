/*
 * Serializable record of a file by local path, URL, type and file name, all held as strings.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

public class DrawWirteBean implements Serializable {
    public String filePath;
    public String url;
    public String type;
    public String fileName;

}
