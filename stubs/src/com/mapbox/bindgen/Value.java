// Stand-in for Mapbox Common bindgen (not served): a value (number, string, boolean, list or map) compared by its contents.
package com.mapbox.bindgen;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Value {
    private final Object contents;

    protected Value(Object contents) {
        this.contents = contents;
    }

    public Value(boolean value) { this((Object) value); }
    public Value(long value) { this((Object) value); }
    public Value(double value) { this((Object) value); }
    public Value(String value) { this((Object) value); }
    public Value(List<Value> value) { this((Object) value); }
    public Value(HashMap<String, Value> value) { this((Object) value); }

    public static Value valueOf(boolean value) { return new Value(value); }
    public static Value valueOf(long value) { return new Value(value); }
    public static Value valueOf(double value) { return new Value(value); }
    public static Value valueOf(String value) { return new Value(value); }
    public static Value valueOf(List<Value> value) { return new Value(value); }
    public static Value valueOf(HashMap<String, Value> value) { return new Value(value); }

    public Object getContents() {
        return contents;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Value && Objects.equals(contents, ((Value) other).contents);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contents);
    }

    @Override
    public String toString() {
        return String.valueOf(contents);
    }
}
