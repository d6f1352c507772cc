/*
 * Synchronized generation counter: a token returned by next stays current, as isCurrent reports,
 * until next or invalidate is called again.
 */
package com.example.testmapbox.comment;

public final class MapCirclePhotoRequestGate {
    private int generation;

    public synchronized int next() {
        return ++generation;
    }

    public synchronized void invalidate() {
        generation++;
    }

    public synchronized boolean isCurrent(int request) {
        return request == generation;
    }
}
