/*
 * Holds a selected city and an index as process-wide static state; resetData restores null and 0.
 */
package com.example.testmapbox.tourism;

import com.example.testmapbox.tourism.bean.GuoneiCityBean;

public class TourismJumpUtils {

    public static GuoneiCityBean.CitiesBeanX.CitiesBean mCitiesBean;
    public static int mIndex = 0;

    public static void resetData(){
        mIndex = 0;
        mCitiesBean = null;
    }
}
