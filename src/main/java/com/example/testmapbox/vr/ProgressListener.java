/*
 * Declares an empty interface that has no methods to implement.
 */
package com.example.testmapbox.vr;

public interface ProgressListener {
}
