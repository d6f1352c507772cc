/*
 * Carries payment broadcasts to the given MainActivity: it sets the pay flag for the pay action,
 * then schedules a delayed layer or VIP message on the activity handler. Extras are read whatever
 * the action is.
 */
package com.example.testmapbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.testmapbox.utils.MessageConstants;

class MainPayReceiver extends BroadcastReceiver {
   private final MainActivity activity;

   MainPayReceiver(final MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // A destroyed or finishing activity is left alone, so nothing is touched on a dead screen.
      if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
         if (TextUtils.equals("com.example.findmapbox.action.pay", intent.getAction())) {
            this.activity.shouldRequestPay = true;
         }

         // buy_layer wins: if both extras are true, only the layer message is sent.
         if (intent.getBooleanExtra("buy_layer", false)) {
            this.activity.handler.sendEmptyMessageDelayed(MessageConstants.BUY_LAYER_DELAY, 2000L);
         } else if (intent.getBooleanExtra("buy_vip", false)) {
            if (this.activity.mAddConstomLayerDialog != null && this.activity.mAddConstomLayerDialog.isShowing()) {
               this.activity.mAddConstomLayerDialog.dismiss();
            }

            // The reference is cleared even when no dialog was showing.
            this.activity.mAddConstomLayerDialog = null;
            this.activity.handler.sendEmptyMessageDelayed(MessageConstants.BUY_VIP_DELAY, 2000L);
         }
      }

   }
}
