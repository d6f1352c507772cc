/*
 * Contract between the drawing UI and the host map screen. It exposes the Mapbox map, the map
 * view, the view annotation manager and an activity context. It also lets drawing code trigger
 * host actions such as exiting draw mode, moving the camera or adding a pasted picture layer from
 * a list of points.
 */
package com.example.testmapbox.draw;

import android.app.ProgressDialog;
import android.content.Context;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import java.util.List;

public interface IDrawMapCallback {

    void addDrawPasteLaver(List<Point> points, DrawPicDataBean dataBean);

    MapboxMap getMapboxMap();

    MapView getMapView();

    boolean click2d();

    void queryVrBak();

    void addDrawPoint();

    void exitDraw();

    void addDrawAddress();

    void clickTucheng();

    void drawSearch();

    void clickShouChang();

    boolean showVr();

    void drawPoint();

    void drawLocation();

    void drawCollectMore();

    ViewAnnotationManager getAnnotationManager();

    void setCarmeCenter(double zoom, Point point, double bearing, double pitch);

    String openAudioPicker(ProgressDialog dialog);

    Context getActivityContext();

    void updateLoadView(boolean isEdit);
}
