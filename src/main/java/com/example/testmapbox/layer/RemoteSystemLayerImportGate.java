/*
 * Filters a list of remote system map layers down to the ones this user may import, and reports
 * whether any were withheld. Each entry is first passed through
 * LayerAccessPolicy.prepareRemoteSystemLayer and then deduplicated by its normalized id. After
 * that, evaluate keeps VIP-exclusive entries only for VIP users and sets a flag when it drops one.
 */
package com.example.testmapbox.layer;

import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RemoteSystemLayerImportGate {
    private RemoteSystemLayerImportGate() {
    }

    public static Result evaluate(List<MapCodeEntity> data, boolean vipUser) {
        List<MapCodeEntity> normal = new ArrayList<>();
        boolean hasLocked = false;
        // Deduplication runs before the VIP check, so a locked entry also hides any normal entry
        // that has the same id.
        List<MapCodeEntity> trustedData = canonicalizeTrustedLayers(data);
        for (MapCodeEntity item : trustedData) {
            // For a VIP user every canonical entry is kept, and hasLocked stays false.
            if (LayerAccessPolicy.isVipExclusive(item) && !vipUser) {
                hasLocked = true;
            } else {
                normal.add(item);
            }
        }
        return new Result(normal, hasLocked);
    }

    public static List<MapCodeEntity> canonicalizeTrustedLayers(List<MapCodeEntity> data) {
        Map<String, MapCodeEntity> normalLayers = new LinkedHashMap<>();
        Set<String> vipConflictIdentities = new LinkedHashSet<>();
        // A null list yields a new empty list, so evaluate returns no layers and no lock flag.
        if (data == null) {
            return new ArrayList<>();
        }
        for (int index = 0; index < data.size(); index++) {
            // prepareRemoteSystemLayer may return null, and such entries are skipped without using
            // up an identity.
            MapCodeEntity item = LayerAccessPolicy.prepareRemoteSystemLayer(data.get(index));
            if (item == null) {
                continue;
            }
            String identity = identity(item, index);
            // Example with normal A, then VIP A, then normal A: the VIP entry replaces the first
            // value but keeps its slot, because LinkedHashMap keeps the first insertion order. The
            // third entry is then ignored, so the result is one entry, VIP A.
            if (LayerAccessPolicy.isVipExclusive(item)) {
                vipConflictIdentities.add(identity);
                normalLayers.put(identity, item);
            } else if (!vipConflictIdentities.contains(identity)) {
                normalLayers.put(identity, item);
            }
        }
        return new ArrayList<>(normalLayers.values());
    }

    private static String identity(MapCodeEntity item, int index) {
        String itemId = LayerAccessPolicy.normalizeLayerId(item.getId());
        // Entries whose id normalizes to null get a per-index key, so they are never merged. The
        // "missing-id:" and "id:" prefixes keep the two key spaces apart.
        return itemId == null ? "missing-id:" + index : "id:" + itemId;
    }

    public static final class Result {
        private final List<MapCodeEntity> allowedLayers;
        private final boolean hasLockedLayer;

        Result(List<MapCodeEntity> allowedLayers, boolean hasLockedLayer) {
            this.allowedLayers = allowedLayers;
            this.hasLockedLayer = hasLockedLayer;
        }

        public List<MapCodeEntity> getAllowedLayers() {
            return allowedLayers;
        }

        public boolean hasLockedLayer() {
            return hasLockedLayer;
        }
    }
}
