/*
 * Holds one remembered login account: the phone number, vip flag, last login method and last-used
 * time, with a public no-argument constructor and a package-private constructor that sets every
 * field.
 */
package com.example.testmapbox.login;

public class SavedLoginAccount {
    public String phone;
    public boolean vip;
    public String lastLoginMethod;
    public long lastUsedAt;

    public SavedLoginAccount() {
    }

    SavedLoginAccount(String phone, boolean vip, String lastLoginMethod, long lastUsedAt) {
        this.phone = phone;
        this.vip = vip;
        this.lastLoginMethod = lastLoginMethod;
        this.lastUsedAt = lastUsedAt;
    }
}
