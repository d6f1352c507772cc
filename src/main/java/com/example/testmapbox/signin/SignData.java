/*
 * Holds the check-in list, with one day's point reward and done flag per entry, plus whether today
 * is already checked in.
 */
package com.example.testmapbox.signin;

import java.util.List;

/**
 * 签到列表
 */
public class SignData {
    public int todayFlag;//1 今天已签到
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public int day;
        public int point;
        public int flag;//1 已签到
    }
}
