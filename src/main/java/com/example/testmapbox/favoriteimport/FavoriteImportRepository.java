/*
 * Keeps every import batch in one binary file under the app's files directory, encoded by
 * ImportBundleCodec and replaced through AtomicFile. Each public operation holds a lock shared by
 * all instances in the process, reads the whole list, changes it in memory and writes the whole
 * list back. Saving validates a bundle, collapses its repeated point and geometry ids, then
 * replaces the batch with the same batchId or appends it. Deleting rewrites the file only when
 * something was removed. A 32 MiB cap applies both when reading and before committing a write.
 */
package com.example.testmapbox.favoriteimport;

import android.content.Context;
import android.util.AtomicFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Process-wide locked, atomically written version-1 import store with replace-by-batch semantics. */
public final class FavoriteImportRepository {
    /**
     * Static, so separate repository instances still serialize their read-modify-write cycles and
     * two concurrent saves cannot drop each other's batch.
     */
    private static final Object PROCESS_LOCK = new Object();
    /**
     * 32 × 1024 × 1024 = 33,554,432 bytes, compared with the file size on read and with the bytes
     * written before commit.
     */
    private static final long MAX_STORE_BYTES = 32L * 1024L * 1024L;
    private final File directory;
    private final AtomicFile store;

    public FavoriteImportRepository(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        Context applicationContext = context.getApplicationContext();
        Context safeContext = applicationContext == null ? context : applicationContext;
        // Only paths are built here; the directory is created later, just before a write.
        directory = new File(safeContext.getFilesDir(), "favorite_import_v1");
        store = new AtomicFile(new File(directory, "batches.bin"));
    }

    public void saveBundleAtomically(ImportBundle incoming) throws FavoriteImportException {
        synchronized (PROCESS_LOCK) {
            if (incoming == null) throw new FavoriteImportException("PERSISTENCE_INVALID", "导入批次为空");
            FavoriteImportDecoder.checkCancelled();
            ensureDirectory();
            List<ImportBundle> batches = readLocked();
            // Runs before the search, so an invalid batchId is rejected before it is compared with
            // stored batches.
            ImportBundle safe = deduplicate(incoming);
            int index = -1;
            for (int i = 0; i < batches.size(); i++) {
                if (batches.get(i).batchId.equals(safe.batchId)) { index = i; break; }
            }
            // Replacing at the found index keeps an existing batch's place in the list order; a
            // new batch goes to the end.
            if (index >= 0) batches.set(index, safe); else batches.add(safe);
            writeLocked(batches);
        }
    }

    public List<ImportBundle> listBatches() throws FavoriteImportException {
        // Reads the file on every call; the caller gets its own list, so changing it never touches
        // the store.
        synchronized (PROCESS_LOCK) { return new ArrayList<>(readLocked()); }
    }

    public boolean deleteBatch(String batchId) throws FavoriteImportException {
        synchronized (PROCESS_LOCK) {
            // Null or empty ids return false without reading the file.
            if (batchId == null || batchId.isEmpty()) return false;
            FavoriteImportDecoder.checkCancelled();
            List<ImportBundle> batches = readLocked();
            boolean deleted = false;
            // Walks backwards so removing an element does not shift the next candidate past the
            // loop, and every entry with that id is removed.
            for (int i = batches.size() - 1; i >= 0; i--) {
                if (batchId.equals(batches.get(i).batchId)) { batches.remove(i); deleted = true; }
            }
            if (deleted) { ensureDirectory(); writeLocked(batches); }
            return deleted;
        }
    }

    /**
     * Callers must hold PROCESS_LOCK; returns a mutable list they may edit and pass to
     * writeLocked.
     */
    private List<ImportBundle> readLocked() throws FavoriteImportException {
        FileInputStream input;
        // A missing store file means nothing has been imported yet.
        try { input = store.openRead(); } catch (FileNotFoundException empty) { return new ArrayList<>(); }
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(input))) {
            // The size is checked before decoding, so an oversized file fails without being
            // parsed.
            if (input.getChannel().size() > MAX_STORE_BYTES) throw new FavoriteImportException("PERSISTENCE_CORRUPT", "本地导入仓库大小超过安全上限");
            return new ArrayList<>(ImportBundleCodec.read(data));
        } catch (FavoriteImportException error) {
            // Passed through unchanged so codec errors keep their own code instead of becoming
            // PERSISTENCE_READ_FAILED.
            throw error;
        } catch (FileNotFoundException empty) {
            return new ArrayList<>();
        } catch (IOException error) {
            throw new FavoriteImportException("PERSISTENCE_READ_FAILED", "读取本地导入仓库失败", error);
        }
    }

    private void writeLocked(List<ImportBundle> batches) throws FavoriteImportException {
        FavoriteImportDecoder.checkCancelled();
        FileOutputStream output = null;
        try {
            // AtomicFile writes to a separate file; the existing store stays as it is until
            // finishWrite, and failWrite discards the new data.
            output = store.startWrite();
            FavoriteImportDecoder.checkCancelled();
            DataOutputStream data = new DataOutputStream(new BufferedOutputStream(output));
            ImportBundleCodec.write(data, batches);
            // Flushing empties the buffer, so the channel position below counts every encoded
            // byte.
            data.flush();
            FavoriteImportDecoder.checkCancelled();
            if (output.getChannel().position() > MAX_STORE_BYTES) {
                throw new FavoriteImportException("PERSISTENCE_LIMIT", "本地导入仓库超过设备安全上限");
            }
            store.finishWrite(output);
        } catch (FavoriteImportException error) {
            if (output != null) store.failWrite(output);
            throw error;
        } catch (IOException | RuntimeException error) {
            if (output != null) store.failWrite(output);
            throw new FavoriteImportException("PERSISTENCE_WRITE_FAILED", "原子保存导入批次失败，原数据未改变", error);
        }
    }

    private void ensureDirectory() throws FavoriteImportException {
        if (directory.isDirectory()) return;
        // A regular file at this path fails; a failed mkdirs still passes if the directory now
        // exists anyway.
        if (directory.exists() || (!directory.mkdirs() && !directory.isDirectory())) {
            throw new FavoriteImportException("PERSISTENCE_WRITE_FAILED", "无法创建本地导入仓库目录");
        }
    }

    /**
     * Requires batchId to equal sourceSha256 and be 64 lowercase hex characters. Points and
     * geometries are keyed by id in LinkedHashMaps, so a repeated id keeps its first position but
     * takes the last value: points A(1), B, A(2) become A(2), B. A geometry sharing an id with any
     * point is rejected. Folders and warnings are passed through untouched.
     */
    private static ImportBundle deduplicate(ImportBundle bundle) throws FavoriteImportException {
        if (!bundle.batchId.equals(bundle.sourceSha256) || !bundle.batchId.matches("[0-9a-f]{64}")) {
            throw new FavoriteImportException("PERSISTENCE_INVALID", "导入批次 ID 不是完整源 SHA-256");
        }
        LinkedHashMap<String, ImportPoint> points = new LinkedHashMap<>();
        for (ImportPoint point : bundle.points) {
            if (point == null || !point.id.matches("[0-9a-f]{64}")) {
                throw new FavoriteImportException("PERSISTENCE_INVALID", "收藏点 ID 不是完整规范化 SHA-256");
            }
            points.put(point.id, point);
        }
        LinkedHashMap<String, ImportGeometry> geometries = new LinkedHashMap<>();
        for (ImportGeometry geometry : bundle.geometries) {
            if (geometry == null || !geometry.id.matches("[0-9a-f]{64}")) {
                throw new FavoriteImportException("PERSISTENCE_INVALID", "几何实体 ID 不是完整规范化 SHA-256");
            }
            if (points.containsKey(geometry.id)) {
                throw new FavoriteImportException("PERSISTENCE_INVALID", "点与几何实体 ID 冲突");
            }
            geometries.put(geometry.id, geometry);
        }
        return new ImportBundle(bundle.batchId, bundle.sourceName, bundle.sourceSha256,
                bundle.sourceFormat, bundle.documentName, bundle.folders,
                new ArrayList<>(points.values()), new ArrayList<>(geometries.values()), bundle.warnings);
    }
}
