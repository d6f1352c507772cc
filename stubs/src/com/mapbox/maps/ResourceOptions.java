// Stand-in for Mapbox Maps v10 (not served): resource options shared by a map and its offline manager.
package com.mapbox.maps;

public final class ResourceOptions {
}
