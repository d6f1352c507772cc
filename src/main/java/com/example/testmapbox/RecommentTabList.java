/*
 * One page of recommended tabs together with the reported total count.
 */
package com.example.testmapbox;

import java.util.List;

public class RecommentTabList {

    public List<RecommentTabBean> list;
    public int total;
}
