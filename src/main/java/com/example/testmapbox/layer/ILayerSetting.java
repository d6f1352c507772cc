/*
 * Declares the callbacks a layer-settings screen uses to pass changes to the map. They cover
 * display options such as 3D scrolling, marker icon, water lines, contour color and hide mode.
 * They also cover the overlay's fill, line and count, administrative-level selection, a center
 * point, and the global and per-continent overlays. Each method receives the new state for its
 * implementer to apply.
 */
package com.example.testmapbox.layer;

public interface ILayerSetting {
    void show3DScroll(boolean show);

    void updateSearchMarkerIcon();

    void updateDiejiaNumber(int dieJiaNumber);

    void showLineWater(boolean show, int value);

    void updateContourColor(String value);

    void updateHideMode();

    void showDiejiaMian(boolean show);

    void showDiejiaXian(boolean show);

    void updateXzqy(boolean isShengSelect, boolean isShiSelect, boolean isQuSelect);
    /**
     * Takes the global flag and the seven continent flags in the same order as
     * DiejiaHelper.changeQuanqiuFeature, followed by isGuoSelect.
     */
    void updateXzqyQuanqiu(boolean isQuanqiuSelect,
                           boolean isYazhouSelect,
                           boolean isOuzhouSelect,
                           boolean isFeizhouSelect,
                           boolean isBeimeizhouSelect,
                           boolean isNanmeizhouSelect,
                           boolean isDayangzhouSelect,
                           boolean isNanjizhouSelect,
                           boolean isGuoSelect);


    void showCenterPoint(boolean isShow);

    void showDiejiaQuanqiu(boolean show);

    void showDiejiaYazhou(boolean show);

    void showDiejiaOuzhou(boolean show);

    void showDiejiaFeizhou(boolean show);

    void showDiejiaBeimeizhou(boolean show);

    void showDiejiaNanmeizhou(boolean show);

    void showDiejiaDayangzhou(boolean show);

    void showDiejiaNanjizhou(boolean show);



}
