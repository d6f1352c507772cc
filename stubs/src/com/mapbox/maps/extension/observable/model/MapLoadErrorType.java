// Stand-in for Mapbox Maps v10 (not served): the kinds of resource a map load can fail on.
package com.mapbox.maps.extension.observable.model;

public enum MapLoadErrorType { STYLE, SPRITE, SOURCE, TILE, GLYPHS }
