/*
 * Describes a group of entries for a multi-type list adapter, with an open flag that starts false
 * and a range check on each entry's values.
 */
package com.example.testmapbox.zuopiao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class DlMarkResponse implements Serializable, MultiItemEntity {

    public String groupId;
    public String groupName;
    public String pointSize;
    public String createTime;
    public int type;
    public boolean isOpen = false;
    public List<InfoListBean> infoList;

    /**
     * The multi-item adapter reads this value as the view type of the row.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public static class InfoListBean implements Serializable {
        public String id;
        public String name;
        public String gt;
        public String lt;

        /**
         * Both strings must parse as doubles, with gt in [-180, 180] and lt in [-90, 90]; a null
         * or non-numeric value throws, is caught and gives false, and gt "200" also gives false.
         */
        public boolean isAllow() {
            try {
                double gtDouble = Double.parseDouble(gt);
                double ltDouble = Double.parseDouble(lt);

                return gtDouble >= -180 && gtDouble <= 180 &&
                        ltDouble >= -90 && ltDouble <= 90;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
