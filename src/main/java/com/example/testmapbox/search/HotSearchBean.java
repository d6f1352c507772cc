/*
 * Serializable hot-search entry: a score and display value, both strings.
 */
package com.example.testmapbox.search;

import java.io.Serializable;

public class HotSearchBean implements Serializable {
    public String score;
    public String value;
}
