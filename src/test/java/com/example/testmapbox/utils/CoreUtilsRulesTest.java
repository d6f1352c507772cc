/*
 * Plain JUnit checks of pure helpers, with no Android runtime:
 * ActivationSessionPolicy.resolveStartTime, and EarthInertiaMath's decay, displacement, duration,
 * clamp and recent-velocity estimator. Each is tested with fixed inputs and expected numbers.
 */
package com.example.testmapbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoreUtilsRulesTest {

    @Test
    public void activationStartTimeIsReplacedOnlyWhenItRepeatsThePreviousOne() {
        // The trimmed current value 100 equals the previous 100 and the candidate 200 is
        // non-blank, so 200 replaces it. A blank candidate or a different previous value (99)
        // keeps the current value, and a null current gives an empty string.
        assertEquals("200", ActivationSessionPolicy.resolveStartTime(" 100 ", "100", "200"));
        assertEquals("100", ActivationSessionPolicy.resolveStartTime("100", "100", "  "));
        assertEquals("100", ActivationSessionPolicy.resolveStartTime("100", "99", "200"));
        assertEquals("", ActivationSessionPolicy.resolveStartTime(null, "100", "200"));
    }

    @Test
    public void inertiaDecaysByHalfLifeAndStaysBounded() {
        // decayFactor(2, 1) is 0.25, matching 0.5 raised to 2/1, and a zero second argument gives
        // 0.
        assertEquals(0.25, EarthInertiaMath.decayFactor(2, 1), 1e-12);
        assertEquals(0.0, EarthInertiaMath.decayFactor(1, 0), 0);
        // 100/ln2/2 is 100 times the integral of 0.5^t from 0 to 1, which is (1 − 0.5)/ln2.
        assertEquals(100 / Math.log(2) / 2, EarthInertiaMath.integratedDisplacement(100, 1, 0, 1), 1e-9);
        assertEquals(0.0, EarthInertiaMath.integratedDisplacement(100, 1, 1, 1), 0);
        assertEquals(750, EarthInertiaMath.durationMillis(800, 100, 0.25, 100, 2000));
        assertEquals(600, EarthInertiaMath.durationMillis(800, 100, 0.25, 600, 100));
        assertEquals(350, EarthInertiaMath.durationMillis(50, 100, 0.25, 1350, 350));
        // clampVector scales (3, 4), whose length is 5, down to length 2.5, giving (1.5, 2); a
        // negative limit leaves the vector unchanged.
        assertArrayEquals(new double[]{1.5, 2}, EarthInertiaMath.clampVector(3, 4, 2.5), 1e-12);
        assertArrayEquals(new double[]{3, 4}, EarthInertiaMath.clampVector(3, 4, -1), 0);
    }

    @Test
    public void velocityIsTheSlopeOfTheRecentWindowOnly() {
        EarthInertiaMath.RecentVelocityEstimator estimator = new EarthInertiaMath.RecentVelocityEstimator(3);
        // With a single sample there is no slope, so the velocity is 0.
        estimator.addSample(0, 1000);
        assertEquals(0.0, estimator.velocityPerSecond(100), 0);
        estimator.addSample(10_000_000L, 0);
        estimator.addSample(20_000_000L, 1);
        estimator.addSample(30_000_000L, 2);
        // With a window of 3, only the last three samples count: values 0, 1, 2 at 10, 20 and 30
        // ms, given in nanoseconds. That is 1 per 10 ms, or 100 per second, and the earlier 1000
        // does not enter.
        assertEquals(100.0, estimator.velocityPerSecond(100), 1e-9);
        assertEquals(100.0, estimator.velocityPerSecond(10), 1e-9);
        assertEquals(0.0, estimator.velocityPerSecond(-5), 0);
    }
}
