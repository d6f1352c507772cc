/*
 * Declares one click callback that receives its target as a plain Object.
 */
package com.example.testmapbox.utils;

public interface ISpanClickCallBack {
    void clickSpan(Object object);
}
