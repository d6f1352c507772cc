/*
 * Checks two camera rules in plain JUnit. In the first test, LatestCameraWriteCoordinator lets
 * only the newest submitted write run, and only once when dispatch is ready. A continuation is
 * only accepted for the current token, and after destroy() nothing runs and new submits are
 * rejected. In the second test, MapTouchCameraOwnership, driven by MotionEvent action codes, gives
 * the finger the camera from ACTION_DOWN (0) until ACTION_CANCEL (3). Outside updates are refused
 * in the meantime.
 */
package com.example.testmapbox.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CameraGestureRulesTest {

    @Test
    public void onlyTheLatestCameraWriteRunsAndOnlyOnce() {
        LatestCameraWriteCoordinator coordinator = new LatestCameraWriteCoordinator();
        List<String> ran = new ArrayList<>();
        long first = coordinator.submit(token -> ran.add("first"), false);
        // A second submit supersedes the first, so the first token is stale.
        long second = coordinator.submit(token -> ran.add("second " + token), false);
        assertFalse(coordinator.isCurrent(first));
        assertFalse(coordinator.submitContinuation(first, () -> ran.add("stale"), true));
        // Nothing runs while dispatch isn't ready. Once ready, the pending write runs once, and a
        // second dispatch finds nothing.
        assertFalse(coordinator.dispatchIfReady(false));
        assertTrue(coordinator.dispatchIfReady(true));
        assertFalse(coordinator.dispatchIfReady(true));
        // Only the latest write ran, and it received its own token.
        assertEquals(List.of("second " + second), ran);

        // A continuation for the current token with true runs at once.
        assertTrue(coordinator.submitContinuation(second, () -> ran.add("continued"), true));
        assertEquals("continued", ran.get(1));
        coordinator.submit(token -> ran.add("queued"), false);
        // destroy() drops the queued write, so the later dispatch runs nothing.
        coordinator.destroy();
        assertFalse(coordinator.dispatchIfReady(true));
        assertEquals(LatestCameraWriteCoordinator.REJECTED_TOKEN, coordinator.submit(token -> ran.add("late"), true));
        assertEquals(2, ran.size());
    }

    @Test
    public void fingerOwnsTheCameraFromDownUntilTheLastFingerLifts() {
        MapTouchCameraOwnership ownership = new MapTouchCameraOwnership();
        // ACTION_DOWN (0) takes ownership. Pointer down (5) and pointer up (6) don't change it, so
        // an outside update stays blocked.
        assertTrue(ownership.onTouchAction(0));
        assertFalse(ownership.onTouchAction(5));
        assertFalse(ownership.onTouchAction(6));
        assertFalse(ownership.mayRunExternalCameraUpdate(false));
        // ACTION_CANCEL (3) releases ownership, after which outside updates run again, but not
        // when called with true.
        assertTrue(ownership.onTouchAction(3));
        assertTrue(ownership.mayRunExternalCameraUpdate(false));
        assertFalse(ownership.mayRunExternalCameraUpdate(true));
        ownership.onTouchAction(0);
        // reset() reports true only when it actually cleared a held touch.
        assertTrue(ownership.reset());
        assertFalse(ownership.reset());
    }
}
