/*
 * Looks up an altitude for each image URL by fetching that URL's exif JSON and caching every
 * outcome per URL. Non-null results go to the caller's callback on the main thread. A request is
 * skipped if its URL is already cached, in flight or waiting to retry. A failed attempt, or one
 * with a transient status, is retried once after 500 ms. Both cancel methods bump a generation
 * counter, so results, retries and deliveries from earlier generations are dropped; cancelAll also
 * closes the client and empties the cache.
 */
package com.example.testmapbox.vr;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PlatformVrAltitudeClient {
    /**
     * Set on the dispatcher as both the total limit and the per-host limit. At most 12 calls run
     * at once, and later calls wait in OkHttp's queue.
     */
    private static final int MAX_IN_FLIGHT = 12;
    /**
     * 65,536 bytes. A longer body is treated as absent and gives no altitude.
     */
    private static final int MAX_RESPONSE_BYTES = 64 * 1024;
    /**
     * Counts retries after the first attempt, so each URL gets at most two attempts, numbered 0
     * and 1.
     */
    private static final int MAX_RETRIES = 1;
    private static final long RETRY_DELAY_MS = 500L;

    public interface ResultCallback {
        void onResolved(String imageUrl, Double altitudeMeters);
    }

    private final OkHttpClient httpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    /**
     * URLs resolved without an altitude are stored here with a null value. containsKey stops them
     * from being requested again, but getCachedAltitude returns null for these and for URLs never
     * seen alike.
     */
    private final Map<String, Double> resolvedAltitudes = new LinkedHashMap<>();
    private final Map<String, RequestState> requests = new LinkedHashMap<>();
    private final Set<String> waitingToRetry = new HashSet<>();
    private boolean closed;
    /**
     * Bumped on each cancel. Each RequestState keeps the value it was created with and is ignored
     * once the two differ.
     */
    private int generation;

    public PlatformVrAltitudeClient() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(MAX_IN_FLIGHT);
        dispatcher.setMaxRequestsPerHost(MAX_IN_FLIGHT);
        httpClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public Double getCachedAltitude(String imageUrl) {
        synchronized (lock) { return resolvedAltitudes.get(imageUrl); }
    }

    public void requestAltitude(String imageUrl, ResultCallback callback) {
        String exifUrl = PlatformVrAltitudeMetadata.buildExifUrl(imageUrl);
        // A URL that yields no exif URL is cached as null, and its callback is never called.
        if (exifUrl == null) { rememberUnsupported(imageUrl); return; }
        enqueue(new RequestState(imageUrl, exifUrl, callback, 0, currentGeneration()));
    }

    public String formatLabel(String placeName, Double altitudeMeters) {
        return PlatformVrAltitudeMetadata.formatLabel(placeName, altitudeMeters);
    }

    public void cancelPending() { cancelRequests(false); }
    public void cancelAll() { cancelRequests(true); }

    private int currentGeneration() {
        synchronized (lock) { return generation; }
    }

    private void enqueue(RequestState state) {
        synchronized (lock) {
            if (closed || state.generation != generation || resolvedAltitudes.containsKey(state.imageUrl)
                    || requests.containsKey(state.imageUrl) || waitingToRetry.contains(state.imageUrl)) {
                return;
            }
            // The call is created and recorded under the lock before it is enqueued. A cancel that
            // runs meanwhile therefore finds it in requests and cancels it.
            state.call = httpClient.newCall(new Request.Builder().url(state.exifUrl).get().build());
            requests.put(state.imageUrl, state);
        }
        state.call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                complete(state, null, true);
            }
            @Override public void onResponse(Call call, Response response) {
                Double altitude = null;
                boolean retry;
                try (Response closeable = response) {
                    retry = closeable.isSuccessful()
                            ? (altitude = PlatformVrAltitudeMetadata.parseAltitudeMeters(readSmallJsonBody(closeable.body()))) != null && false
                            : isTransientHttpStatus(closeable.code());
                } catch (IOException e) {
                    retry = true;
                }
                complete(state, altitude, retry);
            }
        });
    }

    private void complete(RequestState state, Double altitude, boolean retry) {
        RequestState retryState = null;
        boolean useful;
        synchronized (lock) {
            // Only the state currently stored for the URL may complete. A state cleared by a
            // cancel stops here, including one whose call was cancelled.
            if (requests.get(state.imageUrl) != state) return;
            requests.remove(state.imageUrl);
            if (closed || state.generation != generation) return;
            // Example: attempt 0 fails with an IOException. Since 0 < 1, attempt 1 is scheduled.
            // If that fails too, 1 < 1 is false and null is cached.
            if (retry && state.attempt < MAX_RETRIES) {
                retryState = new RequestState(
                        state.imageUrl, state.exifUrl, state.callback, state.attempt + 1, state.generation);
                waitingToRetry.add(state.imageUrl);
                useful = false;
            } else {
                resolvedAltitudes.put(state.imageUrl, altitude);
                useful = altitude != null;
            }
        }
        if (retryState != null) scheduleRetry(retryState);
        if (useful) deliver(state, altitude);
    }

    private void scheduleRetry(RequestState state) {
        mainHandler.postDelayed(() -> {
            // The URL leaves waitingToRetry just before enqueue, so enqueue's duplicate check lets
            // it through. enqueue still drops it if the generation changed.
            synchronized (lock) { waitingToRetry.remove(state.imageUrl); }
            enqueue(state);
        }, RETRY_DELAY_MS);
    }

    private void deliver(RequestState state, Double altitude) {
        mainHandler.post(() -> {
            // Rechecked on the main thread, because a cancel may run between posting and running.
            synchronized (lock) { if (closed || state.generation != generation) return; }
            state.callback.onResolved(state.imageUrl, altitude);
        });
    }

    private void cancelRequests(boolean close) {
        List<Call> callsToCancel = new ArrayList<>();
        synchronized (lock) {
            generation++;
            if (close) { closed = true; resolvedAltitudes.clear(); }
            for (RequestState state : requests.values()) callsToCancel.add(state.call);
            requests.clear();
            waitingToRetry.clear();
        }
        // Drops every pending retry and delivery on this handler. The calls themselves are
        // cancelled outside the lock.
        mainHandler.removeCallbacksAndMessages(null);
        for (Call call : callsToCancel) call.cancel();
    }

    private void rememberUnsupported(String imageUrl) {
        if (imageUrl == null) return;
        synchronized (lock) { if (!closed) resolvedAltitudes.put(imageUrl, null); }
    }

    private static String readSmallJsonBody(ResponseBody body) throws IOException {
        // contentLength() is -1 when the length is unknown, which passes this check. The running
        // total below then enforces the limit.
        if (body == null || body.contentLength() > MAX_RESPONSE_BYTES) return null;
        MediaType type = body.contentType();
        // A missing content type is accepted. Any subtype that does not contain "json" is
        // rejected.
        if (type != null && !type.subtype().toLowerCase(Locale.ROOT).contains("json")) return null;
        try (InputStream input = body.byteStream(); ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            int total = 0;
            while ((count = input.read(buffer)) != -1) {
                total += count;
                if (total > MAX_RESPONSE_BYTES) return null;
                output.write(buffer, 0, count);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static boolean isTransientHttpStatus(int code) {
        // Covers request timeout, too early, too many requests and every 5xx. A 404, for example,
        // is cached as null straight away.
        return code == 408 || code == 425 || code == 429 || code >= 500;
    }

    private static final class RequestState {
        final String imageUrl, exifUrl;
        final ResultCallback callback;
        final int attempt, generation;
        Call call;
        RequestState(String imageUrl, String exifUrl, ResultCallback callback, int attempt, int generation) {
            this.imageUrl = imageUrl;
            this.exifUrl = exifUrl;
            this.callback = callback;
            this.attempt = attempt;
            this.generation = generation;
        }
    }
}
