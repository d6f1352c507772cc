// Stand-in for Mapbox Maps v10 (not served): a style expression, kept as its JSON-like list of operator and arguments.
package com.mapbox.maps.extension.style.expressions.generated;

import android.graphics.Color;

import com.mapbox.bindgen.Value;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression extends Value {
    private Expression(Object contents) {
        super(contents);
    }

    private static Expression operator(String name, Expression... arguments) {
        List<Value> contents = new ArrayList<>();
        contents.add(new Value(name));
        contents.addAll(Arrays.asList(arguments));
        return new Expression(contents);
    }

    public static Expression literal(String value) { return new Expression(value); }
    public static Expression literal(double value) { return new Expression(value); }
    public static Expression literal(long value) { return new Expression(value); }
    public static Expression literal(boolean value) { return new Expression(value); }

    public static Expression get(String key) { return operator("get", literal(key)); }

    public static Expression color(int color) {
        return operator("rgba", literal((long) Color.red(color)), literal((long) Color.green(color)),
                literal((long) Color.blue(color)), literal(Color.alpha(color) / 255.0));
    }

    public static Expression toColor(Expression... values) { return operator("to-color", values); }
    public static Expression concat(Expression... values) { return operator("concat", values); }
    public static Expression sum(Expression... values) { return operator("+", values); }
    public static Expression division(Expression... values) { return operator("/", values); }
    public static Expression eq(Expression... values) { return operator("==", values); }
    public static Expression interpolate(Expression... values) { return operator("interpolate", values); }
    public static Expression linear() { return operator("linear"); }
    public static Expression zoom() { return operator("zoom"); }
    public static Expression lineProgress() { return operator("line-progress"); }
    public static Expression skyRadialProgress() { return operator("sky-radial-progress"); }
}
