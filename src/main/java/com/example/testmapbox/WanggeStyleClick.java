/*
 * Click handler for the wangge style button. It clears the search marker, gives this button the
 * selected background and the other two the unselected one, sets the activity's tiandiType to 3
 * and then calls updateBySwitchStyleFlag. It works directly on MainActivity's binding and fields,
 * which the other style buttons also change.
 */
package com.example.testmapbox;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

class WanggeStyleClick implements View.OnClickListener {
   private final GradientDrawable unselectedBackground;
   private final GradientDrawable selectedBackground;
   private final MainActivity activity;

   WanggeStyleClick(final MainActivity activity, final GradientDrawable unselectedBackground, final GradientDrawable selectedBackground) {
      this.activity = activity;
      this.unselectedBackground = unselectedBackground;
      this.selectedBackground = selectedBackground;
   }

   @Override
   public void onClick(View view) {
      this.activity.clearSearchMarkerForDesktopAction();
      this.activity.binding.jianjie.setBackground(this.unselectedBackground);
      this.activity.binding.xiangxi.setBackground(this.unselectedBackground);
      this.activity.binding.wangge.setBackground(this.selectedBackground);
      this.activity.tiandiType = 3;
      this.activity.updateBySwitchStyleFlag();
      Log.d("按钮点击", "wangge");
   }
}
