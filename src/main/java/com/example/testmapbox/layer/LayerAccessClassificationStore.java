/*
 * Stores each layer's access flag in a private SharedPreferences file, keyed by "layer:" plus the
 * trimmed layer id, so LayerAccessPolicy can fall back to it when a layer's own showFlag is
 * missing or not recognized. remember writes the value from
 * LayerAccessPolicy.accessFlagForPersistence. read and readById return only values that pass
 * normalizeShowFlag. Every call needs MapApplication.getInstances() to be non-null.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.example.testmapbox.MapApplication;
import com.example.testmapbox.greendao.MapCodeEntity;

public final class LayerAccessClassificationStore {

    private static final String PREFS_NAME = "trusted_layer_access_v1";
    private static final String KEY_PREFIX = "layer:";

    private LayerAccessClassificationStore() {
    }

    /**
     * Returns false without writing when the id is null or blank or there is no application
     * instance. Otherwise it returns the result of commit(), which writes synchronously. An
     * unrecognized showFlag is stored as "0".
     */
    public static boolean remember(MapCodeEntity mapCodeEntity) {
        String layerId = LayerAccessPolicy.normalizeLayerId(mapCodeEntity == null ? null : mapCodeEntity.getId());
        MapApplication application = MapApplication.getInstances();
        if (layerId == null || application == null) {
            return false;
        }

        String accessFlag = LayerAccessPolicy.accessFlagForPersistence(mapCodeEntity);
        if (accessFlag == null) {
            return false;
        }
        return preferences(application).edit().putString(KEY_PREFIX + layerId, accessFlag).commit();
    }

    @Nullable
    static String read(MapCodeEntity mapCodeEntity) {
        return readById(mapCodeEntity == null ? null : mapCodeEntity.getId());
    }

    @Nullable
    static String readById(String layerId) {
        String normalizedId = LayerAccessPolicy.normalizeLayerId(layerId);
        MapApplication application = MapApplication.getInstances();
        if (normalizedId == null || application == null) {
            return null;
        }
        // A stored value that does not trim to "0" or "1" comes back as null, and so does a
        // missing key.
        return LayerAccessPolicy.normalizeShowFlag(
                preferences(application).getString(KEY_PREFIX + normalizedId, null));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
