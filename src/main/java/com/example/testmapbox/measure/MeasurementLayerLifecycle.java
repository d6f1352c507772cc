/*
 * Lets a rebuild run once per generation number: beginGeneration returns true only when the number
 * differs from the one last accepted. After reset, any number except Integer.MIN_VALUE is accepted
 * again.
 */
package com.example.testmapbox.measure;

public final class MeasurementLayerLifecycle {
    private int rebuiltGeneration = Integer.MIN_VALUE;

    public boolean beginGeneration(int generation) {
        if (rebuiltGeneration == generation) {
            return false;
        }
        rebuiltGeneration = generation;
        return true;
    }

    public void reset() {
        rebuiltGeneration = Integer.MIN_VALUE;
    }
}
