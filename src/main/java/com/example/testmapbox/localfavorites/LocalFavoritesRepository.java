/*
 * Keeps the favorites snapshot as one binary file in app storage and offers a load and a locked
 * read-modify-write. mutate reads the current snapshot, applies the caller's Mutation and
 * validates the result. It writes only a semantically different result, giving it the previous
 * revision plus one. A write encodes in memory and decodes it back to compare, then writes through
 * Storage and checks the length. After committing it reads the file again and compares. Storage
 * and Encoder are package-level seams; the public constructor uses AtomicStorage and
 * LocalFavoritesCodec::write.
 */
package com.example.testmapbox.localfavorites;

import android.content.Context;
import android.util.AtomicFile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LocalFavoritesRepository {

    /**
     * Static, so every instance in the process shares it, including the fresh repository each
     * renderer bind creates. It does not coordinate separate processes.
     */
    private static final Object PROCESS_LOCK = new Object();

    private final Storage storage;
    private final Encoder encoder;

    public LocalFavoritesRepository(@NonNull Context context) {
        // Checked at runtime because the NonNull annotation is not enforced.
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        Context appContext = context.getApplicationContext();
        this.storage = new AtomicStorage((appContext != null ? appContext : context).getFilesDir());
        this.encoder = LocalFavoritesCodec::write;
    }

    /**
     * Other storage or encoders can be supplied here, but reads and the pre-write check always
     * decode with LocalFavoritesCodec.read.
     */
    LocalFavoritesRepository(@NonNull Storage storage) {
        this(storage, LocalFavoritesCodec::write);
    }

    LocalFavoritesRepository(@NonNull Storage storage, @NonNull Encoder encoder) {
        if (storage == null) {
            throw new IllegalArgumentException("storage is required");
        }
        if (encoder == null) {
            throw new IllegalArgumentException("encoder is required");
        }
        this.storage = storage;
        this.encoder = encoder;
    }

    @NonNull
    public LocalFavoritesSnapshot load() throws LocalFavoritesException {
        synchronized (PROCESS_LOCK) {
            return readLocked();
        }
    }

    @NonNull
    public LocalFavoritesSnapshot replaceAtomically(@NonNull LocalFavoritesSnapshot snapshot)
            throws LocalFavoritesException {
        // The previous snapshot is ignored, yet the passed snapshot's revision is still replaced
        // by the previous one plus one. Nothing is written if the two are semantically equal.
        return mutate(previous -> snapshot);
    }

    @NonNull
    public LocalFavoritesSnapshot mutate(@NonNull Mutation mutation) throws LocalFavoritesException {
        if (mutation == null) {
            throw LocalFavoritesSnapshot.invalid("收藏修改操作为空");
        }
        synchronized (PROCESS_LOCK) {
            LocalFavoritesSnapshot previous = readLocked();
            LocalFavoritesSnapshot next = mutation.apply(previous);
            if (next == null) {
                throw LocalFavoritesSnapshot.invalid("收藏修改结果为空");
            }
            next.validate();
            // An unchanged result returns the stored snapshot with its revision kept and performs
            // no write.
            if (previous.semanticallyEquals(next)) {
                return previous;
            }
            // Refused because adding one to Long.MAX_VALUE would wrap to Long.MIN_VALUE.
            if (previous.revision == Long.MAX_VALUE) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_REVISION_OVERFLOW",
                        "收藏修订号已达到安全上限");
            }
            // Example: stored revision 7 means the new snapshot is written with revision 8 and
            // returned as read back.
            return writeLocked(next.withRevision(previous.revision + 1L));
        }
    }

    @NonNull
    private LocalFavoritesSnapshot readLocked() throws LocalFavoritesException {
        try (InputStream inputStream = storage.openRead()) {
            // No stream means nothing was ever saved. AtomicStorage returns null only when neither
            // the file nor its backup exists.
            if (inputStream == null) {
                return LocalFavoritesSnapshot.empty();
            }
            // 32 MiB limit
            if (storage.size(inputStream) > 33554432L) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_LIMIT",
                        "收藏文件超过 32 MiB 安全上限");
            }
            return LocalFavoritesCodec.read(new DataInputStream(inputStream));
        } catch (LocalFavoritesException e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new LocalFavoritesException(
                    "PERSISTENCE_READ_FAILED",
                    "读取本地收藏失败",
                    e);
        }
    }

    @NonNull
    private LocalFavoritesSnapshot writeLocked(@NonNull LocalFavoritesSnapshot snapshot)
            throws LocalFavoritesException {
        // Encoding and the round-trip check finish before storage is opened, so their failures
        // leave the saved file untouched.
        byte[] expectedBytes = encodeAndVerify(snapshot);
        OutputStream outputStream = null;
        try {
            outputStream = storage.startWrite();
            outputStream.write(expectedBytes);
            outputStream.flush();
            // Measured on the pending file's channel after the flush, so it reflects what will be
            // committed. It must equal the encoded length exactly.
            long actualSize = storage.size(outputStream);
            if (actualSize > 33554432L) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_LIMIT",
                        "收藏文件超过 32 MiB 安全上限");
            }
            if (actualSize != expectedBytes.length) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_WRITE_FAILED",
                        "收藏待提交文件长度不一致");
            }
            // The commit happens only after both size checks pass.
            storage.finishWrite(outputStream);
        } catch (LocalFavoritesException e) {
            // The pending write is discarded. Any cleanup error is attached as suppressed to the
            // exception being thrown.
            rollback(outputStream, e);
            throw e;
        } catch (IOException | RuntimeException e) {
            LocalFavoritesException failure = new LocalFavoritesException(
                    "PERSISTENCE_WRITE_FAILED",
                    "原子保存本地收藏失败",
                    e);
            rollback(outputStream, failure);
            throw failure;
        }
        // Past this point the data is already committed, so a mismatch or a read failure is
        // reported as VERIFY_FAILED_AFTER_COMMIT. That tells callers apart from failures that left
        // the old file in place. The comparison uses strict equality, revision included.
        try {
            LocalFavoritesSnapshot persisted = readLocked();
            if (!snapshot.equals(persisted)) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_VERIFY_FAILED_AFTER_COMMIT",
                        "已执行收藏提交，但回读内容或修订号不一致，请重新检查本地数据");
            }
            return persisted;
        } catch (LocalFavoritesException e) {
            // Already carries the after-commit code, so it is not wrapped twice.
            if ("PERSISTENCE_VERIFY_FAILED_AFTER_COMMIT".equals(e.code)) {
                throw e;
            }
            throw new LocalFavoritesException(
                    "PERSISTENCE_VERIFY_FAILED_AFTER_COMMIT",
                    "已执行收藏提交，但回读核验失败，请重新检查本地数据",
                    e);
        }
    }

    @NonNull
    private byte[] encodeAndVerify(@NonNull LocalFavoritesSnapshot snapshot)
            throws LocalFavoritesException {
        try {
            ByteArrayOutputStream buffer =
                    new ByteArrayOutputStream((int) snapshot.encodedSize());
            DataOutputStream output = new DataOutputStream(buffer);
            encoder.write(output, snapshot);
            output.flush();
            // 33554432 bytes is 32 MiB. The same limit is checked here before any file is touched.
            if (buffer.size() > 33554432L) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_LIMIT",
                        "收藏编码超过 32 MiB 安全上限");
            }
            byte[] bytes = buffer.toByteArray();
            // Decoding with the codec's reader catches an encoder whose output the reader would
            // not return as the same snapshot.
            LocalFavoritesSnapshot verified = LocalFavoritesCodec.read(
                    new DataInputStream(new ByteArrayInputStream(bytes)));
            if (!snapshot.equals(verified)) {
                throw new LocalFavoritesException(
                        "PERSISTENCE_WRITE_FAILED",
                        "收藏待写入内容校验不一致");
            }
            return bytes;
        } catch (LocalFavoritesException e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new LocalFavoritesException(
                    "PERSISTENCE_WRITE_FAILED",
                    "收藏编码或提交前核验失败",
                    e);
        }
    }

    private void rollback(OutputStream outputStream, LocalFavoritesException failure) {
        try {
            storage.failWrite(outputStream);
        } catch (IOException | RuntimeException cleanupFailure) {
            failure.addSuppressed(cleanupFailure);
        }
    }

    /**
     * Saves to snapshot.bin inside favorite_local_v2 under the app files directory. AtomicFile
     * commits a write by replacing the file, and a read falls back to its .bak copy if one was
     * left behind.
     */
    private static final class AtomicStorage implements Storage {
        private final File directory;
        private final File base;
        private final AtomicFile atomic;

        AtomicStorage(@NonNull File filesDir) {
            this.directory = new File(filesDir, "favorite_local_v2");
            this.base = new File(directory, "snapshot.bin");
            this.atomic = new AtomicFile(base);
        }

        @Override
        @Nullable
        public InputStream openRead() throws IOException {
            // A missing file counts as never saved only when neither the file nor the backup
            // exists and the directory path is not a regular file. Otherwise the error is
            // rethrown, because returning empty would let the next mutate overwrite data that is
            // still on disk.
            try {
                return atomic.openRead();
            } catch (FileNotFoundException e) {
                File backup = new File(base.getPath() + ".bak");
                if (base.exists()
                        || backup.exists()
                        || (directory.exists() && !directory.isDirectory())) {
                    throw e;
                }
                return null;
            }
        }

        @Override
        public long size(@NonNull InputStream inputStream) throws IOException {
            // The cast holds because AtomicFile.openRead returns a FileInputStream.
            return ((FileInputStream) inputStream).getChannel().size();
        }

        @Override
        @NonNull
        public OutputStream startWrite() throws IOException {
            // mkdirs also returns false if the directory appeared at the same moment, so
            // isDirectory is checked again before failing.
            if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
                throw new IOException("无法创建本地收藏目录");
            }
            return atomic.startWrite();
        }

        @Override
        public long size(@NonNull OutputStream outputStream) throws IOException {
            // The cast holds because AtomicFile.startWrite returns a FileOutputStream.
            return ((FileOutputStream) outputStream).getChannel().size();
        }

        @Override
        public void finishWrite(@NonNull OutputStream outputStream) {
            atomic.finishWrite((FileOutputStream) outputStream);
        }

        @Override
        public void failWrite(@NonNull OutputStream outputStream) {
            atomic.failWrite((FileOutputStream) outputStream);
        }
    }

    /**
     * Runs under the process lock with the current stored snapshot. It must return a non-null
     * snapshot and may throw to abort without writing.
     */
    public interface Mutation {
        @NonNull
        LocalFavoritesSnapshot apply(@NonNull LocalFavoritesSnapshot current)
                throws LocalFavoritesException;
    }

    interface Encoder {
        void write(@NonNull DataOutputStream output, @NonNull LocalFavoritesSnapshot snapshot)
                throws IOException, LocalFavoritesException;
    }

    /**
     * openRead returning null means no data exists. The size methods report the byte length of the
     * underlying file for limit and length checks.
     */
    interface Storage {
        @Nullable
        InputStream openRead() throws IOException;

        long size(@NonNull InputStream inputStream) throws IOException;

        @NonNull
        OutputStream startWrite() throws IOException;

        long size(@NonNull OutputStream outputStream) throws IOException;

        void finishWrite(@NonNull OutputStream outputStream) throws IOException;

        void failWrite(@NonNull OutputStream outputStream) throws IOException;
    }
}
