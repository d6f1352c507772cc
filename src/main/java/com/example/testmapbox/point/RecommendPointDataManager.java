/*
 * Process-wide, eagerly created holder for the recommended point list. RecommendPointFragment
 * fills it, and its adapter reads it directly.
 */
package com.example.testmapbox.point;

import com.example.testmapbox.UserPoint;

import java.util.ArrayList;

public class RecommendPointDataManager {

    static private RecommendPointDataManager mRecommendPointDataManager = new RecommendPointDataManager();

    static public RecommendPointDataManager getInstance() {
        return mRecommendPointDataManager;
    }

    public ArrayList<UserPoint.PointInfo> mPointInfos = new ArrayList<>();

}
