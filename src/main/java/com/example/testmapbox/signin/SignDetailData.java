/*
 * Holds the points history; each entry carries its type, creation time, add type and point amount.
 */
package com.example.testmapbox.signin;

import java.util.List;

/**
 * 积分明细
 */
public class SignDetailData {
    public List<ListBean> list;

    public static class ListBean {
        public String type;
        public String createTime;
        public String addType;
        public int point;
    }
}
