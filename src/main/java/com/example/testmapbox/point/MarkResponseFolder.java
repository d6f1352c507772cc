/*
 * Serializable wrapper around a list of MarkGroupBeanFolder entries, as received in a response.
 */
package com.example.testmapbox.point;

import java.io.Serializable;
import java.util.List;

public class MarkResponseFolder implements Serializable {
    private static final long serialVersionUID = -3288184431494190565L;
    public List<MarkGroupBeanFolder> list;
}
