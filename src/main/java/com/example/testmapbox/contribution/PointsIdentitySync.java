/*
 * Checks the stored login token against the contribution service in the background, at most one
 * request at a time per token, and paces repeats with timestamps saved in SharedPreferences.
 * ensureSynced passes several gates: feature enabled, the isYouke check, a non-empty token, no
 * cooldown and no request already in flight. Only then does it enqueue the request. The callback
 * goes to finish, which records success or failure under keys built from a token fingerprint and
 * then calls scheduleRetry. scheduleRetry posts a delayed main-looper task that calls ensureSynced
 * again, so the loop continues while the same token stays stored. IN_FLIGHT and SCHEDULED are
 * shared across the process and guarded by LOCK.
 */
package com.example.testmapbox.contribution;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.testmapbox.MapSharePreUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PointsIdentitySync {
    private static final String PREFERENCES = "points_identity_sync";
    private static final String SUCCESS_PREFIX = "success_";
    private static final String RETRY_PREFIX = "retry_";
    private static final String FAILURE_PREFIX = "failures_";
    /**
     * One hour. After a success, isCoolingDown blocks new requests for this long, and finish
     * schedules the next attempt just past it.
     */
    private static final long SUCCESS_TTL_MS = 60L * 60L * 1000L;
    /**
     * Backoff by failure count: the first failure waits 30 s, the second waits 120 s, and the
     * third and later wait 300 s.
     */
    private static final long[] RETRY_DELAYS_MS = new long[]{30_000L, 120_000L, 300_000L};
    private static final Object LOCK = new Object();
    /**
     * An identity is added here in ensureSynced before enqueueing and removed at the start of
     * finish.
     */
    private static final Set<String> IN_FLIGHT = new HashSet<>();
    /**
     * Holds identities with a pending delayed retry, so each identity has at most one Handler post
     * at a time.
     */
    private static final Set<String> SCHEDULED = new HashSet<>();

    private PointsIdentitySync() {
    }

    public static void ensureSynced(@NonNull Context context) {
        if (!PointsFeatureAvailability.isEnabled()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (MapSharePreUtils.isYouke(appContext)) {
            return;
        }
        String token = MapSharePreUtils.getStoredLoginToken(appContext);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Preference keys and both sets use this fingerprint, not the raw token.
        String identity = fingerprint(token);
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // This cheap check runs outside the lock. It is repeated inside the lock together with
        // IN_FLIGHT, so two concurrent callers cannot both pass and enqueue.
        if (isCoolingDown(preferences, identity, System.currentTimeMillis())) {
            return;
        }
        synchronized (LOCK) {
            if (IN_FLIGHT.contains(identity) || isCoolingDown(preferences, identity, System.currentTimeMillis())) {
                return;
            }
            IN_FLIGHT.add(identity);
        }

        ContributionNetwork.getService().getContributionForToken(token).enqueue(
                new Callback<ContributionModels.ApiEnvelope<ContributionModels.ContributionSummary>>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<ContributionModels.ApiEnvelope<ContributionModels.ContributionSummary>> call,
                            @NonNull Response<ContributionModels.ApiEnvelope<ContributionModels.ContributionSummary>> response
                    ) {
                        boolean success = response.isSuccessful()
                                && response.body() != null
                                && response.body().isSuccess();
                        // A 401 or 403 makes finish jump straight to the longest backoff instead
                        // of stepping up.
                        boolean authRejected = response.code() == 401 || response.code() == 403;
                        finish(appContext, identity, success, authRejected);
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<ContributionModels.ApiEnvelope<ContributionModels.ContributionSummary>> call,
                            @NonNull Throwable t
                    ) {
                        // A network or conversion failure counts as an ordinary failure and steps
                        // the backoff.
                        finish(appContext, identity, false, false);
                    }
                });
    }

    private static boolean isCoolingDown(
            @NonNull SharedPreferences preferences,
            @NonNull String identity,
            long now
    ) {
        // A value of 0 means there has been no success. Example: with a success at T, a call at
        // T+59 min returns true, while at T+61 min the retry timestamp decides.
        long success = preferences.getLong(SUCCESS_PREFIX + identity, 0L);
        if (success > 0L && now - success < SUCCESS_TTL_MS) {
            return true;
        }
        long retry = preferences.getLong(RETRY_PREFIX + identity, 0L);
        return now < retry;
    }

    private static void finish(
            @NonNull Context context,
            @NonNull String identity,
            boolean success,
            boolean authRejected
    ) {
        synchronized (LOCK) {
            // This runs first, even when the result is dropped below, so later ensureSynced calls
            // are not blocked.
            IN_FLIGHT.remove(identity);
        }
        String current = currentIdentity(context);
        // If the stored token changed or vanished during the request, nothing is written and no
        // retry is scheduled. A missing token gives "guest", which never equals a hex fingerprint.
        if (!identity.equals(current)) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (success) {
            editor.putLong(SUCCESS_PREFIX + identity, System.currentTimeMillis())
                    .remove(RETRY_PREFIX + identity)
                    .remove(FAILURE_PREFIX + identity)
                    .apply();
            // The extra 250 ms lands just past the success window, so isCoolingDown lets the next
            // call through.
            scheduleRetry(context, identity, SUCCESS_TTL_MS + 250L);
        } else {
            // The count is capped at the table length. Example: a stored count of 1 becomes 2,
            // giving 120000 ms; a stored count of 3 stays 3, giving 300000 ms; an auth rejection
            // gives 3 and 300000 ms.
            int failures = authRejected
                    ? RETRY_DELAYS_MS.length
                    : Math.min(RETRY_DELAYS_MS.length, preferences.getInt(FAILURE_PREFIX + identity, 0) + 1);
            long delay = RETRY_DELAYS_MS[failures - 1];
            long retryAt = System.currentTimeMillis() + delay;
            editor.putInt(FAILURE_PREFIX + identity, failures)
                    .putLong(RETRY_PREFIX + identity, retryAt)
                    .apply();
            // The extra 250 ms puts the wake-up after retryAt, so the check now < retry is false
            // when it fires.
            scheduleRetry(context, identity, delay + 250L);
        }
    }

    private static void scheduleRetry(
            @NonNull Context context,
            @NonNull String identity,
            long delayMs
    ) {
        synchronized (LOCK) {
            // add returns false when a retry is already pending; this request is then dropped and
            // the earlier post stands.
            if (!SCHEDULED.add(identity)) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    // The entry is removed before ensureSynced, so the following finish can
                    // schedule the next retry.
                    SCHEDULED.remove(identity);
                }
                // The retry is skipped if the account changed during the delay; ensureSynced still
                // re-applies all of its gates.
                if (identity.equals(currentIdentity(context))) {
                    ensureSynced(context);
                }
            }
        }, delayMs);
    }

    @NonNull
    private static String currentIdentity(@NonNull Context context) {
        String token = MapSharePreUtils.getStoredLoginToken(context);
        return TextUtils.isEmpty(token) ? "guest" : fingerprint(token);
    }

    @NonNull
    private static String fingerprint(@NonNull String token) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256")
                    .digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            // Keeps the first 12 of the 32 digest bytes, giving 24 lowercase hex characters.
            for (int i = 0; i < 12; i++) {
                builder.append(String.format(Locale.US, "%02x", bytes[i] & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException exception) {
            // Used only when SHA-256 is unavailable; gives the hex form of String.hashCode.
            return Integer.toHexString(token.hashCode());
        }
    }
}
