/*
 * Decides whether a layer is VIP-only and what a non-member sees for it. A layer counts as
 * VIP-only when its dataType is 1 and its effective showFlag is not "1". The effective flag is the
 * entity's own showFlag if it trims to "0" or "1". Otherwise it is the value
 * LayerAccessClassificationStore holds for that layer, which is consulted only for entities that
 * have a db_id. prepareRemoteSystemLayer sets dataType to 1 on remote entries and normalizes their
 * id and showFlag in place.
 */
package com.example.testmapbox.layer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.testmapbox.greendao.MapCodeEntity;

/**
 * showFlag 缺失或非法时回退到本地记录的分类；dataType 为 1 且分类不是公开的图层按 VIP 图层处理。
 */
public final class LayerAccessPolicy {

    public static final String MASKED_LAYER_NAME = "【高清图层】";

    private static final String PUBLIC_FLAG = "1";

    private LayerAccessPolicy() {
    }

    /**
     * Mutates and returns the same instance. A blank id is left unchanged, while an invalid
     * showFlag is replaced by null, which isVipExclusive then tries to resolve through the store.
     */
    @Nullable
    public static MapCodeEntity prepareRemoteSystemLayer(@Nullable MapCodeEntity mapCodeEntity) {
        if (mapCodeEntity != null) {
            mapCodeEntity.setDataType(1);

            String layerId = normalizeLayerId(mapCodeEntity.getId());
            if (layerId != null) {
                mapCodeEntity.setId(layerId);
            }

            String showFlag = normalizeShowFlag(mapCodeEntity.getShowFlag());
            mapCodeEntity.setShowFlag(showFlag);
        }
        return mapCodeEntity;
    }

    @Nullable
    public static String accessFlagForPersistence(@Nullable MapCodeEntity mapCodeEntity) {
        String showFlag = normalizeShowFlag(mapCodeEntity == null ? null : mapCodeEntity.getShowFlag());
        // Anything other than "0" or "1", including null, becomes "0", so persisting an unknown
        // flag records the layer as non-public.
        return showFlag == null ? "0" : showFlag;
    }

    public static boolean isVipExclusive(@Nullable MapCodeEntity mapCodeEntity) {
        if (mapCodeEntity == null || !Integer.valueOf(1).equals(mapCodeEntity.getDataType())) {
            return false;
        }
        String showFlag = normalizeShowFlag(mapCodeEntity.getShowFlag());
        if (showFlag == null && mapCodeEntity.getDb_id() != null) {
            showFlag = LayerAccessClassificationStore.read(mapCodeEntity);
        }
        // A flag that stays null counts as VIP-only because it is not "1". For example, an entity
        // with dataType 1, showFlag " 2 " and no db_id gives null and is treated as VIP-only.
        return !PUBLIC_FLAG.equals(showFlag);
    }

    public static boolean shouldMask(@Nullable MapCodeEntity mapCodeEntity, boolean vipMember) {
        return !vipMember && isVipExclusive(mapCodeEntity);
    }

    @NonNull
    public static String displayName(@Nullable MapCodeEntity mapCodeEntity, boolean vipMember) {
        // When the layer is masked, the fixed MASKED_LAYER_NAME replaces the real name. Otherwise
        // a null entity or a null name yields "" rather than null.
        if (shouldMask(mapCodeEntity, vipMember)) {
            return MASKED_LAYER_NAME;
        }
        return mapCodeEntity == null || mapCodeEntity.getMapName() == null ? "" : mapCodeEntity.getMapName();
    }

    @Nullable
    static String normalizeShowFlag(@Nullable String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if ("0".equals(trimmed) || PUBLIC_FLAG.equals(trimmed)) {
            return trimmed;
        }
        return null;
    }

    @Nullable
    public static String normalizeLayerId(@Nullable String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
