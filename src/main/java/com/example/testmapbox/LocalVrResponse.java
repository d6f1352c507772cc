/*
 * Holds one VR item as Gson parses it from a JSON response, and reconciles publisher details that
 * the server may send either as flat fields or inside nested publisher or user objects. Each
 * resolve method hands its candidates to VrPublisherInfo.firstNonBlank in a fixed priority: the
 * flat field first, then publisher, then user.
 */
package com.example.testmapbox;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalVrResponse implements Serializable {
    public String hits;
    @SerializedName("data_id")
    public String dataId;
    @SerializedName("lt_id")
    public String ltId;
    @SerializedName("gt_id")
    public String gtId;
    public String id;
    public int type;
    public boolean is_collect;
    public String status;
    public String state;
    public String name;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("vr_url")
    public String vrUrl;

    public String img_url;
    public String h5_url;

    /**
     * Nested publisher block, consulted after the flat publisher fields and before user.
     */
    public VrPublisherInfo publisher;
    public VrPublisherInfo user;
    /**
     * Gson fills this from user_id or from any alternate key; when a payload carries several of
     * these keys, the one read last wins.
     */
    @SerializedName(
            value = "user_id",
            alternate = {"userId", "publisher_id", "publisherId", "create_id", "createId"}
    )
    public String publisherUserId;
    @SerializedName(
            value = "publisher_name",
            alternate = {"publisherName", "create_name", "createName", "account_name", "accountName", "user_name"}
    )
    public String publisherName;
    @SerializedName(
            value = "publisher_avatar",
            alternate = {"publisherAvatar", "create_avr", "createAvr", "avatar_url", "avatarUrl", "avatar", "avr"}
    )
    public String publisherAvatar;
    @SerializedName(
            value = "publisher_level",
            alternate = {"publisherLevel", "level", "level_name", "levelName", "lv_name"}
    )
    public String publisherLevel;

    /**
     * The null checks on publisher and user let a response that omits either nested object still
     * resolve; with both missing, only the flat field is offered.
     */
    public String resolvePublisherUserId() {
        return VrPublisherInfo.firstNonBlank(publisherUserId,
                publisher == null ? null : publisher.id,
                user == null ? null : user.id);
    }

    public String resolvePublisherName() {
        return VrPublisherInfo.firstNonBlank(publisherName,
                publisher == null ? null : publisher.name,
                user == null ? null : user.name);
    }

    public String resolvePublisherAvatar() {
        return VrPublisherInfo.firstNonBlank(publisherAvatar,
                publisher == null ? null : publisher.avatar,
                user == null ? null : user.avatar);
    }

    public String resolvePublisherLevel() {
        return VrPublisherInfo.firstNonBlank(publisherLevel,
                publisher == null ? null : publisher.levelName,
                user == null ? null : user.levelName);
    }
}
