/*
 * An empty class with no fields or methods of its own.
 */
package com.example.testmapbox.vr;

public class UploadVrPicProgressModel {
}
