/*
 * Connects the drawing overlay's views to a drawing board, to saved settings and to the host map.
 * The constructor looks up every view by resource name and fails at once if one is missing.
 * install then adds click handlers, terrain tools and camera sliders, and restores the saved
 * settings; setup turns any failure into a toast. Saving reads the camera and strokes, locks input
 * while a thumbnail is captured, then lets DrawingSaveDecision choose what to store. Opening a
 * record moves the camera and waits until it matches before showing strokes. The flags
 * saveInProgress and pendingReveal and the counter openGeneration are shared across handlers to
 * block conflicting actions and to discard stale deferred work.
 */
package com.example.testmapbox.localdraw;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.testmapbox.DrawingColorButton;
import com.example.testmapbox.DrawingWidthSlider;
import com.example.testmapbox.EnhancedDrawBoardView;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.Slider;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.DoubleUnaryOperator;

/**
 * Instances are created only through setup; afterwards the listeners registered on views and on
 * the map hold the only references to it.
 */
public final class LocalDrawingController {
    private static final String TAG = "LocalDrawing";

    /**
     * Any exception from the constructor, such as the IllegalStateException from find, or from
     * install is caught and shown as a short toast, so the activity keeps running without drawing
     * tools. bearingConstraint is applied to bearing slider values before they reach the camera.
     */
    public static void setup(Activity activity, DoubleUnaryOperator bearingConstraint) {
        try {
            new LocalDrawingController(activity, bearingConstraint).install();
        } catch (Exception exception) {
            Toast.makeText(activity, "绘图工具初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    private final Activity activity;
    private final EnhancedDrawBoardView board;
    private final DrawingWidthSlider widthSlider;
    private final DrawingColorButton[] colorButtons;
    private final View widthPreview;
    private final View colorPreview;
    private final TextView widthValue;
    private final ImageView penBrushButton;
    private final ImageView arrowBrushButton;
    private final TextView arrowSpeedButton;
    private final View drawContainer;
    private final SharedPreferences preferences;
    private final View settingsArea;
    private final TextView settingsToggle;
    private final TextView screenModeButton;
    private final TextView terrainModeButton;
    private final TextView modeHint;
    private final ImageView mapGestureButton;
    private final SeekBar bearingSlider;
    private final SeekBar pitchSlider;
    private final DoubleUnaryOperator bearingConstraint;
    private final DrawingRecordStore store;

    private TerrainDrawingRenderer terrainRenderer;
    private MapView hostMapView;

    /**
     * Kept as fields so that the same instances added in installTerrainTools can be removed when
     * the board detaches.
     */
    private final OnCameraChangeListener cameraListener;
    private final OnMapIdleListener mapIdleListener;

    /**
     * True while syncMapSliders writes progress values. It is passed to canUseMapSlider so that
     * programmatic slider changes are not fed back into the camera.
     */
    private boolean synchronizingSliders;
    /**
     * Cycled through 0, 1 and 2 by the speed button and always stored after
     * DrawingArrowMotion.normalizeMode.
     */
    private int arrowSpeedMode = 1;
    private boolean navigationEnabled;

    private int selectedColor = 0xFFFF2222;
    /**
     * Incremented by each openRecord and cancelPendingOpen call. Deferred reveal and thumbnail
     * callbacks compare the value they captured against it and stop when it has changed.
     */
    private int openGeneration;
    /**
     * True from the start of a thumbnail capture in saveCurrentDrawing until its callback. While
     * it is set, undo, clear, records, mode, speed and slider actions are ignored.
     */
    private boolean saveInProgress;
    private boolean satelliteModeApplied;
    /**
     * Integer.MIN_VALUE means no previous map type was recorded; restoreMapMode treats that as
     * nothing to restore.
     */
    private int previousMapType = Integer.MIN_VALUE;
    /**
     * The reveal runnable posted by openRecord; non-null while a record is being opened, and
     * checked by most actions to refuse changes in the meantime.
     */
    private Runnable pendingReveal;
    /**
     * Starts true so that setters run before restoreSettings finishes do not write partial values
     * back to preferences.
     */
    private boolean restoringSettings = true;

    /**
     * Every find call throws when its view id is missing. The two camera listeners are only
     * created here; installTerrainTools registers them. The camera-change listener also resyncs
     * the sliders, while the idle listener only refreshes the board.
     */
    private LocalDrawingController(Activity activity, DoubleUnaryOperator bearingConstraint) {
        this.activity = activity;
        this.bearingConstraint = bearingConstraint;
        this.board = find("drawboard");
        this.cameraListener = eventData -> {
            board.onMapCameraChanged();
            syncMapSliders();
        };
        this.mapIdleListener = eventData -> board.onMapCameraChanged();
        this.widthSlider = find("width_slider");
        this.penBrushButton = find("draw_brush_pen");
        this.arrowBrushButton = find("draw_brush_arrow");
        this.arrowSpeedButton = find("draw_arrow_speed");
        this.drawContainer = find("draw_container");
        this.widthPreview = find("draw_width_preview");
        this.colorPreview = find("draw_color_preview");
        this.widthValue = find("draw_width_value");
        this.preferences = activity.getSharedPreferences("local_drawing_settings", Activity.MODE_PRIVATE);
        this.settingsArea = find("draw_settings_area");
        this.settingsToggle = find("draw_settings_toggle");
        this.screenModeButton = find("draw_mode_screen");
        this.terrainModeButton = find("draw_mode_terrain");
        this.modeHint = find("draw_mode_hint");
        this.mapGestureButton = find("draw_map_gesture");
        this.bearingSlider = find("draw_seekbar_bearing");
        this.pitchSlider = find("draw_seekbar_pitch");
        // The order of these buttons must match the colors array in install, index for index.
        this.colorButtons = new DrawingColorButton[] {
                find("color_yellow"),
                find("color_orange"),
                find("color_pink"),
                find("color_red"),
                find("color_purple"),
                find("color_white"),
                find("color_blue")
        };
        // DrawingRecordStore is created from the activity and shared by saving, the records dialog
        // and thumbnail backfill.
        this.store = new DrawingRecordStore(activity);
    }

    private void install() {
        // colors[i] becomes the value of colorButtons[i], so this array needs at least as many
        // entries as there are buttons, or the loop throws ArrayIndexOutOfBoundsException.
        int[] colors = new int[] {
                0xFFFFD83D,
                0xFFFF991C,
                0xFFFF3D9A,
                0xFFFF2222,
                0xFF9254F5,
                0xFFFFFFFF,
                0xFF101B2D
        };

        for (int index = 0; index < colorButtons.length; index++) {
            colorButtons[index].setColorValue(colors[index]);
            final int selectedIndex = index;
            colorButtons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectColor(selectedIndex);
                }
            });
        }

        widthSlider.setStyle(Slider.SLIDER);
        // With max 23 and the listener adding 1, the slider yields widths 1 to 24, the same range
        // that restoreSettings and updateWidth clamp to.
        widthSlider.setMax(23);

        penBrushButton.setOnClickListener(view -> setBrushMode(false));
        arrowBrushButton.setOnClickListener(view -> setBrushMode(true));
        arrowSpeedButton.setOnClickListener(view -> {
            // Ignored while saving or while a record is being opened, so the speed the reveal is
            // about to apply is not overwritten.
            if (saveInProgress || pendingReveal != null) return;
            // Wraps around: mode 2 becomes (2 + 1) % 3 = 0.
            setArrowSpeedMode((arrowSpeedMode + 1) % 3);
            arrowSpeedButton.announceForAccessibility("箭头速度：" + DrawingArrowMotion.label(arrowSpeedMode));
        });
        ImageView undoButton = find("revert");
        ImageView clearButton = find("eraser");
        View saveButton = find("save_drawing");
        View recordsButton = find("drawing_records");

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveInProgress) return;
                board.removeLast();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveInProgress) return;
                // A pending reveal is cancelled first so that it cannot import the record's
                // strokes after this clear; passing true also makes the board visible and unlocked
                // again.
                cancelPendingOpen(true);
                // Read before removeAll, so the toast reflects whether anything was drawn before
                // clearing.
                boolean hasDrawing = board.hasDrawing();
                board.removeAll();
                if (hasDrawing) {
                    Toast.makeText(activity, "已清空当前绘图", Toast.LENGTH_SHORT).show();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentDrawing();
            }
        });

        recordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveInProgress) return;
                showRecords();
            }
        });

        // Terrain tools are installed first because the later steps use hostMapView and
        // terrainRenderer. The width listener is registered only after restoreSettings has set the
        // progress and applied the width directly.
        installTerrainTools();
        installMapSliders();
        restoreSettings();

        widthSlider.setOnSliderChangeListener(new Slider.OnSliderChangeListener() {
            @Override
            public void progressChange(float progress) {
                updateWidth(Math.round(progress) + 1);
            }
        });

        // When the canvas hides, any pending open is dropped and the terrain renderer is
        // deactivated; the map type is restored only if the whole drawing container is no longer
        // visible.
        board.setOnCanvasHiddenListener(new Runnable() {
            @Override
            public void run() {
                cancelPendingOpen(true);
                if (terrainRenderer != null) terrainRenderer.setActive(false);
                if (drawContainer.getVisibility() != View.VISIBLE) restoreMapMode();
            }
        });
        board.setOnCanvasShownListener(new Runnable() {
            @Override
            public void run() {
                // The show handler acts only when the container itself is visible. It refreshes
                // the sliders, switches the map type, collapses settings, turns map navigation off
                // and reactivates the renderer with the board's current strokes.
                if (drawContainer.getVisibility() == View.VISIBLE) {
                    updateMapSliderVisibility();
                    syncMapSliders();
                    applySatelliteMapMode();
                    settingsArea.setVisibility(View.GONE);
                    setMapNavigation(false);
                    if (terrainRenderer != null) {
                        terrainRenderer.setActive(true);
                        terrainRenderer.setStrokes(board.exportStrokes());
                        if (board.isTerrainMode()) terrainRenderer.ensureTerrain();
                    }
                }
            }
        });
    }

    /**
     * The host's getMapView is reached by reflection. If any step fails, the terrain and map
     * gesture buttons are disabled, and setMapNavigation and updateModeControls check that
     * disabled state. The settings listeners after the try are installed in either case.
     */
    private void installTerrainTools() {
        try {
            hostMapView = (MapView) activity.getClass().getMethod("getMapView").invoke(activity);
            terrainRenderer = new TerrainDrawingRenderer(hostMapView);
            board.setTerrainUnavailableListener(() -> Toast.makeText(
                    activity,
                    "请在已加载的地形上绘制，可先放大地图",
                    Toast.LENGTH_SHORT).show());
            // Converts between board-local and map-local pixels using the two views' window
            // positions. Example: with the board at window (0, 100) and the map at (0, 40), board
            // point (10, 20) maps to (10, 20 + 100 - 40) = (10, 80), and pixelAt turns (10, 80)
            // back into (10, 20).
            board.setGeographicProjection(new EnhancedDrawBoardView.GeographicProjection() {
                private final int[] boardOrigin = new int[2];
                private final int[] mapOrigin = new int[2];

                // Positions are re-read on every call because either view can move between calls.
                private void locate() {
                    board.getLocationInWindow(boardOrigin);
                    hostMapView.getLocationInWindow(mapOrigin);
                }

                @Override
                public DrawingRecord.GeographicPoint coordinateAt(float boardX, float boardY) {
                    locate();
                    return terrainRenderer.coordinateAt(
                            boardX + boardOrigin[0] - mapOrigin[0],
                            boardY + boardOrigin[1] - mapOrigin[1]);
                }

                @Override
                public PointF pixelAt(DrawingRecord.GeographicPoint coordinate) {
                    locate();
                    PointF mapPoint = terrainRenderer.pixelAt(coordinate);
                    // The renderer returns null for a coordinate it cannot project; that null is
                    // passed to the board unchanged.
                    if (mapPoint == null) return null;
                    mapPoint.offset(mapOrigin[0] - boardOrigin[0], mapOrigin[1] - boardOrigin[1]);
                    return mapPoint;
                }
            });
            // Every drawing change pushes the full stroke list again, so the renderer always
            // mirrors the board.
            board.setDrawingChangedListener(() -> terrainRenderer.setStrokes(board.exportStrokes()));
            hostMapView.getMapboxMap().addOnCameraChangeListener(cameraListener);
            hostMapView.getMapboxMap().addOnMapIdleListener(mapIdleListener);
            // Cleanup happens on detach only. The attach callback is empty, so a re-attached board
            // does not register the camera listeners a second time.
            board.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    hostMapView.getMapboxMap().removeOnCameraChangeListener(cameraListener);
                    hostMapView.getMapboxMap().removeOnMapIdleListener(mapIdleListener);
                    terrainRenderer.dispose();
                }
            });
        } catch (Exception exception) {
            terrainModeButton.setEnabled(false);
            mapGestureButton.setEnabled(false);
            modeHint.setText("地图尚未就绪，暂可使用普通绘图");
        }

        settingsToggle.setOnClickListener(view -> {
            // Toggles the panel; updateModeControls then refreshes the arrow on the toggle label.
            settingsArea.setVisibility(settingsArea.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            updateModeControls();
        });
        // The color preview only opens the panel and never closes it.
        colorPreview.setOnClickListener(view -> {
            settingsArea.setVisibility(View.VISIBLE);
            updateModeControls();
        });
        screenModeButton.setOnClickListener(view -> selectTerrainMode(false, true));
        terrainModeButton.setOnClickListener(view -> selectTerrainMode(true, true));
        mapGestureButton.setOnClickListener(view -> {
            if (saveInProgress || pendingReveal != null) return;
            setMapNavigation(!navigationEnabled);
        });
    }

    /**
     * Both modes are blocked while saving or opening. Enabling terrain needs a renderer. With
     * showPrompt it also needs ensureTerrain to succeed, and shows a toast when it does not. When
     * called from restoreSettings, showPrompt is false and ensureTerrain is skipped, so a saved
     * terrain mode is restored even before terrain has loaded. Every accepted switch turns map
     * navigation off and saves the settings.
     */
    private void selectTerrainMode(boolean enabled, boolean showPrompt) {
        if (saveInProgress || pendingReveal != null) return;
        if (enabled && (terrainRenderer == null || (showPrompt && !terrainRenderer.ensureTerrain()))) {
            if (showPrompt) {
                Toast.makeText(activity, "地形尚未就绪，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        board.setTerrainMode(enabled);
        setMapNavigation(false);
        saveSettings();
    }

    /**
     * DrawingInteractionPolicy decides first. Navigation then also requires a renderer and an
     * enabled terrain button, so navigationEnabled always matches what the board was given.
     */
    private void setMapNavigation(boolean enabled) {
        enabled = DrawingInteractionPolicy.canMoveMap(
                board.isTerrainMode(), enabled)
                && terrainRenderer != null && terrainModeButton.isEnabled();
        navigationEnabled = enabled;
        board.setMapNavigationEnabled(enabled);
        updateModeControls();
    }

    private void updateModeControls() {
        boolean terrainMode = board.isTerrainMode();
        boolean terrainReady = terrainMode && terrainRenderer != null && terrainModeButton.isEnabled();
        // Navigation left on from before is forced off once terrain is no longer ready, for
        // example after switching back to screen mode.
        if (!terrainReady && navigationEnabled) {
            navigationEnabled = false;
            board.setMapNavigationEnabled(false);
        }
        mapGestureButton.setEnabled(terrainReady);
        mapGestureButton.setAlpha(terrainReady ? 1f : 0.4f);
        // setIconBackground keeps the icon's padding, which a plain setBackgroundResource could
        // replace.
        setIconBackground(mapGestureButton, drawable(navigationEnabled
                ? "bg_drawing_action_primary_compact"
                : "bg_drawing_action_neutral_compact"));
        mapGestureButton.setColorFilter(navigationEnabled ? 0xFFFFFFFF : 0xFF42504E);
        mapGestureButton.setSelected(navigationEnabled);
        // Slider enablement depends on navigationEnabled, so it is refreshed after navigation may
        // have been cleared above.
        updateMapSliderEnabled();
        mapGestureButton.setContentDescription(!terrainMode
                ? "普通模式不允许移动地图，请切换地形模式"
                : !terrainReady
                ? "地形尚未就绪，暂不可移动地图"
                : navigationEnabled
                ? "移动地图中，点击恢复绘制" : "切换到移动地图");
        screenModeButton.setBackgroundResource(drawable(terrainMode
                ? "bg_drawing_action_neutral_compact"
                : "bg_drawing_action_primary_compact"));
        terrainModeButton.setBackgroundResource(drawable(terrainMode
                ? "bg_drawing_action_primary_compact"
                : "bg_drawing_action_neutral_compact"));
        screenModeButton.setTextColor(terrainMode ? 0xFF42504E : 0xFFFFFFFF);
        terrainModeButton.setTextColor(terrainMode ? 0xFFFFFFFF : 0xFF42504E);
        settingsToggle.setText("设置 " + (settingsArea.getVisibility() == View.VISIBLE ? "▴" : "▾"));
        modeHint.setText(navigationEnabled
                ? "移动地图中 · 点击手指恢复绘制"
                : terrainMode ? "线条贴合地形，手指按钮可切换移动地图"
                : "普通模式禁止移动地图，切换地形模式后可移动");
    }

    /**
     * One listener serves both sliders. The pitch slider sets pitch, and any other slider sets
     * bearing.
     */
    private void installMapSliders() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The change is dropped without a map, when the board is hidden, when the slider
                // is disabled, or when canUseMapSlider rejects it. That policy receives the mode,
                // navigation, busy state, user origin, pressed state and the synchronization flag.
                if (hostMapView == null || !board.isShown()
                        || !seekBar.isEnabled()
                        || !DrawingInteractionPolicy.canUseMapSlider(
                                board.isTerrainMode(), navigationEnabled,
                                saveInProgress || pendingReveal != null, fromUser,
                                seekBar.isPressed(), synchronizingSliders)) return;
                CameraOptions.Builder optionsBuilder = new CameraOptions.Builder();
                if (seekBar == pitchSlider) {
                    optionsBuilder.pitch((double) progress);
                } else {
                    // Only the bearing passes through bearingConstraint; pitch is sent as the raw
                    // progress.
                    optionsBuilder.bearing(bearingConstraint.applyAsDouble(progress));
                }
                hostMapView.getMapboxMap().setCamera(optionsBuilder.build());
                // The sliders are re-read from the camera afterwards, so they show what the map
                // actually applied, including any change made by bearingConstraint.
                syncMapSliders();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resynced on release so the thumb settles on the camera's final values.
                syncMapSliders();
            }
        };
        bearingSlider.setOnSeekBarChangeListener(listener);
        pitchSlider.setOnSeekBarChangeListener(listener);
        updateMapSliderVisibility();
        syncMapSliders();
    }

    /**
     * Does nothing without a map or when called while already running. The finally block resets
     * the flag even if reading the camera state throws.
     */
    private void syncMapSliders() {
        if (hostMapView == null || synchronizingSliders) return;
        synchronizingSliders = true;
        try {
            CameraState cameraState = hostMapView.getMapboxMap().getCameraState();
            double bearing = cameraState.getBearing();
            // Java's % keeps the sign of the dividend, so this maps any bearing into 0 up to 360.
            // For example, -30 becomes (-30 + 360) % 360 = 330, and 725 becomes (5 + 360) % 360 =
            // 5.
            bearing = (bearing % 360.0 + 360.0) % 360.0;
            bearingSlider.setProgress((int) Math.round(bearing));
            pitchSlider.setProgress((int) Math.round(cameraState.getPitch()));
        } finally {
            synchronizingSliders = false;
        }
    }

    private void updateMapSliderVisibility() {
        // Both sliders are shown only when MapSharePreUtils reports layer setting 3 as true.
        int visibility = MapSharePreUtils.getLayerSettingData(activity, 3) ? View.VISIBLE : View.GONE;
        bearingSlider.setVisibility(visibility);
        pitchSlider.setVisibility(visibility);
    }

    private void updateMapSliderEnabled() {
        // The sliders are usable only in map navigation, and never while a save or an open is
        // pending.
        boolean enabled = navigationEnabled && !saveInProgress && pendingReveal == null;
        bearingSlider.setEnabled(enabled);
        pitchSlider.setEnabled(enabled);
        bearingSlider.setAlpha(enabled ? 1f : 0.4f);
        pitchSlider.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Resolves a drawable by name at runtime. getIdentifier returns 0 for an unknown name, and
     * setBackgroundResource(0) then removes the background.
     */
    private int drawable(String name) {
        return activity.getResources().getIdentifier(
                name, "drawable", activity.getPackageName());
    }

    /**
     * While restoringSettings is true, each setter's saveSettings call does nothing; the mode
     * controls are refreshed once at the end. Stored widths are clamped, so a stored 30 becomes
     * width 24 with slider progress 23. The default color equals one of the palette values, so it
     * selects that button.
     */
    private void restoreSettings() {
        restoringSettings = true;
        selectColorValue(preferences.getInt("color", 0xFFFF2222));
        int width = Math.max(1, Math.min(24, preferences.getInt("width", 4)));
        widthSlider.setProgress(width - 1);
        updateWidth(width);
        setBrushMode(preferences.getBoolean("guide", true));
        setArrowSpeedMode(preferences.getInt("arrow_speed", 1));
        selectTerrainMode(preferences.getBoolean("terrain", false), false);
        settingsArea.setVisibility(View.GONE);
        restoringSettings = false;
        updateModeControls();
    }

    /**
     * Values are read back from the board rather than from arguments, so any adjustment the board
     * made is what gets persisted; apply writes asynchronously.
     */
    private void saveSettings() {
        if (restoringSettings) return;
        preferences.edit()
                .putInt("color", selectedColor)
                .putInt("width", board.getLineSize())
                .putInt("arrow_speed", arrowSpeedMode)
                .putBoolean("guide", board.isGuideEnabled())
                .putBoolean("terrain", board.isTerrainMode())
                .apply();
    }

    /**
     * The mode is normalized before it reaches the board, the renderer and the labels, so
     * out-of-range stored values do not spread.
     */
    private void setArrowSpeedMode(int mode) {
        arrowSpeedMode = DrawingArrowMotion.normalizeMode(mode);
        board.setArrowSpeedMode(arrowSpeedMode);
        if (terrainRenderer != null) terrainRenderer.setArrowSpeedMode(arrowSpeedMode);
        String label = DrawingArrowMotion.label(arrowSpeedMode);
        arrowSpeedButton.setText("调速\n" + label);
        arrowSpeedButton.setContentDescription("箭头速度：" + label + "，点击切换慢速、标准、快速");
        saveSettings();
    }

    /**
     * guideEnabled true selects the arrow brush and false selects the pen. The two buttons always
     * get opposite selection, background and tint.
     */
    private void setBrushMode(boolean guideEnabled) {
        board.setGuideEnabled(guideEnabled);
        penBrushButton.setSelected(!guideEnabled);
        arrowBrushButton.setSelected(guideEnabled);
        setIconBackground(penBrushButton, drawable(guideEnabled
                ? "bg_drawing_action_neutral_compact"
                : "bg_drawing_action_primary_compact"));
        setIconBackground(arrowBrushButton, drawable(guideEnabled
                ? "bg_drawing_action_primary_compact"
                : "bg_drawing_action_neutral_compact"));
        penBrushButton.setColorFilter(guideEnabled ? 0xFF42504E : 0xFFFFFFFF);
        arrowBrushButton.setColorFilter(guideEnabled ? 0xFFFFFFFF : 0xFF42504E);
        saveSettings();
    }

    /**
     * Setting a background resource can replace the view's padding with the drawable's padding, so
     * the four values are captured first and reapplied.
     */
    private static void setIconBackground(ImageView view, int resource) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resource);
        view.setPadding(left, top, right, bottom);
    }

    private void selectColor(int index) {
        // Out-of-range indices are ignored. Otherwise exactly one button ends up selected.
        if (index < 0 || index >= colorButtons.length) return;
        for (int row = 0; row < colorButtons.length; row++) {
            colorButtons[row].setSelected(row == index);
        }
        selectedColor = colorButtons[index].getColorValue();
        board.setLineColor(selectedColor);
        Drawable previewDrawable = widthPreview.getBackground();
        // mutate() keeps the tint from changing the same drawable's state wherever else it is
        // used.
        if (previewDrawable != null) previewDrawable.mutate().setTint(selectedColor);
        tintColorPreview(selectedColor);
        saveSettings();
    }

    /**
     * A palette match goes through selectColor so the button selection updates. A color outside
     * the palette is applied to the board and previews without changing which button is selected.
     */
    private void selectColorValue(int color) {
        for (int row = 0; row < colorButtons.length; row++) {
            if (colorButtons[row].getColorValue() == color) {
                selectColor(row);
                return;
            }
        }
        selectedColor = color;
        board.setLineColor(color);
        Drawable previewDrawable = widthPreview.getBackground();
        if (previewDrawable != null) previewDrawable.mutate().setTint(color);
        tintColorPreview(color);
        saveSettings();
    }

    /**
     * Only a GradientDrawable background is recolored; any other background is left as it is.
     */
    private void tintColorPreview(int color) {
        Drawable background = colorPreview.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        }
    }

    /**
     * Clamped to 1 to 24 pixels. The preview bar is 2 + width / 2 dp, kept within 3 to 14, then
     * rounded to pixels. Example: width 4 gives 4 dp, which at density 2.75 is 11.5, truncated to
     * 11 px. Width 1 gives 2 dp, raised to 3.
     */
    private void updateWidth(int width) {
        width = Math.max(1, Math.min(24, width));
        board.setLineSize(width);
        widthValue.setText(width + " px");
        ViewGroup.LayoutParams params = widthPreview.getLayoutParams();
        int previewHeight = Math.max(3, Math.min(14, 2 + width / 2));
        params.height = (int) (activity.getResources().getDisplayMetrics().density * previewHeight + 0.5f);
        widthPreview.setLayoutParams(params);
        saveSettings();
    }

    private void saveCurrentDrawing() {
        // A second save, or a save during a record open, is ignored; an empty board shows a toast
        // instead.
        if (saveInProgress || pendingReveal != null) return;
        if (!board.hasDrawing()) {
            Toast.makeText(activity, "请先绘制内容", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The camera is read through the host's getMapboxMap by reflection. Any failure jumps
            // to the catch block, which shows a toast.
            Object mapboxMap = activity.getClass().getMethod("getMapboxMap").invoke(activity);
            Object cameraState = mapboxMap.getClass().getMethod("getCameraState").invoke(mapboxMap);
            Object center = cameraState.getClass().getMethod("getCenter").invoke(cameraState);

            DrawingRecord record = new DrawingRecord();
            // The record is named after the current local time.
            record.name = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINA).format(new Date());
            record.longitude = number(center, "longitude");
            record.latitude = number(center, "latitude");
            record.zoom = number(cameraState, "getZoom");
            record.pitch = number(cameraState, "getPitch");
            record.bearing = number(cameraState, "getBearing");
            record.guideEnabled = board.isGuideEnabled();
            record.arrowSpeedMode = arrowSpeedMode;
            record.terrainMode = board.isTerrainMode();
            record.selectedColor = selectedColor;
            record.selectedWidth = board.getLineSize();
            // The strokes are exported with exportPreviewStrokes; the camera fields above let
            // isCameraAt later check that the map has not moved.
            record.strokes = board.exportPreviewStrokes();

            // Input, sliders and the save button stay locked until the capture callback runs, so
            // the strokes and camera cannot change mid-capture.
            saveInProgress = true;
            updateMapSliderEnabled();
            board.setInputLocked(true);
            View saveButton = find("save_drawing");
            saveButton.setEnabled(false);

            captureThumbnail(record, bitmap -> {
                // The locks are released before anything else, so they are lifted even when the
                // activity is finishing and nothing is stored.
                saveInProgress = false;
                updateMapSliderEnabled();
                board.setInputLocked(false);
                View recoveredSaveButton = find("save_drawing");
                recoveredSaveButton.setEnabled(true);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (bitmap != null) bitmap.recycle();
                    return;
                }
                try {
                    // Capture is asynchronous, so the camera is compared with the recorded state
                    // again. DrawingSaveDecision then chooses to save with a thumbnail, to save
                    // the drawing only, or to refuse.
                    boolean cameraUnchanged = isCameraAt(record);
                    DrawingSaveDecision.Result result =
                            DrawingSaveDecision.decide(record, bitmap != null, cameraUnchanged);
                    if (result == DrawingSaveDecision.Result.WITH_THUMBNAIL) {
                        DrawingRecord saved = store.saveNew(record, bitmap);
                        if (saved != null) {
                            Toast.makeText(activity, "已保存绘图及卫星影像", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } else if (result == DrawingSaveDecision.Result.DRAWING_ONLY) {
                        Log.w(TAG, "Saving terrain geometry without a thumbnail; snapshotReady="
                                + (bitmap != null) + ", cameraUnchanged=" + cameraUnchanged);
                        DrawingRecord saved = store.saveNew(record);
                        if (saved != null) {
                            Toast.makeText(activity, "绘图已保存，预览图稍后补全", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "地图画面未就绪，请稍后重试保存", Toast.LENGTH_SHORT).show();
                    }
                } finally {
                    // The bitmap is recycled in every branch once the store calls return, so the
                    // store must finish with it before returning.
                    if (bitmap != null) bitmap.recycle();
                }
            });
        } catch (Exception exception) {
            // Undoes the same locks as the capture callback, because an exception here means that
            // callback will not run.
            saveInProgress = false;
            updateMapSliderEnabled();
            board.setInputLocked(false);
            View saveButton = find("save_drawing");
            saveButton.setEnabled(true);
            Toast.makeText(activity, "无法读取当前地图画面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any failure to reach the map view or start a capture ends in callback.onCaptured(null).
     * Records with at least one terrain stroke go through the terrain renderer first. Other
     * records are captured directly.
     */
    private void captureThumbnail(DrawingRecord record, DrawingThumbnailCapture.Callback callback) {
        try {
            MapView mapView = (MapView) activity.getClass().getMethod("getMapView").invoke(activity);
            boolean hasTerrainStroke = false;
            for (DrawingRecord.Stroke stroke : record.strokes) hasTerrainStroke |= stroke.terrain;
            if (hasTerrainStroke && terrainRenderer != null) {
                // The board revision is captured so the capture can be abandoned if the drawing
                // changes while the renderer is waiting.
                int revision = board.getDrawingRevision();
                terrainRenderer.setStrokes(record.strokes);
                // The renderer is given the record's strokes and its arrows are paused for the
                // snapshot. finishCapture resumes them after the callback, even if the callback
                // throws.
                Runnable resumeArrows = terrainRenderer.pauseArrowsForSnapshot();
                DrawingThumbnailCapture.Callback finishCapture = bitmap -> {
                    try {
                        callback.onCaptured(bitmap);
                    } finally {
                        resumeArrows.run();
                    }
                };
                try {
                    terrainRenderer.whenIdle(() -> {
                        // If the drawing changed, the camera moved or the board was hidden while
                        // waiting, the capture reports null instead of a mismatched image.
                        if (revision != board.getDrawingRevision()
                                || !isCameraAt(record) || !board.isShown()) {
                            finishCapture.onCaptured(null);
                            return;
                        }
                        try {
                            DrawingThumbnailCapture.capture(mapView, board, record, finishCapture);
                        } catch (RuntimeException captureException) {
                            finishCapture.onCaptured(null);
                        }
                    }, () -> finishCapture.onCaptured(null));
                } catch (RuntimeException renderException) {
                    // finishCapture will not run on this path, so the arrows are resumed here; the
                    // rethrown exception reaches the outer catch, which reports null.
                    resumeArrows.run();
                    throw renderException;
                }
            } else {
                DrawingThumbnailCapture.capture(mapView, board, record, callback);
            }
        } catch (Exception exception) {
            callback.onCaptured(null);
        }
    }

    /**
     * Opening a record from the dialog goes through openRecord.
     */
    private void showRecords() {
        new DrawingRecordsDialog(activity, store, new DrawingRecordsDialog.OnRecordOpenListener() {
            @Override
            public void onOpen(DrawingRecord record) {
                openRecord(record);
            }
        }).show();
    }

    private void openRecord(DrawingRecord record) {
        if (record == null) return;
        // Passing false leaves the board as it is, because it is hidden and locked again just
        // below; the current generation is then claimed.
        cancelPendingOpen(false);
        setMapNavigation(false);
        final int generation = ++openGeneration;
        // The board is made invisible, locked and cleared so that no old strokes show at the old
        // camera while the map moves.
        board.setAlpha(0f);
        board.setInputLocked(true);
        board.removeAll();

        TextView latLng = find("draw_latlng");
        // Shows latitude then longitude with six decimals.
        latLng.setText(String.format(Locale.CHINA, "%.6f,%.6f", record.latitude, record.longitude));

        // 900 ms is used whenever the host's flight duration cannot be read.
        long revealDelay = 900L;
        try {
            Class<?> pointClass = Class.forName("com.mapbox.geojson.Point");
            // The Point is built by reflection and passed to the host's setCarmeCenter with zoom,
            // pitch and bearing.
            Object point = pointClass.getMethod("fromLngLat", double.class, double.class)
                    .invoke(null, record.longitude, record.latitude);
            activity.getClass().getMethod(
                    "setCarmeCenter",
                    double.class,
                    pointClass,
                    double.class,
                    double.class).invoke(
                    activity,
                    record.zoom,
                    point,
                    record.pitch,
                    record.bearing);
            Class<?> speedClass = Class.forName("com.example.testmapbox.utils.FlySpeedEnum");
            Object duration = speedClass.getMethod(
                    "getFlySpeedTime", Context.class).invoke(null, activity);
            if (duration instanceof Number) {
                // Waits for the flight plus 120 ms, with a minimum of 500 ms. For example, 1000
                // gives 1120, while 200 gives 320, which is raised to 500.
                revealDelay = Math.max(500L, ((Number) duration).longValue() + 120L);
            }
        } catch (Exception ignored) {
            // Falls back to the default reveal delay.
        }

        final long cameraReadyAfter = SystemClock.uptimeMillis() + revealDelay;
        // Once the ready time has passed, the camera has 2000 ms more to match the record.
        final long cameraDeadline = cameraReadyAfter + 2000L;
        pendingReveal = new Runnable() {
            @Override
            public void run() {
                // A newer open or cancel, or a hidden board, ends this reveal; the board is still
                // made visible and unlocked.
                if (generation != openGeneration || !board.isShown()) {
                    board.setAlpha(1f);
                    board.setInputLocked(false);
                    pendingReveal = null;
                    return;
                }
                long now = SystemClock.uptimeMillis();
                if (now < cameraReadyAfter) {
                    // An early run re-posts itself for the remaining time, with a minimum of 1 ms.
                    board.postDelayed(this, Math.max(1L, cameraReadyAfter - now));
                    return;
                }
                // The camera is polled every 80 ms until it matches; at the deadline the open is
                // cancelled with visibility restored and a toast.
                if (!isCameraAt(record)) {
                    if (now < cameraDeadline) {
                        board.postDelayed(this, 80L);
                    } else {
                        cancelPendingOpen(true);
                        Toast.makeText(activity, "地图定位未完成，请重试", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // Strokes and all of the record's settings are applied only after the camera
                // matches, so geographic strokes are laid out against the right view.
                board.importStrokes(record.strokes);
                board.setTerrainMode(record.terrainMode);
                setBrushMode(record.guideEnabled);
                setArrowSpeedMode(record.arrowSpeedMode);
                if (terrainRenderer != null) {
                    terrainRenderer.setStrokes(record.strokes);
                    if (record.terrainMode) terrainRenderer.ensureTerrain();
                }
                selectColorValue(record.selectedColor);
                // Clamped the same way as in restoreSettings, so a corrupt stored width cannot
                // leave the 1 to 24 range.
                int width = Math.max(1, Math.min(24, record.selectedWidth));
                widthSlider.setProgress(width - 1);
                updateWidth(width);
                board.setAlpha(1f);
                board.setInputLocked(false);
                pendingReveal = null;
                settingsArea.setVisibility(View.GONE);
                updateModeControls();
                // The opened record's settings become the saved defaults.
                saveSettings();
                // A record saved without a thumbnail gets one now. It is stored only if the bitmap
                // exists, this is still the current open, the activity is alive and the camera
                // still matches.
                if (!store.hasThumbnail(record.id)) {
                    captureThumbnail(record, bitmap -> {
                        try {
                            if (bitmap == null || generation != openGeneration
                                    || activity.isFinishing() || activity.isDestroyed()
                                    || !isCameraAt(record)) return;
                            store.saveThumbnail(record.id, bitmap);
                        } finally {
                            if (bitmap != null) bitmap.recycle();
                        }
                    });
                }
                Toast.makeText(activity, "已打开“" + record.name + "”", Toast.LENGTH_SHORT).show();
            }
        };
        // The first run happens after revealDelay; later runs re-post themselves as needed.
        board.postDelayed(pendingReveal, revealDelay);
    }

    /**
     * Increments the generation so that any in-flight reveal or thumbnail callback from an earlier
     * open stops. restoreVisibility is false only when the caller hides and locks the board again
     * straight away.
     */
    private void cancelPendingOpen(boolean restoreVisibility) {
        openGeneration++;
        if (pendingReveal != null) {
            board.removeCallbacks(pendingReveal);
            pendingReveal = null;
        }
        if (restoreVisibility) {
            board.setAlpha(1f);
            board.setInputLocked(false);
        }
    }

    /**
     * Runs at most once until restoreMapMode clears satelliteModeApplied. It reads the host's
     * private int field tiandiType, sets it to 2 and refreshes the style unless it is already 2 or
     * 3, and remembers the old value.
     */
    private void applySatelliteMapMode() {
        if (satelliteModeApplied || activity.isFinishing() || activity.isDestroyed()) return;
        Field field = null;
        int currentMode = Integer.MIN_VALUE;
        try {
            field = activity.getClass().getDeclaredField("tiandiType");
            field.setAccessible(true);
            currentMode = field.getInt(activity);
            if (currentMode != 2 && currentMode != 3) {
                field.setInt(activity, 2);
                refreshMapStyle();
            }
            previousMapType = currentMode;
            satelliteModeApplied = true;
        } catch (Exception ignored) {
            // If the value was read before the failure, it is written back and the style
            // refreshed. The state is then reset so the next canvas show tries again.
            if (field != null && currentMode != Integer.MIN_VALUE) {
                try {
                    field.setInt(activity, currentMode);
                    refreshMapStyle();
                } catch (Exception rollbackException) {
                    // Rollback failure is ignored.
                }
            }
            previousMapType = Integer.MIN_VALUE;
            satelliteModeApplied = false;
        }
    }

    private void restoreMapMode() {
        if (!satelliteModeApplied) return;
        // An unknown previous value, a value of 2 or 3, or a finishing activity means there is
        // nothing to write back, so only the bookkeeping is cleared.
        if (previousMapType == Integer.MIN_VALUE || previousMapType == 2 || previousMapType == 3
                || activity.isFinishing() || activity.isDestroyed()) {
            satelliteModeApplied = false;
            previousMapType = Integer.MIN_VALUE;
            return;
        }
        try {
            Field field = activity.getClass().getDeclaredField("tiandiType");
            field.setAccessible(true);
            field.setInt(activity, previousMapType);
            refreshMapStyle();
            satelliteModeApplied = false;
            previousMapType = Integer.MIN_VALUE;
        } catch (Exception ignored) {
            // Leaving satelliteModeApplied true lets a later call try again.
        }
    }

    /**
     * Calls the host's private updateBySwitchStyleFlag. Exceptions go to the caller, which decides
     * whether to roll back or retry.
     */
    private void refreshMapStyle() throws Exception {
        Method method = activity.getClass().getDeclaredMethod("updateBySwitchStyleFlag");
        method.setAccessible(true);
        method.invoke(activity);
    }

    /**
     * Tolerances: centre within 1e-4 degrees, with longitude wrapping around; zoom within 0.05;
     * pitch within 0.3; bearing within 0.5 degrees, also wrapping. Any reflection failure returns
     * false, so callers treat an unreadable camera as not in position.
     */
    private boolean isCameraAt(DrawingRecord record) {
        try {
            Object mapboxMap = activity.getClass().getMethod("getMapboxMap").invoke(activity);
            Object cameraState = mapboxMap.getClass().getMethod("getCameraState").invoke(mapboxMap);
            Object center = cameraState.getClass().getMethod("getCenter").invoke(cameraState);
            double longitude = number(center, "longitude");
            double latitude = number(center, "latitude");
            return angularDistance(longitude, record.longitude) < 1e-4
                    && Math.abs(latitude - record.latitude) < 1e-4
                    && Math.abs(number(cameraState, "getZoom") - record.zoom) < 0.05
                    && Math.abs(number(cameraState, "getPitch") - record.pitch) < 0.3
                    && angularDistance(number(cameraState, "getBearing"), record.bearing) < 0.5;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Shortest distance around the circle. For example, 359.8 and 0.1 give a delta of 359.7, and
     * min(359.7, 0.3) = 0.3.
     */
    private double angularDistance(double first, double second) {
        double delta = Math.abs(first - second) % 360.0;
        return Math.min(delta, 360.0 - delta);
    }

    private double number(Object target, String method) throws Exception {
        Object value = target.getClass().getMethod(method).invoke(target);
        // Any result that is not a Number, including null, counts as 0.0.
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Missing drawing view: " + idName);
        }
        return (T) view;
    }
}
