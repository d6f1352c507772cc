/*
 * Stores each account's trial record in private SharedPreferences and passes it to
 * CompassSvipTrialPolicy with the current wall clock, SystemClock.elapsedRealtime and the
 * Settings.Global boot count. An account's keys share a prefix made from the SHA-256 hex of its
 * user id. claim first checks status, then builds a snapshot and writes all six fields in one
 * synchronous commit. A failed commit puts the prefix into a process-wide set. After that, status
 * and remainingMillis report no trial for that account for the life of the process.
 */
package com.example.testmapbox.compass;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CompassSvipTrialStore {
    private static final String PREFERENCES = "compass_svip_trial_v1";
    private static final String CLAIMED = "claimed";
    private static final String WALL_START = "wall_start";
    private static final String WALL_DEADLINE = "wall_deadline";
    private static final String ELAPSED_START = "elapsed_start";
    private static final String ELAPSED_DEADLINE = "elapsed_deadline";
    private static final String BOOT_COUNT = "boot_count";
    private static final String BOOT_COUNT_SETTING = "boot_count";
    /**
     * Is static, so every store instance shares it and has its own lock separate from the instance
     * locks. Prefixes are added only when a commit fails and are never removed here.
     */
    private static final Set<String> PERSISTENCE_FAILURES =
            Collections.synchronizedSet(new HashSet<String>());

    public enum ClaimResult {
        STARTED,
        UNAVAILABLE,
        PERSIST_FAILED
    }

    private final Context appContext;
    private final SharedPreferences preferences;

    /**
     * Keeps the application context rather than the one passed in, so the store does not hold on
     * to a shorter-lived context.
     */
    public CompassSvipTrialStore(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * A null or empty id, or an account whose save failed, reads as CONSUMED without the
     * preferences being touched.
     */
    public synchronized CompassSvipTrialPolicy.Status status(String userId) {
        String prefix = accountPrefix(userId);
        if (prefix == null) {
            return CompassSvipTrialPolicy.Status.CONSUMED;
        }
        if (PERSISTENCE_FAILURES.contains(prefix)) {
            return CompassSvipTrialPolicy.Status.CONSUMED;
        }
        return CompassSvipTrialPolicy.evaluate(
                readSnapshot(prefix),
                System.currentTimeMillis(),
                SystemClock.elapsedRealtime(),
                currentBootCount()
        );
    }

    /**
     * Returns 0 for a missing id or a failed save, matching the cases where status reports
     * CONSUMED.
     */
    public synchronized long remainingMillis(String userId) {
        String prefix = accountPrefix(userId);
        if (prefix == null || PERSISTENCE_FAILURES.contains(prefix)) {
            return 0L;
        }
        return CompassSvipTrialPolicy.remainingMillis(
                readSnapshot(prefix),
                System.currentTimeMillis(),
                SystemClock.elapsedRealtime(),
                currentBootCount()
        );
    }

    /**
     * Returns UNAVAILABLE for a null or empty id, or once the account's trial is ACTIVE or
     * CONSUMED. Returns PERSIST_FAILED if an earlier save for this account failed, so that account
     * cannot claim again in this process.
     */
    public synchronized ClaimResult claim(String userId) {
        String prefix = accountPrefix(userId);
        if (prefix == null) {
            return ClaimResult.UNAVAILABLE;
        }
        if (PERSISTENCE_FAILURES.contains(prefix)) {
            return ClaimResult.PERSIST_FAILED;
        }
        // status is also synchronized on this instance, and Java monitors are reentrant, so
        // calling it here while holding the lock does not deadlock.
        if (status(userId) != CompassSvipTrialPolicy.Status.AVAILABLE) {
            return ClaimResult.UNAVAILABLE;
        }
        CompassSvipTrialPolicy.Snapshot snapshot = CompassSvipTrialPolicy.claimedAt(
                System.currentTimeMillis(),
                SystemClock.elapsedRealtime(),
                currentBootCount()
        );
        // Uses commit rather than apply so the boolean result is known before STARTED is returned.
        // All six keys go through one editor, so they are written together.
        boolean saved = preferences.edit()
                .putBoolean(prefix + CLAIMED, snapshot.claimed)
                .putLong(prefix + WALL_START, snapshot.wallStartMillis)
                .putLong(prefix + WALL_DEADLINE, snapshot.wallDeadlineMillis)
                .putLong(prefix + ELAPSED_START, snapshot.elapsedStartMillis)
                .putLong(prefix + ELAPSED_DEADLINE, snapshot.elapsedDeadlineMillis)
                .putInt(prefix + BOOT_COUNT, snapshot.bootCount)
                .commit();
        if (!saved) {
            PERSISTENCE_FAILURES.add(prefix);
            return ClaimResult.PERSIST_FAILED;
        }
        return ClaimResult.STARTED;
    }

    private CompassSvipTrialPolicy.Snapshot readSnapshot(String prefix) {
        // With no claimed key the account has never claimed, so it gets the all-zero available
        // record.
        if (!preferences.contains(prefix + CLAIMED)) {
            return CompassSvipTrialPolicy.Snapshot.available();
        }
        if (!preferences.getBoolean(prefix + CLAIMED, false)) {
            // For a stored false, the wall start is set to 1 so isEmptyAvailableRecord fails and
            // the record reads as CONSUMED, not AVAILABLE.
            return new CompassSvipTrialPolicy.Snapshot(false, 1L, 0L, 0L, 0L, 0);
        }
        // A key missing from a claimed record falls back to 0, or to Integer.MIN_VALUE for the
        // boot count. That breaks the exact-span check or the boot count comparison, so the record
        // has no time left.
        return new CompassSvipTrialPolicy.Snapshot(
                true,
                preferences.getLong(prefix + WALL_START, 0L),
                preferences.getLong(prefix + WALL_DEADLINE, 0L),
                preferences.getLong(prefix + ELAPSED_START, 0L),
                preferences.getLong(prefix + ELAPSED_DEADLINE, 0L),
                preferences.getInt(prefix + BOOT_COUNT, Integer.MIN_VALUE)
        );
    }

    /**
     * Returns -1 when the setting is absent or the lookup throws. A claim made under -1 stays
     * matched only while later lookups also return -1.
     */
    private int currentBootCount() {
        try {
            return Settings.Global.getInt(appContext.getContentResolver(), BOOT_COUNT_SETTING, -1);
        } catch (RuntimeException ignored) {
            return -1;
        }
    }

    /**
     * Returns null for a null or empty id, or if SHA-256 is unavailable. Otherwise it returns
     * "account_", 64 lowercase hex characters and "_", so keys become, for example, prefix +
     * "wall_start".
     */
    static String accountPrefix(String userId) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encoded = digest.digest(userId.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(encoded.length * 2);
            for (byte value : encoded) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as "ff"
                // and not as a negative number.
                builder.append(String.format("%02x", value & 0xff));
            }
            return "account_" + builder + "_";
        } catch (NoSuchAlgorithmException ignored) {
            return null;
        }
    }
}
