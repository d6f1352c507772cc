/*
 * Serializable entry. Gson @SerializedName maps the JSON keys gt_id and lt_id onto camel-case
 * fields, and each other field uses its own name as its key.
 */
package com.example.testmapbox.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalHangpaiResponse implements Serializable {
    public String id;
    public String state;
    @SerializedName("gt_id")
    public String gtId;

    @SerializedName("lt_id")
    public String ltId;

    public String name;

    @SerializedName("video_url")
    public String video_url;
    public String  status;
}
