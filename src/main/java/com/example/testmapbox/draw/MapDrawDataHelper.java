/*
 * Holds, in one shared instance, all data for a drawing on the map: stroke features, the line
 * being drawn, pictures, text, address markers, and the current colour and width in drawMapConfig.
 * A stroke runs startFeatures on touch down and move for each later point. On release,
 * endDrawPonit rebuilds the last feature from the captured points, and chexiaoDrawPaint removes
 * the last stroke. All of this state is public and shared by every caller of getInstance.
 */
package com.example.testmapbox.draw;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class MapDrawDataHelper {
    private static MapDrawDataHelper mMapDrawDataHelper = new MapDrawDataHelper();

    public static MapDrawDataHelper getInstance() {
        return mMapDrawDataHelper;
    }

    public int mGifx;
    public int mGifY;
    public int mTextX;
    public int mTextY;
    public int mAddressX;
    public int mAddressY;
    public Point mTextPoint;
    public Point mGifPoint;
    public Point mAddressPoint;
    public LineString lineString;
    public DrawMapConfig drawMapConfig = new DrawMapConfig();
    public ArrayList<DrawPicDataBean> mDrawPicDataBeans = new ArrayList<>();//生成的地图点的数据
    public ArrayList<DrawTextDataBean> mDrawTextDataBeans = new ArrayList<>();//生成的地图点的数据
    //添加的底面位置标记点
    public ArrayList<Feature> mAddressFeatures = new ArrayList<>();
    public ArrayList<Point> mPoints = new ArrayList<>();
    public ArrayList<Feature> mFeatures = new ArrayList<>();//生成的地图线段的数据
    private Feature mCurrentFeature;


    /**
     * Starts a stroke: the given points replace mPoints, and a new line feature is appended to
     * mFeatures with the current colour and a lineWidth taken from drawMapConfig.textSize.
     */
    public void startFeatures(List<Point> points) {
        mPoints.clear();
        mPoints.addAll(points);
        lineString = LineString.fromLngLats(mPoints);
        mCurrentFeature = Feature.fromGeometry(lineString);
        mCurrentFeature.addStringProperty("lineColor", drawMapConfig.colorStr);
        mCurrentFeature.addNumberProperty("lineWidth", drawMapConfig.textSize);
        mFeatures.add(mCurrentFeature);
    }

    /**
     * When unLockLine is false the stroke becomes a straight segment, so five captured points
     * shrink to the first and last. In both cases the last feature is replaced by one built from a
     * copy of mPoints with the current colour and width; with no features nothing is replaced.
     */
    public void endDrawPonit(boolean unLockLine) {
        if (!unLockLine) {
            //判断如果没有解锁，去掉中间的点只保留前面和后面的点
            if (mPoints.size() > 2) {
                Point start = mPoints.get(0);
                Point end = mPoints.get(mPoints.size() - 1);
                mPoints.clear();
                mPoints.add(start);
                mPoints.add(end);
            }
        }
        if (mFeatures.size() > 0) {
            ArrayList<Point> mLastPoints = new ArrayList<>();
            mLastPoints.addAll(mPoints);
            Feature feature = Feature.fromGeometry(LineString.fromLngLats(mLastPoints));
            feature.addStringProperty("lineColor", drawMapConfig.colorStr);
            feature.addNumberProperty("lineWidth", drawMapConfig.textSize);
            mFeatures.set(mFeatures.size() - 1, feature);
        }
    }

    /**
     * Removes the most recent stroke and leaves an empty list alone.
     */
    public void chexiaoDrawPaint() {
        if (mFeatures != null && mFeatures.size() > 0) {
            mFeatures.remove(mFeatures.size() - 1);
        }
    }

    /**
     * Appends points to the coordinates of the line from the last startFeatures; it does nothing
     * before any stroke has started or when points is null.
     */
    public void move(List<Point> points) {
        if (lineString != null && points != null) {
            lineString.coordinates().addAll(points);
        }
    }

    /**
     * Clears every drawn collection, but keeps lineString, drawMapConfig and the stored screen
     * positions and marker points.
     */
    public void resetData() {
        mFeatures.clear();
        mPoints.clear();
        mAddressFeatures.clear();
        mDrawPicDataBeans.clear();
        mDrawTextDataBeans.clear();
    }

    public void deleteData() {
        mPoints.clear();
        mFeatures.clear();
        mAddressFeatures.clear();
        mDrawPicDataBeans.clear();
        mDrawTextDataBeans.clear();
    }

    public void addPicData(DrawPicDataBean dataBean) {
        mDrawPicDataBeans.add(dataBean);
    }

    public void addTextData(DrawTextDataBean dataBean) {
        mDrawTextDataBeans.add(dataBean);
    }

    /**
     * Each address marker is a point feature tagged with draw_address_key and carrying the
     * record's name, remark and id as string properties.
     */
    public void addAddressFeature(Point dragPoint, DrawAddressResultBean record) {
        Feature feature = Feature.fromGeometry(Point.fromLngLat(dragPoint.longitude(), dragPoint.latitude()));
        feature.addStringProperty("draw_address_key", "draw_address_property");
        feature.addStringProperty("draw_address_name", record.name);
        feature.addStringProperty("draw_address_bz", record.beizhu);
        feature.addStringProperty("draw_address_id", record.dataId);
        mAddressFeatures.add(feature);
    }

    /**
     * Removes the bean by equals, and a bean that is not in the list is ignored.
     */
    public void removePicData(DrawPicDataBean mCurrentSelPicData) {
        mDrawPicDataBeans.remove(mCurrentSelPicData);
    }
}
