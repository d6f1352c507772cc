/*
 * Moves one account's favorites from the legacy cloud API into the local favorites repository, and
 * skips any account whose completion marker is already in the snapshot metadata. The static entry
 * points lazily build one shared pair of verification state and migration instance, then call
 * migrate with a Session taken from that state. migrate checks that the session is current and
 * that no marker exists, then either joins the in-flight Attempt for the same session or replaces
 * it. The Attempt fetches through the gateway, merges the built delta inside repository.mutate,
 * reads it back to verify, and reports each Status to its listeners. The session is checked again
 * at each step, so an invalidate or an account change turns a running attempt into AUTH_REQUIRED.
 */
package com.example.testmapbox.localfavorites;

import android.content.Context;

import com.example.findmapbox.R;
import com.example.testmapbox.MapSharePreUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/** Per-account migration of favorites from the legacy cloud API into local storage. */
public final class LegacyCloudFavoritesMigration {

    /**
     * Listeners see FETCHING, then VERIFYING if the fetch succeeds, then one terminal status; IDLE
     * is never reported by this class.
     */
    public enum Status {
        IDLE, FETCHING, VERIFYING, COMPLETED, AUTH_REQUIRED,
        RETRYABLE_FAILED, FATAL_INVALID_DATA
    }

    /**
     * onState runs on whichever thread calls migrate, cancel or a gateway callback, because this
     * class does no thread switching.
     */
    public interface Listener { void onState(Status status); }

    /**
     * The prefix is followed by the SHA-256 of the account ID, so each account gets its own
     * metadata key without the raw ID being stored.
     */
    private static final String MARKER_PREFIX = "migration.legacy_cloud.v1.";
    /**
     * Built once by components(Context) with double-checked locking; it is volatile so other
     * threads see a fully built pair.
     */
    private static volatile Components components;

    private final LocalFavoritesRepository repository;
    private final LegacyCloudMigrationState state;
    private final LegacyCloudFavoritesGateway gateway;
    /**
     * The single running attempt, guarded by this instance's lock; finish or cancelInFlight clears
     * it, and migrate replaces it when a different session starts.
     */
    private Attempt inFlight;

    LegacyCloudFavoritesMigration(LocalFavoritesRepository repository,
                                  LegacyCloudMigrationState state,
                                  LegacyCloudFavoritesGateway gateway) {
        this.repository = repository;
        this.state = state;
        this.gateway = gateway;
    }

    /** Records the verified login and starts a migration for it. */
    public static LegacyCloudMigrationState.Session recordVerifiedAndMigrate(
            Context context, String accountId, String rawToken) {
        Components components = components(context);
        // recordVerified returns null for blank or guest tokens or a failed write; then no
        // migration starts and null is returned.
        LegacyCloudMigrationState.Session session = components.state
                .recordVerified(accountId, rawToken);
        if (session != null) components.migration.migrate(session, null);
        return session;
    }

    /** Starts only for the currently recorded non-guest verified account. */
    public static void migrateIfEligible(Context context, Listener listener) {
        Components c = components(context);
        // currentVerified returns null unless the stored user ID and token match the recorded
        // account with a positive epoch, and migrate then reports AUTH_REQUIRED.
        c.migration.migrate(c.state.currentVerified(MapSharePreUtils.getUserId(context),
                MapSharePreUtils.getStoredLoginToken(context)), listener);
    }

    /** Clears the verified account and cancels any running attempt. */
    public static void invalidate(Context context) {
        Components c = components(context);
        // Invalidating first bumps the epoch, so isCurrent turns false for the running session and
        // any callback arriving after the cancel also ends as AUTH_REQUIRED.
        c.state.invalidate();
        c.migration.cancelInFlight();
    }

    /**
     * Checks run in a fixed order: stale session, then an already recorded marker, then joining or
     * replacing the in-flight attempt.
     */
    public void migrate(LegacyCloudMigrationState.Session session, Listener listener) {
        if (session == null || !state.isCurrent(session)) {
            notify(listener, Status.AUTH_REQUIRED);
            return;
        }
        String marker = markerKey(session.accountId);
        try {
            LocalFavoritesSnapshot current = repository.load();
            String recorded = current.metadata.get(marker);
            // A recorded marker means the merge already committed; it is still validated, so a
            // corrupt value becomes FATAL_INVALID_DATA rather than COMPLETED.
            if (recorded != null) {
                validateMarker(recorded);
                notify(listener, Status.COMPLETED);
                return;
            }
        } catch (LocalFavoritesException e) {
            // Only a corrupt marker is fatal here; any other load failure is treated as retryable.
            notify(listener, "MIGRATION_STATE_INVALID".equals(e.code)
                    ? Status.FATAL_INVALID_DATA : Status.RETRYABLE_FAILED);
            return;
        }
        Attempt existing;
        Attempt next;
        synchronized (this) {
            // A caller with the same account, token fingerprint and epoch joins the running
            // attempt instead of starting a second fetch.
            if (inFlight != null && inFlight.matches(session)) {
                boolean joined;
                // Locking the attempt makes the terminal check and the add atomic with finish, so
                // no listener is added after the final snapshot of listeners is taken.
                synchronized (inFlight) {
                    joined = !inFlight.terminal;
                    if (joined) inFlight.add(listener);
                }
                if (joined) {
                    // The joining listener missed the earlier broadcast, so it gets FETCHING
                    // directly, even if the attempt has already reached VERIFYING.
                    notify(listener, Status.FETCHING);
                    return;
                }
            }
            // A terminal attempt or one for another session is replaced; cancel and start run
            // outside the lock because they call into the gateway and listeners.
            existing = inFlight;
            next = new Attempt(session, marker, listener);
            inFlight = next;
        }
        // The old attempt is cancelled only after the new one is installed, so its finish sees
        // inFlight != this and leaves the new attempt in place.
        if (existing != null) existing.cancel();
        next.start();
    }

    private void cancelInFlight() {
        Attempt active;
        synchronized (this) {
            active = inFlight;
            inFlight = null;
        }
        if (active != null) active.cancel();
    }

    /**
     * Entries are keyed by ID: current ones keep their order and new incoming ones are appended.
     * An incoming ID held by the other kind, or by the same kind with a different source or
     * sourceRef, throws MIGRATION_ID_CONFLICT; a same-provenance match keeps the existing entry.
     * Example: current item a with source S and ref r plus incoming a with S and r leaves one a,
     * while incoming a with ref r2 throws.
     */
    private static LocalFavoritesSnapshot merge(LocalFavoritesSnapshot current,
                                                LocalFavoritesSnapshot incoming,
                                                String markerKey, String marker)
            throws LocalFavoritesException {
        Map<String, LocalFavoriteFolder> folders = new LinkedHashMap<>();
        Map<String, LocalFavoriteItem> items = new LinkedHashMap<>();
        for (LocalFavoriteFolder f : current.folders) folders.put(f.id, f);
        for (LocalFavoriteItem i : current.items) items.put(i.id, i);
        for (LocalFavoriteFolder f : incoming.folders) {
            if (items.containsKey(f.id)) throw idConflict();
            LocalFavoriteFolder old = folders.get(f.id);
            if (old == null) folders.put(f.id, f);
            else if (!sameProvenance(old.source, old.sourceRef, f.source, f.sourceRef)) {
                throw idConflict(); // same ID from a different source
            }
        }
        for (LocalFavoriteItem i : incoming.items) {
            if (folders.containsKey(i.id)) throw idConflict();
            LocalFavoriteItem old = items.get(i.id);
            if (old == null) items.put(i.id, i);
            else if (!sameProvenance(old.source, old.sourceRef, i.source, i.sourceRef)) {
                throw idConflict();
            }
        }
        // The current metadata is copied before the marker is added, and current.revision is
        // passed through unchanged.
        Map<String, String> metadata = new LinkedHashMap<>(current.metadata);
        metadata.put(markerKey, marker);
        return new LocalFavoritesSnapshot(current.revision,
                new ArrayList<>(folders.values()), new ArrayList<>(items.values()), metadata);
    }

    /**
     * Every expected folder and item must read back with the same source and sourceRef, along with
     * the marker; any miss throws PERSISTENCE_VERIFY_FAILED, which onSuccess reports as
     * RETRYABLE_FAILED.
     */
    private static void verify(LocalFavoritesSnapshot snapshot, LocalFavoritesSnapshot expected,
                               String markerKey, String marker) throws LocalFavoritesException {
        if (!marker.equals(snapshot.metadata.get(markerKey))) {
            throw new LocalFavoritesException("PERSISTENCE_VERIFY_FAILED", "云端收藏迁移标记回读不一致");
        }
        for (LocalFavoriteFolder f : expected.folders) {
            LocalFavoriteFolder actual = snapshot.findFolder(f.id);
            if (actual == null || !sameProvenance(actual.source, actual.sourceRef,
                    f.source, f.sourceRef)) {
                throw new LocalFavoritesException("PERSISTENCE_VERIFY_FAILED", "云端收藏目录回读缺失");
            }
        }
        for (LocalFavoriteItem item : expected.items) {
            LocalFavoriteItem actual = snapshot.findItem(item.id);
            if (actual == null || !sameProvenance(actual.source, actual.sourceRef,
                    item.source, item.sourceRef)) {
                throw new LocalFavoritesException("PERSISTENCE_VERIFY_FAILED", "云端收藏对象回读缺失");
            }
        }
    }

    /**
     * equals is called on the left values, so both left arguments must be non-null.
     */
    private static boolean sameProvenance(String leftSource, String leftRef,
                                          String rightSource, String rightRef) {
        return leftSource.equals(rightSource) && leftRef.equals(rightRef);
    }

    private static LocalFavoritesException idConflict() {
        return new LocalFavoritesException("MIGRATION_ID_CONFLICT", "云端收藏稳定 ID 与现有数据冲突");
    }

    private static String markerKey(String accountId) {
        return MARKER_PREFIX + LegacyCloudMigrationState.sha256(accountId);
    }

    /**
     * Example: a delta with 2 folders and 5 items gives complete:v1:folders=2:items=5, the form
     * validateMarker accepts.
     */
    private static String marker(LocalFavoritesSnapshot snapshot) {
        return "complete:v1:folders=" + snapshot.folders.size()
                + ":items=" + snapshot.items.size();
    }

    private static void validateMarker(String marker) throws LocalFavoritesException {
        // The pattern rejects null, leading zeros and more than six digits, so it alone admits
        // counts up to 999999; the check below caps each count at 100000.
        if (marker == null || !marker.matches(
                "complete:v1:folders=(0|[1-9][0-9]{0,5}):items=(0|[1-9][0-9]{0,5})")) {
            throw new LocalFavoritesException("MIGRATION_STATE_INVALID", "云端收藏迁移标记损坏");
        }
        // The offsets 8 and 7 are the lengths of folders= and :items=. Example:
        // complete:v1:folders=12:items=3 parses to 12 folders and 3 items.
        int firstStart = marker.indexOf("folders=") + 8;
        int firstEnd = marker.indexOf(":items=");
        int secondStart = firstEnd + 7;
        int folderCount = Integer.parseInt(marker.substring(firstStart, firstEnd));
        int itemCount = Integer.parseInt(marker.substring(secondStart));
        if (folderCount > 100000 || itemCount > 100000) {
            throw new LocalFavoritesException("MIGRATION_STATE_INVALID", "云端收藏迁移标记数量越界");
        }
    }

    /**
     * A null listener is allowed everywhere and is simply skipped.
     */
    private static void notify(Listener listener, Status status) {
        if (listener != null) listener.onState(status);
    }

    private static Components components(Context context) {
        Components local = components;
        if (local != null) return local;
        synchronized (LegacyCloudFavoritesMigration.class) {
            if (components == null) {
                // The application context is used when available, so the shared instances do not
                // keep a shorter-lived context.
                Context app = context.getApplicationContext();
                if (app == null) app = context;
                LegacyCloudMigrationState state = new LegacyCloudMigrationState(app,
                        app.getString(R.string.user_access_token));
                LegacyCloudFavoritesMigration migration = new LegacyCloudFavoritesMigration(
                        new LocalFavoritesRepository(app), state,
                        new RetrofitLegacyCloudFavoritesGateway(app, state));
                components = new Components(state, migration);
            }
            return components;
        }
    }

    /**
     * Pairs the state with the migration built on that same state object, so the static entry
     * points and the attempts agree on which session is current.
     */
    private static final class Components {
        final LegacyCloudMigrationState state;
        final LegacyCloudFavoritesMigration migration;

        Components(LegacyCloudMigrationState state, LegacyCloudFavoritesMigration migration) {
            this.state = state;
            this.migration = migration;
        }
    }

    /**
     * One fetch, merge and verify run for a single session, which also serves as the gateway
     * callback. Its own monitor guards listeners, handle and terminal, and finish is the only
     * place terminal turns true, so each attempt delivers one terminal status.
     */
    private final class Attempt implements LegacyCloudFavoritesGateway.Callback {
        final LegacyCloudMigrationState.Session session;
        final String markerKey;
        final List<Listener> listeners = new ArrayList<>();
        LegacyCloudFavoritesGateway.Cancellable handle;
        boolean terminal;

        Attempt(LegacyCloudMigrationState.Session session, String markerKey, Listener listener) {
            this.session = session;
            this.markerKey = markerKey;
            if (listener != null) listeners.add(listener);
        }

        /**
         * A session's identity is its account, token fingerprint and epoch; the raw token is not
         * compared.
         */
        boolean matches(LegacyCloudMigrationState.Session value) {
            return value != null
                    && session.accountId.equals(value.accountId)
                    && session.tokenFingerprint.equals(value.tokenFingerprint)
                    && session.epoch == value.epoch;
        }

        synchronized void add(Listener listener) {
            if (listener != null) listeners.add(listener);
        }

        /**
         * A gateway exception thrown during the call ends the attempt as RETRYABLE_FAILED.
         */
        void start() {
            broadcast(Status.FETCHING);
            LegacyCloudFavoritesGateway.Cancellable started;
            try {
                started = gateway.fetch(session, this);
            } catch (RuntimeException e) {
                finish(Status.RETRYABLE_FAILED);
                return;
            }
            synchronized (this) {
                // If a callback or cancel finished the attempt before fetch returned, the returned
                // handle is cancelled instead of stored.
                if (terminal) {
                    if (started != null) started.cancel();
                } else {
                    handle = started;
                }
            }
        }

        @Override
        public void onSuccess(LegacyCloudFavoriteSnapshot snapshot) {
            // The session is checked before any work, inside the mutation, after it and on error,
            // because an invalidate can happen at any point while this runs.
            if (!state.isCurrent(session)) {
                finish(Status.AUTH_REQUIRED);
                return;
            }
            broadcast(Status.VERIFYING);
            LocalFavoritesSnapshot persisted;
            try {
                LocalFavoritesSnapshot currentSnapshot = repository.load();
                // The delta is built from a snapshot loaded before mutate, so the mutation may see
                // newer data; merge then reconciles the two by ID.
                LocalFavoritesSnapshot delta = LegacyCloudFavoriteSnapshotBuilder
                        .build(session.accountId, snapshot, currentSnapshot);
                String marker = marker(delta);
                persisted = repository.mutate(current -> {
                    if (!state.isCurrent(session)) {
                        throw new LocalFavoritesException("CLOUD_AUTH_STALE", "云端收藏账户已切换");
                    }
                    // If the marker was already written, the data is returned unchanged so the
                    // delta is not merged a second time.
                    String recorded = current.metadata.get(markerKey);
                    if (recorded != null) {
                        validateMarker(recorded);
                        return current;
                    }
                    return merge(current, delta, markerKey, marker);
                });
                if (!state.isCurrent(session)) {
                    finish(Status.AUTH_REQUIRED);
                    return;
                }
                verify(repository.load(), delta, markerKey, marker);
            } catch (LocalFavoritesException e) {
                if (!state.isCurrent(session) || "CLOUD_AUTH_STALE".equals(e.code)) {
                    finish(Status.AUTH_REQUIRED);
                } else if (e.code.startsWith("CLOUD_SOURCE")
                        || "MIGRATION_ID_CONFLICT".equals(e.code)
                        || "MIGRATION_STATE_INVALID".equals(e.code)) {
                    finish(Status.FATAL_INVALID_DATA);
                } else {
                    finish(Status.RETRYABLE_FAILED);
                }
                return;
            }
            // The change event carries the revision returned by mutate and is posted before
            // COMPLETED reaches the listeners.
            EventBus.getDefault().post(new LocalFavoritesChangedEvent(persisted.revision));
            finish(Status.COMPLETED);
        }

        @Override
        public void onFailure(LegacyCloudFavoritesGateway.Failure failure) {
            // A cancelled fetch reports AUTH_REQUIRED, the same status cancel() uses when no
            // handle exists.
            if (failure == LegacyCloudFavoritesGateway.Failure.AUTH_REQUIRED
                    || failure == LegacyCloudFavoritesGateway.Failure.CANCELLED) {
                finish(Status.AUTH_REQUIRED);
            } else if (failure == LegacyCloudFavoritesGateway.Failure.INVALID_DATA) {
                finish(Status.FATAL_INVALID_DATA);
            } else {
                finish(Status.RETRYABLE_FAILED);
            }
        }

        /**
         * With a live handle, finishing is left to the gateway callback. With none yet, the
         * attempt finishes at once with AUTH_REQUIRED, and start then cancels the handle that
         * fetch returns.
         */
        void cancel() {
            LegacyCloudFavoritesGateway.Cancellable active;
            synchronized (this) { active = handle; }
            if (active != null) active.cancel();
            else finish(Status.AUTH_REQUIRED);
        }

        /**
         * The listener list is copied under the lock and notified outside it; nothing is sent once
         * the attempt is terminal.
         */
        void broadcast(Status status) {
            List<Listener> snapshot;
            synchronized (this) {
                if (terminal) return;
                snapshot = new ArrayList<>(listeners);
            }
            for (Listener listener : snapshot) LegacyCloudFavoritesMigration.notify(listener, status);
        }

        /**
         * Only the first call takes effect. inFlight is cleared only while it still points here,
         * so a replaced attempt finishing late does not drop its successor.
         */
        void finish(Status status) {
            List<Listener> snapshot;
            synchronized (this) {
                if (terminal) return;
                terminal = true;
                snapshot = new ArrayList<>(listeners);
                handle = null;
            }
            synchronized (LegacyCloudFavoritesMigration.this) {
                if (inFlight == this) inFlight = null;
            }
            for (Listener listener : snapshot) LegacyCloudFavoritesMigration.notify(listener, status);
        }
    }
}
