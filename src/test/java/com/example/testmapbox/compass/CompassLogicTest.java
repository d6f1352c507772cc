/*
 * Covers the compass logic as pure functions and small state objects, with no Android setup. Angle
 * helpers and the reading calculator are checked with exact degrees, and the north lock through
 * its toggle and bearing constraint. The catalogs are checked by sweeping the full circle, and the
 * SVIP trial by feeding its static policy a wall-clock time, an elapsed time and a third count.
 */
package com.example.testmapbox.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Rules of the compass: angle wrapping, readings, north lock, the catalogs and the one-time SVIP trial. */
public class CompassLogicTest {

    @Test
    public void headingsWrapAndReadingsFaceOppositeTheSitting() {
        // -10 wraps up to 350, and 720, two full turns, comes back to 0.
        assertEquals(350.0, AngleMath.normalizeHeading(-10), 1e-9);
        assertEquals(0.0, AngleMath.normalizeHeading(720), 1e-9);
        CompassReadingCalculator.Readout readout = CompassReadingCalculator.calculateFromDialRotation(0, 0);
        // With no rotation the facing is 0, so the sitting lies opposite at 180; a NaN rotation is
        // rejected with IllegalArgumentException.
        assertEquals(180.0, readout.getSittingDegrees(), 1e-9);
        assertEquals("子", CompassReadingCalculator.mountainFor(0));
        assertEquals("午", CompassReadingCalculator.mountainFor(180));
        assertEquals(24, CompassReadingCalculator.twentyFourMountains().size());
        assertEquals(72, CompassReadingCalculator.seventyTwoDragons().size());
        try { CompassReadingCalculator.calculateFromDialRotation(Double.NaN, 0); fail(); } catch (IllegalArgumentException expected) { }
    }

    @Test
    public void northLockTurnsRotationOffAndRestoresIt() {
        CompassNorthLockState lock = new CompassNorthLockState();
        // Locking turns rotation off and asks for a snap to north, and while locked a bearing of
        // 123 is forced to 0; after unlocking, the same bearing passes through unchanged.
        CompassNorthLockState.Transition on = lock.toggle(true);
        assertTrue(on.isLocked());
        assertFalse(on.isRotationEnabled());
        assertTrue(on.shouldSnapToNorth());
        assertEquals(0.0, lock.constrainBearing(123), 1e-9);
        CompassNorthLockState.Transition off = lock.toggle(false);
        assertFalse(off.isLocked());
        assertTrue(off.isRotationEnabled());
        assertEquals(123.0, lock.constrainBearing(123), 1e-9);
    }

    @Test
    public void catalogsCoverEverySectorAndMarkUnverifiedText() {
        assertEquals(24, CompassJudgementCatalog.all().size());
        assertEquals(224, CompassJudgementCatalog.totalEntryCount());
        // The loop samples 72 facings 5° apart and checks each for the unverified subtitle and for
        // a sector index that agrees with the standalone sector function.
        for (double facing = 0; facing < 360; facing += 5) {
            CompassInterpretationCatalog.Interpretation reading = CompassInterpretationCatalog.forFacingDegrees(facing);
            assertTrue(reading.getSubtitle().startsWith("部分原始资料待核对"));
            assertEquals(reading.getSectorIndex(), CompassInterpretationSector.sectorIndexForFacing(facing));
        }
        // Facing 0 falls in a 5° sector centred on north, spanning 357.5° to 2.5°, and the source
        // lookup rejects index 72 with IllegalArgumentException.
        assertEquals("357.5°–2.5°", CompassInterpretationCatalog.forFacingDegrees(0).getSectorLabel());
        try { CompassInterpretationOriginalSource.forSectorIndex(72); fail(); } catch (IllegalArgumentException expected) { }
    }

    @Test
    public void svipTrialRunsOnceForTwoMinutesAndResistsClockChanges() {
        // The trial is claimed at wall time 1,000,000 and elapsed 5,000. Sixty seconds later on
        // both clocks it is active with 60,000 ms left, so it runs 120,000 ms in all, and at
        // elapsed 125,000 it is consumed.
        CompassSvipTrialPolicy.Snapshot claimed = CompassSvipTrialPolicy.claimedAt(1_000_000, 5_000, 3);
        assertEquals(CompassSvipTrialPolicy.Status.AVAILABLE, CompassSvipTrialPolicy.evaluate(CompassSvipTrialPolicy.Snapshot.available(), 1_000_000, 5_000, 3));
        assertEquals(CompassSvipTrialPolicy.Status.ACTIVE, CompassSvipTrialPolicy.evaluate(claimed, 1_060_000, 65_000, 3));
        assertEquals(60_000, CompassSvipTrialPolicy.remainingMillis(claimed, 1_060_000, 65_000, 3));
        assertEquals(CompassSvipTrialPolicy.Status.CONSUMED, CompassSvipTrialPolicy.evaluate(claimed, 1_120_000, 125_000, 3));
        // Winding the wall clock back does not extend the trial, nor does a reboot.
        assertEquals(CompassSvipTrialPolicy.Status.CONSUMED, CompassSvipTrialPolicy.evaluate(claimed, 1_000_000, 125_000, 3));
        // A third argument of 4 instead of 3 ends the trial even though elapsed 10 is below the
        // claim's 5,000.
        assertEquals(CompassSvipTrialPolicy.Status.CONSUMED, CompassSvipTrialPolicy.evaluate(claimed, 1_060_000, 10, 4));
    }
}
