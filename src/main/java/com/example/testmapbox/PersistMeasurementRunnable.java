package com.example.testmapbox;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Carries the arguments for one persistMeasurement call so it can run as a task. The counter and
 * latch are shared references, so the caller sees their updates.
 */
public final class PersistMeasurementRunnable implements Runnable {
    public final MainActivity activity;
    public final long firstValue;
    public final long secondValue;
    public final AtomicInteger counter;
    public final CountDownLatch latch;

    public PersistMeasurementRunnable(
        MainActivity activity,
        long firstValue,
        long secondValue,
        AtomicInteger counter,
        CountDownLatch latch
    ) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.counter = counter;
        this.latch = latch;
    }

    @Override
    public final void run() {
        activity.persistMeasurement(firstValue, secondValue, counter, latch);
    }
}
