/*
 * A callback that receives a Mapbox geographic Point when a search point is clicked.
 */
package com.example.testmapbox;

import com.mapbox.geojson.Point;

public interface SearchPointCallBack {

     void  clickSearchPoint(Point point);
}
