package com.example.testmapbox;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

class MainActivity$7 implements View.OnClickListener {
   private final GradientDrawable val$unselectedBackground;
   private final GradientDrawable val$selectedBackground;
   private final MainActivity activity;

   MainActivity$7(final MainActivity activity, final GradientDrawable unselectedBackground, final GradientDrawable selectedBackground) {
      this.activity = activity;
      this.val$unselectedBackground = unselectedBackground;
      this.val$selectedBackground = selectedBackground;
   }

   @Override
   public void onClick(View view) {
      this.activity.clearSearchMarkerForDesktopAction();
      this.activity.binding.jianjie.setBackground(this.val$unselectedBackground);
      this.activity.binding.wangge.setBackground(this.val$unselectedBackground);
      this.activity.binding.xiangxi.setBackground(this.val$selectedBackground);
      this.activity.tiandiType = 2;
      this.activity.updateBySwitchStyleFlag();
      Log.d("按钮点击", "xiangxi");
   }
}
