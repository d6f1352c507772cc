package com.example.testmapbox.search;

/**
 * Tracks the newest marker-search request so callbacks from older requests can be ignored.
 */
public final class SearchMarkerRequestGate {

    /**
     * Every begin or invalidate advances this, so no older token can match again.
     */
    private long generation;

    /** Starts a new request and returns the token its callbacks must present. */
    public long beginRequest() {
        generation += 1L;
        return generation;
    }

    /**
     * Discards all requests created before this call.
     */
    public void invalidate() {
        generation += 1L;
    }

    /** Returns true only while no newer request or invalidation has occurred. */
    public boolean isCurrent(long requestGeneration) {
        return requestGeneration == generation;
    }
}
