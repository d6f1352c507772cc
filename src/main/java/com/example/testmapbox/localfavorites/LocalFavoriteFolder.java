/*
 * Immutable folder record whose constructor passes the id through LocalFavoritesSnapshot.id and
 * every string through LocalFavoritesSnapshot.text, so building one can throw
 * LocalFavoritesException. equals and hashCode both cover all nine fields, which lets the legacy
 * mapper tell an identical duplicate from a conflicting one.
 */
package com.example.testmapbox.localfavorites;

import java.util.Objects;

public final class LocalFavoriteFolder {
    public final String id;
    public final String parentId;
    public final String name;
    public final boolean visible;
    public final long sortOrder;
    public final long createdAt;
    public final long updatedAt;
    public final String source;
    public final String sourceRef;

    public LocalFavoriteFolder(
            String id, String parentId, String name, boolean visible, long sortOrder,
            long createdAt, long updatedAt, String source, String sourceRef
    ) throws LocalFavoritesException {
        this.id = LocalFavoritesSnapshot.id(id);
        this.parentId = LocalFavoritesSnapshot.text(parentId);
        this.name = LocalFavoritesSnapshot.text(name);
        this.visible = visible;
        this.sortOrder = sortOrder;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.source = LocalFavoritesSnapshot.text(source);
        this.sourceRef = LocalFavoritesSnapshot.text(sourceRef);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LocalFavoriteFolder)) return false;
        LocalFavoriteFolder other = (LocalFavoriteFolder) object;
        // Compares the values as stored after the snapshot helpers ran, including both timestamps,
        // so records differing only in time are unequal.
        return visible == other.visible && sortOrder == other.sortOrder
                && createdAt == other.createdAt && updatedAt == other.updatedAt
                && id.equals(other.id) && parentId.equals(other.parentId)
                && name.equals(other.name) && source.equals(other.source)
                && sourceRef.equals(other.sourceRef);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares, keeping the two consistent.
        return Objects.hash(id, parentId, name, visible, sortOrder, createdAt, updatedAt, source, sourceRef);
    }
}
