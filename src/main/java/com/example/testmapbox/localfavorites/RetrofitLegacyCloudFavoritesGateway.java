/*
 * Downloads a user's legacy cloud favorites and reports them as one LegacyCloudFavoriteSnapshot,
 * or as a Failure. Each fetch creates an Attempt that asks for the folder list, checks it, and
 * then asks for points one bucket at a time: first "-1", then each folder id in sorted order. The
 * callback for each bucket starts the request for the next bucket. An Attempt shares its terminal
 * flag and its in-flight request with cancel() under its own lock, so its callback is invoked at
 * most once. Before each step it checks that the session is still current and fails with
 * AUTH_REQUIRED if it is not.
 */
package com.example.testmapbox.localfavorites;

import android.content.Context;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapService;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanFolder;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public final class RetrofitLegacyCloudFavoritesGateway implements LegacyCloudFavoritesGateway {
    private final Api api;
    private final LegacyCloudMigrationState state;
    private final String deviceId;

    public RetrofitLegacyCloudFavoritesGateway(Context context, LegacyCloudMigrationState state) {
        // Production wiring: uses the service from NetWorkUtils.getOldMapService() and the
        // IMEI-based device id.
        this(new RetrofitApi(NetWorkUtils.getOldMapService()), state, ImeiUtils.getIMEIDeviceId(context));
    }

    RetrofitLegacyCloudFavoritesGateway(Api api, LegacyCloudMigrationState state) {
        // Sends the fixed device id "test-device" to every request made through the given Api.
        this(api, state, "test-device");
    }

    private RetrofitLegacyCloudFavoritesGateway(Api api, LegacyCloudMigrationState state, String deviceId) {
        if (api == null || state == null) {
            throw new IllegalArgumentException("gateway dependencies required");
        }
        this.api = api;
        this.state = state;
        // A null device id becomes "", so requests never receive null.
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    @Override
    public Cancellable fetch(LegacyCloudMigrationState.Session session, Callback callback) {
        // The Attempt is started before it is returned, so the callback may already have fired by
        // the time the caller can call cancel(). Cancelling after that has no effect.
        Attempt attempt = new Attempt(session, callback);
        attempt.start();
        return attempt;
    }

    private final class Attempt implements Cancellable {
        private final LegacyCloudMigrationState.Session session;
        private final Callback callback;
        private final List<LegacyCloudFavoriteSnapshot.Folder> folders =
                new ArrayList<LegacyCloudFavoriteSnapshot.Folder>();
        /**
         * Keyed by bucket id. LinkedHashMap keeps the order in which buckets were fetched, which
         * starts with "-1".
         */
        private final Map<String, List<LegacyCloudFavoriteSnapshot.Point>> points =
                new LinkedHashMap<String, List<LegacyCloudFavoriteSnapshot.Point>>();
        /**
         * Empty until the folders have been validated. bucketIndex points at the next bucket to
         * request.
         */
        private List<String> buckets = Collections.emptyList();
        private int bucketIndex;
        private boolean terminal;
        /**
         * The request currently in flight, kept so that cancel() can abort it. Cleared by every
         * terminal transition.
         */
        private Request active;

        Attempt(LegacyCloudMigrationState.Session session, Callback callback) {
            this.session = session;
            this.callback = callback;
        }

        void start() {
            // A stale or missing session is reported as AUTH_REQUIRED before any network call is
            // made.
            if (session == null || callback == null || !state.isCurrent(session)) {
                fail(Failure.AUTH_REQUIRED);
                return;
            }
            Request request;
            try {
                request = api.folders(deviceId, session.rawToken,
                        new ApiCallback<List<LegacyCloudFavoriteSnapshot.Folder>>() {
                            @Override
                            public void onResponse(Envelope<List<LegacyCloudFavoriteSnapshot.Folder>> envelope) {
                                onFolders(envelope);
                            }

                            @Override
                            public void onFailure() {
                                fail(Failure.RETRYABLE);
                            }
                        });
            } catch (RuntimeException ignored) {
                fail(Failure.RETRYABLE);
                return;
            }
            enqueueRegistered(request);
        }

        private void onFolders(Envelope<List<LegacyCloudFavoriteSnapshot.Folder>> envelope) {
            // A response can arrive after cancel() or after the session changes, so each callback
            // checks again before doing anything.
            if (!entryAllowed()) return;
            Failure failure = classify(envelope);
            if (failure != null) {
                fail(failure);
                return;
            }
            Map<String, LegacyCloudFavoriteSnapshot.Folder> byId =
                    new LinkedHashMap<String, LegacyCloudFavoriteSnapshot.Folder>();
            try {
                for (LegacyCloudFavoriteSnapshot.Folder folder : envelope.data) {
                    // An id is trimmed before it is checked. Blank, "-1" and "0" are rejected:
                    // "-1" is the bucket id for points outside any folder, so a folder with that
                    // id would clash with it.
                    if (folder == null || clean(folder.id).isEmpty()
                            || "-1".equals(clean(folder.id)) || "0".equals(clean(folder.id))) {
                        fail(Failure.INVALID_DATA);
                        return;
                    }
                    String id = clean(folder.id);
                    LegacyCloudFavoriteSnapshot.Folder existing = byId.get(id);
                    // A repeated id is allowed only if the whole folder equals the first one, and
                    // is then stored once. A repeated id with different content makes the whole
                    // list INVALID_DATA.
                    if (existing != null && !existing.equals(folder)) {
                        fail(Failure.INVALID_DATA);
                        return;
                    }
                    if (existing == null) byId.put(id, folder);
                }
            } catch (RuntimeException ignored) {
                fail(Failure.INVALID_DATA);
                return;
            }
            // Checked again because cancel() may have run on another thread while the list was
            // being validated.
            if (!entryAllowed()) return;
            List<String> sorted = new ArrayList<String>(byId.keySet());
            // The sort compares strings, not numbers. For example, ids " 5 ", "12" and "3" become
            // buckets "-1", "12", "3", "5". An empty folder list leaves only "-1".
            Collections.sort(sorted);
            folders.addAll(byId.values());
            // The "-1" bucket holds points outside any folder; it is fetched first.
            buckets = new ArrayList<String>();
            buckets.add("-1");
            buckets.addAll(sorted);
            fetchNextBucket();
        }

        private void fetchNextBucket() {
            if (!entryAllowed()) return;
            // After the last bucket the snapshot is built from all folders and from each bucket's
            // points, in fetch order.
            if (bucketIndex >= buckets.size()) {
                succeed(new LegacyCloudFavoriteSnapshot(folders, points));
                return;
            }
            // The index is advanced before the request is made, so each bucket is requested once
            // even if the callback arrives quickly.
            final String bucket = buckets.get(bucketIndex++);
            Request request;
            try {
                request = api.points(deviceId, session.rawToken, bucket,
                        new ApiCallback<List<LegacyCloudFavoriteSnapshot.Point>>() {
                            @Override
                            public void onResponse(Envelope<List<LegacyCloudFavoriteSnapshot.Point>> envelope) {
                                onPoints(bucket, envelope);
                            }

                            @Override
                            public void onFailure() {
                                fail(Failure.RETRYABLE);
                            }
                        });
            } catch (RuntimeException ignored) {
                fail(Failure.RETRYABLE);
                return;
            }
            enqueueRegistered(request);
        }

        private void onPoints(String bucket, Envelope<List<LegacyCloudFavoriteSnapshot.Point>> envelope) {
            if (!entryAllowed()) return;
            Failure failure = classify(envelope);
            if (failure != null) {
                fail(failure);
                return;
            }
            try {
                List<LegacyCloudFavoriteSnapshot.Point> copy =
                        new ArrayList<LegacyCloudFavoriteSnapshot.Point>();
                // Points are copied into a new list, so a bad entry rejects the whole bucket and
                // nothing from it is stored. The points themselves are kept as they arrived; only
                // their ids are checked.
                for (LegacyCloudFavoriteSnapshot.Point point : envelope.data) {
                    if (point == null || clean(point.id).isEmpty()) {
                        fail(Failure.INVALID_DATA);
                        return;
                    }
                    copy.add(point);
                }
                points.put(bucket, copy);
            } catch (RuntimeException ignored) {
                fail(Failure.INVALID_DATA);
                return;
            }
            if (!entryAllowed()) return;
            fetchNextBucket();
        }

        /**
         * Registers the request as active before enqueueing it. This ensures a cancel() that runs
         * during the enqueue can still abort the call.
         */
        private void enqueueRegistered(Request request) {
            if (request == null) {
                fail(Failure.RETRYABLE);
                return;
            }
            boolean cancel;
            synchronized (this) {
                // If the attempt has already ended, the request is cancelled unsent. In that case
                // fail() does nothing, because terminal is already set.
                cancel = terminal || !state.isCurrent(session);
                if (!cancel) active = request;
            }
            if (cancel) {
                request.cancel();
                fail(Failure.AUTH_REQUIRED);
                return;
            }
            try {
                request.enqueue();
            } catch (RuntimeException ignored) {
                fail(Failure.RETRYABLE);
            }
        }

        private boolean entryAllowed() {
            synchronized (this) {
                // Only the terminal read needs the lock. Checking the session outside the lock
                // avoids holding the lock while calling into state.
                if (terminal) return false;
            }
            if (!state.isCurrent(session)) {
                fail(Failure.AUTH_REQUIRED);
                return false;
            }
            return true;
        }

        /**
         * The checks run in order: a missing envelope, then a malformed one, then an auth status
         * from either the HTTP code or the body status. For example, HTTP 200 with body status 403
         * is AUTH_REQUIRED. HTTP 200 with status 200 but null data falls through to RETRYABLE.
         */
        private <T> Failure classify(Envelope<T> envelope) {
            if (envelope == null) return Failure.RETRYABLE;
            if (envelope.malformed) return Failure.INVALID_DATA;
            if (envelope.httpCode == 401 || envelope.httpCode == 403
                    || envelope.businessStatus == 401 || envelope.businessStatus == 403) {
                return Failure.AUTH_REQUIRED;
            }
            if (envelope.httpCode >= 200 && envelope.httpCode < 300
                    && envelope.businessStatus == 200 && envelope.data != null) return null;
            return Failure.RETRYABLE;
        }

        private void succeed(LegacyCloudFavoriteSnapshot snapshot) {
            // succeed, fail and cancel each set terminal under the same lock, so the first one to
            // run wins and the others return silently. The callback is invoked outside the lock.
            synchronized (this) {
                if (terminal) return;
                terminal = true;
                active = null;
            }
            callback.onSuccess(snapshot);
        }

        private void fail(Failure failure) {
            synchronized (this) {
                if (terminal) return;
                terminal = true;
                active = null;
            }
            callback.onFailure(failure);
        }

        @Override
        public void cancel() {
            Request request;
            // The active request is taken under the lock but cancelled outside it. CANCELLED is
            // reported only if the attempt was still running.
            synchronized (this) {
                if (terminal) return;
                terminal = true;
                request = active;
                active = null;
            }
            if (request != null) request.cancel();
            callback.onFailure(Failure.CANCELLED);
        }
    }

    /**
     * Turns a Retrofit call whose body is BaseResponse<I> into an Envelope<O>, using the converter
     * to map the data.
     */
    private static final class RetrofitRequest<I, O> implements Request {
        private final Call<BaseResponse<I>> call;
        private final ApiCallback<O> callback;
        private final Converter<I, O> converter;

        RetrofitRequest(Call<BaseResponse<I>> call, ApiCallback<O> callback,
                        Converter<I, O> converter) {
            this.call = call;
            this.callback = callback;
            this.converter = converter;
        }

        @Override
        public void enqueue() {
            call.enqueue(new retrofit2.Callback<BaseResponse<I>>() {
                @Override
                public void onResponse(Call<BaseResponse<I>> ignored, Response<BaseResponse<I>> response) {
                    BaseResponse<I> body = response.body();
                    // A missing body gives status 0 and null data. classify then reports this as
                    // RETRYABLE unless the HTTP code is 401 or 403.
                    int businessStatus = body == null ? 0 : body.getStatus();
                    try {
                        O data = body == null || body.getData() == null
                                ? null : converter.convert(body.getData());
                        callback.onResponse(new Envelope<O>(response.code(), businessStatus, data));
                    } catch (RuntimeException ignored2) {
                        // A converter that throws is reported as a malformed envelope, which
                        // classify turns into INVALID_DATA.
                        callback.onResponse(new Envelope<O>(response.code(), businessStatus, null, true));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<I>> ignored, Throwable ignored2) {
                    // A transport error is passed on with no details. The Attempt treats it as
                    // RETRYABLE.
                    callback.onFailure();
                }
            });
        }

        @Override
        public void cancel() {
            call.cancel();
        }
    }

    private static final class RetrofitApi implements Api {
        private final MapService service;

        RetrofitApi(MapService service) {
            this.service = service;
        }

        @Override
        public Request folders(String deviceId, String token,
                               ApiCallback<List<LegacyCloudFavoriteSnapshot.Folder>> callback) {
            Call<BaseResponse<List<MarkGroupBeanFolder>>> call =
                    service.queryFolder(deviceId, token);
            return new RetrofitRequest<List<MarkGroupBeanFolder>, List<LegacyCloudFavoriteSnapshot.Folder>>(
                    call, callback, new Converter<List<MarkGroupBeanFolder>, List<LegacyCloudFavoriteSnapshot.Folder>>() {
                @Override
                public List<LegacyCloudFavoriteSnapshot.Folder> convert(List<MarkGroupBeanFolder> data) {
                    List<LegacyCloudFavoriteSnapshot.Folder> out =
                            new ArrayList<LegacyCloudFavoriteSnapshot.Folder>();
                    for (MarkGroupBeanFolder folder : data) {
                        out.add(new LegacyCloudFavoriteSnapshot.Folder(folder.getId(),
                                folder.getParentId(), folder.getName(), folder.getSort(),
                                folder.getIsOpen(), folder.getCreatedAt(), folder.getUpdatedAt()));
                    }
                    return out;
                }
            });
        }

        @Override
        public Request points(String deviceId, String token, String bucket,
                              ApiCallback<List<LegacyCloudFavoriteSnapshot.Point>> callback) {
            Call<BaseResponse<ArrayList<MarkBeanNew>>> call =
                    service.queryFolderbiaozhu(deviceId, token, bucket);
            return new RetrofitRequest<ArrayList<MarkBeanNew>, List<LegacyCloudFavoriteSnapshot.Point>>(
                    call, callback, new Converter<ArrayList<MarkBeanNew>, List<LegacyCloudFavoriteSnapshot.Point>>() {
                @Override
                public List<LegacyCloudFavoriteSnapshot.Point> convert(ArrayList<MarkBeanNew> data) {
                    List<LegacyCloudFavoriteSnapshot.Point> out =
                            new ArrayList<LegacyCloudFavoriteSnapshot.Point>();
                    for (MarkBeanNew point : data) {
                        out.add(new LegacyCloudFavoriteSnapshot.Point(point.getId(),
                                point.getGroupId(), point.getName(), point.getGt(), point.getLt(),
                                point.getIsOpen(), point.getSort()));
                    }
                    return out;
                }
            });
        }
    }

    private interface Converter<I, O> { O convert(I input); }
    interface Api {
        Request folders(String deviceId, String token,
                        ApiCallback<List<LegacyCloudFavoriteSnapshot.Folder>> callback);
        Request points(String deviceId, String token, String bucket,
                       ApiCallback<List<LegacyCloudFavoriteSnapshot.Point>> callback);
    }
    interface Request { void enqueue(); void cancel(); }
    interface ApiCallback<T> { void onResponse(Envelope<T> envelope); void onFailure(); }
    /**
     * Holds the HTTP code, the body status and the converted data of one response. malformed marks
     * data that could not be converted.
     */
    static final class Envelope<T> {
        final int httpCode;
        final int businessStatus;
        final T data;
        final boolean malformed;

        Envelope(int httpCode, int businessStatus, T data) {
            this(httpCode, businessStatus, data, false);
        }

        Envelope(int httpCode, int businessStatus, T data, boolean malformed) {
            this.httpCode = httpCode;
            this.businessStatus = businessStatus;
            this.data = data;
            this.malformed = malformed;
        }

        static <T> Envelope<T> success(T data) { return new Envelope<T>(200, 200, data); }
        static <T> Envelope<T> http(int httpCode) { return new Envelope<T>(httpCode, 0, null); }
    }
    /**
     * Mapping null to "" lets the id checks call isEmpty and equals without a null check.
     */
    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
