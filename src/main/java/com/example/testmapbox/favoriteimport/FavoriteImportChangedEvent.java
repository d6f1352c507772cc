/*
 * A final MessageEvent subclass with no fields; only its type identifies it.
 */
package com.example.testmapbox.favoriteimport;

import com.example.MessageEvent;

public final class FavoriteImportChangedEvent extends MessageEvent {
}
