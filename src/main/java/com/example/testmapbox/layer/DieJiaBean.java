/*
 * Serializable holder for a feature with a type string and a properties block of name, level,
 * adcode, child count, centre and centroid coordinate lists, route list and a parent adcode.
 */
package com.example.testmapbox.layer;

import java.io.Serializable;
import java.util.List;

public class DieJiaBean implements Serializable {
    public String type;
    public PropertiesBean properties;
    public static class PropertiesBean implements Serializable {
        public int childrenNum;
        public String level;
        public int adcode;
        public List<Double> center;
        public String name;
        public List<Integer> acroutes;
        public ParentBean parent;
        public int subFeatureIndex;
        public List<Double> centroid;
        public static class ParentBean implements Serializable {
            public int adcode;
        }
        public boolean isSelect;
    }
    /**
     * GeometryBean is not a field of DieJiaBean and is not Serializable; its coordinates nest four
     * list levels of doubles.
     */
    public static class GeometryBean{
        public String type;
        public List<List<List<List<Double>>>> coordinates;
    }
}
