/*
 * Serializable recent-search record holding searchInfo text and a unionId string.
 */
package com.example.testmapbox.search;

import java.io.Serializable;

public class LateLySearchBean implements Serializable {
    public String searchInfo;
    public String unionId;
}
