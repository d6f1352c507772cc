/*
 * Callback through which UserPointDialog reports taps, per-item and whole-tab visibility changes,
 * and newly loaded lists to its host.
 */
package com.example.testmapbox;

import com.example.testmapbox.zuopiao.DlMarkResponse;

import java.util.List;

public interface UserPointItemClick {

    /**
     * 点击对应点集合
     *
     * @param userPoint
     */
    void clickUserPoint(UserPoint.PointInfo userPoint);

    /**
     * 点击对应标记
     *
     * @param bean
     */
    void clickMarkGroupBean(MarkResponse.MarkGroupBean bean);


    /**
     * 点击我的列表开关
     *
     * @param markGroupBean
     */
    void clickMyMarkSwitch(MarkResponse.MarkGroupBean markGroupBean);

    /**
     * 点击公共点开关
     *
     * @param pointInfo
     */
    void clickPublicPointSwitch(UserPoint.PointInfo pointInfo);

    /**
     * Receives the recommend tab's new show/hide flag after the eye icon toggles it.
     */
    void updateUserPoint(boolean show);

    void updateUserPointMy(List<MarkResponse.MarkGroupBean> markList);



    void clickDlMarkGroupBean(DlMarkResponse bean);

    void clickDlMarkSwitch(DlMarkResponse markGroupBean);

    void updateDlPoint(List<DlMarkResponse> dlMarkList);
}
