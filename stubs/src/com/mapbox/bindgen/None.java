// Stand-in for Mapbox Common bindgen (not served): the empty value of a successful call.
package com.mapbox.bindgen;

public final class None {
    private static final None INSTANCE = new None();

    public static None getInstance() { return INSTANCE; }
}
