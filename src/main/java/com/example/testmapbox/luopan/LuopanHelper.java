/*
 * Holds the compass overlay's radius in meters as shared static state and turns it into a square
 * of map coordinates around a center point. reset picks the radius from a whole zoom level, and
 * scale, min and min2 adjust it. getBoundingBox and getBoundingBoxValue read the radius to build
 * four corners, as plain lists or as Mapbox Value lists. A separate, eagerly created singleton
 * keeps a screen rectangle and its center for getScaleWidth.
 */
package com.example.testmapbox.luopan;

import android.util.Log;

import com.amap.api.maps2d.model.LatLng;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class LuopanHelper {

    private static LuopanHelper mLuopanHelper = new LuopanHelper();

    /**
     * 罗盘覆盖范围的半径（米）
     */
    public static int radiusMeters = 1000;
    public static boolean isTieDi = false;
    private int leftTopX;
    private int leftTopY;
    private int rightBottomX;
    private int rightBottomY;


    private int centerX;
    private int centerY;

    private int initWidth;
    private Point mCenter;

    public static LuopanHelper getInstance() {
        return mLuopanHelper;
    }

    public static void reset(double zoom){
        // Only exact whole zoom values from 1 to 20 match. Any other value, such as 15.5 or 21,
        // leaves radiusMeters unchanged.
        if (zoom == 20.0){
            radiusMeters = 15;
        }else if (zoom == 19){
            radiusMeters = 30;
        } else if (zoom == 18){
            radiusMeters = 50;
        }else if (zoom == 17){
            radiusMeters = 100;
        }else if (zoom == 16){
            radiusMeters = 300;
        }else if (zoom == 15){
            radiusMeters = 500;
        }else if (zoom == 14){
            radiusMeters = 800;
        }else if (zoom == 13){
            radiusMeters = 1500;
        }else if (zoom == 12){
            radiusMeters = 3000;
        }else if (zoom == 11){
            radiusMeters = 5000;
        }else if (zoom == 10){
            radiusMeters = 8000;
        }else if (zoom == 9){
            radiusMeters = 12000;
        }else if (zoom == 8){
            radiusMeters = 18000;
        }else if (zoom == 7){
            radiusMeters = 28000;
        }else if (zoom == 6){
            radiusMeters = 40000;
        }else if (zoom == 5){
            radiusMeters = 60000;
        }else if (zoom == 4){
            radiusMeters = 100000;
        }else if (zoom == 3){
            radiusMeters = 190000;
        }else if (zoom == 2){
            radiusMeters = 320000;
        }else if (zoom == 1){
            radiusMeters = 2000000;
        }
    }

    public static void scale(){
        // The int cast truncates: 1000 becomes 1100, and 15 becomes 16 (from 16.5).
        radiusMeters = (int) (radiusMeters * 1.1);
    }
    public static void min(){
        // Also truncated: 1000 becomes 900, and 15 becomes 13 (from 13.5).
        radiusMeters = (int) (radiusMeters * 0.9);
    }

    /**
     * 统一缩小处理
     */
    public static void min2(int nWidth,Double zoom){
        Log.d("罗盘缩放","51="+(int) (nWidth * zoom));
        // Replaces the radius outright with the truncated product. For example, width 300 and zoom
        // 2.5 give 750.
        radiusMeters = (int) (nWidth * zoom);
    }
    public static int getRadiusMeters() {
        return radiusMeters;
    }

    public void setLocation(int leftTopX, int leftTopY, int rightBottomX, int rightBottomY, int width){
        this.leftTopX = leftTopX;
        this.leftTopY = leftTopY;
        this.rightBottomX = rightBottomX;
        this.rightBottomY = rightBottomY;
        this.initWidth = width;
        // The center uses integer division, so corners (0,0) and (101,101) give a center of 50,50.
        centerX = (leftTopX + rightBottomX) / 2;
        centerY = (leftTopY + rightBottomY) / 2;
    }

    public int[] getScaleWidth(int width){
        // Returns left, top, right and bottom of a square of side width around the stored center.
        // Odd widths lose one: center (100,200) and width 51 give [75,175,125,225].
        return new int[]{centerX-width/2,centerY-width/2,centerX+width/2,centerY+width/2};
    }

    public static List<Double> createPoint(final double x, final double y) {
        final List<Double> position = new ArrayList<>();
        position.add(x);
        position.add(y);
        return position;
    }

    public static List<List<Double>> getBoundingBox(Point point){
        // About 111320 meters span one degree of latitude, so a radius of 1000 is about 0.00898
        // degrees north and south.
        double radiusDegrees = radiusMeters / 111320.0;
        // A degree of longitude shrinks with the cosine of latitude. At 60 degrees the cosine is
        // 0.5, so the same 1000 m is about 0.01797 degrees east and west.
        double hsquareRadiusDegrees = radiusMeters / (111320.0 * Math.cos(Math.toRadians(point.latitude())));
        LatLng northeast = new LatLng(point.latitude() + radiusDegrees, point.longitude() + hsquareRadiusDegrees);
        LatLng southwest = new LatLng(point.latitude() - radiusDegrees, point.longitude() - hsquareRadiusDegrees);
        // Corners are [longitude, latitude] pairs in the order north-west, north-east, south-east,
        // south-west.
        List<List<Double>> geometries = new ArrayList<>();
        geometries.add(createPoint(southwest.longitude, northeast.latitude));
        geometries.add(createPoint(northeast.longitude, northeast.latitude));
        geometries.add(createPoint(northeast.longitude, southwest.latitude));
        geometries.add(createPoint(southwest.longitude, southwest.latitude));
        return geometries;

    }

    /**
     * Same corners and order as getBoundingBox, wrapped as Mapbox Value objects.
     */
    public static List<Value> getBoundingBoxValue(Point point){
        double radiusDegrees = radiusMeters / 111320.0;
        double hsquareRadiusDegrees = radiusMeters / (111320.0 * Math.cos(Math.toRadians(point.latitude())));
        LatLng northeast = new LatLng(point.latitude() + radiusDegrees, point.longitude() + hsquareRadiusDegrees);
        LatLng southwest = new LatLng(point.latitude() - radiusDegrees, point.longitude() - hsquareRadiusDegrees);
        List<Value> geometries = new ArrayList<>();
        geometries.add(createValuePoint(new Value(southwest.longitude), new Value(northeast.latitude)));
        geometries.add(createValuePoint(new Value(northeast.longitude), new Value(northeast.latitude)));
        geometries.add(createValuePoint(new Value(northeast.longitude), new Value(southwest.latitude)));
        geometries.add(createValuePoint(new Value(southwest.longitude), new Value(southwest.latitude)));
        return geometries;

    }

    /**
     * 对位置点的坐标进行封装
     */
    public static Value createValuePoint(final Value x, final Value y) {
        final List<Value> position = new ArrayList<>();
        position.add(x);
        position.add(y);
        return new Value(position);
    }
}
