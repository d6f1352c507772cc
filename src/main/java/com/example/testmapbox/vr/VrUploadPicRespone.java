/*
 * Serializable holder for an uploaded picture's URLs, file name, coordinates and GPS metadata, all
 * kept as strings.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;

public class VrUploadPicRespone implements Serializable {
    public String url;
    public String thumb_url;
    public String filename;
    public String lat;
    public String lng;
    public String GPSStatus;
    public String GPSLatitudeRef;
    public String GPSLongitudeRef;
    public String GPS_IFD_Pointer;
    public String GPSMapDatum;



}
