/*
 * Turns one account's legacy cloud favorites (folders plus point lists keyed by the folder they
 * were requested from) into a LocalFavoritesSnapshot. It checks folders and buckets, then rewrites
 * parent links so that cycles, unknown parents and chains over 127 levels hang from a generated
 * root folder. It then emits folders and point items whose ids and source refs come from the
 * SHA-256 hash of the account id, so rebuilding the same input gives the same ids. Failures
 * surface as LocalFavoritesException with a CLOUD_ code.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LegacyCloudFavoriteSnapshotBuilder {
    private static final String SOURCE = "LEGACY_CLOUD";

    private LegacyCloudFavoriteSnapshotBuilder() {
    }

    public static LocalFavoritesSnapshot build(String accountId,
                                               LegacyCloudFavoriteSnapshot snapshot,
                                               LocalFavoritesSnapshot existing) throws LocalFavoritesException {
        if (snapshot == null) {
            throw invalid("云端收藏快照为空");
        }
        // A null folder list is accepted by the overload below, but a null bucket map is not.
        return build(accountId, snapshot.folders, snapshot.pointsByRequestFolder, existing);
    }

    public static LocalFavoritesSnapshot build(String accountId,
                                               List<LegacyCloudFavoriteSnapshot.Folder> sourceFolders,
                                               Map<String, List<LegacyCloudFavoriteSnapshot.Point>> pointsByRequestFolder,
                                               LocalFavoritesSnapshot existing) throws LocalFavoritesException {
        try {
            // Only this hash, never the account id itself, goes into ids, names, refs and extras,
            // and every stable id is salted with it so two accounts never share ids.
            String hash = LegacyCloudMigrationState.sha256(required(accountId, "云端收藏账户为空"));
            List<LegacyCloudFavoriteSnapshot.Folder> folders = sourceFolders == null
                    ? Collections.emptyList()
                    : sourceFolders;
            if (pointsByRequestFolder == null) throw invalid("云端收藏请求结果为空");

            Map<String, LegacyCloudFavoriteSnapshot.Folder> cloudFolders = new LinkedHashMap<>();
            for (LegacyCloudFavoriteSnapshot.Folder folder : folders) {
                if (folder == null) throw invalid("云端收藏目录为空");
                String id = required(folder.id, "云端收藏目录 ID 为空");
                // "-1" names the root request bucket and "0" is read as "no parent" below, so
                // neither may be a real folder id.
                if ("-1".equals(id) || "0".equals(id)) throw invalid("云端收藏目录 ID 使用了根哨兵");
                LegacyCloudFavoriteSnapshot.Folder previous = cloudFolders.get(id);
                // An exact repeat of a folder (by Folder.equals) is dropped, keeping the first;
                // the same id with different content is a conflict.
                if (previous != null && !previous.equals(folder)) throw conflict("云端目录 ID 内容冲突");
                if (previous == null) cloudFolders.put(id, folder);
            }
            Set<String> requestFolders = new HashSet<>(cloudFolders.keySet());
            requestFolders.add("-1");
            // The bucket keys must be exactly the folder ids plus "-1": for folders a and b the
            // map must hold "-1", "a" and "b", and a missing or extra key fails.
            if (!requestFolders.equals(pointsByRequestFolder.keySet())) {
                throw invalid("云端收藏请求桶不完整");
            }
            for (Map.Entry<String, List<LegacyCloudFavoriteSnapshot.Point>> bucket
                    : pointsByRequestFolder.entrySet()) {
                if (bucket.getKey() == null || bucket.getValue() == null) {
                    throw invalid("云端收藏请求桶为空");
                }
            }

            List<String> cloudIds = new ArrayList<>(cloudFolders.keySet());
            // Sorting gives a fixed order, so the parent repair and the output do not depend on
            // input order.
            Collections.sort(cloudIds);
            Map<String, String> parents = new LinkedHashMap<>();
            for (String id : cloudIds) {
                String parent = clean(cloudFolders.get(id).parentId);
                // A blank parent, "0" or a parent id not among the folders becomes "", meaning the
                // folder attaches to the generated root.
                parents.put(id, parent.isEmpty()
                        || "0".equals(parent) || !cloudFolders.containsKey(parent) ? "" : parent);
            }
            // Cycles are broken before the depth check by moving every folder on a cycle to the
            // root.
            for (String id : cycleMembers(cloudIds, parents)) parents.put(id, "");
            repairDepth(cloudIds, parents);

            String rootId = LegacyLocalFavoritesMapper.stableId("legacy-cloud-root:v1", hash);
            // The 8-character hash suffix is added only when the existing snapshot already has
            // another account's cloud root, so the two roots can be told apart.
            String rootName = hasOtherCloudAccount(existing, hash)
                    ? "旧版云端收藏（" + hash.substring(0, 8) + "）"
                    : "旧版云端收藏";
            List<LocalFavoriteFolder> folderOut = new ArrayList<>();
            folderOut.add(new LocalFavoriteFolder(rootId, "", rootName, true, 0L, 0L, 0L,
                    SOURCE, ref("cloud-root:v1", hash)));

            Map<String, String> cloudToLocal = new LinkedHashMap<>();
            for (String id : cloudIds) {
                cloudToLocal.put(id, LegacyLocalFavoritesMapper.stableId(
                        "legacy-cloud-folder:v1", hash, id));
            }
            for (String id : cloudIds) {
                LegacyCloudFavoriteSnapshot.Folder folder = cloudFolders.get(id);
                String parent = parents.get(id);
                String parentId = parent.isEmpty() ? rootId : cloudToLocal.get(parent);
                folderOut.add(new LocalFavoriteFolder(cloudToLocal.get(id), parentId,
                        safe(folder.name), folder.visible, parseLong(folder.sort),
                        parseLong(folder.createdAt), parseLong(folder.updatedAt), SOURCE,
                        ref("cloud-folder:v1", hash, id, safe(folder.parentId))));
            }

            List<LocalFavoriteItem> itemOut = new ArrayList<>();
            Map<String, LocalFavoriteItem> itemById = new LinkedHashMap<>();
            List<String> bucketIds = new ArrayList<>(requestFolders);
            Collections.sort(bucketIds);
            for (String requestFolder : bucketIds) {
                // Points in the "-1" bucket go to the generated root folder.
                String folderId = "-1".equals(requestFolder)
                        ? rootId : cloudToLocal.get(requestFolder);
                Map<String, LegacyCloudFavoriteSnapshot.Point> byRemoteId =
                        new LinkedHashMap<>();
                for (LegacyCloudFavoriteSnapshot.Point point : pointsByRequestFolder.get(requestFolder)) {
                    if (point == null) throw invalid("云端收藏点为空");
                    String remoteId = required(point.id, "云端收藏点 ID 为空");
                    LegacyCloudFavoriteSnapshot.Point previous = byRemoteId.get(remoteId);
                    // Inside one bucket, identical repeats of a point collapse and differing ones
                    // conflict, as with folders.
                    if (previous != null && !previous.equals(point)) {
                        throw conflict("云端收藏点 ID 内容冲突");
                    }
                    if (previous == null) byRemoteId.put(remoteId, point);
                }
                List<String> pointIds = new ArrayList<>(byRemoteId.keySet());
                Collections.sort(pointIds);
                for (String remoteId : pointIds) {
                    LegacyCloudFavoriteSnapshot.Point point = byRemoteId.get(remoteId);
                    String itemId = LegacyLocalFavoritesMapper.stableId(
                            "legacy-cloud-point:v1", hash, remoteId);
                    // The item id depends only on the hash and remote id, so the same remote point
                    // in two buckets would collide and is rejected.
                    if (itemById.containsKey(itemId)) {
                        throw conflict("同一云端收藏点出现在多个请求桶");
                    }
                    // Both coordinates must be present and numeric; the third component is always
                    // 0.
                    ImportCoordinate coordinate = coordinate(point.longitudeText,
                            point.latitudeText);
                    Map<String, String> extras = new LinkedHashMap<>();
                    extras.put("legacyCloud.accountHash", hash);
                    extras.put("legacyCloud.remotePointId", remoteId);
                    extras.put("legacyCloud.requestFolderId", requestFolder);
                    extras.put("legacyCloud.responseGroupId", safe(point.responseGroupId));
                    extras.put("legacyCloud.rawSort", safe(point.rawSort));
                    // The parsed rawSort is the sort value and both timestamps are 0, while the
                    // raw texts are also kept in extras.
                    LocalFavoriteItem item = new LocalFavoriteItem(itemId, folderId,
                            LocalFavoriteItem.Kind.POINT, safe(point.name), "", point.visible,
                            parseLong(point.rawSort), 0L, 0L,
                            Collections.singletonList(coordinate), ImportStyle.EMPTY,
                            extras, SOURCE, ref("cloud-point:v1", hash, remoteId,
                            requestFolder, safe(point.responseGroupId), safe(point.rawSort)));
                    itemById.put(itemId, item);
                    itemOut.add(item);
                }
            }
            // Final id sort makes the output order independent of bucket and map order.
            folderOut.sort(Comparator.comparing(folder -> folder.id));
            itemOut.sort(Comparator.comparing(item -> item.id));
            return new LocalFavoritesSnapshot(0L, folderOut, itemOut, null);
        } catch (LocalFavoritesException error) {
            // Errors already carrying a CLOUD_ code pass through; any other
            // LocalFavoritesException, such as one from the shared text check, is rewrapped as
            // CLOUD_SOURCE_INVALID.
            if (error.code.startsWith("CLOUD_")) throw error;
            throw new LocalFavoritesException("CLOUD_SOURCE_INVALID", "云端收藏数据无效", error);
        } catch (RuntimeException error) {
            throw new LocalFavoritesException("CLOUD_SOURCE_INVALID", "云端收藏数据无效", error);
        }
    }

    // Collects every folder id that lies on a parent cycle.
    private static Set<String> cycleMembers(List<String> ids, Map<String, String> parents) {
        Set<String> members = new HashSet<>();
        for (String start : ids) {
            Map<String, Integer> positions = new HashMap<>();
            List<String> path = new ArrayList<>();
            String current = start;
            // The walk goes up parent links from each start and records each folder's position; on
            // revisiting one, the path slice from its first position is the cycle. For a→b→c→b,
            // path is [a,b,c], b repeats at 1, so b and c are members and a is not.
            while (current != null && !current.isEmpty()
                    && parents.containsKey(current)) {
                Integer previous = positions.get(current);
                if (previous != null) {
                    for (int i = previous; i < path.size(); i++) members.add(path.get(i));
                    break;
                }
                positions.put(current, path.size());
                path.add(current);
                current = parents.get(current);
            }
        }
        return members;
    }

    // Moves folders nested deeper than 127 levels to the root until none remain.
    private static void repairDepth(List<String> ids, Map<String, String> parents) {
        boolean changed;
        do {
            changed = false;
            for (String id : ids) {
                // The depth counts the folder itself, and the walk stops once depth reaches 128: a
                // folder with 127 or more ancestors is moved to the root. The bound also ends the
                // walk on any leftover loop.
                int depth = 1;
                String parent = parents.get(id);
                while (parent != null && !parent.isEmpty() && depth <= 127) {
                    depth++;
                    parent = parents.get(parent);
                }
                if (depth > 127) {
                    parents.put(id, "");
                    changed = true;
                }
            }
        } while (changed);
    }

    private static boolean hasOtherCloudAccount(LocalFavoritesSnapshot snapshot, String hash) {
        if (snapshot == null) return false;
        // Root refs are built by ref("cloud-root:v1", hash), so a root with that prefix but
        // another encoded hash belongs to a different account.
        String encoded = base64Url(hash);
        for (LocalFavoriteFolder folder : snapshot.folders) {
            if (SOURCE.equals(folder.source)
                    && folder.sourceRef.startsWith("cloud-root:v1.")
                    && !folder.sourceRef.equals("cloud-root:v1." + encoded)) {
                return true;
            }
        }
        return false;
    }

    private static ImportCoordinate coordinate(String longitudeText, String latitudeText)
            throws LocalFavoritesException {
        try {
            String longitudeValue = required(longitudeText, "云端收藏点经度为空");
            String latitudeValue = required(latitudeText, "云端收藏点纬度为空");
            return new ImportCoordinate(Double.parseDouble(longitudeValue),
                    Double.parseDouble(latitudeValue), 0d);
        } catch (LocalFavoritesException error) {
            // Rethrown as is, so the specific message from required is not replaced by the
            // coordinate message.
            throw error;
        } catch (RuntimeException error) {
            // A non-numeric value makes Double.parseDouble throw NumberFormatException, which
            // lands here.
            throw new LocalFavoritesException("CLOUD_SOURCE_INVALID", "云端收藏点坐标无效", error);
        }
    }

    private static long parseLong(String text) {
        String value = clean(text);
        // Blank or non-numeric text yields 0 rather than failing: " 12 " gives 12, "abc" gives 0.
        if (value.isEmpty()) return 0L;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException error) {
            return 0L;
        }
    }

    private static String required(String value, String message) throws LocalFavoritesException {
        String cleaned = clean(value);
        if (cleaned.isEmpty()) throw invalid(message);
        // The shared text check runs on the trimmed value and may throw; its result is discarded
        // and the trimmed value returned.
        LocalFavoritesSnapshot.text(cleaned);
        return cleaned;
    }

    private static String safe(String value) throws LocalFavoritesException {
        // Unlike required, this neither trims nor rejects blank values.
        return LocalFavoritesSnapshot.text(value);
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }

    private static LocalFavoritesException invalid(String message) {
        return new LocalFavoritesException("CLOUD_SOURCE_INVALID", message);
    }

    private static LocalFavoritesException conflict(String message) {
        return new LocalFavoritesException("CLOUD_SOURCE_CONFLICT", message);
    }

    /**
     * Each value is encoded with base64Url and joined with '.', which that alphabet lacks, so the
     * parts stay separable; null becomes an empty part. ref("t", "a") gives "t.YQ".
     */
    static String ref(String tag, String... values) {
        StringBuilder builder = new StringBuilder(tag);
        for (String value : values) {
            builder.append('.').append(base64Url(value == null ? "" : value));
        }
        return builder.toString();
    }

    static String base64Url(String value) {
        byte[] input = value.getBytes(StandardCharsets.UTF_8);
        final char[] table =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
        // Unpadded URL-safe Base64 of the UTF-8 bytes; each group of 3 bytes yields 4 characters.
        StringBuilder output = new StringBuilder((input.length * 4 + 2) / 3);
        for (int index = 0; index < input.length; index += 3) {
            int remaining = input.length - index;
            // For "a" (byte 97), buffer is 97<<16, giving indexes 24 ('Y') and 16 ('Q').
            int buffer = (input[index] & 0xFF) << 16;
            if (remaining > 1) buffer |= (input[index + 1] & 0xFF) << 8;
            if (remaining > 2) buffer |= input[index + 2] & 0xFF;
            output.append(table[(buffer >>> 18) & 0x3F]);
            output.append(table[(buffer >>> 12) & 0x3F]);
            // A final group of 1 byte emits 2 characters and one of 2 bytes emits 3, with no '='
            // padding.
            if (remaining > 1) output.append(table[(buffer >>> 6) & 0x3F]);
            if (remaining > 2) output.append(table[buffer & 0x3F]);
        }
        return output.toString();
    }
}
