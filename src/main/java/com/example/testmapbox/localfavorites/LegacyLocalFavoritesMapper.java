/*
 * Converts legacy phone favorite folder and point records into a LocalFavoritesSnapshot whose ids
 * are SHA-256 hashes of length-framed values, so the same input always yields the same ids. map
 * treats null lists as empty and turns failures into MIGRATION_ error codes. mapChecked works in
 * one order: it indexes folders by stable id, remote id and association key, then resolves each
 * point's folder through those maps, falling back to a synthetic point root. Duplicate folders and
 * points are settled by precedence, a synthetic root is added only when something uses it, and
 * both output lists are sorted by id.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LegacyLocalFavoritesMapper {
    /**
     * Stamped as the source on every folder and item this mapper builds.
     */
    private static final String SOURCE = "LEGACY_LOCAL";
    /**
     * Display names of the two synthetic roots; they are also hashed into the root ids, so
     * changing a name changes that root's id.
     */
    private static final String GROUP_ROOT_NAME = "旧版手机收藏";
    private static final String POINT_ROOT_NAME = "旧版手机单点收藏";

    private LegacyLocalFavoritesMapper() {}

    /**
     * Null lists are treated as empty; the result for two empty lists is
     * LocalFavoritesSnapshot.empty().
     */
    public static LocalFavoritesSnapshot map(
            List<LegacyLocalFavoriteRecord.Folder> folders,
            List<LegacyLocalFavoriteRecord.Point> points
    ) throws LocalFavoritesException {
        try {
            return mapChecked(folders == null ? Collections.emptyList() : folders,
                    points == null ? Collections.emptyList() : points);
        } catch (LocalFavoritesException exception) {
            // Exceptions already carrying a MIGRATION_ code pass through unchanged; a
            // LocalFavoritesException with any other code is rewrapped as MIGRATION_SOURCE_INVALID
            // with the original as cause.
            if (exception.code.startsWith("MIGRATION_")) {
                throw exception;
            }
            throw invalid("旧版手机收藏数据无效", exception);
        } catch (RuntimeException exception) {
            throw invalid("旧版手机收藏数据无效", exception);
        }
    }

    private static LocalFavoritesSnapshot mapChecked(
            List<LegacyLocalFavoriteRecord.Folder> rawFolders,
            List<LegacyLocalFavoriteRecord.Point> rawPoints
    ) throws LocalFavoritesException {
        if (rawFolders.isEmpty() && rawPoints.isEmpty()) return LocalFavoritesSnapshot.empty();

        // Both root ids depend only on constant strings, so they are identical on every run.
        String groupRootId = stableId("legacy-group-root:v1", GROUP_ROOT_NAME);
        String pointRootId = stableId("legacy-point-root:v1", POINT_ROOT_NAME);
        Map<String, RankedFolder> foldersById = new LinkedHashMap<>();
        // Remote id to stable folder id, used for points with neither FORCE_ROOT nor
        // CONTAINING_GROUP placement.
        Map<String, String> folderIdsByRemoteId = new LinkedHashMap<>();
        // Association key to stable folder id, the only lookup used for CONTAINING_GROUP points.
        Map<String, String> folderIdsByAssociation = new LinkedHashMap<>();
        for (LegacyLocalFavoriteRecord.Folder raw : rawFolders) {
            if (raw == null) throw invalid("旧版收藏目录为空", null);
            String remoteId = normalizedId(raw.remoteId);
            // Same derivation as folderStableId: with no remote id, two folders whose names differ
            // only in whitespace get the same id and must then agree or be ranked by precedence.
            String folderId = folderStableId(remoteId, raw.name);
            String sourceRef = remoteId.isEmpty()
                    ? "legacy-folder:v1:fingerprint=" + folderId
                    : "legacy-folder:v1:remote=" + remoteId;
            // A missing or non-numeric createTime becomes 0 and is used as both the created and
            // updated time.
            long timestamp = parseLongOrZero(raw.createTime);
            LocalFavoriteFolder folder = new LocalFavoriteFolder(
                    folderId, groupRootId, raw.name, raw.visible, 0, timestamp, timestamp, SOURCE, sourceRef);
            RankedFolder incoming = new RankedFolder(folder, raw.precedence);
            RankedFolder existing = foldersById.get(folderId);
            // Higher precedence replaces and lower is ignored; at equal precedence the folders
            // must be equal in every field or the mapping fails. Example: remote id "7" seen at
            // precedence 1, then at precedence 2, keeps the second.
            if (existing == null || incoming.precedence > existing.precedence) {
                foldersById.put(folderId, incoming);
            } else if (incoming.precedence == existing.precedence && !incoming.folder.equals(existing.folder)) {
                throw conflict("同一旧版目录 ID 对应了不同内容");
            }
            // Empty and "-1" remote ids are never registered, so no point can reach such a folder
            // by remote id.
            if (!remoteId.isEmpty() && !"-1".equals(remoteId)) folderIdsByRemoteId.put(remoteId, folderId);
            String association = normalizedId(raw.associationKey);
            if (!association.isEmpty()) {
                String owner = folderIdsByAssociation.get(association);
                // One association key may name only one folder; repeating it for the same folder
                // is allowed.
                if (owner != null && !owner.equals(folderId)) throw conflict("同一旧版目录关联键指向了不同目录");
                folderIdsByAssociation.put(association, folderId);
            }
        }

        Map<String, RankedItem> itemsById = new LinkedHashMap<>();
        for (LegacyLocalFavoriteRecord.Point raw : rawPoints) {
            if (raw == null || raw.placement == null) throw invalid("旧版收藏点为空", null);
            // Parsed before folder resolution, so a bad coordinate fails the whole migration even
            // for a point that would later be dropped as a duplicate.
            ImportCoordinate coordinate = coordinate(raw.longitudeText, raw.latitudeText);
            String remoteFolderId = normalizedId(raw.folderRemoteId);
            String folderId = null;
            // FORCE_ROOT always goes to the point root; CONTAINING_GROUP must match an association
            // key or fails; any other placement looks up the remote folder id, and an unknown,
            // empty or "-1" id falls back to the point root below.
            if (raw.placement == LegacyLocalFavoriteRecord.Placement.FORCE_ROOT) {
                folderId = pointRootId;
            } else if (raw.placement == LegacyLocalFavoriteRecord.Placement.CONTAINING_GROUP) {
                folderId = folderIdsByAssociation.get(remoteFolderId);
                if (folderId == null) throw invalid("旧版组内收藏点缺少所属目录", null);
            } else if (!remoteFolderId.isEmpty() && !"-1".equals(remoteFolderId)) {
                folderId = folderIdsByRemoteId.get(remoteFolderId);
            }
            if (folderId == null || folderId.isEmpty()) folderId = pointRootId;

            String remoteId = normalizedId(raw.remoteId);
            // With a remote id the item id ignores folder, name and position; without one it
            // hashes the folder id, normalized name and both coordinates, so the same unnamed-id
            // point placed in another folder gets another id.
            String itemId = remoteId.isEmpty()
                    ? stableId("legacy-point-missing-id:v1", folderId, normalizedName(raw.name),
                    Double.toString(coordinate.longitude), Double.toString(coordinate.latitude))
                    : stableId("legacy-point-remote-id:v1", remoteId);
            String sourceRef = remoteId.isEmpty()
                    ? "legacy-point:v1:fingerprint=" + itemId
                    : "legacy-point:v1:remote=" + remoteId;
            // A single-coordinate point with altitude 0, sort order from raw.sort (0 when
            // unparsable), zero timestamps, an empty description and the empty style.
            LocalFavoriteItem item = new LocalFavoriteItem(
                    itemId, folderId, LocalFavoriteItem.Kind.POINT, raw.name, "", raw.visible,
                    parseLongOrZero(raw.sort), 0, 0, Collections.singletonList(coordinate),
                    ImportStyle.EMPTY, null, SOURCE, sourceRef);
            RankedItem incoming = new RankedItem(
                    item, raw.placement == LegacyLocalFavoriteRecord.Placement.FORCE_ROOT ? 1 : 0, raw.precedence);
            RankedItem existing = itemsById.get(itemId);
            // An exact duplicate at equal priority is dropped; differing content at equal priority
            // is a conflict.
            if (existing == null || incoming.comparePriority(existing) > 0) itemsById.put(itemId, incoming);
            else if (incoming.comparePriority(existing) == 0 && !incoming.item.equals(existing.item)) {
                throw conflict("同一旧版收藏点 ID 对应了不同内容");
            }
        }

        List<LocalFavoriteItem> items = new ArrayList<>();
        boolean hasPointRoot = false;
        for (RankedItem item : itemsById.values()) {
            items.add(item.item);
            // The point root is emitted only if at least one kept item lives in it, including
            // points that fell back from unresolved folders.
            hasPointRoot |= pointRootId.equals(item.item.folderId);
        }
        List<LocalFavoriteFolder> folders = new ArrayList<>();
        // Added only when at least one legacy folder exists, because every legacy folder was
        // created with this id as its parent.
        if (!foldersById.isEmpty()) folders.add(new LocalFavoriteFolder(
                groupRootId, "", GROUP_ROOT_NAME, true, 0, 0, 0, SOURCE, "legacy-root:v1:groups"));
        for (RankedFolder folder : foldersById.values()) folders.add(folder.folder);
        if (hasPointRoot) folders.add(new LocalFavoriteFolder(
                pointRootId, "", POINT_ROOT_NAME, true, 0, 0, 0, SOURCE, "legacy-root:v1:points"));
        // Sorting by the hex ids makes the output order independent of the input order.
        folders.sort(Comparator.comparing(folder -> folder.id));
        items.sort(Comparator.comparing(item -> item.id));
        return new LocalFavoritesSnapshot(0, folders, items, null);
    }

    /**
     * Both texts are trimmed and parsed as doubles; blank or unparsable text becomes
     * MIGRATION_SOURCE_INVALID.
     */
    private static ImportCoordinate coordinate(String longitudeText, String latitudeText)
            throws LocalFavoritesException {
        try {
            if (longitudeText == null || longitudeText.trim().isEmpty()
                    || latitudeText == null || latitudeText.trim().isEmpty()) {
                throw new IllegalArgumentException("empty coordinate");
            }
            double longitude = Double.parseDouble(longitudeText.trim());
            double latitude = Double.parseDouble(latitudeText.trim());
            return new ImportCoordinate(longitude, latitude, 0);
        } catch (RuntimeException exception) {
            throw invalid("旧版收藏点坐标无效", exception);
        }
    }

    /**
     * Returns 0 for null, blank, non-integer or out-of-range text: " 42 " gives 42, "4.2" gives 0.
     */
    private static long parseLongOrZero(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static String normalizedId(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Drops leading and trailing whitespace and collapses each inner run to one space: "  a \t b "
     * gives "a b", because a space is written only before a later non-space and only once the
     * builder is non-empty.
     */
    private static String normalizedName(String value) {
        if (value == null || value.isEmpty()) return "";
        StringBuilder builder = new StringBuilder(value.length());
        boolean pendingSpace = false;
        for (int index = 0; index < value.length(); index++) {
            char current = value.charAt(index);
            if (Character.isWhitespace(current)) {
                pendingSpace = builder.length() > 0;
                continue;
            }
            if (pendingSpace) builder.append(' ');
            pendingSpace = false;
            builder.append(current);
        }
        return builder.toString();
    }

    /**
     * Hashes the namespace, the value count, and each value as a length-prefixed UTF-8 block, so
     * ("ab","c") and ("a","bc") differ; the result is 64 lowercase hex characters.
     */
    static String stableId(String namespace, String... values) throws LocalFavoritesException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            writeFramed(output, namespace);
            output.writeInt(values == null ? 0 : values.length);
            if (values != null) for (String value : values) writeFramed(output, value);
            output.flush();
            return lowerHex(MessageDigest.getInstance("SHA-256").digest(buffer.toByteArray()));
        } catch (IOException | NoSuchAlgorithmException exception) {
            throw invalid("无法生成旧版收藏稳定 ID", exception);
        }
    }

    /**
     * Uses the trimmed remote id when present, otherwise the whitespace-normalized name, each
     * under its own namespace so the two kinds never collide.
     */
    static String folderStableId(String remoteId, String name) throws LocalFavoritesException {
        String normalizedRemoteId = normalizedId(remoteId);
        return normalizedRemoteId.isEmpty()
                ? stableId("legacy-folder-missing-id:v1", normalizedName(name))
                : stableId("legacy-folder-remote-id:v1", normalizedRemoteId);
    }

    private static void writeFramed(DataOutputStream output, String value)
            throws IOException, LocalFavoritesException {
        // Each value first goes through LocalFavoritesSnapshot.text, which can throw
        // LocalFavoritesException.
        byte[] bytes = LocalFavoritesSnapshot.text(value).getBytes(StandardCharsets.UTF_8);
        output.writeInt(bytes.length);
        output.write(bytes);
    }

    /**
     * Writes each byte as two characters, high nibble first: 0x0F gives "0f" and 0xA0 gives "a0";
     * the & 0xFF keeps negative bytes in 0..255.
     */
    static String lowerHex(byte[] bytes) {
        final char[] alphabet = "0123456789abcdef".toCharArray();
        char[] output = new char[bytes.length * 2];
        for (int index = 0; index < bytes.length; index++) {
            int value = bytes[index] & 0xFF;
            output[index * 2] = alphabet[value >>> 4];
            output[index * 2 + 1] = alphabet[value & 0x0F];
        }
        return new String(output);
    }

    private static LocalFavoritesException invalid(String message, Throwable cause) {
        return cause == null ? new LocalFavoritesException("MIGRATION_SOURCE_INVALID", message)
                : new LocalFavoritesException("MIGRATION_SOURCE_INVALID", message, cause);
    }

    /**
     * Marks two records that share an id at equal rank but differ in content.
     */
    private static LocalFavoritesException conflict(String message) {
        return new LocalFavoritesException("MIGRATION_SOURCE_CONFLICT", message);
    }

    /**
     * Pairs a folder with its record's precedence so duplicates can be ranked.
     */
    private static final class RankedFolder {
        final LocalFavoriteFolder folder;
        final int precedence;
        RankedFolder(LocalFavoriteFolder folder, int precedence) {
            this.folder = folder;
            this.precedence = precedence;
        }
    }

    private static final class RankedItem {
        final LocalFavoriteItem item;
        final int placementRank;
        final int precedence;
        RankedItem(LocalFavoriteItem item, int placementRank, int precedence) {
            this.item = item;
            this.placementRank = placementRank;
            this.precedence = precedence;
        }
        /**
         * Placement rank is compared first, then precedence; a positive result means this item
         * replaces the other.
         */
        int comparePriority(RankedItem other) {
            if (placementRank != other.placementRank) return Integer.compare(placementRank, other.placementRank);
            return Integer.compare(precedence, other.precedence);
        }
    }
}
