/*
 * Computes exponential decay for inertial motion, with `durationSeconds` acting as a half-life:
 * after that time the speed has halved. It gives the remaining speed fraction, the distance
 * covered over a time span, the time until speed falls to a floor, and a length cap for a 2D step.
 * The nested estimator fits a line through recent timed samples to get the starting velocity.
 */
package com.example.testmapbox.utils;

/**
 * Pure decelerating-motion math.
 */
public final class EarthInertiaMath {
    private static final double LN_2 = Math.log(2.0);

    private EarthInertiaMath() {
    }

    /**
     * Returns exp(-ln2·t/d), e.g. elapsed 0.5 s with duration 0.5 s gives 0.5 and elapsed 1.0 s
     * gives 0.25. A non-positive elapsed time counts as the start (1), and a non-positive duration
     * counts as already stopped (0).
     */
    public static double decayFactor(double elapsedSeconds, double durationSeconds) {
        if (elapsedSeconds <= 0.0) return 1.0;
        if (durationSeconds <= 0.0) return 0.0;
        return Math.exp(-LN_2 * elapsedSeconds / durationSeconds);
    }

    public static double integratedDisplacement(
            double initialVelocityPerSecond,
            double durationSeconds,
            double startSeconds,
            double endSeconds) {
        if (durationSeconds <= 0.0 || endSeconds <= startSeconds) return 0.0;
        // Integrates v0·e^(-kt) from start to end with k = ln2/d, e.g. v0 = 100, d = 1, start 0
        // and end 1 give 100·0.5/0.693 ≈ 72.1.
        double decayRate = LN_2 / durationSeconds;
        double start = Math.exp(-decayRate * startSeconds);
        double end = Math.exp(-decayRate * endSeconds);
        return initialVelocityPerSecond * (start - end) / decayRate;
    }

    public static long durationMillis(
            double initialVelocityPerSecond,
            double terminalVelocityPerSecond,
            double durationSeconds,
            long minimumMillis,
            long maximumMillis) {
        // Reversed bounds are swapped, so the clamp below always has min ≤ max.
        long min = Math.min(minimumMillis, maximumMillis);
        long max = Math.max(minimumMillis, maximumMillis);
        // When decay to the terminal speed cannot happen, the shortest duration is returned.
        if (initialVelocityPerSecond <= terminalVelocityPerSecond
                || terminalVelocityPerSecond <= 0.0
                || durationSeconds <= 0.0) {
            return min;
        }
        // Solves v0·2^(-t/d) = vt for t, e.g. v0 = 800, vt = 100 and d = 0.25 give 0.75 s, which
        // becomes 750 ms before clamping.
        double seconds = durationSeconds
                * Math.log(initialVelocityPerSecond / terminalVelocityPerSecond)
                / LN_2;
        long millis = Math.round(seconds * 1_000.0);
        return Math.max(min, Math.min(max, millis));
    }

    /**
     * Shrinks (dx, dy) to length `maxMagnitude` while keeping its direction, e.g. (3, 4) with a
     * max of 2.5 gives (1.5, 2). A negative max means no limit, a zero vector is returned
     * unscaled, and the result is always a new array.
     */
    public static double[] clampVector(double dx, double dy, double maxMagnitude) {
        double magnitude = Math.hypot(dx, dy);
        if (maxMagnitude < 0.0 || magnitude <= maxMagnitude || magnitude == 0.0) {
            return new double[] {dx, dy};
        }
        double scale = maxMagnitude / magnitude;
        return new double[] {dx * scale, dy * scale};
    }

    /**
     * Keeps up to `capacity` samples ordered from oldest to newest, where `sampleCount` counts the
     * valid entries and `clear` only resets that count.
     */
    public static final class RecentVelocityEstimator {
        private final long[] timeNanos;
        private final double[] values;
        private int sampleCount;

        public RecentVelocityEstimator(int capacity) {
            if (capacity < 2) {
                throw new IllegalArgumentException("capacity must be at least 2");
            }
            timeNanos = new long[capacity];
            values = new double[capacity];
        }

        public void clear() {
            sampleCount = 0;
        }

        public void addSample(long eventTimeNanos, double value) {
            // When the buffer is full the oldest sample is shifted out, so it always holds the
            // latest samples.
            if (sampleCount == timeNanos.length) {
                System.arraycopy(timeNanos, 1, timeNanos, 0, timeNanos.length - 1);
                System.arraycopy(values, 1, values, 0, values.length - 1);
                sampleCount--;
            }
            timeNanos[sampleCount] = eventTimeNanos;
            values[sampleCount] = value;
            sampleCount++;
        }

        /**
         * Least-squares velocity inside a recent time window.
         */
        public double velocityPerSecond(long recentWindowMillis) {
            // The window is measured back from the newest sample's time, not from the clock. The
            // walk back assumes samples were added in time order.
            if (sampleCount < 2) return 0.0;
            long referenceNanos = timeNanos[sampleCount - 1];
            // A negative window counts as zero, which keeps only samples stamped at the newest
            // time, usually just one, so the result is 0.
            long windowNanos = Math.max(0L, recentWindowMillis) * 1_000_000L;
            long firstNanos = referenceNanos - windowNanos;
            int start = sampleCount - 1;
            while (start > 0 && timeNanos[start - 1] >= firstNanos) {
                start--;
            }
            int count = sampleCount - start;
            if (count < 2) return 0.0;

            double meanTime = 0.0;
            double meanValue = 0.0;
            for (int i = start; i < sampleCount; i++) {
                // Times are taken relative to the newest sample and converted to seconds, so the
                // result is in value units per second.
                meanTime += (timeNanos[i] - referenceNanos) / 1_000_000_000.0;
                meanValue += values[i];
            }
            meanTime /= count;
            meanValue /= count;

            double numerator = 0.0;
            double denominator = 0.0;
            // The slope is Σxy/Σx² over centered values, e.g. values 0, 1 and 2 at 0, 10 and 20 ms
            // give 100 per second.
            for (int i = start; i < sampleCount; i++) {
                double x = (timeNanos[i] - referenceNanos) / 1_000_000_000.0 - meanTime;
                double y = values[i] - meanValue;
                numerator += x * y;
                denominator += x * x;
            }
            // Samples that all share one timestamp have no spread, so 0 is returned instead of
            // dividing by zero.
            if (denominator == 0.0) return 0.0;
            return numerator / denominator;
        }
    }
}
