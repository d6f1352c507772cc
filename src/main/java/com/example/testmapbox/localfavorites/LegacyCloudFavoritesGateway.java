/*
 * Fetches a legacy cloud favorites snapshot for a migration session; fetch returns a cancel
 * handle, and the callback reports either the snapshot or a failure category.
 */
package com.example.testmapbox.localfavorites;

public interface LegacyCloudFavoritesGateway {
    enum Failure {
        AUTH_REQUIRED,
        RETRYABLE,
        INVALID_DATA,
        CANCELLED
    }

    interface Cancellable {
        void cancel();
    }

    interface Callback {
        void onSuccess(LegacyCloudFavoriteSnapshot snapshot);
        void onFailure(Failure failure);
    }

    Cancellable fetch(LegacyCloudMigrationState.Session session, Callback callback);
}
