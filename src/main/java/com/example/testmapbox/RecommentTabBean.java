/*
 * Serializable record of one recommended tab: id, image, name, sort order and video count.
 */
package com.example.testmapbox;

import java.io.Serializable;

public class RecommentTabBean implements Serializable {

    public String id;
    public String img;
    public String name;
    public int sort;
    public int videoCount;
}
