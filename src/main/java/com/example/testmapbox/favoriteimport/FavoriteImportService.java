/*
 * Opens a content URI, copies the stream into memory in 32 KiB chunks while counting bytes, and
 * hands the full byte array with preferredName to a decoder built from the same limits. Reading
 * stops with INPUT_SIZE_LIMIT as soon as the count passes maxInputBytes. Failures while opening or
 * reading become FavoriteImportException codes for denied permission, missing file and other read
 * errors.
 */
package com.example.testmapbox.favoriteimport;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a SAF document into a bounded byte buffer and decodes it within limits. */
public final class FavoriteImportService {
    private final FavoriteImportLimits limits;
    private final FavoriteImportDecoder decoder;

    public FavoriteImportService() { this(FavoriteImportLimits.DEFAULT); }

    public FavoriteImportService(FavoriteImportLimits limits) {
        if (limits == null) throw new IllegalArgumentException("limits is required");
        this.limits = limits;
        this.decoder = new FavoriteImportDecoder(limits);
    }

    public ImportBundle importUri(Context context, Uri uri,
            String preferredName) throws FavoriteImportException {
        if (context == null || uri == null) {
            throw new FavoriteImportException("INVALID_INPUT", "未选择可读取的导入文件");
        }
        FavoriteImportDecoder.checkCancelled();
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            // A null stream is reported the same way as a missing file, as FILE_NOT_FOUND.
            if (input == null) throw new FileNotFoundException("ContentResolver returned null");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[32 * 1024];
            long total = 0L;
            int read;
            while ((read = input.read(buffer)) != -1) {
                FavoriteImportDecoder.checkCancelled();
                total += read;
                // Checked before the chunk is stored, so memory never holds more than
                // maxInputBytes. With a 100 KiB limit and full 32 KiB reads, the fourth read makes
                // 128 KiB and throws with 96 KiB buffered.
                if (total > limits.maxInputBytes) {
                    throw new FavoriteImportException("INPUT_SIZE_LIMIT", "文件超过设备安全导入上限");
                }
                output.write(buffer, 0, read);
            }
            FavoriteImportDecoder.checkCancelled();
            return decoder.decode(output.toByteArray(), preferredName);
        } catch (FavoriteImportException error) {
            // Keeps the size-limit and decoder codes instead of wrapping them as read failures.
            throw error;
        } catch (SecurityException error) {
            throw new FavoriteImportException("FILE_PERMISSION_DENIED", "没有读取该文件的权限", error);
        } catch (FileNotFoundException error) {
            throw new FavoriteImportException("FILE_NOT_FOUND", "文件已被移动、删除或无法访问", error);
        } catch (IOException error) {
            throw new FavoriteImportException("FILE_READ_FAILED", "读取文件失败，请确认文件完整后重试", error);
        }
    }
}
