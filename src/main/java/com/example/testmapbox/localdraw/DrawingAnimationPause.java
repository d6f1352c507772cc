/*
 * Counts pause holders: acquire raises the count and fires the callback, and paused means the
 * count is above zero.
 */
package com.example.testmapbox.localdraw;

final class DrawingAnimationPause {
    private int count;
    private final Runnable changed;

    DrawingAnimationPause(Runnable changed) {
        this.changed = changed;
    }

    boolean isPaused() {
        return count > 0;
    }

    Runnable acquire() {
        count += 1;
        changed.run();
        return new Runnable() {
            private boolean released;

            @Override
            public void run() {
                // Each handle releases once, so repeat calls cannot push the count below what
                // other holders hold.
                if (released) return;
                released = true;
                count -= 1;
                changed.run();
            }
        };
    }
}
