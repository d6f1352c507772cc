/*
 * The outer class has no fields and only groups nested types, which form a tree.
 * Propertiesquanqiuzong holds a features list of Propertiesquanqiu, and each of these pairs
 * Propertiesquanqiuproperties (names and codes) with Propertiesquanqiugeometry, whose coordinates
 * nest four list levels of doubles. Only the outer class is Serializable.
 */
package com.example.testmapbox.layer;

import java.io.Serializable;
import java.util.List;

public class DieJiaquanqiu implements Serializable {
    public static class Propertiesquanqiuzong{
        public String type;
        public List<Propertiesquanqiu> features;
    }

    public static class Propertiesquanqiu{
        public String type;
        public Propertiesquanqiuproperties properties;
        public Propertiesquanqiugeometry geometry;
    }

    public static class Propertiesquanqiugeometry{
        public String type;
        public List<List<List<List<Double>>>> coordinates;
    }

    public static class Propertiesquanqiuproperties{
        public String NAME_CHN;
        public String NAME_ENG;
        public String SOC;
        public int NR_C;
        public int NR_C_ID;
    }
}
