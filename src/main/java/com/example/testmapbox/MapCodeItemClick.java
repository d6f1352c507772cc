/*
 * Callback for a tapped map code entity, with a flag passed as isBuyLayer.
 */
package com.example.testmapbox;

import com.example.testmapbox.greendao.MapCodeEntity;

public interface MapCodeItemClick {

    void clickMapItem(MapCodeEntity mapCodeEntity,boolean isBuyLayer);
}
