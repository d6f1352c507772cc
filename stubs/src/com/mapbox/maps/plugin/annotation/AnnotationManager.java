// Stand-in for Mapbox Maps v10 (not served): an annotation manager of one type (the code adds no annotations to it).
package com.mapbox.maps.plugin.annotation;

public class AnnotationManager {
    private final AnnotationType type;
    private final AnnotationConfig config;

    public AnnotationManager(AnnotationType type, AnnotationConfig config) {
        this.type = type;
        this.config = config;
    }

    public AnnotationType getType() { return type; }
    public AnnotationConfig getConfig() { return config; }
}
