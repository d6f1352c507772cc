/*
 * Models one province from province.json for a picker. The picker shows name, while getCityList
 * and getArea give the cities and each city's district names for the deeper levels.
 */
package com.example.testmapbox.vr;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the asset province.json: its cities, each with its districts.
 */
public class AreaBean implements IPickerViewData {
    public String name;
    public List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * CityBean is not a picker item itself; callers read its name and area directly.
     */
    public static class CityBean {
        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
