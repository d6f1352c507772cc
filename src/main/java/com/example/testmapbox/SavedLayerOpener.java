/*
 * Lets the layer settings dialog reopen a saved layer through the main activity.
 */
package com.example.testmapbox;

import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.layer.LayerSettingDialog;

class SavedLayerOpener implements LayerSettingDialog.IOpenVipChangeLayer {
   private final MainActivity activity;

   SavedLayerOpener(final MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void openSaveLayer(MapCodeEntity entity) {
      // The second argument is passed as true for every saved-layer open.
      this.activity.clickMapItem(entity, true);
   }

   @Override
   public void changeLayer(MapCodeEntity entity) {
   }
}
