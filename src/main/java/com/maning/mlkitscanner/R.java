package com.maning.mlkitscanner;

public final class R {
  private R() {}

  public static final class anim {
    public static final int dialog_bottom_enter_500 = 0x7f01002d;

    public static final int dialog_bottom_exit_500 = 0x7f01002e;

    public static final int mn_scan_activity_bottom_in = 0x7f010048;

    public static final int mn_scan_activity_bottom_out = 0x7f010049;

    private anim() {}
  }

  public static final class color {
    public static final int mn_scan_viewfinder_laser = 0x7f0602a7;

    public static final int mn_scan_viewfinder_laser_result_point = 0x7f0602a9;

    public static final int mn_scan_viewfinder_laser_result_point_border = 0x7f0602aa;

    public static final int mn_scan_viewfinder_mask = 0x7f0602ab;

    private color() {}
  }

  public static final class drawable {
    public static final int mn_icon_scan_close = 0x7f08046d;

    public static final int mn_icon_scan_default_result_point_arrow = 0x7f08046e;

    public static final int mn_icon_scan_flash_light_off = 0x7f08046f;

    public static final int mn_icon_scan_flash_light_on = 0x7f080470;

    public static final int mn_icon_scan_photo = 0x7f080471;

    public static final int mn_scan_icon_thumb = 0x7f080472;

    public static final int mn_scan_icon_zoom_in = 0x7f080473;

    public static final int mn_scan_icon_zoom_out = 0x7f080474;

    public static final int mn_scan_result_point_default = 0x7f080475;

    public static final int mn_ui_close_button_dark = 0x7f080476;

    private drawable() {}
  }

  public static final class id {
    public static final int action_menu_view = 0x7f0a004b;

    public static final int btn_close = 0x7f0a0151;

    public static final int btn_photo = 0x7f0a0163;

    public static final int btn_scan_light = 0x7f0a016a;

    public static final int constraint_root = 0x7f0a0252;

    public static final int fakeStatusBar = 0x7f0a033c;

    public static final int fakeStatusBar2 = 0x7f0a033d;

    public static final int fl_result_point_root = 0x7f0a0364;

    public static final int iv_point_arrow = 0x7f0a0466;

    public static final int iv_point_bg = 0x7f0a0467;

    public static final int iv_scan_light = 0x7f0a047b;

    public static final int iv_show_result = 0x7f0a0486;

    public static final int ll_custom_view = 0x7f0a07d6;

    public static final int previewView = 0x7f0a0991;

    public static final int result_point_view = 0x7f0a09c0;

    public static final int rl_act_root = 0x7f0a09cf;

    public static final int rl_default_menu = 0x7f0a09d5;

    public static final int rl_result_root = 0x7f0a09d9;

    public static final int rl_root = 0x7f0a09da;

    public static final int tv_cancle = 0x7f0a0b2f;

    public static final int tv_scan_light = 0x7f0a0c24;

    public static final int tv_sub_title = 0x7f0a0c58;

    public static final int tv_title = 0x7f0a0c6f;

    public static final int viewfinderView = 0x7f0a0ce7;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_premiss_tips = 0x7f0d0102;

    public static final int mn_scan_action_menu = 0x7f0d02d1;

    public static final int mn_scan_activity_scan_preview = 0x7f0d02d2;

    public static final int mn_scan_result_point_item_view = 0x7f0d02d3;

    public static final int mn_scan_result_point_view = 0x7f0d02d4;

    private layout() {}
  }

  public static final class raw {
    public static final int mn_scan_beep = 0x7f110003;

    private raw() {}
  }

  public static final class style {
    public static final int MNScanAnimation = 0x7f13015a;

    public static final int MNScanCaptureTheme = 0x7f13015b;

    public static final int castBottomSheet = 0x7f130462;

    private style() {}
  }
}
