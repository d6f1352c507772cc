/*
 * Tracks whether the displayed bearing is held at north, and remembers whether rotation gestures
 * were on before locking so that unlocking can restore them. toggle flips the state and returns a
 * Transition that the caller applies. constrainBearing filters candidate bearings while locked.
 * restoreLocked re-enters the locked state directly, with no Transition.
 */
package com.example.testmapbox.compass;

/** Locks displayed bearing to 0 while restoring the exact prior gesture state. */
public final class CompassNorthLockState {
    private boolean locked;
    private boolean rotationEnabledBeforeLock = true;

    public boolean isLocked() {
        return locked;
    }

    public boolean wasRotationEnabledBeforeLock() {
        return rotationEnabledBeforeLock;
    }

    public void restoreLocked(boolean enabledBeforeLock) {
        rotationEnabledBeforeLock = enabledBeforeLock;
        locked = true;
    }

    public Transition toggle(boolean currentRotationEnabled) {
        // Locking records the current gesture setting, disables rotation and asks for a snap to
        // north. Unlocking hands back the recorded setting and asks for no snap.
        if (!locked) {
            rotationEnabledBeforeLock = currentRotationEnabled;
            locked = true;
            return new Transition(true, false, true);
        }
        locked = false;
        return new Transition(
                false,
                rotationEnabledBeforeLock,
                false);
    }

    public double constrainBearing(double candidateBearingDegrees) {
        return locked ? 0d : candidateBearingDegrees;
    }

    public static final class Transition {
        private final boolean locked;
        private final boolean rotationEnabled;
        private final boolean snapToNorth;

        private Transition(
                boolean locked,
                boolean rotationEnabled,
                boolean snapToNorth) {
            this.locked = locked;
            this.rotationEnabled = rotationEnabled;
            this.snapToNorth = snapToNorth;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isRotationEnabled() {
            return rotationEnabled;
        }

        public boolean shouldSnapToNorth() {
            return snapToNorth;
        }
    }
}
