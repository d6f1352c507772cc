/*
 * Plain serializable record for one shared group from the server list, adding its own fields to
 * BaseKeJianBean; rotateStatus stays 0 until the group is first tapped.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

public class KejinListBean extends BaseKeJianBean implements Serializable {
    public String bearing;
    public String create_time;
    public String delete_time;
    public String music_url;
    public String pitch;
    public String status;
    public String title;
    public String public_id;
    public String sort;
    public String user_id;
    public String zoom;
    public String from_share;
    public int rotateStatus = 0;
}
