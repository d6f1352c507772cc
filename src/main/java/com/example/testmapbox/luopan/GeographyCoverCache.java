/*
 * Downloads the cover images listed by a server's knowledge-list endpoint into app storage, then
 * serves them to a WebView as WebResourceResponse objects. prepare starts a background preload on
 * a single-thread executor only when none is running; otherwise the caller joins the one in
 * progress. preload fetches two list types, removes duplicate URLs, downloads missing files on a
 * small pool, and records completion in SharedPreferences only when every URL is cached. isReady
 * checks that record against the files on disk. Shared static state (the running flag, progress
 * counters and listener list) is read by later callers, and every listener callback is posted to
 * the main thread.
 */
package com.example.testmapbox.luopan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地理常识封面本地缓存管理器。
 */
public final class GeographyCoverCache {
    private static final String PREFERENCES_NAME = "geography_cover_cache";
    /**
     * Lives under the no-backup files directory; renaming it leaves earlier files behind and
     * forces a full re-download.
     */
    private static final String CACHE_DIRECTORY = "geography_covers_v1";

    /**
     * isReady trusts these three keys together: the stored URL set must have exactly KEY_TOTAL
     * entries.
     */
    private static final String KEY_COMPLETE = "complete_v2";
    private static final String KEY_TOTAL = "total_v2";
    private static final String KEY_URLS = "urls_v2";

    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 15000;

    private static final int DOWNLOAD_WORKERS = 4;
    /**
     * Once this many downloads have failed with zero successes, tasks that start later skip the
     * network and only count as processed.
     */
    private static final int FAIL_FAST_DOWNLOAD_COUNT = 8;
    /**
     * 10 MiB (10485760 bytes), applied to both the declared Content-Length and the bytes actually
     * read.
     */
    private static final long MAX_COVER_BYTES = 10L * 1024L * 1024L;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Every callback arrives on the main thread, and only while the listener is still registered
     * at delivery time.
     */
    public interface Listener {
        void onPreparing();

        /**
         * processed counts cached, failed and skipped covers, so cached <= processed <= total.
         */
        void onProgress(int processed, int cached, int total);

        void onFinished(boolean completed, int cached, int total);
    }

    /**
     * Makes the running check-and-set in prepare and the reset in finishTask atomic.
     */
    private static final Object TASK_LOCK = new Object();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService PREPARE_EXECUTOR =
            Executors.newSingleThreadExecutor();
    private static final CopyOnWriteArrayList<Listener> LISTENERS =
            new CopyOnWriteArrayList<>();

    /**
     * The counters hold the last reported progress so a caller joining a running task can be
     * brought up to date.
     */
    private static volatile boolean running;
    private static volatile int currentProcessed;
    private static volatile int currentCached;
    private static volatile int currentTotal;

    private GeographyCoverCache() {
    }

    /**
     * Returns true only when the complete flag is set, total is positive, the URL set size equals
     * total, and every mapped file exists and is non-empty. For example, total 3 with one cover
     * file deleted gives false. It stats one file per URL.
     */
    public static boolean isReady(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = preferences(appContext);
        int total = preferences.getInt(KEY_TOTAL, 0);
        Set<String> urls = preferences.getStringSet(
                KEY_URLS,
                Collections.<String>emptySet()
        );
        if (!preferences.getBoolean(KEY_COMPLETE, false)
                || total <= 0
                || urls == null
                || urls.size() != total) {
            return false;
        }
        for (String url : urls) {
            if (!isUsable(coverFile(appContext, url))) {
                return false;
            }
        }
        return true;
    }

    /**
     * classroomUrl is used only by the call that actually starts a preload; the URL passed by a
     * joining call is ignored. A listener already registered is not added twice.
     */
    public static void prepare(
            Context context,
            String url,
            Listener listener
    ) {
        Context appContext = context.getApplicationContext();

        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }

        // The ready result goes to every registered listener, not only the one passed in.
        if (isReady(appContext)) {
            int total = preferences(appContext).getInt(KEY_TOTAL, 0);
            dispatchFinished(true, total, total);
            return;
        }

        boolean start;
        // Deciding and setting running under the lock means concurrent calls start exactly one
        // preload.
        synchronized (TASK_LOCK) {
            start = !running;
            if (start) {
                running = true;
                currentProcessed = 0;
                currentCached = 0;
                currentTotal = 0;
            }
        }

        dispatchPreparing();

        if (!start) {
            // currentTotal is 0 until the URL lists are fetched, so a joiner gets no progress
            // snapshot before that point.
            if (currentTotal > 0) {
                dispatchProgress(
                        currentProcessed,
                        currentCached,
                        currentTotal
                );
            }
            return;
        }

        PREPARE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                preload(appContext, url);
            }
        });
    }

    /**
     * Callbacks already posted but not yet run are dropped too, because each posted runnable
     * checks LISTENERS again.
     */
    public static void removeListener(Listener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    /**
     * Returns null for non-http(s) URLs or uncached covers, so the WebView loads them normally. On
     * success the open stream is handed to the response; it is closed here only when an error
     * occurs.
     */
    public static WebResourceResponse openCachedResponse(
            Context context,
            String url
    ) {
        if (TextUtils.isEmpty(url)
                || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            return null;
        }

        File file = coverFile(context.getApplicationContext(), url);
        if (!isUsable(file)) {
            return null;
        }

        BufferedInputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(file));
            // The MIME type comes from the file's leading bytes, not from the URL extension.
            String mimeType = detectImageMimeType(input);

            Map<String, String> headers = new HashMap<>();
            // Files are keyed by URL, so the WebView may keep the response for a year without
            // revalidating.
            headers.put(
                    "Cache-Control",
                    "public, max-age=31536000, immutable"
            );
            // Lets page scripts on any origin read the image bytes.
            headers.put("Access-Control-Allow-Origin", "*");

            return new WebResourceResponse(
                    mimeType,
                    null,
                    200,
                    "OK",
                    headers,
                    input
            );
        } catch (IOException ignored) {
            closeQuietly(input);
            return null;
        }
    }

    /**
     * Runs on PREPARE_EXECUTOR and blocks that thread until every download task has finished.
     */
    private static void preload(Context context, String classroomUrl) {
        // The flag is cleared synchronously before any work, so a run that dies midway leaves
        // isReady false.
        preferences(context).edit()
                .putBoolean(KEY_COMPLETE, false)
                .commit();

        Set<String> coverUrls = new LinkedHashSet<>();
        boolean allListLoaded = true;

        // Each list type is fetched on its own: if one fails, the other's covers are still cached
        // but the run cannot be complete.
        try {
            coverUrls.addAll(requestCoverUrls(classroomUrl, 1));
        } catch (Exception ignored) {
            allListLoaded = false;
        }
        try {
            coverUrls.addAll(requestCoverUrls(classroomUrl, 2));
        } catch (Exception ignored) {
            allListLoaded = false;
        }

        // Both requests failed or returned no http(s) URLs, which gives onFinished(false, 0, 0).
        if (coverUrls.isEmpty()) {
            finishTask(false, 0, 0);
            return;
        }

        // Covers already on disk count as processed and cached at once. For example, 10 URLs with
        // 7 files present give a first progress of (7, 7, 10) and 3 pending downloads.
        List<String> pendingUrls = new ArrayList<>();
        int initialCached = 0;
        for (String coverUrl : coverUrls) {
            if (isUsable(coverFile(context, coverUrl))) {
                initialCached++;
            } else {
                pendingUrls.add(coverUrl);
            }
        }

        final int total = coverUrls.size();
        final AtomicInteger processedCount = new AtomicInteger(initialCached);
        final AtomicInteger cachedCount = new AtomicInteger(initialCached);
        currentProcessed = initialCached;
        currentCached = initialCached;
        currentTotal = total;
        dispatchProgress(initialCached, initialCached, total);

        if (!pendingUrls.isEmpty()) {
            // Pool size is min(4, pending), so 2 pending covers use 2 threads.
            ExecutorService downloadExecutor = Executors.newFixedThreadPool(
                    Math.min(DOWNLOAD_WORKERS, pendingUrls.size())
            );
            CountDownLatch latch = new CountDownLatch(pendingUrls.size());
            final Object progressLock = new Object();
            final AtomicInteger successfulDownloads = new AtomicInteger();
            final AtomicInteger failedDownloads = new AtomicInteger();

            for (final String coverUrl : pendingUrls) {
                downloadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean downloaded = false;
                        try {
                            // For example, if the first 8 downloads fail and none succeed, each
                            // later task skips its download. The run then ends quickly with
                            // complete false. Tasks already past this check still download.
                            boolean failFast =
                                    successfulDownloads.get() == 0
                                            && failedDownloads.get() >=
                                            FAIL_FAST_DOWNLOAD_COUNT;
                            if (!failFast) {
                                downloaded = downloadCover(context, coverUrl);
                                if (downloaded) {
                                    successfulDownloads.incrementAndGet();
                                } else {
                                    failedDownloads.incrementAndGet();
                                }
                            }
                        } finally {
                            // Incrementing and posting under one lock keeps the posted processed
                            // values in increasing order.
                            synchronized (progressLock) {
                                if (downloaded) {
                                    cachedCount.incrementAndGet();
                                }
                                int processed =
                                        processedCount.incrementAndGet();
                                int cached = cachedCount.get();
                                currentProcessed = processed;
                                currentCached = cached;
                                dispatchProgress(processed, cached, total);
                            }
                            // Counting down in finally keeps latch.await from waiting forever if a
                            // task throws.
                            latch.countDown();
                        }
                    }
                });
            }

            try {
                latch.await();
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag, and the run is treated as incomplete; shutdownNow
                // then interrupts any worker still running.
                Thread.currentThread().interrupt();
                allListLoaded = false;
            } finally {
                downloadExecutor.shutdownNow();
            }
        }

        // Completion needs both list requests to succeed and every URL to be cached; a partial run
        // stores nothing, so isReady stays false.
        boolean complete = allListLoaded && cachedCount.get() == total;
        if (complete) {
            preferences(context).edit()
                    .putBoolean(KEY_COMPLETE, true)
                    .putInt(KEY_TOTAL, total)
                    .putStringSet(KEY_URLS, new HashSet<>(coverUrls))
                    .commit();
        }
        finishTask(complete, cachedCount.get(), total);
    }

    private static List<String> requestCoverUrls(
            String classroomUrl,
            int type
    ) throws Exception {
        // The list endpoint is built from the classroom URL's scheme and authority, so it targets
        // the same host.
        Uri uri = Uri.parse(classroomUrl);
        String scheme = uri.getScheme();
        String authority = uri.getEncodedAuthority();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(authority)) {
            throw new IOException("Invalid classroom URL");
        }

        // An empty user id is still sent, as an empty parameter value.
        String userId = extractUserId(uri);
        String listUrl = scheme + "://" + authority
                + "/map/map/queryCompassKnowledgeList?type=" + type
                + "&user_id=" + URLEncoder.encode(userId, "UTF-8");

        HttpURLConnection connection = null;
        try {
            connection = openConnection(listUrl);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("Cover list HTTP " + status);
            }

            JSONObject response = new JSONObject(readText(
                    connection.getInputStream()
            ));
            // optInt gives 0 when "code" is absent, so a body with no code counts as an error.
            if (response.optInt("code") != 200) {
                throw new IOException("Cover list business error");
            }

            JSONArray data = response.optJSONArray("data");
            if (data == null) {
                return Collections.emptyList();
            }

            // Keeps first-seen order while dropping repeats within one list type.
            LinkedHashSet<String> urls = new LinkedHashSet<>();
            collectCoverUrls(data, urls);
            return new ArrayList<>(urls);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Walks the tree depth-first, adding each item's icon and then its background image before
     * recursing into its children.
     */
    private static void collectCoverUrls(
            JSONArray items,
            Set<String> output
    ) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            addCoverUrl(output, item.optString("icon", ""));
            addCoverUrl(output, item.optString("background_img", ""));
            collectCoverUrls(item.optJSONArray("children"), output);
        }
    }

    /**
     * Only absolute http(s) URLs are kept, after trimming; relative paths are dropped.
     */
    private static void addCoverUrl(Set<String> output, String value) {
        String url = value == null ? "" : value.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            output.add(url);
        }
    }

    /**
     * Reads userid from the main query first, then from a query inside a hash-route fragment:
     * "#/page?userid=42" yields "42". Returns "" when neither is present.
     */
    private static String extractUserId(Uri uri) {
        String userId = uri.getQueryParameter("userid");
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }

        String fragment = uri.getFragment();
        if (TextUtils.isEmpty(fragment)) {
            return "";
        }
        int queryStart = fragment.indexOf('?');
        // A '?' as the last character means an empty fragment query.
        if (queryStart < 0 || queryStart == fragment.length() - 1) {
            return "";
        }

        // A placeholder host lets Uri parse the fragment's query string with the normal parameter
        // decoding.
        Uri fragmentUri = Uri.parse(
                "https://local.invalid/?" + fragment.substring(queryStart + 1)
        );
        String result = fragmentUri.getQueryParameter("userid");
        return result == null ? "" : result;
    }

    /**
     * Returns true when the file already exists and is non-empty. The body is written to a
     * temporary ".part" file in the same directory and then renamed, so the final name never holds
     * a partial download.
     */
    private static boolean downloadCover(Context context, String coverUrl) {
        File file = coverFile(context, coverUrl);
        if (isUsable(file)) {
            return true;
        }

        File directory = file.getParentFile();
        if (directory == null
                || (!directory.isDirectory() && !directory.mkdirs())) {
            return false;
        }

        HttpURLConnection connection = null;
        File partFile = null;
        try {
            connection = openConnection(coverUrl);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return false;
            }

            String contentType = connection.getContentType();
            String contentTypeLower = contentType == null
                    ? ""
                    : contentType.toLowerCase(Locale.US);
            if (!TextUtils.isEmpty(contentType)
                    && !contentTypeLower.startsWith("image/")
                    && !contentTypeLower.startsWith("application/octet-stream")) {
                return false;
            }

            // Content-Length is -1 when unknown, which passes this check and skips the
            // exact-length comparison later.
            long expectedLength = connection.getContentLengthLong();
            if (expectedLength > MAX_COVER_BYTES) {
                return false;
            }

            partFile = File.createTempFile("cover_", ".part", directory);
            long writtenLength = copyCover(
                    connection.getInputStream(),
                    partFile
            );
            // Rejects an empty body, an oversize body, or a body shorter or longer than declared:
            // declared 5000 with 4000 read counts as truncated.
            if (writtenLength <= 0
                    || writtenLength > MAX_COVER_BYTES
                    || (expectedLength >= 0
                    && writtenLength != expectedLength)) {
                return false;
            }
            // Decodes only the bounds, so no pixel memory is allocated.
            if (!isImage(partFile)) {
                return false;
            }

            // If the final file already exists by now it is kept, and finally deletes the
            // temporary copy.
            if (isUsable(file)) {
                return true;
            }
            return partFile.renameTo(file) && isUsable(file);
        } catch (Exception ignored) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temporary file no longer exists; on every other path
            // it is deleted here.
            if (partFile != null && partFile.exists() && !partFile.equals(file)) {
                partFile.delete();
            }
        }
    }

    private static HttpURLConnection openConnection(String url)
            throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "*/*");
        // Asking for uncompressed bodies keeps Content-Length equal to the byte count that
        // copyCover returns.
        connection.setRequestProperty("Accept-Encoding", "identity");
        return connection;
    }

    /**
     * Stops at the first chunk that crosses the limit without writing it, and returns the byte
     * count including that chunk, so the caller sees a value over MAX_COVER_BYTES. Closes the
     * source stream too.
     */
    private static long copyCover(InputStream source, File target)
            throws IOException {
        long total = 0;
        try (
                BufferedInputStream input = new BufferedInputStream(source);
                FileOutputStream output = new FileOutputStream(target)
        ) {
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = input.read(buffer)) != -1) {
                total += count;
                if (total > MAX_COVER_BYTES) {
                    break;
                }
                output.write(buffer, 0, count);
            }
            output.flush();
        }
        return total;
    }

    /**
     * Decodes the whole body as UTF-8 whatever charset the server declares, then closes the
     * stream.
     */
    private static String readText(InputStream inputStream)
            throws IOException {
        StringBuilder builder = new StringBuilder();
        try (
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                inputStream,
                                StandardCharsets.UTF_8
                        )
                )
        ) {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        }
        return builder.toString();
    }

    /**
     * The same URL always maps to the same name: 64 hex characters plus ".cover".
     */
    private static File coverFile(Context context, String coverUrl) {
        File directory = new File(
                context.getNoBackupFilesDir(),
                CACHE_DIRECTORY
        );
        return new File(directory, sha256(coverUrl) + ".cover");
    }

    private static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            char[] result = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                // Masking gives the unsigned byte; the high nibble comes first, so byte 0xA7
                // becomes "a7".
                int value = hash[i] & 0xFF;
                result[i * 2] = HEX[value >>> 4];
                result[i * 2 + 1] = HEX[value & 0x0F];
            }
            return new String(result);
        } catch (Exception ignored) {
            // The fallback name is much shorter, so different URLs are more likely to share a
            // file.
            return Integer.toHexString(text.hashCode());
        }
    }

    private static String detectImageMimeType(BufferedInputStream input)
            throws IOException {
        // mark and reset return the stream to byte 0, so the response body is sent whole.
        input.mark(32);
        String type = URLConnection.guessContentTypeFromStream(input);
        input.reset();
        if (TextUtils.isEmpty(type)) {
            input.mark(32);
            byte[] header = new byte[12];
            int read = input.read(header);
            input.reset();
            // Checks for the RIFF....WEBP header when the stream guess gives no type; anything
            // still unknown is labelled image/jpeg.
            if (read >= 12
                    && header[0] == 'R'
                    && header[1] == 'I'
                    && header[2] == 'F'
                    && header[3] == 'F'
                    && header[8] == 'W'
                    && header[9] == 'E'
                    && header[10] == 'B'
                    && header[11] == 'P') {
                type = "image/webp";
            }
        }
        return TextUtils.isEmpty(type) ? "image/jpeg" : type;
    }

    /**
     * Checks only that a non-empty regular file exists, not that its contents decode.
     */
    private static boolean isUsable(File file) {
        return file.isFile() && file.length() > 0;
    }

    private static boolean isImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE
        );
    }

    /**
     * Sets processed to total even for a failed run. Listeners are copied and running is cleared
     * under the lock, so a prepare arriving after this starts a new preload.
     */
    private static void finishTask(boolean completed, int cached, int total) {
        ArrayList<Listener> listeners;
        synchronized (TASK_LOCK) {
            currentProcessed = total;
            currentCached = cached;
            currentTotal = total;
            listeners = new ArrayList<>(LISTENERS);
            running = false;
        }
        dispatchFinished(listeners, completed, cached, total);
    }

    /**
     * Each posted runnable checks registration again, so a listener removed before delivery is
     * skipped.
     */
    private static void dispatchPreparing() {
        for (final Listener listener : LISTENERS) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (LISTENERS.contains(listener)) {
                        listener.onPreparing();
                    }
                }
            });
        }
    }

    private static void dispatchProgress(
            final int processed,
            final int cached,
            final int total
    ) {
        for (final Listener listener : LISTENERS) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (LISTENERS.contains(listener)) {
                        listener.onProgress(processed, cached, total);
                    }
                }
            });
        }
    }

    /**
     * Copies the live list so the posted set is fixed at call time.
     */
    private static void dispatchFinished(
            boolean completed,
            int cached,
            int total
    ) {
        dispatchFinished(
                new ArrayList<>(LISTENERS),
                completed,
                cached,
                total
        );
    }

    private static void dispatchFinished(
            List<Listener> listeners,
            final boolean completed,
            final int cached,
            final int total
    ) {
        for (final Listener listener : listeners) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (LISTENERS.contains(listener)) {
                        listener.onFinished(completed, cached, total);
                    }
                }
            });
        }
    }

    /**
     * Used only when building a response fails after the file was opened.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }
}
