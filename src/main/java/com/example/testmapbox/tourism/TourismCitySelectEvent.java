/*
 * Event that carries a chosen city, plus an isSearch flag that makes TourismCityActivity close
 * itself.
 */
package com.example.testmapbox.tourism;

import com.example.MessageEvent;
import com.example.testmapbox.tourism.bean.CitySelectBean;

public class TourismCitySelectEvent extends MessageEvent {
    public CitySelectBean city;
    public boolean isSearch;
}
