/*
 * Process-wide holder, created eagerly, of one mutable list of mark groups that callers read and
 * modify directly.
 */
package com.example.testmapbox.point;

import java.util.ArrayList;

public class MyPointDataManager {
    private static MyPointDataManager myPointDataManager = new MyPointDataManager();
    /**
     * Public and never replaced in this class, so every holder of this list sees each change.
     */
    public ArrayList<MarkGroupBeanNew> mMyMarkResponses = new ArrayList<>();


    public static MyPointDataManager getInstance() {
        return myPointDataManager;
    }

}
