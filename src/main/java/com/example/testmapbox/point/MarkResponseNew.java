/*
 * Serializable wrapper around an ArrayList of MarkGroupBeanNew groups, as received in a response.
 */
package com.example.testmapbox.point;

import java.io.Serializable;
import java.util.ArrayList;

public class MarkResponseNew implements Serializable {
    private static final long serialVersionUID = -3288184431494190565L;
    public ArrayList<MarkGroupBeanNew> list;
}
