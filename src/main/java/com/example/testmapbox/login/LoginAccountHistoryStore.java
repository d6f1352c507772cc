/*
 * Keeps a short history of phone numbers used to log in, stored as a Gson JSON list in a private
 * SharedPreferences file, together with the last login method and the active phone.
 * recordPhoneLogin merges a number into the list and makes it active, while recordLastLoginMethod
 * stores only the method and clears the active phone. updateActiveAccountVip and replacePhone both
 * act on the active phone. Every write goes through mergeAccount, which removes duplicate numbers,
 * puts the newest-used entries first and keeps at most MAX_ACCOUNT_COUNT.
 */
package com.example.testmapbox.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LoginAccountHistoryStore {

    /**
     * The cap is applied both when merging and when loading, so stored or returned lists never
     * exceed five entries.
     */
    public static final int MAX_ACCOUNT_COUNT = 5;
    public static final String METHOD_PASSWORD = "password";
    public static final String METHOD_VERIFICATION_CODE = "verification_code";
    public static final String METHOD_WECHAT = "wechat";
    public static final String METHOD_ONE_CLICK = "one_click";

    static final String PREF_NAME = "login_account_history";
    private static final String KEY_ACCOUNTS = "saved_accounts_v1";
    private static final String KEY_LAST_METHOD = "last_login_method";
    /**
     * Set by recordPhoneLogin and replacePhone, removed by recordLastLoginMethod;
     * updateActiveAccountVip does nothing without it.
     */
    private static final String KEY_ACTIVE_PHONE = "active_phone";
    private static final Gson GSON = new Gson();
    /**
     * The TypeToken keeps the generic element type so Gson builds SavedLoginAccount objects rather
     * than plain maps.
     */
    private static final Type ACCOUNT_LIST_TYPE =
            new TypeToken<ArrayList<SavedLoginAccount>>() {}.getType();

    private LoginAccountHistoryStore() {
    }

    @NonNull
    public static List<SavedLoginAccount> getAccounts(@NonNull Context context) {
        return loadAccounts(preferences(context));
    }

    public static void recordPhoneLogin(@NonNull Context context,
                                        @Nullable String phone,
                                        @NonNull String method) {
        // Only space characters are removed and the ends trimmed, e.g. " 138 0000 0000 " becomes
        // "13800000000"; a null or blank phone becomes empty.
        String normalizedPhone = normalizePhone(phone);
        // With no usable phone, the method is still recorded, and the active phone is cleared
        // instead of being set.
        if (TextUtils.isEmpty(normalizedPhone)) {
            recordLastLoginMethod(context, method);
            return;
        }
        SharedPreferences preferences = preferences(context);
        // The entry is stamped with the current time, so it normally sorts to the top of the
        // history.
        List<SavedLoginAccount> updatedAccounts = mergeAccount(
                loadAccounts(preferences), normalizedPhone, method, System.currentTimeMillis());
        // All three keys go in one edit, so the list, the method and the active phone are written
        // together.
        preferences.edit()
                .putString(KEY_ACCOUNTS, GSON.toJson(updatedAccounts))
                .putString(KEY_LAST_METHOD, safeMethod(method))
                .putString(KEY_ACTIVE_PHONE, normalizedPhone)
                .apply();
    }

    public static void recordLastLoginMethod(@NonNull Context context, @NonNull String method) {
        preferences(context).edit()
                .putString(KEY_LAST_METHOD, safeMethod(method))
                .remove(KEY_ACTIVE_PHONE)
                .apply();
    }

    public static void updateActiveAccountVip(@NonNull Context context, boolean vip) {
        SharedPreferences preferences = preferences(context);
        String activePhone = preferences.getString(KEY_ACTIVE_PHONE, "");
        if (TextUtils.isEmpty(activePhone)) {
            return;
        }
        List<SavedLoginAccount> accounts = loadAccounts(preferences);
        boolean changed = false;
        for (SavedLoginAccount account : accounts) {
            // Stops at the first matching entry; if the flag already matches, changed stays false.
            if (TextUtils.equals(activePhone, account.phone) && account.vip != vip) {
                account.vip = vip;
                changed = true;
                break;
            }
        }
        // Saves only when a flag actually changed.
        if (changed) {
            preferences.edit().putString(KEY_ACCOUNTS, GSON.toJson(accounts)).apply();
        }
    }

    public static void replacePhone(@NonNull Context context,
                                    @Nullable String oldPhone,
                                    @Nullable String newPhone) {
        String oldKey = normalizePhone(oldPhone);
        String newKey = normalizePhone(newPhone);
        // An empty new number makes the call do nothing; an empty old number just matches no
        // entry, because loaded entries never have blank phones.
        if (TextUtils.isEmpty(newKey)) {
            return;
        }

        SharedPreferences preferences = preferences(context);
        String activePhone = normalizePhone(preferences.getString(KEY_ACTIVE_PHONE, ""));
        List<SavedLoginAccount> accounts = loadAccounts(preferences);
        List<SavedLoginAccount> withoutTarget = new ArrayList<>();
        SavedLoginAccount newestSource = null;
        boolean vip = false;

        // Entries for the old, the active or the new number collapse into one: vip is OR-ed over
        // them, and the method of the most recently used one is kept. E.g. old(vip=false, t=100,
        // password) and new(vip=true, t=200, wechat) become a single new-number entry with
        // vip=true, wechat and the current time.
        for (SavedLoginAccount account : accounts) {
            if (TextUtils.equals(account.phone, oldKey)
                    || TextUtils.equals(account.phone, activePhone)
                    || TextUtils.equals(account.phone, newKey)) {
                vip = vip || account.vip;
                if (newestSource == null || account.lastUsedAt > newestSource.lastUsedAt) {
                    newestSource = account;
                }
            } else {
                withoutTarget.add(account);
            }
        }
        // With no matching entry, the globally stored last method is used instead.
        String lastMethod = newestSource == null ? getLastLoginMethod(context) : newestSource.lastLoginMethod;
        List<SavedLoginAccount> updatedAccounts = mergeAccount(
                withoutTarget, newKey, lastMethod, System.currentTimeMillis());
        if (!updatedAccounts.isEmpty()) {
            // Index 0 is taken as the new number's entry because mergeAccount just stamped it with
            // the current time; mergeAccount found no vip for it, since matches were removed from
            // withoutTarget, so the merged vip is set here.
            updatedAccounts.get(0).vip = vip;
        }
        // The last-method key is left unchanged; only the list and the active phone are rewritten.
        preferences.edit()
                .putString(KEY_ACCOUNTS, GSON.toJson(updatedAccounts))
                .putString(KEY_ACTIVE_PHONE, newKey)
                .apply();
    }

    @NonNull
    public static String getLastLoginMethod(@NonNull Context context) {
        return preferences(context).getString(KEY_LAST_METHOD, "");
    }

    @NonNull
    public static String getMethodLabel(@Nullable String method) {
        if (METHOD_PASSWORD.equals(method)) {
            return "手机号密码登录";
        }
        if (METHOD_VERIFICATION_CODE.equals(method)) {
            return "手机号验证码登录";
        }
        if (METHOD_WECHAT.equals(method)) {
            return "微信登录";
        }
        if (METHOD_ONE_CLICK.equals(method)) {
            return "手机号一键登录";
        }
        return "手机号登录";
    }

    @NonNull
    static List<SavedLoginAccount> mergeAccount(@Nullable List<SavedLoginAccount> source,
                                                @Nullable String phone,
                                                @Nullable String loginMethod,
                                                long lastUsedAt) {
        String normalizedPhone = normalizePhone(phone);
        // An empty phone returns a copy of the input unchanged, without removing duplicates,
        // sorting or trimming.
        if (TextUtils.isEmpty(normalizedPhone)) {
            return source == null ? new ArrayList<>() : new ArrayList<>(source);
        }

        // The insertion-ordered map keeps the first entry per normalized number and drops later
        // duplicates; kept entries are changed in place, with phone normalized and null method
        // replaced.
        Map<String, SavedLoginAccount> merged = new LinkedHashMap<>();
        if (source != null) {
            for (SavedLoginAccount account : source) {
                if (account == null) {
                    continue;
                }
                String accountPhone = normalizePhone(account.phone);
                if (!TextUtils.isEmpty(accountPhone) && !merged.containsKey(accountPhone)) {
                    account.phone = accountPhone;
                    account.lastLoginMethod = safeMethod(account.lastLoginMethod);
                    merged.put(accountPhone, account);
                }
            }
        }

        // Only the vip flag of an existing entry survives; its method and timestamp are replaced
        // by the new ones.
        SavedLoginAccount existingAccount = merged.remove(normalizedPhone);
        boolean vip = existingAccount != null && existingAccount.vip;
        merged.put(normalizedPhone, new SavedLoginAccount(
                normalizedPhone, vip, safeMethod(loginMethod), lastUsedAt));

        List<SavedLoginAccount> result = new ArrayList<>(merged.values());
        Collections.sort(result, new Comparator<SavedLoginAccount>() {
            @Override
            public int compare(SavedLoginAccount left, SavedLoginAccount right) {
                // Newest first. Collections.sort is stable, so entries with equal timestamps keep
                // their earlier relative order.
                return Long.compare(right.lastUsedAt, left.lastUsedAt);
            }
        });
        if (result.size() > MAX_ACCOUNT_COUNT) {
            // A copy is returned instead of a subList view, so later changes do not touch the
            // sorted list; e.g. six entries keep the five newest.
            return new ArrayList<>(result.subList(0, MAX_ACCOUNT_COUNT));
        }
        return result;
    }

    @NonNull
    private static List<SavedLoginAccount> loadAccounts(@NonNull SharedPreferences preferences) {
        String json = preferences.getString(KEY_ACCOUNTS, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            // Gson can return null, for example for a stored "null", which is treated as empty.
            List<SavedLoginAccount> result = GSON.fromJson(json, ACCOUNT_LIST_TYPE);
            if (result == null) {
                return new ArrayList<>();
            }
            List<SavedLoginAccount> validAccounts = new ArrayList<>();
            for (SavedLoginAccount account : result) {
                // Null entries and entries without a phone are skipped, and loading stops at five
                // valid entries in stored order, which mergeAccount wrote newest first; duplicates
                // are not removed here.
                if (account == null || TextUtils.isEmpty(normalizePhone(account.phone))) {
                    continue;
                }
                account.phone = normalizePhone(account.phone);
                validAccounts.add(account);
                if (validAccounts.size() == MAX_ACCOUNT_COUNT) {
                    break;
                }
            }
            return validAccounts;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    @NonNull
    private static SharedPreferences preferences(@NonNull Context context) {
        // Using the application context means every caller reads and writes the same preference
        // file.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    private static String normalizePhone(@Nullable String phone) {
        return phone == null ? "" : phone.replace(" ", "").trim();
    }

    @NonNull
    private static String safeMethod(@Nullable String method) {
        // Turns null into an empty string, so the stored method and the JSON never hold null.
        return method == null ? "" : method;
    }
}
