/*
 * One page of VR search results plus whether another page follows.
 */
package com.example.testmapbox.search;

import java.io.Serializable;
import java.util.List;

public class SearchVrListBean implements Serializable {

    public List<SearchVrBean> list;
    public boolean hasNextPage;
}
