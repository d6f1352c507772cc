/*
 * Calls a factory and returns null when it throws a LinkageError such as NoClassDefFoundError;
 * other exceptions still propagate.
 */
package com.example.testmapbox;

final class SearchEngineBootstrap {

    private SearchEngineBootstrap() {
    }

    static <T> T createOrNull(Factory<T> factory) {
        try {
            return factory.create();
        } catch (LinkageError ignored) {
            return null;
        }
    }

    interface Factory<T> {
        T create();
    }
}
