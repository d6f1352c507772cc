// Stand-in for Mapbox Maps v10 (not served): id and type of a style source or layer.
package com.mapbox.maps;

public final class StyleObjectInfo {
    private final String id;
    private final String type;

    public StyleObjectInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() { return id; }
    public String getType() { return type; }
}
