/*
 * Immutable holder for one user id, fixed when the object is constructed.
 */
package com.example.testmapbox.vr;

final class VrProfileBackgroundChangedEvent {
    final String userId;

    VrProfileBackgroundChangedEvent(String userId) {
        this.userId = userId;
    }
}
