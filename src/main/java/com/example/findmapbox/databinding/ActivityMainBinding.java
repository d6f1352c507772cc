/*
 * Holds typed references to the views of the activity_main layout and builds them in a single
 * pass. inflate turns the layout into a view tree, optionally adds it to a parent, and hands the
 * tree to bind. bind searches the tree for each required id in a fixed order, stops at the first
 * id it cannot find and throws with that id's resource name; otherwise it passes every view it
 * found to the private constructor, which stores them in final fields. Because nothing assigns
 * these fields after construction, each binding stays tied to the one tree it was bound to, and
 * binding again produces a new instance.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.example.testmapbox.DrawingColorButton;
import com.example.testmapbox.DrawingWidthSlider;
import com.example.testmapbox.EnhancedDrawBoardView;
import com.example.testmapbox.OldVideoListView;
import com.example.testmapbox.draw.MapDrawView;
import com.example.testmapbox.draw.OutlineTextView;
import com.example.testmapbox.tietu.TietuFrameLayout;
import com.example.testmapbox.utils.VerticalSeekBar;
import com.example.testmapbox.vr.VrFuncationListView;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding, whose one method shown here is getRoot; everything else is a static
 * factory or a final field. Instances can only come from bind, because the constructor is private,
 * so every instance has passed bind's lookups.
 */
public final class ActivityMainBinding implements ViewBinding {

  /**
   * The view that was passed to bind, kept already cast to ConstraintLayout. It is private and
   * exposed only through getRoot. It is the same object as the public root field, so both refer to
   * the top of the tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this one is final, set once in the constructor, and non-null
   * because bind refuses to construct the binding when any lookup returns null. It points to a
   * view inside the tree under rootView, so it belongs to that tree and no other.
   */
  @NonNull
  public final Button btnAddPoint;

  @NonNull
  public final Button btnClearMeasure;

  @NonNull
  public final Button btnCloseQuery;

  @NonNull
  public final Button btnFinishMeasure;

  @NonNull
  public final Button btnMarkPoint;

  @NonNull
  public final Button btnMeasureUndo;

  @NonNull
  public final Button btnMeasurementRecords;

  @NonNull
  public final Button btnMeasurementRecordsHeader;

  @NonNull
  public final Button btnSaveMeasurement;

  /**
   * CardView comes from the androidx cardview library and extends FrameLayout, so the layout must
   * declare a CardView or a subclass at card_zoom for bind's assignment to succeed.
   */
  @NonNull
  public final CardView cardZoom;

  @NonNull
  public final ImageView ceHui;

  @NonNull
  public final ImageView ceKejian;

  @NonNull
  public final ImageView ceShareKj;

  @NonNull
  public final ImageView centerPoint;

  @NonNull
  public final TextView cichangqiangdu;

  @NonNull
  public final TextView cipianjiaojiaozheng;

  @NonNull
  public final Button clearMark;

  /**
   * Declared with the project type DrawingColorButton rather than a platform class. The layout
   * must therefore put a DrawingColorButton or a subclass at color_blue, or the assignment in bind
   * fails with ClassCastException. The same holds for the other color fields below.
   */
  @NonNull
  public final DrawingColorButton colorBlue;

  @NonNull
  public final DrawingColorButton colorOrange;

  @NonNull
  public final DrawingColorButton colorPink;

  @NonNull
  public final DrawingColorButton colorPurple;

  @NonNull
  public final DrawingColorButton colorRed;

  @NonNull
  public final DrawingColorButton colorWhite;

  @NonNull
  public final DrawingColorButton colorYellow;

  @NonNull
  public final ImageView compass;

  /**
   * A platform SeekBar, while compassPitchSeekbar below is declared as VerticalSeekBar. The layout
   * has to match each declared type separately, so one kind of control cannot be swapped for the
   * other at these ids without changing the field type.
   */
  @NonNull
  public final SeekBar compassBearingSeekbar;

  @NonNull
  public final ImageView compassBiaoji;

  /**
   * A FrameLayout with its own id, separate from the ImageView compassBiaoji above. Both are
   * required lookups, so removing either one from the layout makes bind throw. The other ImageView
   * and FrameLayout pairs whose names end in Touch follow the same rule.
   */
  @NonNull
  public final FrameLayout compassBiaojiTouch;

  @NonNull
  public final ImageView compassCeliang;

  @NonNull
  public final FrameLayout compassCeliangTouch;

  @NonNull
  public final ImageView compassClose;

  @NonNull
  public final ConstraintLayout compassContainer;

  /**
   * OutlineTextView is a project view type, so only that class or a subclass may sit at
   * compass_dragon_readout. The same restriction applies to compassRadiusText and
   * compassSittingFacingReadout.
   */
  @NonNull
  public final OutlineTextView compassDragonReadout;

  @NonNull
  public final TextView compassJudgementClose;

  @NonNull
  public final TextView compassJudgementDisclaimer;

  @NonNull
  public final LinearLayout compassJudgementEntries;

  @NonNull
  public final FrameLayout compassJudgementEntry;

  @NonNull
  public final TextView compassJudgementLiveBadge;

  @NonNull
  public final LinearLayout compassJudgementPanel;

  /**
   * A ScrollView from the platform, which accepts at most one direct child. Any content placed in
   * it has to go inside that single child.
   */
  @NonNull
  public final ScrollView compassJudgementScroll;

  @NonNull
  public final TextView compassJudgementSubtitle;

  @NonNull
  public final TextView compassJudgementSvipBadge;

  @NonNull
  public final TextView compassJudgementTitle;

  @NonNull
  public final TextView compassJudgementToggle;

  @NonNull
  public final LinearLayout compassLeftRail;

  @NonNull
  public final TextView compassPanelHide;

  @NonNull
  public final TextView compassPanelPeek;

  /**
   * Declared as the project type VerticalSeekBar rather than SeekBar. Code reading this field gets
   * whatever API that class offers, and the layout must declare this exact class or a subclass at
   * compass_pitch_seekbar.
   */
  @NonNull
  public final VerticalSeekBar compassPitchSeekbar;

  @NonNull
  public final OutlineTextView compassRadiusText;

  @NonNull
  public final LinearLayout compassReadoutBanner;

  @NonNull
  public final LinearLayout compassRightRail;

  @NonNull
  public final SeekBar compassSeekbarOpacity;

  @NonNull
  public final ImageView compassShijing;

  @NonNull
  public final FrameLayout compassShijingTouch;

  @NonNull
  public final ImageView compassShuixi;

  @NonNull
  public final FrameLayout compassShuixiTouch;

  @NonNull
  public final FrameLayout compassSittingFacing;

  @NonNull
  public final ImageView compassSittingFacingIcon;

  @NonNull
  public final OutlineTextView compassSittingFacingReadout;

  @NonNull
  public final ImageView compassTiedi;

  @NonNull
  public final ImageView compassToggleIcons;

  /**
   * A ConstraintLayout Group, which the constraintlayout library uses to apply visibility changes
   * to the views it references. It is still a view in the tree, so bind requires it like any other
   * id.
   */
  @NonNull
  public final Group compassToolIconsGroup;

  @NonNull
  public final ImageView compassZhizhen;

  /**
   * Found by an id lookup, unlike root. findViewById also checks the view it is called on, so this
   * would be the root itself only if the root carried the id container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView distance;

  @NonNull
  public final CardView ditutype;

  @NonNull
  public final TextView dituxuanzhuan;

  @NonNull
  public final TextView drawArrowSpeed;

  @NonNull
  public final ImageView drawBrushArrow;

  @NonNull
  public final ImageView drawBrushPen;

  /**
   * Typed as plain View, so any view class at draw_color_preview passes bind. Only presence is
   * checked, and callers get only the View API without a cast.
   */
  @NonNull
  public final View drawColorPreview;

  @NonNull
  public final ConstraintLayout drawContainer;

  @NonNull
  public final TextView drawLatlng;

  @NonNull
  public final ImageView drawMapGesture;

  /**
   * Project type MapDrawView. The layout must declare that class or a subclass at draw_map_view,
   * otherwise bind fails at the assignment instead of at the null check.
   */
  @NonNull
  public final MapDrawView drawMapView;

  @NonNull
  public final TextView drawModeHint;

  @NonNull
  public final TextView drawModeScreen;

  @NonNull
  public final TextView drawModeTerrain;

  @NonNull
  public final LinearLayout drawQuickControls;

  @NonNull
  public final SeekBar drawSeekbarBearing;

  @NonNull
  public final VerticalSeekBar drawSeekbarPitch;

  @NonNull
  public final ConstraintLayout drawSelectorArea;

  @NonNull
  public final LinearLayout drawSettingsArea;

  @NonNull
  public final TextView drawSettingsToggle;

  @NonNull
  public final View drawWidthPreview;

  @NonNull
  public final TextView drawWidthValue;

  /**
   * Project type EnhancedDrawBoardView, found at the id drawboard. In bind's order it comes after
   * the draw_… ids whose field names contain upper-case letters.
   */
  @NonNull
  public final EnhancedDrawBoardView drawboard;

  @NonNull
  public final TextView drawingRecords;

  @NonNull
  public final ImageView eraser;

  @NonNull
  public final ImageView exitDraw;

  @NonNull
  public final FrameLayout flDaohangLuopan;

  @NonNull
  public final FrameLayout flDingweiFangwei;

  /**
   * Project type TietuFrameLayout. The declared class decides which methods callers can use
   * without a cast, and the layout must match it at fr_tietu.
   */
  @NonNull
  public final TietuFrameLayout frTietu;

  @NonNull
  public final ImageView gaodubiaochi;

  @NonNull
  public final TextView gensuiwodefangxiang;

  @NonNull
  public final TextView godu;

  @NonNull
  public final ImageView ivBbx;

  @NonNull
  public final ImageView ivCloseJiejing;

  @NonNull
  public final ImageView ivCloseShare;

  @NonNull
  public final ImageView ivCloseVr;

  @NonNull
  public final ImageView ivCloseVrKf;

  @NonNull
  public final ImageView ivCollectMore;

  @NonNull
  public final ImageView ivDaohangCompross;

  @NonNull
  public final ImageView ivDiejia;

  @NonNull
  public final ImageView ivDingweiFangwei;

  @NonNull
  public final ImageView ivDrawVr;

  @NonNull
  public final FrameLayout ivDrawVrTouch;

  @NonNull
  public final ImageView ivFxZq;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivLpjc;

  @NonNull
  public final ImageView ivMapComment;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOpreTips;

  @NonNull
  public final ImageView ivPlatformVr;

  @NonNull
  public final ImageView ivSaoma;

  @NonNull
  public final ImageView ivShezhiOnlay;

  @NonNull
  public final ImageView ivTourism;

  @NonNull
  public final ImageView ivTucengOnlay;

  @NonNull
  public final ImageView ivVrKf;

  /**
   * AppCompatButton extends Button, so this field is narrower than the Button fields. A plain
   * Button declared at jianjie would fail bind's cast, whereas an AppCompatButton at a Button id
   * would pass.
   */
  @NonNull
  public final AppCompatButton jianjie;

  @NonNull
  public final ImageView jzCompassPic;

  @NonNull
  public final FrameLayout jzFrCompass;

  @NonNull
  public final FrameLayout jzFrCpj;

  @NonNull
  public final TextView latlng;

  @NonNull
  public final TextView latlngLevel;

  @NonNull
  public final LinearLayout linPlatformVr;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llCompassOperation;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llVrKf;

  @NonNull
  public final ImageView location;

  @NonNull
  public final ImageView luopanChexiao;

  @NonNull
  public final FrameLayout luopanChexiaoTouch;

  @NonNull
  public final LinearLayout luopanDaohang;

  @NonNull
  public final ImageView luopanDenggaoxian;

  @NonNull
  public final FrameLayout luopanDenggaoxianTouch;

  @NonNull
  public final FrameLayout luopanGongju;

  @NonNull
  public final TextView luopanQiehuan;

  @NonNull
  public final ImageView luopanSousuo;

  /**
   * A separate view from luopanSousuo, with its own id luopan_sousuo1. Both are required.
   */
  @NonNull
  public final ImageView luopanSousuo1;

  @NonNull
  public final ImageView luopanSuoding;

  @NonNull
  public final FrameLayout luopanSuodingTouch;

  @NonNull
  public final TextView luopanSuofang;

  @NonNull
  public final SeekBar luopanSuofangDo;

  @NonNull
  public final LinearLayout luopanSuofangShow;

  @NonNull
  public final TextView luopanTianzhixian;

  @NonNull
  public final SeekBar luopanTianzhixianDo;

  @NonNull
  public final LinearLayout luopanTianzhixianShow;

  @NonNull
  public final TextView luopanTianzhixianTzx;

  @NonNull
  public final LinearLayout luopanToumignduShow;

  @NonNull
  public final TextView luopanToumingdu;

  @NonNull
  public final ImageView luopanTuceng;

  /**
   * Differs from luopanxuanzhuan further down only in letter case, and their ids (luopan_xuanzhuan
   * and luopanxuanzhuan) differ only by an underscore. They are two distinct views, so check which
   * one a change targets.
   */
  @NonNull
  public final TextView luopanXuanzhuan;

  @NonNull
  public final LinearLayout luopanXuanzhuanShow;

  @NonNull
  public final ImageView luopanZhizhenJiantou;

  @NonNull
  public final ImageView luopanlocation;

  @NonNull
  public final FrameLayout luopanlocationTouch;

  @NonNull
  public final TextView luopanxuanzhuan;

  @NonNull
  public final ImageView mapNorthLockBadge;

  @NonNull
  public final FrameLayout mapViewHost;

  @NonNull
  public final ConstraintLayout markContainer;

  @NonNull
  public final TextView markPointStatus;

  @NonNull
  public final View markTargetPulse;

  @NonNull
  public final LinearLayout measureActionRow;

  /**
   * A Spinner shows no choices until an adapter is set, and nothing here sets one.
   */
  @NonNull
  public final Spinner measureAreaUnit;

  @NonNull
  public final LinearLayout measureAreaUnitRow;

  @NonNull
  public final ConstraintLayout measureContainer;

  @NonNull
  public final ConstraintLayout measurePanel;

  @NonNull
  public final View measurePanelHandle;

  @NonNull
  public final TextView measureTitle;

  /**
   * A RecyclerView shows no items until an adapter and a layout manager are attached, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView meunList;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ConstraintLayout queryPointContainer;

  @NonNull
  public final ImageView revert;

  /**
   * Assigned from the cast of the view passed to bind, not from a lookup. It is therefore the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView saveDrawing;

  @NonNull
  public final Button saveMark;

  @NonNull
  public final ImageView scale;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SeekBar seekbarBearing;

  @NonNull
  public final VerticalSeekBar seekbarPitch;

  /**
   * A TabLayout from the Material components library. This binding adds no tabs to it.
   */
  @NonNull
  public final TabLayout tabRecommed;

  @NonNull
  public final ImageView toggleControl;

  @NonNull
  public final ImageView toggleFullScreen;

  @NonNull
  public final ImageView toggleShowDrawControl;

  @NonNull
  public final ImageView tucengqiehuan;

  @NonNull
  public final TextView tvCompassOpacity;

  @NonNull
  public final TextView tvCompassOpacitySf;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final TextView tvDaohangHaiba;

  @NonNull
  public final TextView tvDiejiaNum;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvMeareDis;

  @NonNull
  public final TextView tvMeasureArea;

  @NonNull
  public final TextView tvPlatformVr;

  @NonNull
  public final TextView tvPointQuery;

  @NonNull
  public final TextView tvQueryLatlng;

  @NonNull
  public final TextView tvTjcpj;

  /**
   * Project type OldVideoListView. The layout must declare that class or a subclass at
   * video_list_view.
   */
  @NonNull
  public final OldVideoListView videoListView;

  /**
   * Project type VrFuncationListView. The layout must declare that class or a subclass at
   * vr_fun_view.
   */
  @NonNull
  public final VrFuncationListView vrFunView;

  @NonNull
  public final AppCompatButton wangge;

  /**
   * Project type DrawingWidthSlider. The layout must declare that class or a subclass at
   * width_slider.
   */
  @NonNull
  public final DrawingWidthSlider widthSlider;

  @NonNull
  public final TextView wu;

  @NonNull
  public final AppCompatButton xiangxi;

  @NonNull
  public final TextView xuanzhuanjiaodu;

  @NonNull
  public final ImageView zoom;

  @NonNull
  public final LinearLayout zoomControl;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no argument is
   * null. Many parameters share a type, so the argument order in bind's call must match this list
   * exactly. Swapping two arguments of the same type would still compile, but the fields would
   * point at the wrong views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddPoint,
      @NonNull Button btnClearMeasure, @NonNull Button btnCloseQuery, @NonNull Button btnFinishMeasure,
      @NonNull Button btnMarkPoint, @NonNull Button btnMeasureUndo,
      @NonNull Button btnMeasurementRecords, @NonNull Button btnMeasurementRecordsHeader,
      @NonNull Button btnSaveMeasurement, @NonNull CardView cardZoom, @NonNull ImageView ceHui,
      @NonNull ImageView ceKejian, @NonNull ImageView ceShareKj, @NonNull ImageView centerPoint,
      @NonNull TextView cichangqiangdu, @NonNull TextView cipianjiaojiaozheng,
      @NonNull Button clearMark, @NonNull DrawingColorButton colorBlue,
      @NonNull DrawingColorButton colorOrange, @NonNull DrawingColorButton colorPink,
      @NonNull DrawingColorButton colorPurple, @NonNull DrawingColorButton colorRed,
      @NonNull DrawingColorButton colorWhite, @NonNull DrawingColorButton colorYellow,
      @NonNull ImageView compass, @NonNull SeekBar compassBearingSeekbar,
      @NonNull ImageView compassBiaoji, @NonNull FrameLayout compassBiaojiTouch,
      @NonNull ImageView compassCeliang, @NonNull FrameLayout compassCeliangTouch,
      @NonNull ImageView compassClose, @NonNull ConstraintLayout compassContainer,
      @NonNull OutlineTextView compassDragonReadout, @NonNull TextView compassJudgementClose,
      @NonNull TextView compassJudgementDisclaimer, @NonNull LinearLayout compassJudgementEntries,
      @NonNull FrameLayout compassJudgementEntry, @NonNull TextView compassJudgementLiveBadge,
      @NonNull LinearLayout compassJudgementPanel, @NonNull ScrollView compassJudgementScroll,
      @NonNull TextView compassJudgementSubtitle, @NonNull TextView compassJudgementSvipBadge,
      @NonNull TextView compassJudgementTitle, @NonNull TextView compassJudgementToggle,
      @NonNull LinearLayout compassLeftRail, @NonNull TextView compassPanelHide,
      @NonNull TextView compassPanelPeek, @NonNull VerticalSeekBar compassPitchSeekbar,
      @NonNull OutlineTextView compassRadiusText, @NonNull LinearLayout compassReadoutBanner,
      @NonNull LinearLayout compassRightRail, @NonNull SeekBar compassSeekbarOpacity,
      @NonNull ImageView compassShijing, @NonNull FrameLayout compassShijingTouch,
      @NonNull ImageView compassShuixi, @NonNull FrameLayout compassShuixiTouch,
      @NonNull FrameLayout compassSittingFacing, @NonNull ImageView compassSittingFacingIcon,
      @NonNull OutlineTextView compassSittingFacingReadout, @NonNull ImageView compassTiedi,
      @NonNull ImageView compassToggleIcons, @NonNull Group compassToolIconsGroup,
      @NonNull ImageView compassZhizhen, @NonNull ConstraintLayout container,
      @NonNull TextView distance, @NonNull CardView ditutype, @NonNull TextView dituxuanzhuan,
      @NonNull TextView drawArrowSpeed, @NonNull ImageView drawBrushArrow,
      @NonNull ImageView drawBrushPen, @NonNull View drawColorPreview,
      @NonNull ConstraintLayout drawContainer, @NonNull TextView drawLatlng,
      @NonNull ImageView drawMapGesture, @NonNull MapDrawView drawMapView,
      @NonNull TextView drawModeHint, @NonNull TextView drawModeScreen,
      @NonNull TextView drawModeTerrain, @NonNull LinearLayout drawQuickControls,
      @NonNull SeekBar drawSeekbarBearing, @NonNull VerticalSeekBar drawSeekbarPitch,
      @NonNull ConstraintLayout drawSelectorArea, @NonNull LinearLayout drawSettingsArea,
      @NonNull TextView drawSettingsToggle, @NonNull View drawWidthPreview,
      @NonNull TextView drawWidthValue, @NonNull EnhancedDrawBoardView drawboard,
      @NonNull TextView drawingRecords, @NonNull ImageView eraser, @NonNull ImageView exitDraw,
      @NonNull FrameLayout flDaohangLuopan, @NonNull FrameLayout flDingweiFangwei,
      @NonNull TietuFrameLayout frTietu, @NonNull ImageView gaodubiaochi,
      @NonNull TextView gensuiwodefangxiang, @NonNull TextView godu, @NonNull ImageView ivBbx,
      @NonNull ImageView ivCloseJiejing, @NonNull ImageView ivCloseShare,
      @NonNull ImageView ivCloseVr, @NonNull ImageView ivCloseVrKf,
      @NonNull ImageView ivCollectMore, @NonNull ImageView ivDaohangCompross,
      @NonNull ImageView ivDiejia, @NonNull ImageView ivDingweiFangwei,
      @NonNull ImageView ivDrawVr, @NonNull FrameLayout ivDrawVrTouch, @NonNull ImageView ivFxZq,
      @NonNull ImageView ivHeadBg, @NonNull ImageView ivLpjc, @NonNull ImageView ivMapComment,
      @NonNull ImageView ivMore, @NonNull ImageView ivOpreTips, @NonNull ImageView ivPlatformVr,
      @NonNull ImageView ivSaoma, @NonNull ImageView ivShezhiOnlay, @NonNull ImageView ivTourism,
      @NonNull ImageView ivTucengOnlay, @NonNull ImageView ivVrKf, @NonNull AppCompatButton jianjie,
      @NonNull ImageView jzCompassPic, @NonNull FrameLayout jzFrCompass,
      @NonNull FrameLayout jzFrCpj, @NonNull TextView latlng, @NonNull TextView latlngLevel,
      @NonNull LinearLayout linPlatformVr, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llCompassOperation, @NonNull LinearLayout llVideo,
      @NonNull LinearLayout llVrKf, @NonNull ImageView location, @NonNull ImageView luopanChexiao,
      @NonNull FrameLayout luopanChexiaoTouch, @NonNull LinearLayout luopanDaohang,
      @NonNull ImageView luopanDenggaoxian, @NonNull FrameLayout luopanDenggaoxianTouch,
      @NonNull FrameLayout luopanGongju, @NonNull TextView luopanQiehuan,
      @NonNull ImageView luopanSousuo, @NonNull ImageView luopanSousuo1,
      @NonNull ImageView luopanSuoding, @NonNull FrameLayout luopanSuodingTouch,
      @NonNull TextView luopanSuofang, @NonNull SeekBar luopanSuofangDo,
      @NonNull LinearLayout luopanSuofangShow, @NonNull TextView luopanTianzhixian,
      @NonNull SeekBar luopanTianzhixianDo, @NonNull LinearLayout luopanTianzhixianShow,
      @NonNull TextView luopanTianzhixianTzx, @NonNull LinearLayout luopanToumignduShow,
      @NonNull TextView luopanToumingdu, @NonNull ImageView luopanTuceng,
      @NonNull TextView luopanXuanzhuan, @NonNull LinearLayout luopanXuanzhuanShow,
      @NonNull ImageView luopanZhizhenJiantou, @NonNull ImageView luopanlocation,
      @NonNull FrameLayout luopanlocationTouch, @NonNull TextView luopanxuanzhuan,
      @NonNull ImageView mapNorthLockBadge, @NonNull FrameLayout mapViewHost,
      @NonNull ConstraintLayout markContainer, @NonNull TextView markPointStatus,
      @NonNull View markTargetPulse, @NonNull LinearLayout measureActionRow,
      @NonNull Spinner measureAreaUnit, @NonNull LinearLayout measureAreaUnitRow,
      @NonNull ConstraintLayout measureContainer, @NonNull ConstraintLayout measurePanel,
      @NonNull View measurePanelHandle, @NonNull TextView measureTitle,
      @NonNull RecyclerView meunList, @NonNull ImageView more,
      @NonNull ConstraintLayout queryPointContainer, @NonNull ImageView revert,
      @NonNull ConstraintLayout root, @NonNull TextView saveDrawing, @NonNull Button saveMark,
      @NonNull ImageView scale, @NonNull ImageView search, @NonNull SeekBar seekbarBearing,
      @NonNull VerticalSeekBar seekbarPitch, @NonNull TabLayout tabRecommed,
      @NonNull ImageView toggleControl, @NonNull ImageView toggleFullScreen,
      @NonNull ImageView toggleShowDrawControl, @NonNull ImageView tucengqiehuan,
      @NonNull TextView tvCompassOpacity, @NonNull TextView tvCompassOpacitySf,
      @NonNull TextView tvCopyRight, @NonNull TextView tvDaohangHaiba,
      @NonNull TextView tvDiejiaNum, @NonNull TextView tvLoginTips, @NonNull TextView tvMeareDis,
      @NonNull TextView tvMeasureArea, @NonNull TextView tvPlatformVr,
      @NonNull TextView tvPointQuery, @NonNull TextView tvQueryLatlng, @NonNull TextView tvTjcpj,
      @NonNull OldVideoListView videoListView, @NonNull VrFuncationListView vrFunView,
      @NonNull AppCompatButton wangge, @NonNull DrawingWidthSlider widthSlider, @NonNull TextView wu,
      @NonNull AppCompatButton xiangxi, @NonNull TextView xuanzhuanjiaodu, @NonNull ImageView zoom,
      @NonNull LinearLayout zoomControl) {
    // rootView and root (set further down) receive the same object, because bind passes its
    // argument both directly and through the cast stored in its local root.
    this.rootView = rootView;
    // These are plain reference copies with no checks of their own; the non-null guarantee comes
    // entirely from bind.
    this.btnAddPoint = btnAddPoint;
    this.btnClearMeasure = btnClearMeasure;
    this.btnCloseQuery = btnCloseQuery;
    this.btnFinishMeasure = btnFinishMeasure;
    this.btnMarkPoint = btnMarkPoint;
    this.btnMeasureUndo = btnMeasureUndo;
    this.btnMeasurementRecords = btnMeasurementRecords;
    this.btnMeasurementRecordsHeader = btnMeasurementRecordsHeader;
    this.btnSaveMeasurement = btnSaveMeasurement;
    this.cardZoom = cardZoom;
    this.ceHui = ceHui;
    this.ceKejian = ceKejian;
    this.ceShareKj = ceShareKj;
    this.centerPoint = centerPoint;
    this.cichangqiangdu = cichangqiangdu;
    this.cipianjiaojiaozheng = cipianjiaojiaozheng;
    this.clearMark = clearMark;
    this.colorBlue = colorBlue;
    this.colorOrange = colorOrange;
    this.colorPink = colorPink;
    this.colorPurple = colorPurple;
    this.colorRed = colorRed;
    this.colorWhite = colorWhite;
    this.colorYellow = colorYellow;
    this.compass = compass;
    this.compassBearingSeekbar = compassBearingSeekbar;
    this.compassBiaoji = compassBiaoji;
    this.compassBiaojiTouch = compassBiaojiTouch;
    this.compassCeliang = compassCeliang;
    this.compassCeliangTouch = compassCeliangTouch;
    this.compassClose = compassClose;
    this.compassContainer = compassContainer;
    this.compassDragonReadout = compassDragonReadout;
    this.compassJudgementClose = compassJudgementClose;
    this.compassJudgementDisclaimer = compassJudgementDisclaimer;
    this.compassJudgementEntries = compassJudgementEntries;
    this.compassJudgementEntry = compassJudgementEntry;
    this.compassJudgementLiveBadge = compassJudgementLiveBadge;
    this.compassJudgementPanel = compassJudgementPanel;
    this.compassJudgementScroll = compassJudgementScroll;
    this.compassJudgementSubtitle = compassJudgementSubtitle;
    this.compassJudgementSvipBadge = compassJudgementSvipBadge;
    this.compassJudgementTitle = compassJudgementTitle;
    this.compassJudgementToggle = compassJudgementToggle;
    this.compassLeftRail = compassLeftRail;
    this.compassPanelHide = compassPanelHide;
    this.compassPanelPeek = compassPanelPeek;
    this.compassPitchSeekbar = compassPitchSeekbar;
    this.compassRadiusText = compassRadiusText;
    this.compassReadoutBanner = compassReadoutBanner;
    this.compassRightRail = compassRightRail;
    this.compassSeekbarOpacity = compassSeekbarOpacity;
    this.compassShijing = compassShijing;
    this.compassShijingTouch = compassShijingTouch;
    this.compassShuixi = compassShuixi;
    this.compassShuixiTouch = compassShuixiTouch;
    this.compassSittingFacing = compassSittingFacing;
    this.compassSittingFacingIcon = compassSittingFacingIcon;
    this.compassSittingFacingReadout = compassSittingFacingReadout;
    this.compassTiedi = compassTiedi;
    this.compassToggleIcons = compassToggleIcons;
    this.compassToolIconsGroup = compassToolIconsGroup;
    this.compassZhizhen = compassZhizhen;
    this.container = container;
    this.distance = distance;
    this.ditutype = ditutype;
    this.dituxuanzhuan = dituxuanzhuan;
    this.drawArrowSpeed = drawArrowSpeed;
    this.drawBrushArrow = drawBrushArrow;
    this.drawBrushPen = drawBrushPen;
    this.drawColorPreview = drawColorPreview;
    this.drawContainer = drawContainer;
    this.drawLatlng = drawLatlng;
    this.drawMapGesture = drawMapGesture;
    this.drawMapView = drawMapView;
    this.drawModeHint = drawModeHint;
    this.drawModeScreen = drawModeScreen;
    this.drawModeTerrain = drawModeTerrain;
    this.drawQuickControls = drawQuickControls;
    this.drawSeekbarBearing = drawSeekbarBearing;
    this.drawSeekbarPitch = drawSeekbarPitch;
    this.drawSelectorArea = drawSelectorArea;
    this.drawSettingsArea = drawSettingsArea;
    this.drawSettingsToggle = drawSettingsToggle;
    this.drawWidthPreview = drawWidthPreview;
    this.drawWidthValue = drawWidthValue;
    this.drawboard = drawboard;
    this.drawingRecords = drawingRecords;
    this.eraser = eraser;
    this.exitDraw = exitDraw;
    this.flDaohangLuopan = flDaohangLuopan;
    this.flDingweiFangwei = flDingweiFangwei;
    this.frTietu = frTietu;
    this.gaodubiaochi = gaodubiaochi;
    this.gensuiwodefangxiang = gensuiwodefangxiang;
    this.godu = godu;
    this.ivBbx = ivBbx;
    this.ivCloseJiejing = ivCloseJiejing;
    this.ivCloseShare = ivCloseShare;
    this.ivCloseVr = ivCloseVr;
    this.ivCloseVrKf = ivCloseVrKf;
    this.ivCollectMore = ivCollectMore;
    this.ivDaohangCompross = ivDaohangCompross;
    this.ivDiejia = ivDiejia;
    this.ivDingweiFangwei = ivDingweiFangwei;
    this.ivDrawVr = ivDrawVr;
    this.ivDrawVrTouch = ivDrawVrTouch;
    this.ivFxZq = ivFxZq;
    this.ivHeadBg = ivHeadBg;
    this.ivLpjc = ivLpjc;
    this.ivMapComment = ivMapComment;
    this.ivMore = ivMore;
    this.ivOpreTips = ivOpreTips;
    this.ivPlatformVr = ivPlatformVr;
    this.ivSaoma = ivSaoma;
    this.ivShezhiOnlay = ivShezhiOnlay;
    this.ivTourism = ivTourism;
    this.ivTucengOnlay = ivTucengOnlay;
    this.ivVrKf = ivVrKf;
    this.jianjie = jianjie;
    this.jzCompassPic = jzCompassPic;
    this.jzFrCompass = jzFrCompass;
    this.jzFrCpj = jzFrCpj;
    this.latlng = latlng;
    this.latlngLevel = latlngLevel;
    this.linPlatformVr = linPlatformVr;
    this.linearLayout = linearLayout;
    this.llCompassOperation = llCompassOperation;
    this.llVideo = llVideo;
    this.llVrKf = llVrKf;
    this.location = location;
    this.luopanChexiao = luopanChexiao;
    this.luopanChexiaoTouch = luopanChexiaoTouch;
    this.luopanDaohang = luopanDaohang;
    this.luopanDenggaoxian = luopanDenggaoxian;
    this.luopanDenggaoxianTouch = luopanDenggaoxianTouch;
    this.luopanGongju = luopanGongju;
    this.luopanQiehuan = luopanQiehuan;
    this.luopanSousuo = luopanSousuo;
    this.luopanSousuo1 = luopanSousuo1;
    this.luopanSuoding = luopanSuoding;
    this.luopanSuodingTouch = luopanSuodingTouch;
    this.luopanSuofang = luopanSuofang;
    this.luopanSuofangDo = luopanSuofangDo;
    this.luopanSuofangShow = luopanSuofangShow;
    this.luopanTianzhixian = luopanTianzhixian;
    this.luopanTianzhixianDo = luopanTianzhixianDo;
    this.luopanTianzhixianShow = luopanTianzhixianShow;
    this.luopanTianzhixianTzx = luopanTianzhixianTzx;
    this.luopanToumignduShow = luopanToumignduShow;
    this.luopanToumingdu = luopanToumingdu;
    this.luopanTuceng = luopanTuceng;
    this.luopanXuanzhuan = luopanXuanzhuan;
    this.luopanXuanzhuanShow = luopanXuanzhuanShow;
    this.luopanZhizhenJiantou = luopanZhizhenJiantou;
    this.luopanlocation = luopanlocation;
    this.luopanlocationTouch = luopanlocationTouch;
    this.luopanxuanzhuan = luopanxuanzhuan;
    this.mapNorthLockBadge = mapNorthLockBadge;
    this.mapViewHost = mapViewHost;
    this.markContainer = markContainer;
    this.markPointStatus = markPointStatus;
    this.markTargetPulse = markTargetPulse;
    this.measureActionRow = measureActionRow;
    this.measureAreaUnit = measureAreaUnit;
    this.measureAreaUnitRow = measureAreaUnitRow;
    this.measureContainer = measureContainer;
    this.measurePanel = measurePanel;
    this.measurePanelHandle = measurePanelHandle;
    this.measureTitle = measureTitle;
    this.meunList = meunList;
    this.more = more;
    this.queryPointContainer = queryPointContainer;
    this.revert = revert;
    this.root = root;
    this.saveDrawing = saveDrawing;
    this.saveMark = saveMark;
    this.scale = scale;
    this.search = search;
    this.seekbarBearing = seekbarBearing;
    this.seekbarPitch = seekbarPitch;
    this.tabRecommed = tabRecommed;
    this.toggleControl = toggleControl;
    this.toggleFullScreen = toggleFullScreen;
    this.toggleShowDrawControl = toggleShowDrawControl;
    this.tucengqiehuan = tucengqiehuan;
    this.tvCompassOpacity = tvCompassOpacity;
    this.tvCompassOpacitySf = tvCompassOpacitySf;
    this.tvCopyRight = tvCopyRight;
    this.tvDaohangHaiba = tvDaohangHaiba;
    this.tvDiejiaNum = tvDiejiaNum;
    this.tvLoginTips = tvLoginTips;
    this.tvMeareDis = tvMeareDis;
    this.tvMeasureArea = tvMeasureArea;
    this.tvPlatformVr = tvPlatformVr;
    this.tvPointQuery = tvPointQuery;
    this.tvQueryLatlng = tvQueryLatlng;
    this.tvTjcpj = tvTjcpj;
    this.videoListView = videoListView;
    this.vrFunView = vrFunView;
    this.wangge = wangge;
    this.widthSlider = widthSlider;
    this.wu = wu;
    this.xiangxi = xiangxi;
    this.xuanzhuanjiaodu = xuanzhuanjiaodu;
    this.zoom = zoom;
    this.zoomControl = zoomControl;
  }

  /**
   * Fulfils ViewBinding by returning the view bind received, already typed as ConstraintLayout so
   * callers need no cast. It returns the same object whether the binding came from inflate or from
   * a direct call to bind on an existing tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout's root therefore gets no layout params derived from a
   * parent and is not attached anywhere; the caller decides where the returned tree goes.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the attach branch in the
    // three-argument overload is never taken from here.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree and binds it; attachToParent chooses whether the result is also added to
   * parent. Passing a parent matters even when attachToParent is false, because LayoutInflater
   * uses the parent to build layout params for the layout's root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. When attaching, the inflater returns parent instead
    // of the new tree, and bind needs the new tree, so adding to the parent is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The root was just inflated without attaching, so it has no parent yet and can be
    // added here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // after the tree has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and which contains every listed id,
   * whether the tree was inflated by this class or elsewhere. It never creates views; it only
   * searches under rootView and wraps what it finds.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried. Because it is assigned before each
    // findViewById, it still names the failing id after a break, which is what the message after
    // the block relies on.
    int id;
    // A labelled block used as an early exit. Any failed lookup breaks out to the throw below,
    // while full success returns from inside the block, so code after the block runs only on
    // failure. The label shares its name with the String declared after the block; Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      // Lookups run in a fixed order, and the first absent id stops the rest. For example, if
      // btn_add_point is found but btn_clear_measure is not, id holds R.id.btn_clear_measure when
      // the break happens, and no later id is searched.
      id = R.id.btn_add_point;
      // findViewById checks rootView itself, then its descendants, and returns null when nothing
      // carries the id. With duplicate ids it returns the first match it reaches.
      Button btnAddPoint = rootView.findViewById(id);
      // The null check is the only validation here. A view of the wrong class is not caught by
      // this check but by the assignment above, as a ClassCastException.
      if (btnAddPoint == null) {
        break missingId;
      }

      id = R.id.btn_clear_measure;
      Button btnClearMeasure = rootView.findViewById(id);
      if (btnClearMeasure == null) {
        break missingId;
      }

      id = R.id.btn_close_query;
      Button btnCloseQuery = rootView.findViewById(id);
      if (btnCloseQuery == null) {
        break missingId;
      }

      id = R.id.btn_finish_measure;
      Button btnFinishMeasure = rootView.findViewById(id);
      if (btnFinishMeasure == null) {
        break missingId;
      }

      id = R.id.btn_mark_point;
      Button btnMarkPoint = rootView.findViewById(id);
      if (btnMarkPoint == null) {
        break missingId;
      }

      id = R.id.btn_measure_undo;
      Button btnMeasureUndo = rootView.findViewById(id);
      if (btnMeasureUndo == null) {
        break missingId;
      }

      id = R.id.btn_measurement_records;
      Button btnMeasurementRecords = rootView.findViewById(id);
      if (btnMeasurementRecords == null) {
        break missingId;
      }

      id = R.id.btn_measurement_records_header;
      Button btnMeasurementRecordsHeader = rootView.findViewById(id);
      if (btnMeasurementRecordsHeader == null) {
        break missingId;
      }

      id = R.id.btn_save_measurement;
      Button btnSaveMeasurement = rootView.findViewById(id);
      if (btnSaveMeasurement == null) {
        break missingId;
      }

      id = R.id.card_zoom;
      CardView cardZoom = rootView.findViewById(id);
      if (cardZoom == null) {
        break missingId;
      }

      id = R.id.ce_hui;
      ImageView ceHui = rootView.findViewById(id);
      if (ceHui == null) {
        break missingId;
      }

      id = R.id.ce_kejian;
      ImageView ceKejian = rootView.findViewById(id);
      if (ceKejian == null) {
        break missingId;
      }

      id = R.id.ce_share_kj;
      ImageView ceShareKj = rootView.findViewById(id);
      if (ceShareKj == null) {
        break missingId;
      }

      id = R.id.center_point;
      ImageView centerPoint = rootView.findViewById(id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.cichangqiangdu;
      TextView cichangqiangdu = rootView.findViewById(id);
      if (cichangqiangdu == null) {
        break missingId;
      }

      id = R.id.cipianjiaojiaozheng;
      TextView cipianjiaojiaozheng = rootView.findViewById(id);
      if (cipianjiaojiaozheng == null) {
        break missingId;
      }

      id = R.id.clear_mark;
      Button clearMark = rootView.findViewById(id);
      if (clearMark == null) {
        break missingId;
      }

      id = R.id.color_blue;
      // The seven color lookups run back to back, and each is required separately. A layout
      // holding only some of them fails at the first missing one in the order blue, orange, pink,
      // purple, red, white, yellow.
      DrawingColorButton colorBlue = rootView.findViewById(id);
      if (colorBlue == null) {
        break missingId;
      }

      id = R.id.color_orange;
      DrawingColorButton colorOrange = rootView.findViewById(id);
      if (colorOrange == null) {
        break missingId;
      }

      id = R.id.color_pink;
      DrawingColorButton colorPink = rootView.findViewById(id);
      if (colorPink == null) {
        break missingId;
      }

      id = R.id.color_purple;
      DrawingColorButton colorPurple = rootView.findViewById(id);
      if (colorPurple == null) {
        break missingId;
      }

      id = R.id.color_red;
      DrawingColorButton colorRed = rootView.findViewById(id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.color_white;
      DrawingColorButton colorWhite = rootView.findViewById(id);
      if (colorWhite == null) {
        break missingId;
      }

      id = R.id.color_yellow;
      DrawingColorButton colorYellow = rootView.findViewById(id);
      if (colorYellow == null) {
        break missingId;
      }

      // The lookups follow the sort order of the field names, with upper-case letters before
      // lower-case ones, not the order of views in the layout. Which view gets reported missing
      // therefore depends only on the names.
      id = R.id.compass;
      ImageView compass = rootView.findViewById(id);
      if (compass == null) {
        break missingId;
      }

      id = R.id.compass_bearing_seekbar;
      SeekBar compassBearingSeekbar = rootView.findViewById(id);
      if (compassBearingSeekbar == null) {
        break missingId;
      }

      id = R.id.compass_biaoji;
      ImageView compassBiaoji = rootView.findViewById(id);
      if (compassBiaoji == null) {
        break missingId;
      }

      // A FrameLayout lookup accepts any FrameLayout subclass, CardView included, because the only
      // type check is the cast at this assignment.
      id = R.id.compass_biaoji_touch;
      FrameLayout compassBiaojiTouch = rootView.findViewById(id);
      if (compassBiaojiTouch == null) {
        break missingId;
      }

      id = R.id.compass_celiang;
      ImageView compassCeliang = rootView.findViewById(id);
      if (compassCeliang == null) {
        break missingId;
      }

      id = R.id.compass_celiang_touch;
      FrameLayout compassCeliangTouch = rootView.findViewById(id);
      if (compassCeliangTouch == null) {
        break missingId;
      }

      id = R.id.compass_close;
      ImageView compassClose = rootView.findViewById(id);
      if (compassClose == null) {
        break missingId;
      }

      id = R.id.compass_container;
      ConstraintLayout compassContainer = rootView.findViewById(id);
      if (compassContainer == null) {
        break missingId;
      }

      // findViewById's generic result type is inferred from this declaration. If another class
      // sits at compass_dragon_readout, ClassCastException is thrown here, before the null check,
      // and the missing-view message is never built.
      id = R.id.compass_dragon_readout;
      OutlineTextView compassDragonReadout = rootView.findViewById(id);
      if (compassDragonReadout == null) {
        break missingId;
      }

      id = R.id.compass_judgement_close;
      TextView compassJudgementClose = rootView.findViewById(id);
      if (compassJudgementClose == null) {
        break missingId;
      }

      id = R.id.compass_judgement_disclaimer;
      TextView compassJudgementDisclaimer = rootView.findViewById(id);
      if (compassJudgementDisclaimer == null) {
        break missingId;
      }

      id = R.id.compass_judgement_entries;
      LinearLayout compassJudgementEntries = rootView.findViewById(id);
      if (compassJudgementEntries == null) {
        break missingId;
      }

      id = R.id.compass_judgement_entry;
      FrameLayout compassJudgementEntry = rootView.findViewById(id);
      if (compassJudgementEntry == null) {
        break missingId;
      }

      id = R.id.compass_judgement_live_badge;
      TextView compassJudgementLiveBadge = rootView.findViewById(id);
      if (compassJudgementLiveBadge == null) {
        break missingId;
      }

      id = R.id.compass_judgement_panel;
      LinearLayout compassJudgementPanel = rootView.findViewById(id);
      if (compassJudgementPanel == null) {
        break missingId;
      }

      id = R.id.compass_judgement_scroll;
      // The ScrollView lookup checks only that the view is present. What it contains is reached
      // through the separate compass_judgement_entries lookup above.
      ScrollView compassJudgementScroll = rootView.findViewById(id);
      if (compassJudgementScroll == null) {
        break missingId;
      }

      id = R.id.compass_judgement_subtitle;
      TextView compassJudgementSubtitle = rootView.findViewById(id);
      if (compassJudgementSubtitle == null) {
        break missingId;
      }

      id = R.id.compass_judgement_svip_badge;
      TextView compassJudgementSvipBadge = rootView.findViewById(id);
      if (compassJudgementSvipBadge == null) {
        break missingId;
      }

      id = R.id.compass_judgement_title;
      TextView compassJudgementTitle = rootView.findViewById(id);
      if (compassJudgementTitle == null) {
        break missingId;
      }

      id = R.id.compass_judgement_toggle;
      TextView compassJudgementToggle = rootView.findViewById(id);
      if (compassJudgementToggle == null) {
        break missingId;
      }

      id = R.id.compass_left_rail;
      LinearLayout compassLeftRail = rootView.findViewById(id);
      if (compassLeftRail == null) {
        break missingId;
      }

      id = R.id.compass_panel_hide;
      TextView compassPanelHide = rootView.findViewById(id);
      if (compassPanelHide == null) {
        break missingId;
      }

      id = R.id.compass_panel_peek;
      TextView compassPanelPeek = rootView.findViewById(id);
      if (compassPanelPeek == null) {
        break missingId;
      }

      // The result must be a VerticalSeekBar. A platform SeekBar at compass_pitch_seekbar would
      // fail at this assignment rather than at the null check.
      id = R.id.compass_pitch_seekbar;
      VerticalSeekBar compassPitchSeekbar = rootView.findViewById(id);
      if (compassPitchSeekbar == null) {
        break missingId;
      }

      id = R.id.compass_radius_text;
      OutlineTextView compassRadiusText = rootView.findViewById(id);
      if (compassRadiusText == null) {
        break missingId;
      }

      id = R.id.compass_readout_banner;
      LinearLayout compassReadoutBanner = rootView.findViewById(id);
      if (compassReadoutBanner == null) {
        break missingId;
      }

      id = R.id.compass_right_rail;
      LinearLayout compassRightRail = rootView.findViewById(id);
      if (compassRightRail == null) {
        break missingId;
      }

      id = R.id.compass_seekbar_opacity;
      SeekBar compassSeekbarOpacity = rootView.findViewById(id);
      if (compassSeekbarOpacity == null) {
        break missingId;
      }

      id = R.id.compass_shijing;
      ImageView compassShijing = rootView.findViewById(id);
      if (compassShijing == null) {
        break missingId;
      }

      id = R.id.compass_shijing_touch;
      FrameLayout compassShijingTouch = rootView.findViewById(id);
      if (compassShijingTouch == null) {
        break missingId;
      }

      id = R.id.compass_shuixi;
      ImageView compassShuixi = rootView.findViewById(id);
      if (compassShuixi == null) {
        break missingId;
      }

      id = R.id.compass_shuixi_touch;
      FrameLayout compassShuixiTouch = rootView.findViewById(id);
      if (compassShuixiTouch == null) {
        break missingId;
      }

      id = R.id.compass_sitting_facing;
      FrameLayout compassSittingFacing = rootView.findViewById(id);
      if (compassSittingFacing == null) {
        break missingId;
      }

      id = R.id.compass_sitting_facing_icon;
      ImageView compassSittingFacingIcon = rootView.findViewById(id);
      if (compassSittingFacingIcon == null) {
        break missingId;
      }

      id = R.id.compass_sitting_facing_readout;
      OutlineTextView compassSittingFacingReadout = rootView.findViewById(id);
      if (compassSittingFacingReadout == null) {
        break missingId;
      }

      id = R.id.compass_tiedi;
      ImageView compassTiedi = rootView.findViewById(id);
      if (compassTiedi == null) {
        break missingId;
      }

      id = R.id.compass_toggle_icons;
      ImageView compassToggleIcons = rootView.findViewById(id);
      if (compassToggleIcons == null) {
        break missingId;
      }

      // A Group draws nothing itself, yet it is found and required like any other view. A layout
      // without it fails here.
      id = R.id.compass_tool_icons_group;
      Group compassToolIconsGroup = rootView.findViewById(id);
      if (compassToolIconsGroup == null) {
        break missingId;
      }

      id = R.id.compass_zhizhen;
      ImageView compassZhizhen = rootView.findViewById(id);
      if (compassZhizhen == null) {
        break missingId;
      }

      // If this ConstraintLayout is missing, every later lookup is skipped; drawing, measuring and
      // marking views all sort after it.
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.ditutype;
      CardView ditutype = rootView.findViewById(id);
      if (ditutype == null) {
        break missingId;
      }

      id = R.id.dituxuanzhuan;
      TextView dituxuanzhuan = rootView.findViewById(id);
      if (dituxuanzhuan == null) {
        break missingId;
      }

      id = R.id.draw_arrow_speed;
      TextView drawArrowSpeed = rootView.findViewById(id);
      if (drawArrowSpeed == null) {
        break missingId;
      }

      id = R.id.draw_brush_arrow;
      ImageView drawBrushArrow = rootView.findViewById(id);
      if (drawBrushArrow == null) {
        break missingId;
      }

      id = R.id.draw_brush_pen;
      ImageView drawBrushPen = rootView.findViewById(id);
      if (drawBrushPen == null) {
        break missingId;
      }

      // No class restriction applies beyond View, so the only failure this lookup can produce is
      // the missing-id exception.
      id = R.id.draw_color_preview;
      View drawColorPreview = rootView.findViewById(id);
      if (drawColorPreview == null) {
        break missingId;
      }

      id = R.id.draw_container;
      ConstraintLayout drawContainer = rootView.findViewById(id);
      if (drawContainer == null) {
        break missingId;
      }

      id = R.id.draw_latlng;
      TextView drawLatlng = rootView.findViewById(id);
      if (drawLatlng == null) {
        break missingId;
      }

      id = R.id.draw_map_gesture;
      ImageView drawMapGesture = rootView.findViewById(id);
      if (drawMapGesture == null) {
        break missingId;
      }

      // The lookup requires the project class MapDrawView. A plain View at draw_map_view fails
      // here with ClassCastException.
      id = R.id.draw_map_view;
      MapDrawView drawMapView = rootView.findViewById(id);
      if (drawMapView == null) {
        break missingId;
      }

      id = R.id.draw_mode_hint;
      TextView drawModeHint = rootView.findViewById(id);
      if (drawModeHint == null) {
        break missingId;
      }

      id = R.id.draw_mode_screen;
      TextView drawModeScreen = rootView.findViewById(id);
      if (drawModeScreen == null) {
        break missingId;
      }

      id = R.id.draw_mode_terrain;
      TextView drawModeTerrain = rootView.findViewById(id);
      if (drawModeTerrain == null) {
        break missingId;
      }

      id = R.id.draw_quick_controls;
      LinearLayout drawQuickControls = rootView.findViewById(id);
      if (drawQuickControls == null) {
        break missingId;
      }

      id = R.id.draw_seekbar_bearing;
      SeekBar drawSeekbarBearing = rootView.findViewById(id);
      if (drawSeekbarBearing == null) {
        break missingId;
      }

      id = R.id.draw_seekbar_pitch;
      VerticalSeekBar drawSeekbarPitch = rootView.findViewById(id);
      if (drawSeekbarPitch == null) {
        break missingId;
      }

      id = R.id.draw_selector_area;
      ConstraintLayout drawSelectorArea = rootView.findViewById(id);
      if (drawSelectorArea == null) {
        break missingId;
      }

      id = R.id.draw_settings_area;
      LinearLayout drawSettingsArea = rootView.findViewById(id);
      if (drawSettingsArea == null) {
        break missingId;
      }

      id = R.id.draw_settings_toggle;
      TextView drawSettingsToggle = rootView.findViewById(id);
      if (drawSettingsToggle == null) {
        break missingId;
      }

      id = R.id.draw_width_preview;
      View drawWidthPreview = rootView.findViewById(id);
      if (drawWidthPreview == null) {
        break missingId;
      }

      id = R.id.draw_width_value;
      TextView drawWidthValue = rootView.findViewById(id);
      if (drawWidthValue == null) {
        break missingId;
      }

      // drawWidthValue is looked up before drawboard because upper-case W sorts before lower-case
      // b.
      id = R.id.drawboard;
      EnhancedDrawBoardView drawboard = rootView.findViewById(id);
      if (drawboard == null) {
        break missingId;
      }

      id = R.id.drawing_records;
      TextView drawingRecords = rootView.findViewById(id);
      if (drawingRecords == null) {
        break missingId;
      }

      id = R.id.eraser;
      ImageView eraser = rootView.findViewById(id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.exit_draw;
      ImageView exitDraw = rootView.findViewById(id);
      if (exitDraw == null) {
        break missingId;
      }

      id = R.id.fl_daohang_luopan;
      FrameLayout flDaohangLuopan = rootView.findViewById(id);
      if (flDaohangLuopan == null) {
        break missingId;
      }

      id = R.id.fl_dingwei_fangwei;
      FrameLayout flDingweiFangwei = rootView.findViewById(id);
      if (flDingweiFangwei == null) {
        break missingId;
      }

      // The result must be a TietuFrameLayout. A plain FrameLayout at fr_tietu would not pass this
      // assignment.
      id = R.id.fr_tietu;
      TietuFrameLayout frTietu = rootView.findViewById(id);
      if (frTietu == null) {
        break missingId;
      }

      id = R.id.gaodubiaochi;
      ImageView gaodubiaochi = rootView.findViewById(id);
      if (gaodubiaochi == null) {
        break missingId;
      }

      id = R.id.gensuiwodefangxiang;
      TextView gensuiwodefangxiang = rootView.findViewById(id);
      if (gensuiwodefangxiang == null) {
        break missingId;
      }

      id = R.id.godu;
      TextView godu = rootView.findViewById(id);
      if (godu == null) {
        break missingId;
      }

      id = R.id.iv_bbx;
      ImageView ivBbx = rootView.findViewById(id);
      if (ivBbx == null) {
        break missingId;
      }

      id = R.id.iv_close_jiejing;
      ImageView ivCloseJiejing = rootView.findViewById(id);
      if (ivCloseJiejing == null) {
        break missingId;
      }

      id = R.id.iv_close_share;
      ImageView ivCloseShare = rootView.findViewById(id);
      if (ivCloseShare == null) {
        break missingId;
      }

      id = R.id.iv_close_vr;
      ImageView ivCloseVr = rootView.findViewById(id);
      if (ivCloseVr == null) {
        break missingId;
      }

      id = R.id.iv_close_vr_kf;
      ImageView ivCloseVrKf = rootView.findViewById(id);
      if (ivCloseVrKf == null) {
        break missingId;
      }

      id = R.id.iv_collect_more;
      ImageView ivCollectMore = rootView.findViewById(id);
      if (ivCollectMore == null) {
        break missingId;
      }

      id = R.id.iv_daohang_compross;
      ImageView ivDaohangCompross = rootView.findViewById(id);
      if (ivDaohangCompross == null) {
        break missingId;
      }

      id = R.id.iv_diejia;
      ImageView ivDiejia = rootView.findViewById(id);
      if (ivDiejia == null) {
        break missingId;
      }

      id = R.id.iv_dingwei_fangwei;
      ImageView ivDingweiFangwei = rootView.findViewById(id);
      if (ivDingweiFangwei == null) {
        break missingId;
      }

      id = R.id.iv_draw_vr;
      ImageView ivDrawVr = rootView.findViewById(id);
      if (ivDrawVr == null) {
        break missingId;
      }

      id = R.id.iv_draw_vr_touch;
      FrameLayout ivDrawVrTouch = rootView.findViewById(id);
      if (ivDrawVrTouch == null) {
        break missingId;
      }

      id = R.id.iv_fx_zq;
      ImageView ivFxZq = rootView.findViewById(id);
      if (ivFxZq == null) {
        break missingId;
      }

      id = R.id.iv_head_bg;
      ImageView ivHeadBg = rootView.findViewById(id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.iv_lpjc;
      ImageView ivLpjc = rootView.findViewById(id);
      if (ivLpjc == null) {
        break missingId;
      }

      id = R.id.iv_map_comment;
      ImageView ivMapComment = rootView.findViewById(id);
      if (ivMapComment == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_opre_tips;
      ImageView ivOpreTips = rootView.findViewById(id);
      if (ivOpreTips == null) {
        break missingId;
      }

      id = R.id.iv_platform_vr;
      ImageView ivPlatformVr = rootView.findViewById(id);
      if (ivPlatformVr == null) {
        break missingId;
      }

      id = R.id.iv_saoma;
      ImageView ivSaoma = rootView.findViewById(id);
      if (ivSaoma == null) {
        break missingId;
      }

      id = R.id.iv_shezhi_onlay;
      ImageView ivShezhiOnlay = rootView.findViewById(id);
      if (ivShezhiOnlay == null) {
        break missingId;
      }

      id = R.id.iv_tourism;
      ImageView ivTourism = rootView.findViewById(id);
      if (ivTourism == null) {
        break missingId;
      }

      id = R.id.iv_tuceng_onlay;
      ImageView ivTucengOnlay = rootView.findViewById(id);
      if (ivTucengOnlay == null) {
        break missingId;
      }

      id = R.id.iv_vr_kf;
      ImageView ivVrKf = rootView.findViewById(id);
      if (ivVrKf == null) {
        break missingId;
      }

      // The result must be an AppCompatButton or a subclass. A platform Button at jianjie throws
      // ClassCastException here.
      id = R.id.jianjie;
      AppCompatButton jianjie = rootView.findViewById(id);
      if (jianjie == null) {
        break missingId;
      }

      id = R.id.jz_compass_pic;
      ImageView jzCompassPic = rootView.findViewById(id);
      if (jzCompassPic == null) {
        break missingId;
      }

      id = R.id.jz_fr_compass;
      FrameLayout jzFrCompass = rootView.findViewById(id);
      if (jzFrCompass == null) {
        break missingId;
      }

      id = R.id.jz_fr_cpj;
      FrameLayout jzFrCpj = rootView.findViewById(id);
      if (jzFrCpj == null) {
        break missingId;
      }

      id = R.id.latlng;
      TextView latlng = rootView.findViewById(id);
      if (latlng == null) {
        break missingId;
      }

      // The id latlngLevel is itself camel-case, so the field keeps the same spelling instead of
      // being converted from underscores.
      id = R.id.latlngLevel;
      TextView latlngLevel = rootView.findViewById(id);
      if (latlngLevel == null) {
        break missingId;
      }

      id = R.id.lin_platform_vr;
      LinearLayout linPlatformVr = rootView.findViewById(id);
      if (linPlatformVr == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_compass_operation;
      LinearLayout llCompassOperation = rootView.findViewById(id);
      if (llCompassOperation == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_vr_kf;
      LinearLayout llVrKf = rootView.findViewById(id);
      if (llVrKf == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.luopan_chexiao;
      ImageView luopanChexiao = rootView.findViewById(id);
      if (luopanChexiao == null) {
        break missingId;
      }

      id = R.id.luopan_chexiao_touch;
      FrameLayout luopanChexiaoTouch = rootView.findViewById(id);
      if (luopanChexiaoTouch == null) {
        break missingId;
      }

      id = R.id.luopan_daohang;
      LinearLayout luopanDaohang = rootView.findViewById(id);
      if (luopanDaohang == null) {
        break missingId;
      }

      id = R.id.luopan_denggaoxian;
      ImageView luopanDenggaoxian = rootView.findViewById(id);
      if (luopanDenggaoxian == null) {
        break missingId;
      }

      id = R.id.luopan_denggaoxian_touch;
      FrameLayout luopanDenggaoxianTouch = rootView.findViewById(id);
      if (luopanDenggaoxianTouch == null) {
        break missingId;
      }

      id = R.id.luopan_gongju;
      FrameLayout luopanGongju = rootView.findViewById(id);
      if (luopanGongju == null) {
        break missingId;
      }

      id = R.id.luopan_qiehuan;
      TextView luopanQiehuan = rootView.findViewById(id);
      if (luopanQiehuan == null) {
        break missingId;
      }

      id = R.id.luopan_sousuo;
      ImageView luopanSousuo = rootView.findViewById(id);
      if (luopanSousuo == null) {
        break missingId;
      }

      id = R.id.luopan_sousuo1;
      ImageView luopanSousuo1 = rootView.findViewById(id);
      if (luopanSousuo1 == null) {
        break missingId;
      }

      id = R.id.luopan_suoding;
      ImageView luopanSuoding = rootView.findViewById(id);
      if (luopanSuoding == null) {
        break missingId;
      }

      id = R.id.luopan_suoding_touch;
      FrameLayout luopanSuodingTouch = rootView.findViewById(id);
      if (luopanSuodingTouch == null) {
        break missingId;
      }

      id = R.id.luopan_suofang;
      TextView luopanSuofang = rootView.findViewById(id);
      if (luopanSuofang == null) {
        break missingId;
      }

      id = R.id.luopan_suofang_do;
      SeekBar luopanSuofangDo = rootView.findViewById(id);
      if (luopanSuofangDo == null) {
        break missingId;
      }

      id = R.id.luopan_suofang_show;
      LinearLayout luopanSuofangShow = rootView.findViewById(id);
      if (luopanSuofangShow == null) {
        break missingId;
      }

      id = R.id.luopan_tianzhixian;
      TextView luopanTianzhixian = rootView.findViewById(id);
      if (luopanTianzhixian == null) {
        break missingId;
      }

      id = R.id.luopan_tianzhixian_do;
      SeekBar luopanTianzhixianDo = rootView.findViewById(id);
      if (luopanTianzhixianDo == null) {
        break missingId;
      }

      id = R.id.luopan_tianzhixian_show;
      LinearLayout luopanTianzhixianShow = rootView.findViewById(id);
      if (luopanTianzhixianShow == null) {
        break missingId;
      }

      id = R.id.luopan_tianzhixian_tzx;
      TextView luopanTianzhixianTzx = rootView.findViewById(id);
      if (luopanTianzhixianTzx == null) {
        break missingId;
      }

      id = R.id.luopan_toumigndu_show;
      LinearLayout luopanToumignduShow = rootView.findViewById(id);
      if (luopanToumignduShow == null) {
        break missingId;
      }

      id = R.id.luopan_toumingdu;
      TextView luopanToumingdu = rootView.findViewById(id);
      if (luopanToumingdu == null) {
        break missingId;
      }

      id = R.id.luopan_tuceng;
      ImageView luopanTuceng = rootView.findViewById(id);
      if (luopanTuceng == null) {
        break missingId;
      }

      id = R.id.luopan_xuanzhuan;
      TextView luopanXuanzhuan = rootView.findViewById(id);
      if (luopanXuanzhuan == null) {
        break missingId;
      }

      id = R.id.luopan_xuanzhuan_show;
      LinearLayout luopanXuanzhuanShow = rootView.findViewById(id);
      if (luopanXuanzhuanShow == null) {
        break missingId;
      }

      id = R.id.luopan_zhizhen_jiantou;
      ImageView luopanZhizhenJiantou = rootView.findViewById(id);
      if (luopanZhizhenJiantou == null) {
        break missingId;
      }

      id = R.id.luopanlocation;
      ImageView luopanlocation = rootView.findViewById(id);
      if (luopanlocation == null) {
        break missingId;
      }

      id = R.id.luopanlocation_touch;
      FrameLayout luopanlocationTouch = rootView.findViewById(id);
      if (luopanlocationTouch == null) {
        break missingId;
      }

      // This is the id luopanxuanzhuan, without an underscore, and it is a different view from
      // luopan_xuanzhuan found earlier. Both must exist.
      id = R.id.luopanxuanzhuan;
      TextView luopanxuanzhuan = rootView.findViewById(id);
      if (luopanxuanzhuan == null) {
        break missingId;
      }

      id = R.id.map_north_lock_badge;
      ImageView mapNorthLockBadge = rootView.findViewById(id);
      if (mapNorthLockBadge == null) {
        break missingId;
      }

      id = R.id.map_view_host;
      FrameLayout mapViewHost = rootView.findViewById(id);
      if (mapViewHost == null) {
        break missingId;
      }

      id = R.id.mark_container;
      ConstraintLayout markContainer = rootView.findViewById(id);
      if (markContainer == null) {
        break missingId;
      }

      id = R.id.mark_point_status;
      TextView markPointStatus = rootView.findViewById(id);
      if (markPointStatus == null) {
        break missingId;
      }

      id = R.id.mark_target_pulse;
      View markTargetPulse = rootView.findViewById(id);
      if (markTargetPulse == null) {
        break missingId;
      }

      id = R.id.measure_action_row;
      LinearLayout measureActionRow = rootView.findViewById(id);
      if (measureActionRow == null) {
        break missingId;
      }

      id = R.id.measure_area_unit;
      Spinner measureAreaUnit = rootView.findViewById(id);
      if (measureAreaUnit == null) {
        break missingId;
      }

      id = R.id.measure_area_unit_row;
      LinearLayout measureAreaUnitRow = rootView.findViewById(id);
      if (measureAreaUnitRow == null) {
        break missingId;
      }

      id = R.id.measure_container;
      ConstraintLayout measureContainer = rootView.findViewById(id);
      if (measureContainer == null) {
        break missingId;
      }

      id = R.id.measure_panel;
      ConstraintLayout measurePanel = rootView.findViewById(id);
      if (measurePanel == null) {
        break missingId;
      }

      id = R.id.measure_panel_handle;
      View measurePanelHandle = rootView.findViewById(id);
      if (measurePanelHandle == null) {
        break missingId;
      }

      id = R.id.measure_title;
      TextView measureTitle = rootView.findViewById(id);
      if (measureTitle == null) {
        break missingId;
      }

      // The field name keeps the id's spelling meun_list exactly; renaming the id changes the
      // field name as well.
      id = R.id.meun_list;
      RecyclerView meunList = rootView.findViewById(id);
      if (meunList == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.query_point_container;
      ConstraintLayout queryPointContainer = rootView.findViewById(id);
      if (queryPointContainer == null) {
        break missingId;
      }

      id = R.id.revert;
      ImageView revert = rootView.findViewById(id);
      if (revert == null) {
        break missingId;
      }

      // This step is not a lookup. It casts the view passed to bind, and it fails with
      // ClassCastException when the root is not a ConstraintLayout. It sits in name order between
      // revert and save_drawing, so a wrong root type is reported here even if a later id is also
      // missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups resume after the cast. If the cast failed, the remaining ids are never checked.
      id = R.id.save_drawing;
      TextView saveDrawing = rootView.findViewById(id);
      if (saveDrawing == null) {
        break missingId;
      }

      id = R.id.save_mark;
      // Typed as Button, so an AppCompatButton at save_mark also passes, because it extends
      // Button. The reverse does not hold for the AppCompatButton lookups.
      Button saveMark = rootView.findViewById(id);
      if (saveMark == null) {
        break missingId;
      }

      id = R.id.scale;
      ImageView scale = rootView.findViewById(id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.seekbar_bearing;
      SeekBar seekbarBearing = rootView.findViewById(id);
      if (seekbarBearing == null) {
        break missingId;
      }

      // The result must be a VerticalSeekBar, while seekbar_bearing just above is looked up as a
      // platform SeekBar.
      id = R.id.seekbar_pitch;
      VerticalSeekBar seekbarPitch = rootView.findViewById(id);
      if (seekbarPitch == null) {
        break missingId;
      }

      // The result must be a Material TabLayout or a subclass.
      id = R.id.tab_recommed;
      TabLayout tabRecommed = rootView.findViewById(id);
      if (tabRecommed == null) {
        break missingId;
      }

      id = R.id.toggle_control;
      ImageView toggleControl = rootView.findViewById(id);
      if (toggleControl == null) {
        break missingId;
      }

      id = R.id.toggle_full_screen;
      ImageView toggleFullScreen = rootView.findViewById(id);
      if (toggleFullScreen == null) {
        break missingId;
      }

      id = R.id.toggle_show_draw_control;
      ImageView toggleShowDrawControl = rootView.findViewById(id);
      if (toggleShowDrawControl == null) {
        break missingId;
      }

      id = R.id.tucengqiehuan;
      ImageView tucengqiehuan = rootView.findViewById(id);
      if (tucengqiehuan == null) {
        break missingId;
      }

      id = R.id.tv_compass_opacity;
      TextView tvCompassOpacity = rootView.findViewById(id);
      if (tvCompassOpacity == null) {
        break missingId;
      }

      id = R.id.tv_compass_opacity_sf;
      TextView tvCompassOpacitySf = rootView.findViewById(id);
      if (tvCompassOpacitySf == null) {
        break missingId;
      }

      id = R.id.tv_copy_right;
      TextView tvCopyRight = rootView.findViewById(id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_daohang_haiba;
      TextView tvDaohangHaiba = rootView.findViewById(id);
      if (tvDaohangHaiba == null) {
        break missingId;
      }

      id = R.id.tv_diejia_num;
      TextView tvDiejiaNum = rootView.findViewById(id);
      if (tvDiejiaNum == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_meare_dis;
      TextView tvMeareDis = rootView.findViewById(id);
      if (tvMeareDis == null) {
        break missingId;
      }

      id = R.id.tv_measure_area;
      TextView tvMeasureArea = rootView.findViewById(id);
      if (tvMeasureArea == null) {
        break missingId;
      }

      id = R.id.tv_platform_vr;
      TextView tvPlatformVr = rootView.findViewById(id);
      if (tvPlatformVr == null) {
        break missingId;
      }

      id = R.id.tv_point_query;
      TextView tvPointQuery = rootView.findViewById(id);
      if (tvPointQuery == null) {
        break missingId;
      }

      id = R.id.tv_query_latlng;
      TextView tvQueryLatlng = rootView.findViewById(id);
      if (tvQueryLatlng == null) {
        break missingId;
      }

      id = R.id.tv_tjcpj;
      TextView tvTjcpj = rootView.findViewById(id);
      if (tvTjcpj == null) {
        break missingId;
      }

      // The result must be an OldVideoListView or a subclass.
      id = R.id.video_list_view;
      OldVideoListView videoListView = rootView.findViewById(id);
      if (videoListView == null) {
        break missingId;
      }

      id = R.id.vr_fun_view;
      VrFuncationListView vrFunView = rootView.findViewById(id);
      if (vrFunView == null) {
        break missingId;
      }

      id = R.id.wangge;
      // Like jianjie and xiangxi, the result must be an AppCompatButton or a subclass.
      AppCompatButton wangge = rootView.findViewById(id);
      if (wangge == null) {
        break missingId;
      }

      id = R.id.width_slider;
      DrawingWidthSlider widthSlider = rootView.findViewById(id);
      if (widthSlider == null) {
        break missingId;
      }

      id = R.id.wu;
      TextView wu = rootView.findViewById(id);
      if (wu == null) {
        break missingId;
      }

      id = R.id.xiangxi;
      AppCompatButton xiangxi = rootView.findViewById(id);
      if (xiangxi == null) {
        break missingId;
      }

      id = R.id.xuanzhuanjiaodu;
      TextView xuanzhuanjiaodu = rootView.findViewById(id);
      if (xuanzhuanjiaodu == null) {
        break missingId;
      }

      id = R.id.zoom;
      ImageView zoom = rootView.findViewById(id);
      if (zoom == null) {
        break missingId;
      }

      // zoom_control is the last required id. Reaching the return below means every id above was
      // found with a matching class.
      id = R.id.zoom_control;
      LinearLayout zoomControl = rootView.findViewById(id);
      if (zoomControl == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. rootView is cast again here, and
      // this cannot fail because the same cast already succeeded when root was assigned.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnAddPoint, btnClearMeasure,
          btnCloseQuery, btnFinishMeasure, btnMarkPoint, btnMeasureUndo, btnMeasurementRecords,
          btnMeasurementRecordsHeader, btnSaveMeasurement, cardZoom, ceHui, ceKejian, ceShareKj,
          centerPoint, cichangqiangdu, cipianjiaojiaozheng, clearMark, colorBlue, colorOrange,
          colorPink, colorPurple, colorRed, colorWhite, colorYellow, compass, compassBearingSeekbar,
          compassBiaoji, compassBiaojiTouch, compassCeliang, compassCeliangTouch, compassClose,
          compassContainer, compassDragonReadout, compassJudgementClose, compassJudgementDisclaimer,
          compassJudgementEntries, compassJudgementEntry, compassJudgementLiveBadge,
          compassJudgementPanel, compassJudgementScroll, compassJudgementSubtitle,
          compassJudgementSvipBadge, compassJudgementTitle, compassJudgementToggle,
          compassLeftRail, compassPanelHide, compassPanelPeek, compassPitchSeekbar,
          compassRadiusText, compassReadoutBanner, compassRightRail, compassSeekbarOpacity,
          compassShijing, compassShijingTouch, compassShuixi, compassShuixiTouch,
          compassSittingFacing, compassSittingFacingIcon, compassSittingFacingReadout,
          compassTiedi, compassToggleIcons, compassToolIconsGroup, compassZhizhen, container,
          distance, ditutype, dituxuanzhuan, drawArrowSpeed, drawBrushArrow, drawBrushPen,
          drawColorPreview, drawContainer, drawLatlng, drawMapGesture, drawMapView, drawModeHint,
          drawModeScreen, drawModeTerrain, drawQuickControls, drawSeekbarBearing, drawSeekbarPitch,
          drawSelectorArea, drawSettingsArea, drawSettingsToggle, drawWidthPreview, drawWidthValue,
          drawboard, drawingRecords, eraser, exitDraw, flDaohangLuopan, flDingweiFangwei, frTietu,
          gaodubiaochi, gensuiwodefangxiang, godu, ivBbx, ivCloseJiejing, ivCloseShare, ivCloseVr,
          ivCloseVrKf, ivCollectMore, ivDaohangCompross, ivDiejia, ivDingweiFangwei, ivDrawVr,
          ivDrawVrTouch, ivFxZq, ivHeadBg, ivLpjc, ivMapComment, ivMore, ivOpreTips, ivPlatformVr,
          ivSaoma, ivShezhiOnlay, ivTourism, ivTucengOnlay, ivVrKf, jianjie, jzCompassPic,
          jzFrCompass, jzFrCpj, latlng, latlngLevel, linPlatformVr, linearLayout, llCompassOperation,
          llVideo, llVrKf, location, luopanChexiao, luopanChexiaoTouch, luopanDaohang,
          luopanDenggaoxian, luopanDenggaoxianTouch, luopanGongju, luopanQiehuan, luopanSousuo,
          luopanSousuo1, luopanSuoding, luopanSuodingTouch, luopanSuofang, luopanSuofangDo,
          luopanSuofangShow, luopanTianzhixian, luopanTianzhixianDo, luopanTianzhixianShow,
          luopanTianzhixianTzx, luopanToumignduShow, luopanToumingdu, luopanTuceng, luopanXuanzhuan,
          luopanXuanzhuanShow, luopanZhizhenJiantou, luopanlocation, luopanlocationTouch,
          luopanxuanzhuan, mapNorthLockBadge, mapViewHost, markContainer, markPointStatus,
          markTargetPulse, measureActionRow, measureAreaUnit, measureAreaUnitRow, measureContainer,
          measurePanel, measurePanelHandle, measureTitle, meunList, more, queryPointContainer,
          revert, root, saveDrawing, saveMark, scale, search, seekbarBearing, seekbarPitch,
          tabRecommed, toggleControl, toggleFullScreen, toggleShowDrawControl, tucengqiehuan,
          tvCompassOpacity, tvCompassOpacitySf, tvCopyRight, tvDaohangHaiba, tvDiejiaNum,
          tvLoginTips, tvMeareDis, tvMeasureArea, tvPlatformVr, tvPointQuery, tvQueryLatlng,
          tvTjcpj, videoListView, vrFunView, wangge, widthSlider, wu, xiangxi, xuanzhuanjiaodu,
          zoom, zoomControl);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into a name of the form package:id/entry, for example one ending in
    // id/btn_clear_measure for the earlier case. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix so the message names the exact missing view.
    // The exception is a NullPointerException, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
