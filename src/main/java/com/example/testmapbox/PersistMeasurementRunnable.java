/*
 * Holds a MainActivity, a generation number, a save timestamp, a shared AtomicInteger and a
 * CountDownLatch. When run, it passes all of them unchanged to the activity's persistMeasurement,
 * so that call can be handed to a thread or executor as a Runnable.
 */
package com.example.testmapbox;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public final class PersistMeasurementRunnable implements Runnable {
    public final MainActivity activity;
    public final long generation;
    public final long savedAt;
    public final AtomicInteger counter;
    public final CountDownLatch latch;

    public PersistMeasurementRunnable(
        MainActivity activity,
        long generation,
        long savedAt,
        AtomicInteger counter,
        CountDownLatch latch
    ) {
        this.activity = activity;
        this.generation = generation;
        this.savedAt = savedAt;
        this.counter = counter;
        this.latch = latch;
    }

    @Override
    public final void run() {
        activity.persistMeasurement(generation, savedAt, counter, latch);
    }
}
