/*
 * An eagerly created process-wide singleton. Its only state is a public mutable list of
 * DlMarkResponse entries that callers read and change directly.
 */
package com.example.testmapbox.point;

import com.example.testmapbox.zuopiao.DlMarkResponse;

import java.util.ArrayList;

public class DlPointDataManager {
    private static DlPointDataManager mDlPointDataManager = new DlPointDataManager();

    public static DlPointDataManager getInstance() {
        return mDlPointDataManager;
    }

    public ArrayList<DlMarkResponse> mDlMarkResponses = new ArrayList<>();
}
