/*
 * Receives an upload's outcome: the resulting url, or the failing exception.
 */
package com.example.testmapbox.utils;

public interface UploadCallback {
    void onSuccess(String url);
    void onFailure(Exception e);
}
