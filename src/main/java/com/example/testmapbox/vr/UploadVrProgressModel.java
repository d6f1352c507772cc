/*
 * A plain holder for one file's upload progress: its id, a done flag and byte counts.
 */
package com.example.testmapbox.vr;

public class UploadVrProgressModel {
    public String fileId;
    public boolean isDone;
    public long bytesWritten;
    public long contentLength;
}
