/*
 * Serializable VR item that holds a name and an image string.
 */
package com.example.testmapbox.tourism.bean;

import java.io.Serializable;

public class TourismVrBean implements Serializable {
    public String name;
    public String image;
}
