/*
 * Provides the drawing toolbar shown over a Mapbox map, and moves drawing data between the screen,
 * a shared MapDrawDataHelper singleton and the server. Button clicks are routed to an
 * IDrawMapCallback host, which owns the map, its annotation manager and the line, address and
 * paste layers; setiDrawMapCallback must run before most buttons are used. Saving builds one file
 * per non-empty category (lines, pictures, texts, address points). It writes those files on
 * background threads behind a CountDownLatch, uploads each one, and counts finished uploads with
 * an AtomicInteger; the last one posts all returned URLs with the camera state. Loading a saved
 * item reverses this: it moves the camera, clears the map, downloads each category, redraws it and
 * plays the item's music, then asks KejianListView for the next item.
 */
package com.example.testmapbox.draw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewMapDrawBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.PointUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.meun.IconSizeManager;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.meun.MoreIconStyleBinder;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CoordinateBounds;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ViewAnnotationAnchor;
import com.mapbox.maps.ViewAnnotationOptions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four callback interfaces, so GIF and text editors, the save dialog and the saved-item
 * list all report back to this view. All drawing content lives in MapDrawDataHelper rather than in
 * fields here, so clear() and the save and load paths act on whatever that singleton holds.
 */
public class MapDrawView extends FrameLayout implements DrawGifContentView.IDrawGifCallBack, DrawTextContentView.IDrawTextCallBack, DrawDirDialog.SaveDrawData, KejianListDialog.IClickKeJianCallBack {
    /**
     * Inflated in init and the only route to every child widget; set once and never replaced.
     */
    private ViewMapDrawBinding binding;
    /**
     * Null until setiDrawMapCallback runs; many click handlers and callbacks dereference it
     * without a null check.
     */
    private IDrawMapCallback iDrawMapCallback;
    /**
     * Palette entries, filled once by initListData; list positions match adapter positions, so a
     * click position indexes straight into this list.
     */
    private ArrayList<DrawColorBean> drawColorBeans;
    /**
     * Created anew on every allowed save click; putresponse forwards to it and so needs a save
     * click to have happened first.
     */
    private DrawDirDialog drawDirDialog;
    /**
     * Built on the first size click and reused, so its callbacks keep writing into the shared
     * config.
     */
    private DrawPenSizeDialog drawPenSizeDialog;
    private MapDrawAdapter mapDrawAdapter;
    private Gson mGson = new Gson();
    private KejianGifDelDialog mKejianGifDelDialog;
    /**
     * Mirrored into realDraw.unLockLine at init and whenever the size dialog's check changes;
     * starts true.
     */
    private boolean unLockLine = true;
    /**
     * Floating GIF editors that are added as direct children of this layout, not as map
     * annotations; tracked here so clear() can detach all of them.
     */
    private ArrayList<View> mGifView = new ArrayList<>();
    private KejianListView mKejianListView;
    /**
     * Id of the saved item now on the map; clickKeJian ignores a click with the same id, and
     * clear() and hiding the list reset it to null.
     */
    public String mCurrentKeJianId;
    /**
     * Toggled by the VR button; while true, each loaded item also calls queryVrBak on the host.
     */
    private boolean vrSwitch = false;
    /**
     * At most one player is kept; clickKeJian releases the previous one before creating the next.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so the delayed advance to the next item runs on the UI thread.
     */
    private final Handler mNextKejianHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending delayed advance, kept so that a newer clickKeJian can cancel it with
     * removeCallbacks.
     */
    private Runnable mNextKejianTask;

    /**
     * Each of the four constructors passes its arguments to the super constructor and then runs
     * init, so the toolbar is built the same way whether created in code or from XML.
     */
    public MapDrawView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MapDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MapDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Builds the toolbar and wires every button. Order matters near the end: the palette must be
     * filled before the cell width is derived from its size. Constructing any MapDrawView also
     * resets the shared color and text size in MapDrawDataHelper.
     */
    private void init(Context context) {
        // Inflated with no parent and then added with addView, so the root gets this FrameLayout's
        // default layout params.
        binding = ViewMapDrawBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        MoreIconStyleBinder.applyDrawToolbarIconStyle(context, binding.getRoot());
        IconSizeManager.bindRoot(this);
        // Pushes the starting lock state into the draw surface before the size dialog is ever
        // opened.
        binding.realDraw.unLockLine = unLockLine;
        // The white default matches the first palette entry, the only one created with isSelect
        // true, so the highlighted color and the active color agree at start.
        MapDrawDataHelper.getInstance().drawMapConfig.colorStr = "#FFFFFF";
        MapDrawDataHelper.getInstance().drawMapConfig.textSize = 15;
        binding.ivDrawTucheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDrawMapCallback != null) {
                    iDrawMapCallback.clickTucheng();
                }
            }
        });

        binding.ivDrawAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only appears when the check reports canUse true; with false nothing
                // happens here.
                VipUtils.checkIsVipToBuy(iDrawMapCallback.getActivityContext(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            WriteShareCodeDialog shareCodeDialog = new WriteShareCodeDialog(iDrawMapCallback.getActivityContext());
                            shareCodeDialog.show();
                        }
                    }
                });
            }
        });

        binding.ivDrawShoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDrawMapCallback != null) {
                    iDrawMapCallback.clickShouChang();
                }
            }
        });
        binding.ivDraw2d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDrawMapCallback != null) {
                    iDrawMapCallback.click2d();
                }
            }
        });

        binding.ivSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VipUtils.checkIsVipToBuy(iDrawMapCallback.getActivityContext(), new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            // This view registers itself as the dialog's SaveDrawData, so
                            // confirming the dialog reaches saveDrawData(name, folderId, desc,
                            // bgm) below.
                            drawDirDialog = new DrawDirDialog(context);
                            drawDirDialog.mSaveDrawData = MapDrawView.this;
                            drawDirDialog.show();
                        }
                    }
                });
            }
        });
        binding.ivExitDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDrawMapCallback != null) {
                    // Clears before exitDraw so the host leaves with empty data;
                    // updateListKejianView(true) then hides the saved-item list and blanks its
                    // title.
                    clear();
                    iDrawMapCallback.exitDraw();
                    updateListKejianView(true);
                }
            }
        });


        binding.ivDrawPen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles draw mode first, because updateScrollVis reads the flag and hides the
                // bearing bar while drawing; the palette is visible only in draw mode.
                binding.realDraw.isInDrawModel = !binding.realDraw.isInDrawModel;
                updateScrollVis();
                binding.listColor.setVisibility(binding.realDraw.isInDrawModel ? View.VISIBLE : View.GONE);
                binding.ivDrawPen.setBackgroundResource(binding.realDraw.isInDrawModel ? R.mipmap.ic_pen_sel : R.mipmap.ic_pen);
            }
        });

        binding.ivDrawSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawPenSizeDialog == null) {
                    // The callbacks write straight into shared state: size goes to
                    // drawMapConfig.textSize, and the lock check goes to the field and the draw
                    // surface.
                    drawPenSizeDialog = new DrawPenSizeDialog(context, new DrawPenSizeDialog.SizeCallBack() {
                        @Override
                        public void sizeCallBack(float s) {
                            MapDrawDataHelper.getInstance().drawMapConfig.textSize = s;
                        }

                        @Override
                        public void drawLineLock(boolean isCheck) {
                            // An unchanged value returns early, so the draw surface is only
                            // touched on a real change.
                            if (unLockLine == isCheck) {
                                return;
                            }
                            unLockLine = isCheck;
                            binding.realDraw.unLockLine = unLockLine;
                        }
                    });
                }
                // Syncs the dialog's checkbox to the current flag each time, since the dialog
                // object is reused across openings.
                drawPenSizeDialog.updateCheckStatus(unLockLine);
                drawPenSizeDialog.show();
            }
        });
        binding.location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iDrawMapCallback.drawLocation();
            }
        });

        binding.search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iDrawMapCallback.drawSearch();
            }
        });
        binding.ivCollectMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iDrawMapCallback.drawCollectMore();
            }
        });

        binding.ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        binding.ivChexiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the last stroke in the helper, then has the host redraw the line layer
                // from what remains.
                MapDrawDataHelper.getInstance().chexiaoDrawPaint();
                iDrawMapCallback.addDrawPoint();
            }
        });
        binding.ivKejian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list view is created on the first click and bound to the listKejian
                // recycler; this view then receives its clickKeJian, bofang and openAudioPicker
                // calls.
                if (mKejianListView == null) {
                    mKejianListView = new KejianListView(context, binding.listKejian);
                    mKejianListView.setIClickKeJianCallBack(MapDrawView.this);
                }
                // Passing the current visibility makes this a toggle: visible gives true, which
                // dismisses the list; hidden gives false, which shows it.
                updateListKejianView(binding.listKejian.getVisibility() == View.VISIBLE);
            }
        });

        binding.toggleControlDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a full-screen view. The bar is synced to the camera bearing cast to int,
                // so 45.7 becomes 45; the palette is hidden, the clear group goes INVISIBLE and
                // keeps its space, and the list closes while the title stays.
                binding.seekbarBearingDraw.setProgress((int) getMapboxMap().getCameraState().getBearing());
                updateScrollVis();
                binding.listColor.setVisibility(View.GONE);
                binding.hideGroupClear.setVisibility(INVISIBLE);
                binding.toggleFullScreenDraw.setVisibility(VISIBLE);
                updateListKejianViewKeepTitle(true);

            }
        });


        binding.toggleFullScreenDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScrollVis();
                // Leaves full screen. The palette comes back only in draw mode, and the list
                // reopens only if the list view reports isbofang.
                binding.listColor.setVisibility(binding.realDraw.isInDrawModel ? View.VISIBLE : View.GONE);
                binding.hideGroupClear.setVisibility(VISIBLE);
                binding.toggleFullScreenDraw.setVisibility(GONE);
                if (mKejianListView != null && mKejianListView.isbofang) {
                    updateListKejianViewKeepTitle(false);
                } else {
                    updateListKejianViewKeepTitle(true);
                }
            }
        });
        binding.seekbarBearingDraw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While locked, any progress snaps back to 0 and the camera is left alone; the
                // setProgress(0) call re-enters this listener with 0 and returns at once.
                if (bearingControlLocked) {
                    if (progress != 0) {
                        seekBar.setProgress(0);
                    }
                    return;
                }
                // Progress is used as degrees of bearing; the options set nothing else, so zoom,
                // center and pitch keep their values.
                getMapboxMap().setCamera(new CameraOptions.Builder().bearing(Double.valueOf(progress)).build());
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        drawColorBeans = new ArrayList<>();
        initListData();
        // Cell width is the screen width minus 144dp, split over the 7 colors. For example, 1080px
        // at density 3 gives (1080 - 432) / 7 = 92px, which is above 26dp (78px) and is kept; a
        // result of 26dp or less becomes 0.
        int valueW = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 144)) / drawColorBeans.size();
        if (valueW <= ScreenUtils.dip2px(getContext(), 26)) {
            valueW = 0;
        }
        mapDrawAdapter = new MapDrawAdapter(drawColorBeans, valueW);
        binding.listColor.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.listColor.setAdapter(mapDrawAdapter);
        mapDrawAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the highlight, then sets the stroke color that new lines use.
                mapDrawAdapter.setSelectPosition(position);
                MapDrawDataHelper.getInstance().drawMapConfig.colorStr = drawColorBeans.get(position).color;
            }
        });

        binding.ivDrawVr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag and its icon flip first, and showVr is called in both directions;
                    // any exception is printed so that the click cannot crash the view.
                    vrSwitch = !vrSwitch;
                    if (!vrSwitch) {
                        binding.ivDrawVr.setBackgroundResource(R.mipmap.iv_draw_vr);
                    } else {
                        binding.ivDrawVr.setBackgroundResource(R.mipmap.iv_draw_vr_ok);
                    }

                    iDrawMapCallback.showVr();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from the list view; it puts the toolbar into the same full-screen state as the
     * control toggle, hiding the list but keeping the title.
     */
    @Override
    public void bofang() {
        binding.seekbarBearingDraw.setProgress((int) getMapboxMap().getCameraState().getBearing());
        updateScrollVis();
        binding.listColor.setVisibility(View.GONE);
        binding.hideGroupClear.setVisibility(INVISIBLE);
        binding.toggleFullScreenDraw.setVisibility(VISIBLE);
        updateListKejianViewKeepTitle(true);
    }

    /**
     * Passes the picker request and its progress dialog on to the host and returns the host's
     * result unchanged.
     */
    @Override
    public String openAudioPicker(ProgressDialog progressDialog) {
        return iDrawMapCallback.openAudioPicker(progressDialog);
    }

    /**
     * Sends uploaded file URLs into the open save dialog; needs drawDirDialog to exist from an
     * earlier save click.
     */
    public void putresponse(String urls, ProgressDialog progressDialog) {
        Log.d("上传文件", "结果：" + "=" + urls);
        drawDirDialog.makevalue(urls, progressDialog);
    }

    /**
     * Empties the map and the shared data. Pasted layers are removed while the picture list still
     * names their source and layer ids; after that, deleteData drops everything, all view
     * annotations and floating editors go, and the host redraws the now-empty layers. Draw mode is
     * left and the pen icon reset.
     */
    private void clear() {
        mCurrentKeJianId = null;
        for (int i = 0; i < MapDrawDataHelper.getInstance().mDrawPicDataBeans.size(); i++) {
            DrawPicDataBean drawPicDataBean = MapDrawDataHelper.getInstance().mDrawPicDataBeans.get(i);
            removeTieTu(drawPicDataBean);
        }
        for (int i = 0; i < MapDrawDataHelper.getInstance().mDrawPicDataBeans.size(); i++) {
            DrawPicDataBean drawPicDataBean = MapDrawDataHelper.getInstance().mDrawPicDataBeans.get(i);
            removeTieTu(drawPicDataBean);
        }

        // Must come after the removeTieTu loops, since those read sourceId and layerId from the
        // list this empties.
        MapDrawDataHelper.getInstance().deleteData();
        // Removes every view annotation at once, which covers text labels and anchored GIFs
        // together.
        iDrawMapCallback.getAnnotationManager().removeAllViewAnnotations();
        for (int i = 0; i < mGifView.size(); i++) {
            removeView(mGifView.get(i));
        }
        mGifView.clear();
        // The host redraws line and address layers from the emptied helper, so drawn strokes and
        // markers disappear.
        iDrawMapCallback.addDrawPoint();
        iDrawMapCallback.addDrawAddress();
        binding.realDraw.isInDrawModel = false;
        binding.ivDrawPen.setBackgroundResource(R.mipmap.ic_pen);
    }

    /**
     * hideGroup goes INVISIBLE rather than GONE, so its layout space is kept.
     */
    public void hideView() {
        binding.listColor.setVisibility(View.GONE);
        binding.hideGroup.setVisibility(INVISIBLE);
    }

    /**
     * A true argument hides the list: it clears the current id, resets the icon, dismisses the
     * list view and blanks the title. False shows the list with the selected icon. Either branch
     * skips the list view call if it was never created.
     */
    private void updateListKejianView(boolean isShow) {
        if (isShow) {
            mCurrentKeJianId = null;
            binding.ivKejian.setImageResource(R.mipmap.ic_draw_kejian);
            if (mKejianListView != null) {
                mKejianListView.dismiss();
            }
            binding.showTitle.setText("");
        } else {
            binding.ivKejian.setImageResource(R.mipmap.ic_draw_kejian_sel);
            if (mKejianListView != null) {
                mKejianListView.show();
            }
        }
    }

    /**
     * Same as updateListKejianView but never touches the title, so the current item's name stays
     * on screen in full-screen mode.
     */
    private void updateListKejianViewKeepTitle(boolean isShow) {
        if (isShow) {
            mCurrentKeJianId = null;
            binding.ivKejian.setImageResource(R.mipmap.ic_draw_kejian);
            if (mKejianListView != null) {
                mKejianListView.dismiss();
            }
        } else {
            binding.ivKejian.setImageResource(R.mipmap.ic_draw_kejian_sel);
            if (mKejianListView != null) {
                mKejianListView.show();
            }
        }
    }

    /**
     * Fills only when empty, so a second call cannot add duplicates; list order sets adapter
     * positions, and only white starts selected.
     */
    private void initListData() {
        if (drawColorBeans.size() == 0) {
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_white, "#FFFFFF", true));
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_black, "#000000", false));
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_red, "#F4350F", false));
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_ju, "#FAA038", false));
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_yellow, "#FEBC49", false));
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_qianlv, "#91D300", false));
            drawColorBeans.add(createDrawColorBean(R.mipmap.ic_color_green, "#0AB00B", false));
        }
    }

    private DrawColorBean createDrawColorBean(int resId, String color, boolean isSelect) {
        DrawColorBean drawColorBean = new DrawColorBean();
        drawColorBean.resId = resId;
        drawColorBean.color = color;
        drawColorBean.isSelect = isSelect;
        return drawColorBean;
    }

    public void setiDrawMapCallback(IDrawMapCallback iDrawMapCallback) {
        this.iDrawMapCallback = iDrawMapCallback;
        binding.realDraw.setiDrawMapCallback(iDrawMapCallback);
    }

    /**
     * Opens a floating editor centered on the map view, sized to the bitmap plus
     * DrawGifContentView.MARGIN_SIZE. For example, a 300px-wide box on a 1080px map gives x = 540
     * - 150 = 390. It stays in mGifView until it is closed, confirmed or pasted.
     */
    public void addDrawGif(String path, boolean isEdit, int bitmapW, int bitmapH) {
        View gifView = LayoutInflater.from(iDrawMapCallback.getActivityContext()).inflate(R.layout.draw_gif_add, null);
        int paramsWidth = DrawGifContentView.MARGIN_SIZE + bitmapW;
        int paramsHeight = DrawGifContentView.MARGIN_SIZE + bitmapH;
        LayoutParams params = new LayoutParams(paramsWidth, paramsHeight);
        int viewX = iDrawMapCallback.getMapView().getWidth() / 2 - paramsWidth / 2;
        int viewY = iDrawMapCallback.getMapView().getHeight() / 2 - paramsHeight / 2;
        gifView.setX(viewX);
        gifView.setY(viewY);
        addView(gifView, params);
        mGifView.add(gifView);
        DrawGifContentView frameLayout = gifView.findViewById(R.id.draw_gif_view);
        frameLayout.parentView = gifView;
        frameLayout.mIDrawGifCallBack = this;
        frameLayout.setData(path, isEdit, null, bitmapW, bitmapH);
    }

    /**
     * pasteType 0 is placed as a single view annotation. Any other value is parsed from corner
     * strings "a=b", where b becomes longitude and a latitude. A parse error stops the loop, and
     * fewer than 4 parsed points means nothing is drawn.
     */
    private void loadDrawGif(DrawPicDataBean drawPicDataBean) {
        if (drawPicDataBean.pasteType == 0) {
            addGifAnnotain(drawPicDataBean);
        } else {
            ArrayList<Point> points = new ArrayList<>();
            try {
                for (int i = 0; i < drawPicDataBean.coordinates.size(); i++) {
                    String[] pointStr = drawPicDataBean.coordinates.get(i).split("=");
                    Point sFromSelect = Point.fromLngLat(Double.parseDouble(pointStr[1]), Double.parseDouble(pointStr[0]));
                    points.add(sFromSelect);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (points.size() < 4) {
                return;
            }
            iDrawMapCallback.addDrawPasteLaver(points, drawPicDataBean);
        }
    }

    /**
     * Anchors a new text label at the helper's mTextPoint and opens it straight into edit mode; a
     * click on the label reopens editing later.
     */
    public void addDrawText(DrawTextResultBean drawTextResultBean) {
        Point point = Point.fromLngLat(MapDrawDataHelper.getInstance().mTextPoint.longitude(), MapDrawDataHelper.getInstance().mTextPoint.latitude());
        View drawTextAddView = iDrawMapCallback.getAnnotationManager().addViewAnnotation(R.layout.draw_text_add, new ViewAnnotationOptions.Builder().geometry(point).allowOverlap(true).anchor(ViewAnnotationAnchor.CENTER).build());
        DrawTextContentView mDrawTextContentView = drawTextAddView.findViewById(R.id.draw_text_view);
        drawTextAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawTextContentView.setEditShow(true);
            }
        });
        mDrawTextContentView.parentView = drawTextAddView;
        mDrawTextContentView.mIDrawTextCallBack = this;
        mDrawTextContentView.setData(drawTextResultBean, point);
        mDrawTextContentView.setEditShow(true);
    }

    /**
     * Rebuilds a saved text label. Its coordinate string "a=b" puts b as longitude and a as
     * latitude, and PointUtils.isAllow checks it first. An invalid or malformed coordinate adds no
     * label, though the bean stays in the helper list. Labels load in view mode.
     */
    public void loadDrawText(DrawTextDataBean drawTextDataBean) {
        //坐标解析
        Point point = null;
        try {
            String[] coordinate = drawTextDataBean.coordinate.split("=");
            boolean success = PointUtils.isAllow(coordinate[1], coordinate[0]);
            if (success) {
                point = Point.fromLngLat(Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (point == null) {
            return;
        }
        View drawTextAddView = iDrawMapCallback.getAnnotationManager().addViewAnnotation(R.layout.draw_text_add, new ViewAnnotationOptions.Builder().geometry(point).allowOverlap(true).anchor(ViewAnnotationAnchor.CENTER).build());
        DrawTextContentView mDrawTextContentView = drawTextAddView.findViewById(R.id.draw_text_view);
        drawTextAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawTextContentView.setEditShow(true);
            }
        });
        mDrawTextContentView.parentView = drawTextAddView;
        mDrawTextContentView.mIDrawTextCallBack = this;
        mDrawTextContentView.setEditData(drawTextDataBean, point);
        mDrawTextContentView.setEditShow(false);
    }

    /**
     * The dialog is reused, but its callback is replaced on every call, so a delete always targets
     * the latest bean. pasteType 1 removes the style source and layer; other types remove the
     * given annotation view when one is passed. The bean is always dropped from the helper list.
     */
    private void showGifDelDialog(View view, DrawPicDataBean drawPicDataBean) {
        if (mKejianGifDelDialog == null) {
            mKejianGifDelDialog = new KejianGifDelDialog(iDrawMapCallback.getActivityContext());
        }
        mKejianGifDelDialog.setGifDeleteCallBack(new KejianGifDelDialog.GifDeleteCallBack() {
            @Override
            public void deleteGif() {
                if (drawPicDataBean.pasteType == 1) {
                    removeTieTu(drawPicDataBean);
                } else {
                    if (view != null) {
                        iDrawMapCallback.getAnnotationManager().removeViewAnnotation(view);
                    }
                }
                MapDrawDataHelper.getInstance().mDrawPicDataBeans.remove(drawPicDataBean);
            }
        });
        mKejianGifDelDialog.show();
    }

    /**
     * The helper builds the feature at its stored mAddressPoint; the host then redraws the whole
     * address layer from the helper's list.
     */
    public void addDrawAddress(DrawAddressResultBean drawAddressResultBean) {
        MapDrawDataHelper.getInstance().addAddressFeature(MapDrawDataHelper.getInstance().mAddressPoint, drawAddressResultBean);
        iDrawMapCallback.addDrawAddress();
    }

    /**
     * Delete removes the first feature whose "draw_address_id" property matches id and redraws; if
     * nothing matches, the map is left unchanged. Jump opens XyWebViewActivity with the url and
     * title as extras.
     */
    public void showDrawAddressTipsDialog(String title, String url, String id) {
        DrawAddressTipsDialog dialog = new DrawAddressTipsDialog(iDrawMapCallback.getActivityContext());
        dialog.mDrawTipsCallBack = new DrawAddressTipsDialog.DrawTipsCallBack() {
            @Override
            public void clickDelete() {
                Feature feature = null;
                for (Feature feature1 : MapDrawDataHelper.getInstance().mAddressFeatures) {
                    String value = feature1.getStringProperty("draw_address_id");
                    if (TextUtils.equals(value, id)) {
                        feature = feature1;
                        break;
                    }
                }
                if (feature != null) {
                    MapDrawDataHelper.getInstance().mAddressFeatures.remove(feature);
                    iDrawMapCallback.addDrawAddress();
                }
            }

            @Override
            public void clickJump() {
                Intent intent = new Intent(iDrawMapCallback.getActivityContext(), XyWebViewActivity.class);
                intent.putExtra("xy_url", url);
                intent.putExtra("title", title);
                iDrawMapCallback.getActivityContext().startActivity(intent);
            }
        };
        dialog.setData(title);
        dialog.show();
    }

    /**
     * Inflates with the map view as parent only for layout params, then attaches as a view
     * annotation at the parsed point; parsing follows the same "a=b" rule as loadDrawText. Zero
     * width and height go to setData, and a bean of type 1 passes true as its second flag. A click
     * opens the delete dialog once the content view holds a bean.
     */
    private void addGifAnnotain(DrawPicDataBean drawPicDataBean) {
        //坐标解析
        Point point = null;
        try {
            String[] coordinate = drawPicDataBean.coordinate.split("=");
            boolean success = PointUtils.isAllow(coordinate[1], coordinate[0]);
            if (success) {
                point = Point.fromLngLat(Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (point == null) {
            return;
        }
        View picAddView = LayoutInflater.from(iDrawMapCallback.getMapView().getContext()).inflate(R.layout.draw_gif_add, iDrawMapCallback.getMapView(), false);
        iDrawMapCallback.getAnnotationManager().addViewAnnotation(picAddView, new ViewAnnotationOptions.Builder().geometry(point).allowOverlap(true).anchor(ViewAnnotationAnchor.CENTER).build());
        DrawGifContentView drawGifContentView = picAddView.findViewById(R.id.draw_gif_view);
        picAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawGifContentView.mDrawPicDataBean != null) {
                    showGifDelDialog(picAddView, drawGifContentView.mDrawPicDataBean);
                }
            }
        });
        drawGifContentView.parentView = picAddView;
        drawGifContentView.mIDrawGifCallBack = this;
        drawGifContentView.setData(drawPicDataBean.url, drawPicDataBean.type == 1, drawPicDataBean, 0, 0);
        drawGifContentView.setEditShow(false);
    }

    /**
     * Detaches the floating editor and stops tracking it; the bean is not used here.
     */
    @Override
    public void clickGifClose(View view, DrawPicDataBean drawPicDataBean) {
        if (view != null) {
            mGifView.remove(view);
            removeView(view);
        }
    }

    /**
     * Only pasteType 1 owns a style source and layer. Any exception, such as a missing style or
     * id, is printed and swallowed, so clear() and the delete paths carry on.
     */
    private void removeTieTu(DrawPicDataBean drawPicDataBean) {
        try {
            if (drawPicDataBean.pasteType == 1) {
                iDrawMapCallback.getMapboxMap().getStyle().removeStyleSource(drawPicDataBean.sourceId);
                iDrawMapCallback.getMapboxMap().getStyle().removeStyleLayer(drawPicDataBean.layerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a confirmed floating editor into an annotation anchored to the map at the bean's
     * coordinate.
     */
    @Override
    public void clickGifImageOk(View view, DrawPicDataBean drawPicDataBean) {
        if (view != null) {
            mGifView.remove(view);
            removeView(view);
        }
        //加为标注
        addGifAnnotain(drawPicDataBean);
    }

    /**
     * Swaps the floating editor for a paste layer spanning the given corner points, drawn by the
     * host.
     */
    @Override
    public void clickZhantu(View view, List<Point> list, DrawPicDataBean drawPicDataBean) {
        mGifView.remove(view);
        removeView(view);
        iDrawMapCallback.addDrawPasteLaver(list, drawPicDataBean);
    }

    /**
     * Delegates to the host; the GIF editors and the bearing handlers here use it for camera
     * state.
     */
    @Override
    public MapboxMap getMapboxMap() {
        return iDrawMapCallback.getMapboxMap();
    }


    /**
     * Removes the style layer first, then the bean from the helper.
     */
    @Override
    public void removeGifData(DrawPicDataBean drawPicDataBean) {
        removeTieTu(drawPicDataBean);
        MapDrawDataHelper.getInstance().removePicData(drawPicDataBean);
    }

    /**
     * Removes only the label view; the text data list in the helper is not changed by this call.
     */
    @Override
    public void clickTextClose(View parentView) {
        iDrawMapCallback.getAnnotationManager().removeViewAnnotation(parentView);
    }

    /**
     * Leaves edit mode on the same label view.
     */
    @Override
    public void clickTextOk(DrawTextContentView drawTextContentView) {
        drawTextContentView.setEditShow(false);
    }

    /**
     * Saves in four phases. First it makes one file descriptor per non-empty category, in the
     * order lines, pictures, texts, addresses. Then it serializes and writes each on a background
     * thread. Then it waits on the latch. Last it uploads every file, and the upload that finishes
     * last posts the record. Both of the first two passes test the same conditions in the same
     * order, which is what keeps index in line with the descriptors.
     */
    @Override
    public void saveDrawData(String name, String folderId, String desc, String bgm) {
        ArrayList<DrawWirteBean> drawWirteBeans = new ArrayList<>();
        // size counts the non-empty categories and becomes the latch count; with only lines and
        // texts, size is 2 and the descriptors are drawLine then addText.
        int size = 0;
        if (MapDrawDataHelper.getInstance().mFeatures.size() > 0) {
            size++;
            doLineWrite(drawWirteBeans);
        }
        if (MapDrawDataHelper.getInstance().mDrawPicDataBeans.size() > 0) {
            size++;
            doPicWrite(drawWirteBeans);
        }
        if (MapDrawDataHelper.getInstance().mDrawTextDataBeans.size() > 0) {
            size++;
            doTextWrite(drawWirteBeans);
        }
        if (MapDrawDataHelper.getInstance().mAddressFeatures.size() > 0) {
            size++;
            doAddressWrite(drawWirteBeans);
        }
        // With nothing drawn, no file is written or uploaded and the record is posted with no file
        // URLs.
        if (drawWirteBeans.isEmpty()) {
            saveDrawData(null, name, folderId, desc, bgm);
            return;
        }
        CountDownLatch latch = new CountDownLatch(size);
        // Loading shows here and is hidden by the server callbacks in saveDrawDataToServer.
        iDrawMapCallback.updateLoadView(true);
        int index = 0;
        if (MapDrawDataHelper.getInstance().mFeatures.size() > 0) {
            // Lines and address points go out as GeoJSON FeatureCollections, pictures and texts as
            // Gson arrays.
            String json = FeatureCollection.fromFeatures(MapDrawDataHelper.getInstance().mFeatures).toJson();
            DrawWirteBean drawWirteBean = drawWirteBeans.get(index);
            index++;
            writeFile(json, drawWirteBean, latch);
        }
        if (MapDrawDataHelper.getInstance().mDrawPicDataBeans.size() > 0) {
            String json = mGson.toJson(MapDrawDataHelper.getInstance().mDrawPicDataBeans);
            DrawWirteBean drawWirteBean = drawWirteBeans.get(index);
            index++;
            writeFile(json, drawWirteBean, latch);
        }
        if (MapDrawDataHelper.getInstance().mDrawTextDataBeans.size() > 0) {
            String json = mGson.toJson(MapDrawDataHelper.getInstance().mDrawTextDataBeans);
            DrawWirteBean drawWirteBean = drawWirteBeans.get(index);
            index++;
            writeFile(json, drawWirteBean, latch);
        }
        if (MapDrawDataHelper.getInstance().mAddressFeatures.size() > 0) {
            String json = FeatureCollection.fromFeatures(MapDrawDataHelper.getInstance().mAddressFeatures).toJson();
            // The last category does not advance index, since nothing follows it.
            DrawWirteBean drawWirteBean = drawWirteBeans.get(index);
            writeFile(json, drawWirteBean, latch);
        }
        try {
            // Blocks the calling thread until each writeFile task has counted down once after its
            // write.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The counter starts at the number of descriptors, and every uploadFile outcome decrements
        // it exactly once.
        AtomicInteger mAtomicInteger = new AtomicInteger(drawWirteBeans.size());
        for (DrawWirteBean drawWirteBean : drawWirteBeans) {
            uploadFile(drawWirteBean, drawWirteBeans, mAtomicInteger, name, folderId, desc, bgm);
        }
    }

    /**
     * Returns while uploads are still pending; the check that runs after the final decrement
     * passes the descriptors on for posting.
     */
    private void checkEnd(ArrayList<DrawWirteBean> drawWirteBeans, AtomicInteger mAtomicInteger, String name, String folderId, String desc, String bgm) {
        if (mAtomicInteger.get() > 0) {
            return;
        }
        saveDrawData(drawWirteBeans, name, folderId, desc, bgm);
    }

    /**
     * Copies each descriptor's uploaded URL into the field named by its type and serializes the
     * result as the record's "type" value. A descriptor whose upload failed still has no url, so
     * its field gets none.
     */
    private void saveDrawData(ArrayList<DrawWirteBean> drawWirteBeans, String name, String folderId, String desc, String bgm) {
        SaveDrawType saveDrawType = new SaveDrawType();
        if (drawWirteBeans!=null) {
            for (DrawWirteBean bean : drawWirteBeans) {
                if (TextUtils.equals("addImg", bean.type)) {
                    saveDrawType.addImg = bean.url;
                }
                if (TextUtils.equals("addText", bean.type)) {
                    saveDrawType.addText = bean.url;
                }
                if (TextUtils.equals("addPoint", bean.type)) {
                    saveDrawType.addPoint = bean.url;
                }
                if (TextUtils.equals("drawLine", bean.type)) {
                    saveDrawType.drawLine = bean.url;
                }
            }
        }
        String saveUilStr = new Gson().toJson(saveDrawType);
        saveDrawDataToServer("", saveUilStr, name, folderId, desc, bgm);
    }

    /**
     * Posts the record with the current camera state read at send time: pitch, zoom, bearing and
     * center as "longitude,latitude". id is added only when non-empty, and the one caller passes
     * an empty string. Null desc or bgm are sent as empty strings. Code 200 clears the map and
     * shows a toast; any response or failure hides loading.
     */
    private void saveDrawDataToServer(String id, String uilStr, String name, String folderId, String desc, String bgm) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("type", uilStr);
        params.put("user_id", MapSharePreUtils.getUserId(iDrawMapCallback.getActivityContext()));
        params.put("title", name);
        String discrb = "";
        if (!TextUtils.isEmpty(desc)) {
            discrb = desc;
        }
        params.put("notes", discrb);
        String musicUrl = "";
        if (!TextUtils.isEmpty(bgm)) {
            musicUrl = bgm;
        }
        params.put("music_url", musicUrl);
        params.put("dir_id", folderId);
        params.put("pitch", String.valueOf(iDrawMapCallback.getMapboxMap().getCameraState().getPitch()));
        params.put("zoom", String.valueOf(iDrawMapCallback.getMapboxMap().getCameraState().getZoom()));
        params.put("bearing", String.valueOf(iDrawMapCallback.getMapboxMap().getCameraState().getBearing()));
        params.put("center", iDrawMapCallback.getMapboxMap().getCameraState().getCenter().longitude() + "," + iDrawMapCallback.getMapboxMap().getCameraState().getCenter().latitude());
        NetWorkUtils.getMapService().drawing_save(ImeiUtils.getIMEIDeviceId(iDrawMapCallback.getActivityContext()), MapSharePreUtils.getToken(iDrawMapCallback.getActivityContext()), params).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                iDrawMapCallback.updateLoadView(false);
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    clear();
                    Toast.makeText(MapApplication.instances, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                iDrawMapCallback.updateLoadView(false);
            }
        });
    }


    /**
     * Names the file "<type>_<current millis>.txt", for example addPoint_<millis>.txt; the other
     * three builders use the same pattern.
     */
    private boolean doAddressWrite(ArrayList<DrawWirteBean> drawWirteBeans) {
        if (MapDrawDataHelper.getInstance().mAddressFeatures.size() > 0) {
            DrawWirteBean drawWirteBean = new DrawWirteBean();
            drawWirteBean.type = "addPoint";
            drawWirteBean.fileName = drawWirteBean.type + "_" + System.currentTimeMillis() + ".txt";
            drawWirteBeans.add(drawWirteBean);
            return true;
        }
        return false;
    }

    /**
     * Only called after saveDrawData has checked the text list, so it adds its descriptor without
     * checking again.
     */
    private void doTextWrite(ArrayList<DrawWirteBean> drawWirteBeans) {
        long currentTimeMillis = System.currentTimeMillis();
        DrawWirteBean drawWirteBean = new DrawWirteBean();
        drawWirteBean.type = "addText";
        drawWirteBean.fileName = drawWirteBean.type + "_" + currentTimeMillis + ".txt";
        drawWirteBeans.add(drawWirteBean);
    }

    private boolean doLineWrite(ArrayList<DrawWirteBean> drawWirteBeans) {
        if (MapDrawDataHelper.getInstance().mFeatures.size() > 0) {
            DrawWirteBean drawWirteBean = new DrawWirteBean();
            drawWirteBean.type = "drawLine";
            drawWirteBean.fileName = drawWirteBean.type + "_" + System.currentTimeMillis() + ".txt";
            drawWirteBeans.add(drawWirteBean);
            return true;
        }
        return false;
    }

    /**
     * Like doTextWrite, it relies on the caller's check that the picture list is non-empty.
     */
    private void doPicWrite(ArrayList<DrawWirteBean> drawWirteBeans) {
        long currentTimeMillis = System.currentTimeMillis();
        DrawWirteBean drawWirteBean = new DrawWirteBean();
        drawWirteBean.type = "addImg";
        drawWirteBean.fileName = drawWirteBean.type + "_" + currentTimeMillis + ".txt";
        drawWirteBeans.add(drawWirteBean);
    }

    /**
     * Writes on a ThreadManager thread. An empty returned path leaves filePath unset, which later
     * makes uploadFile skip the request. countDown runs after the write whatever path came back,
     * so the latch in saveDrawData advances.
     */
    private void writeFile(String json, DrawWirteBean bean, CountDownLatch countDownLatch) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                String path = DrawFileManager.getManager(iDrawMapCallback.getActivityContext()).writeIn(json, bean.fileName);
                if (!TextUtils.isEmpty(path)) {
                    bean.filePath = path;
                }
                countDownLatch.countDown();
            }
        });
    }

    /**
     * An empty filePath counts as done at once with no request. Otherwise the file goes up as a
     * multipart part named "file" with the descriptor's fileName, sent with the device id and
     * token.
     */
    private void uploadFile(DrawWirteBean drawWirteBean, ArrayList<DrawWirteBean> drawWirteBeans, AtomicInteger mAtomicInteger, String name, String folderId, String desc, String bgm) {
        if (drawWirteBean == null) {
            return;
        }
        if (TextUtils.isEmpty(drawWirteBean.filePath)) {
            mAtomicInteger.decrementAndGet();
            checkEnd(drawWirteBeans, mAtomicInteger, name, folderId, desc, bgm);
            return;
        }
        File file = new File(drawWirteBean.filePath);
        // 创建文件的请求体
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // 将请求体包装成 MultipartBody.Part 对象
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", drawWirteBean.fileName, requestFile);
        // 创建描述内容的请求体（未随请求发送）
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "hello，这是文件描述");

        // 执行上传请求
        NetWorkUtils.getOldMapService().uploadImage(ImeiUtils.getIMEIDeviceId(iDrawMapCallback.getActivityContext()), MapSharePreUtils.getToken(iDrawMapCallback.getActivityContext()), body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Log.e("xcvcvxvcx", "上传失败");
                    mAtomicInteger.decrementAndGet();
                    checkEnd(drawWirteBeans, mAtomicInteger, name, folderId, desc, bgm);
                    return;
                }
                // The URL is stored only for status 200 with non-null data; every other outcome
                // leaves url unset but still counts as finished below.
                if (response.body().getStatus() == 200) {
                    if (response.body().getData() != null) {
                        drawWirteBean.url = response.body().getData();
                    } else {
                        Log.e("xcvcvxvcx", "上传失败");
                    }
                } else {
                    Log.e("xcvcvxvcx", "上传失败");
                }
                // Runs once per response, so the counter reaches zero only after every upload has
                // reported back.
                mAtomicInteger.decrementAndGet();
                checkEnd(drawWirteBeans, mAtomicInteger, name, folderId, desc, bgm);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A network failure counts as finished, so one failed file does not block posting
                // the others.
                Log.e("xcvcvxvcx", "上传失败");
                mAtomicInteger.decrementAndGet();
                checkEnd(drawWirteBeans, mAtomicInteger, name, folderId, desc, bgm);
            }
        });
    }

    /**
     * Loads a saved item. A repeat of the current id returns at once. The center is
     * "longitude,latitude", the reverse of the "a=b" coordinates elsewhere, and an invalid center
     * returns before anything changes. After that it moves the camera, clears the map, starts one
     * download per stored URL and handles the item's music.
     */
    @Override
    public void clickKeJian(final KejianChildData kejianChildData, SaveDrawType type) {
        if (TextUtils.equals(kejianChildData.id, mCurrentKeJianId)) {
            return;
        }
        String[] location = kejianChildData.center.split(",");
        Point point;
        try {
            boolean success = PointUtils.isAllow(location[0], location[1]);
            if (success) {
                point = Point.fromLngLat(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            } else {
                point = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            point = null;
        }
        if (point == null) {
            return;
        }
        // The camera moves before clear(), and the id is set after it, because clear() resets
        // mCurrentKeJianId to null.
        iDrawMapCallback.setCarmeCenter(Double.parseDouble(kejianChildData.zoom), point, Double.parseDouble(kejianChildData.pitch), Double.parseDouble(kejianChildData.bearing));
        iDrawMapCallback.updateLoadView(true);
        clear();
        mCurrentKeJianId = kejianChildData.id;
        boolean isLoad = false;
        binding.showTitle.setText(kejianChildData.title);
        // Type codes 0 to 3 pick the parser in downLoadLine; each download hides loading when it
        // ends, so the first to finish hides it.
        if (!TextUtils.isEmpty(type.drawLine)) {
            downLoadLine(type.drawLine, 0);
            isLoad = true;
        }
        if (!TextUtils.isEmpty(type.addImg)) {
            downLoadLine(type.addImg, 1);
            isLoad = true;
        }
        if (!TextUtils.isEmpty(type.addText)) {
            downLoadLine(type.addText, 2);
            isLoad = true;
        }
        if (!TextUtils.isEmpty(type.addPoint)) {
            downLoadLine(type.addPoint, 3);
            isLoad = true;
        }
        // With no URLs there is no download to hide loading, so it is hidden here.
        if (!isLoad) {
            iDrawMapCallback.updateLoadView(false);
        }
        Log.d("课件", "11111111111");
        if (vrSwitch) {
            Log.d("数据请求", "2222222222222");
            iDrawMapCallback.queryVrBak();
        }
        // Cancels any pending advance from an earlier item with no music, so it cannot skip past
        // this item.
        if (mNextKejianTask != null) {
            mNextKejianHandler.removeCallbacks(mNextKejianTask);
            mNextKejianTask = null;
        }
        // The literal string "null" counts as no music, the same as empty.
        if (!TextUtils.isEmpty(kejianChildData.music_url) && !TextUtils.equals(kejianChildData.music_url, "null")) {
            // Any previous player is released first, so only one track plays at a time. It is not
            // stopped first, since stop() throws while the player is still preparing.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            try {
                // When the track ends, the list advances past this item's id.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mKejianListView != null) mKejianListView.playNext(kejianChildData.id);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Acts only while mp is still the current player. Returning true marks the
                        // error as handled, so MediaPlayer does not also call the completion
                        // listener, and the list advances only once.
                        if (mediaPlayer == mp) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            if (mKejianListView != null) mKejianListView.playNext(kejianChildData.id);
                        }
                        return true;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts only once async preparation finishes, on the player's
                        // callback.
                        mp.start();
                    }
                });
                mediaPlayer.setDataSource(kejianChildData.music_url);
                // prepareAsync() returns at once, and playback starts when the stream is ready.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // A data source that cannot be opened releases the player and advances to the next
                // item at once.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                if (mKejianListView != null) mKejianListView.playNext(kejianChildData.id);
            }
        } else {
            // With no music the item stays on screen for 5000 ms; then any leftover player is
            // released and the list advances.
            Toast.makeText(MapApplication.instances, "音频不存在!", Toast.LENGTH_SHORT).show();
            mNextKejianTask = new Runnable() {
                @Override
                public void run() {
                    mNextKejianTask = null;
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (mKejianListView != null) mKejianListView.playNext(kejianChildData.id);
                }
            };
            mNextKejianHandler.postDelayed(mNextKejianTask, 5000);
        }
    }

    /**
     * Downloads one category file. Type 0 adds line features and 3 adds address features, each
     * followed by a layer redraw; 1 and 2 are Gson lists of pictures and texts, each item then
     * drawn. Data is appended to the helper lists, which clickKeJian emptied first. A null body or
     * bad JSON throws into the catch, so loading is hidden on every outcome.
     */
    private void downLoadLine(String httpUrl, int type) {
        NetWorkUtils.getMapService().downLoad(httpUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    if (!TextUtils.isEmpty(responseStr)) {
                        if (type == 0) {
                            FeatureCollection featureCollection = FeatureCollection.fromJson(responseStr);
                            List<Feature> features = featureCollection.features();
                            if (features != null) {
                                MapDrawDataHelper.getInstance().mFeatures.addAll(features);
                                iDrawMapCallback.addDrawPoint();
                            }
                        } else if (type == 1) {
                            // The anonymous TypeToken subclass keeps the List element type at
                            // runtime, which lets Gson build DrawPicDataBean objects instead of
                            // generic maps.
                            Type listType = new TypeToken<List<DrawPicDataBean>>() {
                            }.getType();
                            List<DrawPicDataBean> drawPicDataBeans = mGson.fromJson(responseStr, listType);
                            if (drawPicDataBeans != null) {
                                MapDrawDataHelper.getInstance().mDrawPicDataBeans.addAll(drawPicDataBeans);
                                for (int i = 0; i < drawPicDataBeans.size(); i++) {
                                    DrawPicDataBean drawPicDataBean = drawPicDataBeans.get(i);
                                    loadDrawGif(drawPicDataBean);
                                }
                            }
                        } else if (type == 2) {
                            Type listType = new TypeToken<List<DrawTextDataBean>>() {
                            }.getType();
                            List<DrawTextDataBean> drawTextDataBeans = mGson.fromJson(responseStr, listType);
                            if (drawTextDataBeans != null) {
                                MapDrawDataHelper.getInstance().mDrawTextDataBeans.addAll(drawTextDataBeans);
                                for (int i = 0; i < drawTextDataBeans.size(); i++) {
                                    DrawTextDataBean drawTextDataBean = drawTextDataBeans.get(i);
                                    loadDrawText(drawTextDataBean);
                                }
                            }
                        } else if (type == 3) {
                            FeatureCollection featureCollection = FeatureCollection.fromJson(responseStr);
                            List<Feature> features = featureCollection.features();
                            if (features != null) {
                                MapDrawDataHelper.getInstance().mAddressFeatures.addAll(features);
                                iDrawMapCallback.addDrawAddress();
                            }
                        }
                    }
                    iDrawMapCallback.updateLoadView(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    iDrawMapCallback.updateLoadView(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iDrawMapCallback.updateLoadView(false);
            }
        });
    }

    /**
     * Strips one pair of surrounding double quotes from strings at least 3 characters long, so
     * "\"abc\"" becomes abc; a bare "\"\"" is left as it is.
     */
    private String transformJson(String response) {
        String json = response;
        if (!TextUtils.isEmpty(json) && json.length() >= 3) {
            if (json.startsWith("\"") && json.endsWith("\"")) {
                json = json.substring(1, json.length() - 1);
            }
        }
        return json;
    }

    /**
     * Hit-tests a map point against pasted images, skipping pasteType 0. Corners are parsed as in
     * loadDrawGif. Only beans with exactly 4 points count, and points 3 and 1 are used as the
     * opposite corners of the bounds. The first match opens the delete dialog with no view, and
     * the return value tells the caller whether one matched.
     */
    public boolean searchPicTieTu(Point point) {
        DrawPicDataBean matchDrawPicDataBean = null;
        for (DrawPicDataBean drawPicDataBean : MapDrawDataHelper.getInstance().mDrawPicDataBeans) {
            if (drawPicDataBean.pasteType == 0) {
                continue;
            }
            ArrayList<Point> points = new ArrayList<>();
            try {
                for (int i = 0; i < drawPicDataBean.coordinates.size(); i++) {
                    String[] pointStr = drawPicDataBean.coordinates.get(i).split("=");
                    Point sFromSelect = Point.fromLngLat(Double.parseDouble(pointStr[1]), Double.parseDouble(pointStr[0]));
                    points.add(sFromSelect);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (points.size() == 4) {
                Point leftTop = points.get(3);
                Point rightBottom = points.get(1);
                CoordinateBounds bounds = new CoordinateBounds(leftTop, rightBottom);
                boolean isContain = bounds.contains(point, true);
                if (isContain) {
                    matchDrawPicDataBean = drawPicDataBean;
                    break;
                }
            }
        }
        if (matchDrawPicDataBean != null) {
            showGifDelDialog(null, matchDrawPicDataBean);
        }
        return matchDrawPicDataBean != null;
    }

    /**
     * A style lookup of -1 means no icon, so nothing changes; each matched type sets the icon on
     * its own button through IconSizeManager.
     */
    public void updateCommonBtnView(boolean isActive, String type) {
        int resId = MenuConUtils.getStyledMeunResId(getContext(), type, isActive);
        if (resId == -1) {
            return;
        }
        if (TextUtils.equals(type, MenuConUtils.QUANJING)) {
        } else if (TextUtils.equals(type, MenuConUtils.TUCHENG)) {
            IconSizeManager.setImageResource(binding.ivDrawTucheng, resId);
        } else if (TextUtils.equals(type, MenuConUtils.ZUOBIAO)) {
            IconSizeManager.setImageResource(binding.ivDrawShoucang, resId);
        } else if (TextUtils.equals(type, MenuConUtils.D2_3D)) {
            IconSizeManager.setImageResource(binding.ivDraw2d, resId);
        }
    }

    /** 当前是否处于支持 3D 滚动抬头时，根据是否处于作画模式显隐 SeekBar。 */
    private boolean isShow3dScroll;
    /** 禁止用 SeekBar 旋转地图时锁定。 */
    private boolean bearingControlLocked;

    /**
     * Records whether the map allows 3D bearing control, then recomputes the bar's visibility.
     */
    public void updateScrollView(boolean is3d) {
        isShow3dScroll = is3d;
        updateScrollVis();
    }

    /**
     * The bar shows only when 3D is allowed, the bearing is unlocked and draw mode is off; for
     * example, 3D allowed while drawing keeps it hidden.
     */
    private void updateScrollVis() {
        boolean showBar = isShow3dScroll && !bearingControlLocked && !binding.realDraw.isInDrawModel;
        binding.seekbarBearingDraw.setVisibility(showBar ? VISIBLE : GONE);
    }

    /**
     * 锁定或解锁方位角 SeekBar，并保持画图窗内 SeekBar 同步。
     */
    public void setBearingControlLocked(boolean locked) {
        // The flag is set before setProgress(0), so the listener sees the lock and returns without
        // rotating the camera.
        this.bearingControlLocked = locked;
        binding.seekbarBearingDraw.setEnabled(!locked);
        if (locked && binding.seekbarBearingDraw.getProgress() != 0) {
            binding.seekbarBearingDraw.setProgress(0);
        }
        updateScrollVis();
    }

    /**
     * true shows the selected icon, false the normal one.
     */
    public void updateCollectMoreView(boolean close) {
        if (close) {
            binding.ivCollectMore.setImageResource(R.mipmap.ic_collect_more_sel);
        } else {
            binding.ivCollectMore.setImageResource(R.mipmap.ic_collect_more);
        }
    }

}
