package com.example.testmapbox.localfavorites;

import com.example.MessageEvent;

/** Posted after the local favorites snapshot changed; carries the new revision. */
public final class LocalFavoritesChangedEvent extends MessageEvent {
    public final long revision;

    public LocalFavoritesChangedEvent(long revision) {
        this.revision = revision;
    }
}
