/*
 * Puts a snapshot into one fixed order and hashes it, so snapshots whose lists or metadata differ
 * only in order get the same SHA-256 text. sha256 writes the canonical copy through
 * LocalFavoritesCodec into memory and hex-encodes its digest; digestText applies the same digest
 * to UTF-8 text.
 */
package com.example.testmapbox.localfavorites;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/** Deterministic order (folders and items by id, metadata by key) and the SHA-256 of that form. */
final class LocalFavoritesCanonicalizer {
    private LocalFavoritesCanonicalizer() {}

    /**
     * Sorts copies, so the caller's lists and map stay as they were; the revision carries over
     * unchanged.
     */
    static LocalFavoritesSnapshot canonical(LocalFavoritesSnapshot snapshot) throws LocalFavoritesException {
        List<LocalFavoriteFolder> folders = new ArrayList<>(snapshot.folders);
        folders.sort(Comparator.comparing(folder -> folder.id));
        List<LocalFavoriteItem> items = new ArrayList<>(snapshot.items);
        items.sort(Comparator.comparing(item -> item.id));
        return new LocalFavoritesSnapshot(snapshot.revision, folders, items, new TreeMap<>(snapshot.metadata));
    }

    /** The hash of the canonical encoding, so a snapshot and its canonical form hash alike. */
    static String sha256(LocalFavoritesSnapshot snapshot) throws LocalFavoritesException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            LocalFavoritesCodec.write(new DataOutputStream(bytes), canonical(snapshot));
        } catch (IOException e) {
            throw new LocalFavoritesException("INVALID_SNAPSHOT", "收藏编码失败", e);
        }
        return hex(bytes.toByteArray());
    }

    static String digestText(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each byte is masked to 0 to 255 and printed as two lowercase hex digits, so -1 becomes "ff"
     * and the 32-byte digest gives 64 characters; every Java platform must provide SHA-256, so the
     * catch only guards a case that cannot occur.
     */
    private static String hex(byte[] data) {
        try {
            StringBuilder result = new StringBuilder(64);
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) result.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
