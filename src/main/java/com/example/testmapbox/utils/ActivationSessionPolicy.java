/*
 * Chooses the `start_time` for an activation as the trimmed requested value. That value is swapped
 * for a replacement only when it repeats the previously recorded start time and a replacement
 * exists.
 */
package com.example.testmapbox.utils;

/**
 * 唤起导航时的起始时间归属策略。
 */
public final class ActivationSessionPolicy {
    private ActivationSessionPolicy() {
    }

    /**
     * 解析本次唤起计时应使用的 start_time。
     *
     * @param requestedStartTime 本次唤起传入的起始时间。
     * @param previousStartTime 之前记录的起始时间。
     * @param replacementStartTime 与之前记录相同时改用的起始时间。
     * @return 本次唤起计时应使用的起始时间；传入为空时返回空字符串。
     */
    public static String resolveStartTime(
            String requestedStartTime,
            String previousStartTime,
            String replacementStartTime) {
        String requestedStartTimeValue = trimToEmpty(requestedStartTime);
        if (requestedStartTimeValue.isEmpty()) {
            return "";
        }
        // All three values are compared after trimming, e.g. requested " 100 ", previous "100" and
        // replacement "200" give "200". With a blank replacement, "100" is kept even though it
        // repeats the previous value.
        String previousStartTimeValue = trimToEmpty(previousStartTime);
        String replacementStartTimeValue = trimToEmpty(replacementStartTime);
        if (requestedStartTimeValue.equals(previousStartTimeValue)
                && !replacementStartTimeValue.isEmpty()) {
            return replacementStartTimeValue;
        }
        return requestedStartTimeValue;
    }

    /**
     * Null becomes "", so callers can call `isEmpty` and `equals` without null checks.
     */
    public static String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
