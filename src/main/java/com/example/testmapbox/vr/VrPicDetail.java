/*
 * Plain holder of VR picture fields; it implements Serializable so it can be put into Intent
 * extras or Bundles.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;

public class VrPicDetail implements Serializable {
    public String dataId;
    public String imageUrl;
    public String id;
    public String vr_h5_url;
    public String vrName;
    public String renqi;
    public String userName;
}
