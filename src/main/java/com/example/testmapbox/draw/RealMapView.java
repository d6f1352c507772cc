/*
 * Wraps the map in a layer that turns touches into a drawn line through MapDrawDataHelper while
 * isInDrawModel is true. A down event starts a stroke at the touched map coordinate and each move
 * appends a point. An up event finalises the stroke, as a straight line unless unLockLine is set.
 * IDrawMapCallback supplies the map used to convert screen pixels to coordinates and is asked to
 * redraw after each added point.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.List;

public class RealMapView extends FrameLayout {
    private IDrawMapCallback iDrawMapCallback;
    public boolean isInDrawModel;
    public boolean unLockLine;//为false时抬起后只保留起点和终点，画成直线

    public RealMapView(@NonNull Context context) {
        super(context);
    }

    public RealMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RealMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RealMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setiDrawMapCallback(IDrawMapCallback iDrawMapCallback) {
        this.iDrawMapCallback = iDrawMapCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
// 绘制模式下拦截事件
            return isInDrawModel;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isInDrawModel) {
                MapDrawDataHelper.getInstance().endDrawPonit(unLockLine);
            }
        }
        return isInDrawModel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isInDrawModel) {
                if (iDrawMapCallback != null) {
                    // The touch position is converted to a map coordinate, and an empty result
                    // starts no stroke.
                    ArrayList<ScreenCoordinate> coordinates = new ArrayList<>();
                    coordinates.add(new ScreenCoordinate(event.getX(), event.getY()));
                    List<Point> pointList = iDrawMapCallback.getMapboxMap().coordinatesForPixels(coordinates);
                    if (pointList.size() > 0) {
                        MapDrawDataHelper.getInstance().startFeatures(pointList);
                        iDrawMapCallback.addDrawPoint();
                    }
                }
            }
            // 处理事件
            return isInDrawModel;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
// 处理事件
            if (isInDrawModel) {
                // Each move converts its position to one coordinate, appends it to the current
                // line and triggers a redraw.
                ArrayList<ScreenCoordinate> coordinates = new ArrayList<>();
                coordinates.add(new ScreenCoordinate(event.getX(), event.getY()));
                List<Point> pointList = iDrawMapCallback.getMapboxMap().coordinatesForPixels(coordinates);
                if (pointList.size() > 0) {
                    MapDrawDataHelper.getInstance().move(pointList);
                    iDrawMapCallback.addDrawPoint();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release finalises the stroke, collapsing it to its endpoints unless unLockLine is
            // true.
            if (isInDrawModel) {
                MapDrawDataHelper.getInstance().endDrawPonit(unLockLine);
            }
// 处理事件
        }
        // Returning true in draw mode keeps the rest of the gesture coming to this view.
        return isInDrawModel;
    }
}
