/*
 * Child record extending BaseKeJianBean with server fields held as strings, including camera
 * bearing, zoom and pitch, a music URL, sort order and status. Callers must parse the numeric ones
 * themselves.
 */
package com.example.testmapbox.draw;

public class KejianChildData extends  BaseKeJianBean{

    public String user_id;
    public String music_url;
    public String title;
    public String from_share;
    public String create_time;
    public String delete_time;
    public String bearing;
    public String zoom;
    public String pitch;
    public String remark;
    public String sort;
    public String status;
    public String notes;
    public String public_id;

}
