package com.example.testmapbox.gesture;

import java.util.Objects;

/** Tracks the newest submitted camera write and its single pending action. */
public final class LatestCameraWriteCoordinator {

    /**
     * Never issued as a real token: nextToken starts at 0 and is pre-incremented, so the first
     * token is 1.
     */
    public static final long REJECTED_TOKEN = -1L;

    private long nextToken;
    /**
     * Both start rejected, so isCurrent is false before the first submit.
     */
    private long latestToken = REJECTED_TOKEN;
    private long pendingToken = REJECTED_TOKEN;
    private TokenAction pendingAction;
    private boolean destroyed;

    /** Returns the new latest token, or {@link #REJECTED_TOKEN} once destroyed. */
    public long submit(TokenAction action, boolean dispatchNow) {
        Objects.requireNonNull(action, "action");
        TokenAction runnableAction = null;
        long token;
        synchronized (this) {
            if (destroyed) {
                return REJECTED_TOKEN;
            }
            // Each submit supersedes the previous one and replaces any pending action that has not
            // run yet.
            token = ++nextToken;
            latestToken = token;
            pendingToken = token;
            pendingAction = action;
            if (dispatchNow) {
                runnableAction = takePendingActionLocked();
            }
        }
        // Runs outside the lock, so other threads calling in are not blocked while the action
        // runs.
        if (runnableAction != null) {
            runnableAction.run(token);
        }
        return token;
    }

    /** Replaces the pending action for the given token if it is still the latest one. */
    public boolean submitContinuation(long token, Runnable action, boolean dispatchNow) {
        Objects.requireNonNull(action, "action");
        TokenAction runnableAction = null;
        synchronized (this) {
            // A continuation for a superseded, rejected or destroyed token is dropped and false is
            // returned.
            if (destroyed || token == REJECTED_TOKEN || token != latestToken) {
                return false;
            }
            pendingToken = token;
            // Adapts the Runnable to a TokenAction; the token passed at dispatch is ignored.
            pendingAction = value -> action.run();
            if (dispatchNow) {
                runnableAction = takePendingActionLocked();
            }
        }
        if (runnableAction != null) {
            runnableAction.run(token);
        }
        return true;
    }

    /** Runs the pending action once when ready; returns whether an action was run. */
    public boolean dispatchIfReady(boolean ready) {
        long token;
        TokenAction action;
        synchronized (this) {
            // The caller decides readiness; with nothing pending this returns false, so repeated
            // calls are harmless.
            if (destroyed || !ready || pendingAction == null) {
                return false;
            }
            token = pendingToken;
            action = takePendingActionLocked();
        }
        // The action has already been taken under the lock, so a concurrent dispatch cannot run it
        // a second time.
        action.run(token);
        return true;
    }

    public synchronized boolean isCurrent(long token) {
        return !destroyed && token != REJECTED_TOKEN && token == latestToken;
    }

    /** Invalidates all future and queued work. */
    public synchronized void destroy() {
        destroyed = true;
        pendingAction = null;
        pendingToken = REJECTED_TOKEN;
    }

    /**
     * Caller must hold the lock. Clearing both fields makes each pending action run at most once.
     */
    private TokenAction takePendingActionLocked() {
        TokenAction action = pendingAction;
        pendingAction = null;
        pendingToken = REJECTED_TOKEN;
        return action;
    }

    @FunctionalInterface
    public interface TokenAction {
        void run(long token);
    }
}
