/*
 * Tracks which locate marker may start playback using numbered tokens: a marker gets a fresh
 * token, beginPlayback and markLaunched must present the active one in that order, and a launched
 * token is kept until consumeResult reads it once. Tokens from replaced or invalidated markers are
 * rejected.
 */
package com.example.testmapbox;

public final class ShidiGuanLocatePlaybackSession {
    private long nextToken;
    private long activeToken;
    private boolean inFlight;
    private long launchedToken;

    public long activateLocateMarker() {
        activeToken = ++nextToken;
        inFlight = false;
        return activeToken;
    }

    public void invalidateMapMarkers() {
        activeToken = 0L;
        inFlight = false;
    }

    public boolean beginPlayback(long token) {
        // Zero is never issued, and a token already in flight cannot begin again until cancel or
        // markLaunched clears it.
        if (token == 0L || token != activeToken || inFlight) {
            return false;
        }
        inFlight = true;
        return true;
    }

    public boolean canLaunch(long token) {
        return token != 0L && token == activeToken && inFlight;
    }

    public boolean markLaunched(long token) {
        if (!canLaunch(token)) {
            return false;
        }
        launchedToken = token;
        activeToken = 0L;
        inFlight = false;
        return true;
    }

    public void cancel(long token) {
        if (token == activeToken) {
            inFlight = false;
        }
    }

    public boolean consumeResult() {
        if (launchedToken == 0L) {
            return false;
        }
        launchedToken = 0L;
        return true;
    }

    public long launchedToken() {
        return launchedToken;
    }

    public void restoreLaunchedToken(long token) {
        // Retire any active marker and in-flight state; only the launched token survives.
        activeToken = 0L;
        inFlight = false;
        launchedToken = Math.max(0L, token);
    }
}
