package com.example.testmapbox.contribution;

/**
 * Fallback rule for the promotion entry on the user centre: it shows once the user has a valid
 * direct VIP referral, or after the local manual unlock.
 */
public final class PromotionEntryPolicy {
    static final int MIN_REFERRAL_COUNT = 1;

    private PromotionEntryPolicy() {
    }

    /** Blank, malformed or negative counts read as 0. */
    public static int parseReferralCount(String value) {
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean shouldShow(int referralCount, boolean manualUnlock) {
        return manualUnlock || referralCount >= MIN_REFERRAL_COUNT;
    }
}
