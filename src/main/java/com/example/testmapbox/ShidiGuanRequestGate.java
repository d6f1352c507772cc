/*
 * Counts request generations under a lock: next() starts one, cancelCurrent() retires it, and
 * isCurrent() compares a captured value.
 */
package com.example.testmapbox;

final class ShidiGuanRequestGate {
    private int generation;

    synchronized int next() {
        return ++generation;
    }

    synchronized void cancelCurrent() {
        ++generation;
    }

    synchronized boolean isCurrent(int expected) {
        return expected == generation;
    }
}
