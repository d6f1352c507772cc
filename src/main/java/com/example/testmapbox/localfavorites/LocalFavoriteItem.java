/*
 * Immutable point, line or area favorite, validated entirely in the constructor: strings go
 * through LocalFavoritesSnapshot helpers, coordinates are copied into an unmodifiable list, the
 * count must suit the kind, no coordinate may be null and an area must close. A null style becomes
 * ImportStyle.EMPTY and its string fields are checked, while extended data is copied through
 * copyMap. equals and hashCode compare the style field by field via stylesEqual and a matching
 * hash.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class LocalFavoriteItem {
    public enum Kind { POINT, LINE, AREA }

    public final String id;
    public final String folderId;
    public final Kind kind;
    public final String name;
    public final String description;
    public final boolean visible;
    public final long sortOrder;
    public final long createdAt;
    public final long updatedAt;
    public final List<ImportCoordinate> coordinates;
    public final ImportStyle style;
    public final Map<String, String> extendedData;
    public final String source;
    public final String sourceRef;

    public LocalFavoriteItem(
            String id, String folderId, Kind kind, String name, String description,
            boolean visible, long sortOrder, long createdAt, long updatedAt,
            List<ImportCoordinate> coordinates, ImportStyle style,
            Map<String, String> extendedData, String source, String sourceRef
    ) throws LocalFavoritesException {
        this.id = LocalFavoritesSnapshot.id(id);
        this.folderId = LocalFavoritesSnapshot.text(folderId);
        this.name = LocalFavoritesSnapshot.text(name);
        this.description = LocalFavoritesSnapshot.text(description);
        this.source = LocalFavoritesSnapshot.text(source);
        this.sourceRef = LocalFavoritesSnapshot.text(sourceRef);
        // Null kind or coordinates are rejected before anything is copied.
        if (kind == null || coordinates == null) {
            throw LocalFavoritesSnapshot.invalid("收藏几何数据为空");
        }
        // The one-million cap is checked on the caller's list before it is copied.
        if (coordinates.size() > 1000000) {
            throw LocalFavoritesSnapshot.invalid("收藏坐标数量超过安全上限");
        }
        this.kind = kind;
        this.visible = visible;
        this.sortOrder = sortOrder;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        // Copying means later changes to the caller's list do not reach the item, and callers
        // cannot modify the stored list.
        this.coordinates = Collections.unmodifiableList(new ArrayList<>(coordinates));
        int size = this.coordinates.size();
        // POINT needs exactly 1 coordinate, LINE at least 2, AREA at least 4, for example a
        // triangle plus its first point repeated.
        if ((kind == Kind.POINT && size != 1)
                || (kind == Kind.LINE && size < 2)
                || (kind == Kind.AREA && size < 4)) {
            throw LocalFavoritesSnapshot.invalid("收藏坐标数量与类型不符");
        }
        // Runs after the count check, so a POINT given a single null passes the count and fails
        // here.
        for (ImportCoordinate coordinate : this.coordinates) {
            if (coordinate == null) throw LocalFavoritesSnapshot.invalid("收藏坐标为空");
        }
        // The first and last coordinates must be equal according to ImportCoordinate.equals.
        if (kind == Kind.AREA && !this.coordinates.get(0).equals(this.coordinates.get(size - 1))) {
            throw LocalFavoritesSnapshot.invalid("收藏区域必须在经纬度和高程上闭合");
        }
        this.style = style == null ? ImportStyle.EMPTY : style;
        // Results are discarded; these calls only validate and throw on rejected style text.
        LocalFavoritesSnapshot.text(this.style.lineColor);
        LocalFavoritesSnapshot.text(this.style.fillColor);
        LocalFavoritesSnapshot.text(this.style.iconHref);
        LocalFavoritesSnapshot.text(this.style.labelColor);
        this.extendedData = LocalFavoritesSnapshot.copyMap(extendedData);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LocalFavoriteItem)) return false;
        LocalFavoriteItem other = (LocalFavoriteItem) object;
        return visible == other.visible && sortOrder == other.sortOrder
                && createdAt == other.createdAt && updatedAt == other.updatedAt
                && id.equals(other.id) && folderId.equals(other.folderId)
                && kind == other.kind && name.equals(other.name)
                && description.equals(other.description)
                && coordinates.equals(other.coordinates)
                && stylesEqual(style, other.style)
                && extendedData.equals(other.extendedData)
                && source.equals(other.source)
                && sourceRef.equals(other.sourceRef);
    }

    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==;
     * Objects.equals tolerates null strings.
     */
    static boolean stylesEqual(ImportStyle left, ImportStyle right) {
        return Objects.equals(left.lineColor, right.lineColor)
                && Objects.equals(left.fillColor, right.fillColor)
                && Double.compare(left.lineWidth, right.lineWidth) == 0
                && Double.compare(left.fillOpacity, right.fillOpacity) == 0
                && Objects.equals(left.iconHref, right.iconHref)
                && Objects.equals(left.labelColor, right.labelColor)
                && Double.compare(left.labelScale, right.labelScale) == 0
                && Double.compare(left.iconScale, right.iconScale) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight style fields stylesEqual compares, so items that are equal also
        // hash equally.
        int styleHash = Objects.hash(style.lineColor, style.fillColor, style.lineWidth,
                style.fillOpacity, style.iconHref, style.labelColor, style.labelScale, style.iconScale);
        return Objects.hash(id, folderId, kind, name, description, visible, sortOrder,
                createdAt, updatedAt, coordinates, styleHash,
                extendedData, source, sourceRef);
    }
}
