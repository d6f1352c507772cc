/*
 * Checks the plain-Java rules behind the museum list, with no Android runtime. These are how a tap
 * picks locate or play, and the token session that lets one marker start one playback. They also
 * cover where a saved browse position lands when the list changes, how per-group state is kept in
 * a key-value store, how the repository drops stale answers, and how thumbnails are preloaded.
 * Each rule class gets hand-made collaborators: HeldCall for Retrofit calls, a HashMap-backed
 * store, and an executor with a list of posted tasks. As a result, every answer and callback runs
 * only when the test triggers it.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShidiGuanRulesTest {

    /**
     * The first argument goes into gtId and the second into ltId. The tests pass latitude first,
     * so swapping the two values makes a location invalid.
     */
    private static VideoBean video(double latitudeGt, double longitudeLt, String url, String img) {
        VideoBean item = new VideoBean();
        item.gtId = latitudeGt;
        item.ltId = longitudeLt;
        item.url = url;
        item.img = img;
        return item;
    }

    @Test
    public void clickDecidesLocateOrPlayFromTheItem() {
        // With no mode the decision is LOCATE. Its latitude comes from gtId (34.38) and its
        // longitude from ltId (109.27).
        ShidiGuanClickPolicy.Decision locate = ShidiGuanClickPolicy.decide(null, video(34.38, 109.27, "", null));
        assertEquals(ShidiGuanClickPolicy.Action.LOCATE, locate.action);
        assertEquals(109.27, locate.longitude, 0);
        assertEquals(34.38, locate.latitude, 0);
        // Swapped values put 109.27 into gtId, beyond 90, and LOCATE answers INVALID_LOCATION. A
        // null item gets the same answer.
        assertEquals(ShidiGuanClickPolicy.Action.INVALID_LOCATION, ShidiGuanClickPolicy.decide(ShidiGuanClickMode.LOCATE, video(109.27, 34.38, "u", null)).action);
        assertEquals(ShidiGuanClickPolicy.Action.INVALID_LOCATION, ShidiGuanClickPolicy.decide(ShidiGuanClickMode.LOCATE, null).action);
        // PLAY ignores the coordinates, even 999, and looks only at the url. A url of only spaces
        // gives INVALID_URL.
        assertEquals(ShidiGuanClickPolicy.Action.PLAY, ShidiGuanClickPolicy.decide(ShidiGuanClickMode.PLAY, video(999, 999, "u", null)).action);
        assertEquals(ShidiGuanClickPolicy.Action.INVALID_URL, ShidiGuanClickPolicy.decide(ShidiGuanClickMode.PLAY, video(0, 0, "  ", null)).action);
    }

    @Test
    public void locateMarkerLaunchesOnePlaybackAndReportsItsResultOnce() {
        ShidiGuanLocatePlaybackSession session = new ShidiGuanLocatePlaybackSession();
        // Each activation issues a new token, and the earlier one can no longer begin playback.
        long old = session.activateLocateMarker();
        long token = session.activateLocateMarker();
        assertFalse(session.beginPlayback(old));
        assertTrue(session.beginPlayback(token));
        // A second begin on the same token fails until cancel frees it. After markLaunched, begin
        // fails again, and consumeResult succeeds exactly once.
        assertFalse(session.beginPlayback(token));
        session.cancel(token);
        assertTrue(session.beginPlayback(token));
        assertTrue(session.markLaunched(token));
        assertFalse(session.beginPlayback(token));
        assertTrue(session.consumeResult());
        assertFalse(session.consumeResult());
        // Restoring a token that was never issued, -4 here, leaves no result to consume.
        session.restoreLaunchedToken(-4);
        assertFalse(session.consumeResult());
        long next = session.activateLocateMarker();
        // invalidateMapMarkers also retires the most recently activated token.
        session.invalidateMapMarkers();
        assertFalse(session.beginPlayback(next));
    }

    @Test
    public void anchorFollowsTheItemIdElseTheClampedPosition() {
        List<String> ids = Arrays.asList("a", "b", "c");
        // The id wins when it is present: c is at index 2, whatever position is stored.
        assertEquals(2, new ShidiGuanBrowseAnchor("c", 0, 5).resolvePosition(ids));
        // An unknown id falls back to the stored position clamped into 0..size-1, so 12 becomes 2
        // and -3 becomes 0. An empty list gives -1.
        assertEquals(2, new ShidiGuanBrowseAnchor("gone", 12, 0).resolvePosition(ids));
        assertEquals(0, new ShidiGuanBrowseAnchor("gone", -3, 0).resolvePosition(ids));
        assertEquals(-1, new ShidiGuanBrowseAnchor("a", 0, 0).resolvePosition(new ArrayList<>()));
    }

    @Test
    public void browseStateIsKeptPerGroupAndBadValuesFallBack() {
        Map<String, Object> map = new HashMap<>();
        // The HashMap backs the store, so the test can read raw values and plant them by key.
        ShidiGuanBrowseStateStore store = new ShidiGuanBrowseStateStore(new ShidiGuanBrowseStateStore.KeyValueStore() {
            @Override public String getString(String k, String d) { return map.containsKey(k) ? (String) map.get(k) : d; }
            @Override public int getInt(String k, int d) { return map.containsKey(k) ? (Integer) map.get(k) : d; }
            @Override public void putString(String k, String v) { map.put(k, v); }
            @Override public void putInt(String k, int v) { map.put(k, v); }
        });
        assertEquals(ShidiGuanClickMode.LOCATE, store.getMode());
        store.saveMode(ShidiGuanClickMode.PLAY);
        assertEquals(ShidiGuanClickMode.PLAY, store.getMode());
        // Saving null reads back as the default LOCATE. So does the raw value "video" planted
        // under the mode key, because it matches no mode.
        store.saveMode(null);
        assertEquals(ShidiGuanClickMode.LOCATE, store.getMode());
        map.put("list_item_click_mode_v1", "video");
        assertEquals(ShidiGuanClickMode.LOCATE, store.getMode());

        store.saveGridAnchor("1", new ShidiGuanBrowseAnchor("v7", 3, -20));
        // An anchor with an empty id, or a blank group id, is not saved. Group 1 keeps its first
        // anchor with the third value of -20 unchanged, and the blank group has none.
        store.saveGridAnchor("1", new ShidiGuanBrowseAnchor("", 9, 9));
        store.saveGridAnchor(" ", new ShidiGuanBrowseAnchor("x", 1, 1));
        assertEquals(new ShidiGuanBrowseAnchor("v7", 3, -20), store.getGridAnchor("1"));
        assertNull(store.getGridAnchor("2"));
        assertNull(store.getGridAnchor(" "));
        // With nothing saved, the category anchor is null and the selected group id is empty.
        assertNull(store.getCategoryAnchor());
        assertEquals("", store.getSelectedGroupId());
    }

    /** A call the test answers by hand. */
    private static final class HeldCall<T> implements Call<T> {
        /**
         * The callback doubles as the executed flag: isExecuted is true once enqueue has stored
         * it.
         */
        Callback<T> callback;
        boolean canceled;
        @Override public void enqueue(Callback<T> c) { callback = c; }
        /**
         * answer calls back on the test's own thread, so the repository's handling finishes before
         * answer returns.
         */
        void answer(T body) { callback.onResponse(this, Response.success(body)); }
        @Override public Response<T> execute() { throw new UnsupportedOperationException(); }
        @Override public boolean isExecuted() { return callback != null; }
        @Override public void cancel() { canceled = true; }
        @Override public boolean isCanceled() { return canceled; }
        @Override public Call<T> clone() { return new HeldCall<>(); }
        @Override public Request request() { return null; }
        @Override public Timeout timeout() { return Timeout.NONE; }
    }

    private static BaseResponse<VideoBeanList> items(int status, int count) {
        // Builds a response through Gson with count items, each with url u. For example, status
        // 200 with count 2 gives a two-entry list.
        String list = String.join(",", java.util.Collections.nCopies(count, "{\"url\":\"u\"}"));
        return new com.google.gson.Gson().fromJson("{\"status\":" + status + ",\"data\":{\"list\":[" + list + "]}}",
                new com.google.gson.reflect.TypeToken<BaseResponse<VideoBeanList>>() { }.getType());
    }

    @Test
    public void repositoryDropsReplacedAndCancelledAnswers() {
        List<HeldCall<BaseResponse<VideoBeanList>>> calls = new ArrayList<>();
        ShidiGuanRepository repository = new ShidiGuanRepository(new ShidiGuanRepository.Api() {
            @Override public Call<BaseResponse<RecommentTabList>> loadCategories() { return new HeldCall<>(); }
            @Override public Call<BaseResponse<VideoBeanList>> loadItems(String groupId) {
                HeldCall<BaseResponse<VideoBeanList>> call = new HeldCall<>();
                calls.add(call);
                return call;
            }
        });
        List<String> seen = new ArrayList<>();
        ShidiGuanRepository.Callback<List<VideoBean>> callback = new ShidiGuanRepository.Callback<List<VideoBean>>() {
            @Override public void onSuccess(List<VideoBean> data) { seen.add("ok " + data.size()); }
            @Override public void onError(String message) { seen.add(message); }
        };
        repository.loadItems("1", callback);
        repository.loadItems("2", callback);
        // Starting the load for group 2 cancels the call for group 1, so the later success on that
        // call is ignored. Only the failing answer for group 2 reaches the callback, as the fixed
        // error message.
        assertTrue(calls.get(0).canceled);
        calls.get(0).answer(items(200, 1));
        calls.get(1).answer(items(500, 0));
        assertEquals(Arrays.asList("内容加载失败，请稍后重试"), seen);
        // A blank group id makes no request. The later count of 2 shows it still reports one
        // answer to the callback.
        repository.loadItems(" ", callback);
        assertEquals(2, calls.size());
        repository.loadItems("3", callback);
        repository.cancel();
        // The call for group 3 was cancelled by repository.cancel(), so its answer adds nothing. A
        // fresh load of the same group is delivered as ok 2.
        calls.get(2).answer(items(200, 0));
        assertEquals(2, seen.size());
        repository.loadItems("3", callback);
        calls.get(3).answer(items(200, 2));
        assertEquals("ok 2", seen.get(2));
    }

    @Test
    public void thumbnailPreloadDownloadsEachMissingUrlOnceAndCancelSilencesIt() throws Exception {
        List<String> downloaded = new ArrayList<>();
        List<Runnable> posted = new ArrayList<>();
        // Downloads run on a single-thread pool, while tasks posted for the listener are only
        // collected. So listener callbacks run only when the test runs them, after the pool has
        // drained.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        File cachedFile = File.createTempFile("thumb", ".jpg");
        ShidiGuanThumbnailPreloader preloader = new ShidiGuanThumbnailPreloader(new ShidiGuanThumbnailPreloader.ThumbnailCache() {
            @Override public File get(String url) { return url.endsWith("cached.jpg") ? cachedFile : null; }
            @Override public boolean download(String url) {
                synchronized (downloaded) { downloaded.add(url); }
                return !url.endsWith("bad.jpg");
            }
        }, max -> pool, task -> { synchronized (posted) { posted.add(task); } });
        List<String> events = new ArrayList<>();
        ShidiGuanThumbnailPreloader.Listener listener = new ShidiGuanThumbnailPreloader.Listener() {
            @Override public void onStarted(int cached, int total) { events.add("start " + cached + "/" + total); }
            @Override public void onProgress(int completed, int cached, int total) { events.add(completed + "," + cached + "/" + total); }
            @Override public void onThumbnailReady(String url) { events.add("ready"); }
            @Override public void onComplete(int cached, int total) { events.add("done " + cached + "/" + total); }
        };
        // Of the five items, the two a.jpg urls differ only by surrounding spaces and count once.
        // cached.jpg is already in the cache, bad.jpg fails to download, and the file: url is left
        // out, giving a total of 3 with 1 cached.
        preloader.start(Arrays.asList(video(0, 0, "", "https://x/a.jpg"), video(0, 0, "", " https://x/a.jpg "),
                video(0, 0, "", "https://x/cached.jpg"), video(0, 0, "", "https://x/bad.jpg"), video(0, 0, "", "file:/local.jpg")), listener);
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        for (Runnable task : posted) task.run();
        assertEquals(Arrays.asList("https://x/a.jpg", "https://x/bad.jpg"), downloaded);
        // Trace: cached.jpg counts at the start. a.jpg downloads, so completed and cached both
        // reach 2 and ready fires. bad.jpg then completes without being cached, ending at 3
        // completed and 2 cached.
        assertEquals(Arrays.asList("start 1/3", "2,2/3", "ready", "3,2/3", "done 2/3"), events);

        posted.clear();
        events.clear();
        preloader.start(Arrays.asList(video(0, 0, "", "https://x/cached.jpg")), listener);
        // Calling cancel before the posted tasks run silences them, so no event arrives, not even
        // the start for an already cached item.
        preloader.cancel();
        for (Runnable task : posted) task.run();
        assertTrue(events.isEmpty());
    }
}
