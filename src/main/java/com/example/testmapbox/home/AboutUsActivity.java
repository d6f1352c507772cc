/*
 * Shows app information: back closes the screen, the version line joins the app name, " V" and the
 * version name, and two rows open fixed agreement pages in XyWebViewActivity through openXy.
 */
package com.example.testmapbox.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.auth.VersionUtils;
import com.example.testmapbox.base.BaseActivity;

/**
 * 关于我们: app name, version and the agreement pages.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + VersionUtils.getVersionName(this));
        findViewById(R.id.tv_xy_two).setOnClickListener(v -> openXy("https://map.example/showFile/agreement.html", "用户协议"));
        findViewById(R.id.tv_xy_three).setOnClickListener(v -> openXy("https://map.example/showFile/yinsi.html", "隐私政策"));
    }

    /**
     * Puts the address under "xy_url" and the heading under "title", the same keys CourseActivity
     * uses when it opens this activity.
     */
    private void openXy(String url, String title) {
        Intent intent = new Intent(this, XyWebViewActivity.class);
        intent.putExtra("xy_url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
