/*
 * Keeps the last verified cloud account as its account ID, the SHA-256 of its token and an epoch
 * counter, and issues Session objects that later checks compare against this record.
 * recordVerified writes a higher epoch whenever the account or token changes; invalidate blanks
 * the account and still raises the epoch. isCurrent rebuilds a session from the stored record, so
 * any change since a Session was issued makes it stale. Every public method synchronizes on the
 * instance, and the package-private constructor accepts any Store in place of SharedPreferences.
 */
package com.example.testmapbox.localfavorites;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores only verification metadata (account, token hash and epoch) for the
 * verified cloud account.
 */
public final class LegacyCloudMigrationState {

    /**
     * The raw token is kept in a package-private field so isCurrent can fingerprint it again;
     * toString leaves it out.
     */
    public static final class Session {
        public final String accountId;
        final String rawToken;
        public final String tokenFingerprint;
        public final long epoch;

        Session(String accountId, String rawToken, String tokenFingerprint, long epoch) {
            this.accountId = accountId;
            this.rawToken = rawToken;
            this.tokenFingerprint = tokenFingerprint;
            this.epoch = epoch;
        }

        @Override public String toString() {
            return "Session{accountId='" + accountId + "', tokenFingerprint='"
                    + tokenFingerprint + "', epoch=" + epoch + '}';
        }
    }

    /**
     * read may return null, which counts as no record; a false from write makes recordVerified
     * return null.
     */
    public interface Store {
        Map<String, String> read();
        boolean write(Map<String, String> values);
    }

    private static final String PREFS = "favorite_local_v2_verified_cloud_account";
    private static final String ACCOUNT = "account";
    private static final String FINGERPRINT = "token_sha256";
    private static final String EPOCH = "epoch";

    private final Store store;
    /**
     * The trimmed guest token; a matching login token is never recorded or treated as verified.
     */
    private final String guestToken;

    public LegacyCloudMigrationState(Context context, String guestToken) {
        Context app = context.getApplicationContext();
        this.store = new PreferencesStore(app != null ? app : context);
        this.guestToken = clean(guestToken);
    }

    LegacyCloudMigrationState(Store store, String guestToken) {
        if (store == null) throw new IllegalArgumentException("store is required");
        this.store = store;
        this.guestToken = clean(guestToken);
    }

    /** Records a verified non-guest login, bumping the epoch when the account or token changes. */
    public synchronized Session recordVerified(String accountId, String rawToken) {
        String account = clean(accountId);
        String token = clean(rawToken);
        // Blank values or the guest token give null without touching storage.
        if (account.isEmpty() || token.isEmpty() || token.equals(guestToken)) return null;
        String fingerprint = sha256(token);
        Record current = readRecord();
        // The same account and fingerprint with a positive epoch reuses the stored epoch, so a
        // repeated login keeps Sessions issued earlier current.
        if (account.equals(current.account) && fingerprint.equals(current.fingerprint)
                && current.epoch > 0L) {
            return new Session(account, token, fingerprint, current.epoch);
        }
        // The epoch stops at Long.MAX_VALUE instead of wrapping. Example: a stored 4 and a new
        // token write 5, and a stored 0 writes 1.
        long next = current.epoch == Long.MAX_VALUE ? Long.MAX_VALUE : current.epoch + 1L;
        if (next <= 0L) next = 1L;
        Map<String, String> values = new LinkedHashMap<>();
        values.put(ACCOUNT, account);
        values.put(FINGERPRINT, fingerprint);
        values.put(EPOCH, Long.toString(next));
        return store.write(values) ? new Session(account, token, fingerprint, next) : null;
    }

    public synchronized Session currentVerified(String accountId, String rawToken) {
        String account = clean(accountId);
        String token = clean(rawToken);
        if (account.isEmpty() || token.isEmpty() || token.equals(guestToken)) return null;
        Record current = readRecord();
        String fingerprint = sha256(token);
        // A positive epoch is required, so a store that was never written gives null.
        if (current.epoch <= 0L || !account.equals(current.account)
                || !fingerprint.equals(current.fingerprint)) return null;
        return new Session(account, token, fingerprint, current.epoch);
    }

    /**
     * Any recordVerified with a new account or token, and any invalidate, since the session was
     * issued changes the epoch or fingerprint and makes this false.
     */
    public synchronized boolean isCurrent(Session session) {
        if (session == null) return false;
        Session current = currentVerified(session.accountId, session.rawToken);
        return current != null && current.epoch == session.epoch
                && current.tokenFingerprint.equals(session.tokenFingerprint);
    }

    /**
     * The epoch keeps rising instead of resetting, so a later recordVerified for the same account
     * and token gets a new epoch and old Sessions stay stale.
     */
    public synchronized boolean invalidate() {
        Record current = readRecord();
        long next = current.epoch == Long.MAX_VALUE ? Long.MAX_VALUE : current.epoch + 1L;
        if (next <= 0L) next = 1L;
        Map<String, String> values = new LinkedHashMap<>();
        values.put(ACCOUNT, "");
        values.put(FINGERPRINT, "");
        values.put(EPOCH, Long.toString(next));
        return store.write(values);
    }

    private Record readRecord() {
        Map<String, String> values = store.read();
        if (values == null) return new Record("", "", 0L);
        long epoch;
        // A missing, malformed or negative epoch reads as 0, which means no valid record.
        try { epoch = Long.parseLong(clean(values.get(EPOCH))); }
        catch (NumberFormatException ignored) { epoch = 0L; }
        if (epoch < 0L) epoch = 0L;
        return new Record(clean(values.get(ACCOUNT)), clean(values.get(FINGERPRINT)), epoch);
    }

    /**
     * Every Java platform must support SHA-256, so a failure here is treated as impossible.
     */
    static String sha256(String value) {
        try {
            return LegacyLocalFavoritesMapper.lowerHex(MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new AssertionError("SHA-256 unavailable", e); }
    }

    private static String clean(String value) { return value == null ? "" : value.trim(); }

    private static final class Record {
        final String account;
        final String fingerprint;
        final long epoch;
        Record(String account, String fingerprint, long epoch) {
            this.account = account; this.fingerprint = fingerprint; this.epoch = epoch;
        }
    }

    private static final class PreferencesStore implements Store {
        private final SharedPreferences preferences;

        PreferencesStore(Context context) {
            preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        /**
         * Missing keys come back as empty strings, and a missing epoch as 0.
         */
        @Override public Map<String, String> read() {
            Map<String, String> values = new LinkedHashMap<>();
            values.put(ACCOUNT, preferences.getString(ACCOUNT, ""));
            values.put(FINGERPRINT, preferences.getString(FINGERPRINT, ""));
            values.put(EPOCH, preferences.getString(EPOCH, "0"));
            return values;
        }

        /**
         * commit writes synchronously and returns whether it succeeded, which recordVerified and
         * invalidate pass on to their callers.
         */
        @Override public boolean write(Map<String, String> values) {
            return preferences.edit()
                    .putString(ACCOUNT, values.get(ACCOUNT))
                    .putString(FINGERPRINT, values.get(FINGERPRINT))
                    .putString(EPOCH, values.get(EPOCH))
                    .commit();
        }
    }
}
