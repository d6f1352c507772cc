// Stand-in for MNMLKitScanner (not served): the scanner's settings, built by Builder and passed in the intent.
package com.maning.mlkitscanner.scan.model;

import java.io.Serializable;

public class MNScanConfig implements Serializable {
    public enum LaserStyle { Line, Grid }

    /**
     * The vibrate, beep, light-controller and full-screen settings are stored here, but no getter
     * or view reads them, so setting them has no effect. In the library, they make the scanner
     * vibrate, beep, show a torch switch or scan the whole screen.
     */
    private boolean showVibrate;
    private boolean showBeep;
    private boolean showPhotoAlbum = true;
    private boolean showLightController;
    private String scanHintText = "";
    private String scanHintTextColor = "#FFFFFF";
    private int scanHintTextSize = 14;
    private String bgColor = "#00000000";
    private LaserStyle laserStyle = LaserStyle.Line;
    private String scanColor = "#FFFFFF";
    private int gridScanLineColumn = 30;
    private int gridScanLineHeight = 1;
    private boolean fullScreenScan;

    /** The app's aapt-built id: aapt 1 can't give anims the type 0x01 that the scanner's R.java numbers them with. */
    public int getActivityOpenAnime() {
        return com.example.findmapbox.R.anim.mn_scan_activity_bottom_in;
    }

    public boolean isShowPhotoAlbum() {
        return showPhotoAlbum;
    }

    public String getScanHintText() {
        return scanHintText;
    }

    public String getScanHintTextColor() {
        return scanHintTextColor;
    }

    public int getScanHintTextSize() {
        return scanHintTextSize;
    }

    public String getBgColor() {
        return bgColor;
    }

    public LaserStyle getLaserStyle() {
        return laserStyle;
    }

    public String getScanColor() {
        return scanColor;
    }

    public int getGridScanLineColumn() {
        return gridScanLineColumn;
    }

    public int getGridScanLineHeight() {
        return gridScanLineHeight;
    }

    public static class Builder {
        private final MNScanConfig config = new MNScanConfig();

        public Builder isShowVibrate(boolean showVibrate) {
            config.showVibrate = showVibrate;
            return this;
        }

        public Builder isShowBeep(boolean showBeep) {
            config.showBeep = showBeep;
            return this;
        }

        public Builder isShowPhotoAlbum(boolean showPhotoAlbum) {
            config.showPhotoAlbum = showPhotoAlbum;
            return this;
        }

        public Builder isShowLightController(boolean showLightController) {
            config.showLightController = showLightController;
            return this;
        }

        public Builder setScanHintText(String scanHintText) {
            config.scanHintText = scanHintText;
            return this;
        }

        public Builder setScanHintTextColor(String scanHintTextColor) {
            config.scanHintTextColor = scanHintTextColor;
            return this;
        }

        public Builder setScanHintTextSize(int scanHintTextSize) {
            config.scanHintTextSize = scanHintTextSize;
            return this;
        }

        public Builder setBgColor(String bgColor) {
            config.bgColor = bgColor;
            return this;
        }

        public Builder setLaserStyle(LaserStyle laserStyle) {
            config.laserStyle = laserStyle;
            return this;
        }

        public Builder setScanColor(String scanColor) {
            config.scanColor = scanColor;
            return this;
        }

        public Builder setGridScanLineColumn(int gridScanLineColumn) {
            config.gridScanLineColumn = gridScanLineColumn;
            return this;
        }

        public Builder setGridScanLineHeight(int gridScanLineHeight) {
            config.gridScanLineHeight = gridScanLineHeight;
            return this;
        }

        public Builder setFullScreenScan(boolean fullScreenScan) {
            config.fullScreenScan = fullScreenScan;
            return this;
        }

        public MNScanConfig builder() {
            return config;
        }
    }
}
