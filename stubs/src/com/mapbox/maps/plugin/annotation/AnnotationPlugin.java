// Stand-in for Mapbox Maps v10 (not served): creates and keeps annotation managers.
package com.mapbox.maps.plugin.annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Only records the manager; Mapbox also adds its layer to the map.
 */
public class AnnotationPlugin {
    private final List<AnnotationManager> managers = new ArrayList<>();

    public AnnotationManager createAnnotationManager(AnnotationType type, AnnotationConfig config) {
        AnnotationManager manager = new AnnotationManager(type, config);
        managers.add(manager);
        return manager;
    }

    public void removeAnnotationManager(AnnotationManager manager) {
        managers.remove(manager);
    }

    public List<AnnotationManager> getAnnotationManagers() {
        return managers;
    }
}
