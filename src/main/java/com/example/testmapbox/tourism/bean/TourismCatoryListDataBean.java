/*
 * Serializable wrapper that carries a list of `TourismCatoryDataBean` in `data`.
 */
package com.example.testmapbox.tourism.bean;

import java.io.Serializable;
import java.util.List;

public class TourismCatoryListDataBean implements Serializable {
    public List<TourismCatoryDataBean> data;
}
