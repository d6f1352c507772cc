/*
 * Maps each trimmed http or https URL to a file named by its SHA-256 hex digest under the app's
 * no-backup files directory. get only reports a non-empty file that already exists. download
 * returns early on a hit; otherwise it streams the response into a temporary file in the same
 * folder. It checks status, content type, declared and actual length, and that bitmap bounds
 * decode. Only then does it rename the file into place.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/** 缩略图的应用私有文件缓存。 */
final class ShidiGuanThumbnailCache {
    /** 缓存目录名带版本号；更换缓存结构时提升版本即可不再读取旧目录。 */
    private static final String CACHE_DIRECTORY = "shidiguan_thumbnails_v1";
    /**
     * Limit of 15 MiB (15,728,640 bytes). It applies both to the declared Content-Length and to
     * the bytes actually copied.
     */
    private static final long MAX_THUMBNAIL_BYTES = 15L * 1024L * 1024L;
    private static final int CONNECT_TIMEOUT_MS = 12_000;
    private static final int READ_TIMEOUT_MS = 25_000;
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ShidiGuanThumbnailCache() {
    }

    /** 读取缓存；不存在或不是远端地址时返回 null。 */
    static File get(Context context, String url) {
        String normalizedUrl = normalize(url);
        if (!isRemoteUrl(normalizedUrl)) return null;
        File file = fileFor(context.getApplicationContext(), normalizedUrl);
        // A zero-length file counts as a miss, so an empty leftover is never handed out as a
        // cached thumbnail.
        return isUsable(file) ? file : null;
    }

    /** 使用匿名请求下载缩略图并应用大小、类型与位图解码校验。 */
    static boolean download(Context context, String url) {
        String normalizedUrl = normalize(url);
        // An interrupted thread skips all network work; copy also aborts mid-stream on
        // interruption.
        if (!isRemoteUrl(normalizedUrl) || Thread.currentThread().isInterrupted()) return false;

        File file = fileFor(context.getApplicationContext(), normalizedUrl);
        if (isUsable(file)) return true;

        File directory = file.getParentFile();
        // The second isDirectory check covers mkdirs returning false because another thread
        // created the folder first.
        if (directory == null || !(directory.isDirectory() || directory.mkdirs() || directory.isDirectory())) {
            return false;
        }

        HttpURLConnection connection = null;
        File temporary = null;
        try {
            connection = (HttpURLConnection) new URL(normalizedUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "image/webp, image/*, */*");
            // Asking for identity encoding keeps Content-Length comparable with the raw byte count
            // that copy returns.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("User-Agent", "FindMapbox-Thumbnail-Cache/1.0");

            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) return false;

            String contentType = connection.getContentType();
            String lowerContentType = contentType == null
                    ? ""
                    : contentType.toLowerCase(Locale.US);
            // A missing content type is accepted. Only a declared type that is neither image/ nor
            // octet-stream is rejected, so a text/html response is refused.
            if (!lowerContentType.isEmpty()
                    && !lowerContentType.startsWith("image/")
                    && !lowerContentType.startsWith("application/octet-stream")) {
                return false;
            }

            // This is -1 when the server sends no length; that value passes both this check and
            // the equality check below.
            long expectedBytes = connection.getContentLengthLong();
            if (expectedBytes > MAX_THUMBNAIL_BYTES) return false;

            // 与正式缓存位于同一目录，确保 renameTo 是同一文件系统内的替换。
            temporary = File.createTempFile("thumbnail_", ".part", directory);
            long copiedBytes = copy(connection.getInputStream(), temporary);
            // copy stops at the first chunk that pushes the count past the limit. A count above
            // the limit here, such as 15,728,641, means the body was too large.
            if (copiedBytes <= 0L || copiedBytes > MAX_THUMBNAIL_BYTES) return false;
            if (expectedBytes >= 0L && copiedBytes != expectedBytes) return false;
            // Decoding only the bounds reads the header without allocating pixels. A positive
            // width and height is taken as proof the bytes are an image.
            if (!isImage(temporary)) return false;

            // 若并发任务已写入有效文件，直接复用但不覆盖。
            if (isUsable(file)) return true;
            if (temporary.renameTo(file)) return isUsable(file);
            return isUsable(file);
        } catch (Exception ignored) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
            // This also runs after a successful rename, but then the temporary path no longer
            // exists, so only unused partial files are deleted.
            if (temporary != null && temporary.exists()) temporary.delete();
        }
    }

    static boolean isRemoteUrl(String url) {
        // Normalizes again so external callers may pass padded or null values; null becomes empty
        // and is not remote.
        String value = normalize(url).toLowerCase(Locale.US);
        return value.startsWith("http://") || value.startsWith("https://");
    }

    private static String normalize(String url) {
        return url == null ? "" : url.trim();
    }

    private static File fileFor(Context context, String url) {
        File directory = new File(context.getNoBackupFilesDir(), CACHE_DIRECTORY);
        // Hashing gives a fixed-length name without path characters that is the same for every
        // call with that URL.
        return new File(directory, sha256(url) + ".thumbnail");
    }

    private static long copy(InputStream input, File output) throws IOException {
        long count = 0L;
        try (BufferedInputStream source = new BufferedInputStream(input);
             FileOutputStream target = new FileOutputStream(output)) {
            byte[] buffer = new byte[16 * 1024];
            while (true) {
                int read = source.read(buffer);
                if (read == -1) break;
                // Checked after each read so that interrupting a worker stops the copy at the next
                // chunk. The partial file is left for download's finally block.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("Thumbnail preload cancelled");
                }
                count += read;
                // Breaking before the write keeps at most the limit on disk, while the oversized
                // count still goes back to the caller.
                if (count > MAX_THUMBNAIL_BYTES) break;
                target.write(buffer, 0, read);
            }
            target.flush();
        }
        return count;
    }

    private static boolean isUsable(File file) {
        return file != null && file.isFile() && file.length() > 0L;
    }

    private static boolean isImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static String sha256(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            char[] result = new char[bytes.length * 2];
            for (int index = 0; index < bytes.length; index++) {
                int value = bytes[index] & 0xff;
                // Each byte becomes two characters, high nibble first: 0xAB is 171, 171>>>4 is 10
                // giving 'a', and 171&0x0f is 11 giving 'b'. A 32-byte digest yields 64
                // characters.
                result[index * 2] = HEX[value >>> 4];
                result[index * 2 + 1] = HEX[value & 0x0f];
            }
            return new String(result);
        } catch (Exception ignored) {
            // Fallback name used only if the digest step throws; it is at most eight hex
            // characters.
            return Integer.toHexString(text.hashCode());
        }
    }
}
