// Stand-in for Mapbox Maps v10 (not served): the compass image view inside the MapView.
package com.mapbox.maps.plugin.compass;

import android.content.Context;
import android.widget.ImageView;

public class CompassViewImpl extends ImageView {
    public CompassViewImpl(Context context) {
        super(context);
    }
}
