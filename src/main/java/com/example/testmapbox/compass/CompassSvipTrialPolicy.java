/*
 * Decides whether a one-time two-minute trial is available, running or used up, from a stored
 * record of when it was claimed. claimedAt builds that record from three readings: the wall clock,
 * the time since boot and a boot counter. evaluate and remainingMillis later compare the record
 * with fresh readings of the same three values. A running trial needs the same boot count and time
 * left on both clocks, so a reboot, a clock set before the start or an altered record ends it.
 * hasEffectiveAccess combines the result with the interpretation access state.
 */
package com.example.testmapbox.compass;

public final class CompassSvipTrialPolicy {
    /**
     * 2 × 60 × 1000 = 120000 ms. isValidClaimedRecord requires each deadline to lie exactly this
     * far after its start.
     */
    public static final long TRIAL_DURATION_MILLIS = 2L * 60L * 1000L;

    public enum Status {
        AVAILABLE,
        ACTIVE,
        CONSUMED
    }

    /**
     * Holds one claim record. An unclaimed record is read as AVAILABLE only when all its other
     * fields are zero.
     */
    public static final class Snapshot {
        public final boolean claimed;
        public final long wallStartMillis;
        public final long wallDeadlineMillis;
        public final long elapsedStartMillis;
        public final long elapsedDeadlineMillis;
        public final int bootCount;

        public Snapshot(
                boolean claimed,
                long wallStartMillis,
                long wallDeadlineMillis,
                long elapsedStartMillis,
                long elapsedDeadlineMillis,
                int bootCount
        ) {
            this.claimed = claimed;
            this.wallStartMillis = wallStartMillis;
            this.wallDeadlineMillis = wallDeadlineMillis;
            this.elapsedStartMillis = elapsedStartMillis;
            this.elapsedDeadlineMillis = elapsedDeadlineMillis;
            this.bootCount = bootCount;
        }

        /**
         * Gives the all-zero unclaimed record, the one form that isEmptyAvailableRecord accepts.
         */
        public static Snapshot available() {
            return new Snapshot(false, 0L, 0L, 0L, 0L, 0);
        }
    }

    private CompassSvipTrialPolicy() {
    }

    /**
     * If either reading is negative or would overflow, addDuration gives a Long.MIN_VALUE
     * deadline. Validation then fails, so the new record reads as CONSUMED at once.
     */
    public static Snapshot claimedAt(long wallNowMillis, long elapsedNowMillis, int bootCount) {
        return new Snapshot(
                true,
                wallNowMillis,
                addDuration(wallNowMillis),
                elapsedNowMillis,
                addDuration(elapsedNowMillis),
                bootCount
        );
    }

    /**
     * A null record counts as used up, so a missing record can never grant a trial.
     */
    public static Status evaluate(Snapshot snapshot, long wallNowMillis, long elapsedNowMillis, int bootCount) {
        if (snapshot == null) {
            return Status.CONSUMED;
        }
        if (!snapshot.claimed) {
            // An unclaimed record that has any nonzero field is CONSUMED rather than AVAILABLE.
            return isEmptyAvailableRecord(snapshot) ? Status.AVAILABLE : Status.CONSUMED;
        }
        return remainingMillis(snapshot, wallNowMillis, elapsedNowMillis, bootCount) > 0L
                ? Status.ACTIVE
                : Status.CONSUMED;
    }

    /**
     * Returns the smaller of the two clocks' time left, never below 0. Example: a claim at wall
     * 1000 and elapsed 500, read at wall 61000 and elapsed 30500, has 60000 left on the wall clock
     * and 90000 on the elapsed clock, so it returns 60000. It returns 0 for an invalid record, a
     * different boot count, or either clock reading earlier than its start.
     */
    public static long remainingMillis(Snapshot snapshot, long wallNowMillis, long elapsedNowMillis, int bootCount) {
        if (!isValidClaimedRecord(snapshot)
                || bootCount != snapshot.bootCount
                || wallNowMillis < snapshot.wallStartMillis
                || elapsedNowMillis < snapshot.elapsedStartMillis) {
            return 0L;
        }
        long wallRemaining = snapshot.wallDeadlineMillis - wallNowMillis;
        long elapsedRemaining = snapshot.elapsedDeadlineMillis - elapsedNowMillis;
        return Math.max(0L, Math.min(wallRemaining, elapsedRemaining));
    }

    /**
     * UNLOCKED grants access whatever the trial status. LOCKED grants access only while the trial
     * is ACTIVE. Any other state gets no access.
     */
    public static boolean hasEffectiveAccess(CompassInterpretationAccessPolicy.State state, Status status) {
        return state == CompassInterpretationAccessPolicy.State.UNLOCKED
                || state == CompassInterpretationAccessPolicy.State.LOCKED && status == Status.ACTIVE;
    }

    private static boolean isEmptyAvailableRecord(Snapshot snapshot) {
        return snapshot.wallStartMillis == 0L
                && snapshot.wallDeadlineMillis == 0L
                && snapshot.elapsedStartMillis == 0L
                && snapshot.elapsedDeadlineMillis == 0L
                && snapshot.bootCount == 0;
    }

    /**
     * Both spans must equal TRIAL_DURATION_MILLIS exactly. A record with a longer or shorter
     * window is treated as invalid, so it has no time left.
     */
    private static boolean isValidClaimedRecord(Snapshot snapshot) {
        return snapshot != null
                && snapshot.claimed
                && snapshot.wallStartMillis >= 0L
                && snapshot.elapsedStartMillis >= 0L
                && snapshot.wallDeadlineMillis > snapshot.wallStartMillis
                && snapshot.elapsedDeadlineMillis > snapshot.elapsedStartMillis
                && snapshot.wallDeadlineMillis - snapshot.wallStartMillis == TRIAL_DURATION_MILLIS
                && snapshot.elapsedDeadlineMillis - snapshot.elapsedStartMillis == TRIAL_DURATION_MILLIS;
    }

    /**
     * Returns Long.MIN_VALUE instead of wrapping past Long.MAX_VALUE. A negative input also gets
     * this value, which makes the record invalid.
     */
    private static long addDuration(long value) {
        if (value < 0L || value > Long.MAX_VALUE - TRIAL_DURATION_MILLIS) {
            return Long.MIN_VALUE;
        }
        return value + TRIAL_DURATION_MILLIS;
    }
}
