// Stand-in for the Mapbox Maps SDK v9 style Expression: keeps the operator and its arguments and prints
// them as the style-spec JSON array. The stand-in map renders nothing, so expressions are never evaluated.
package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Expression {
    private final String operator;
    private final List<Object> arguments;

    /**
     * Arguments may be any objects here and are kept as given; the SDK's constructor takes only
     * Expressions, and its factories wrap plain values such as keys and numbers in literal.
     */
    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = new ArrayList<>(Arrays.asList(arguments));
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression has(String key) {
        return new Expression("has", key);
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression lineProgress() {
        return new Expression("line-progress");
    }

    public static Expression rgb(Number red, Number green, Number blue) {
        return new Expression("rgb", red, green, blue);
    }

    public static Expression toNumber(Expression input) {
        return new Expression("to-number", input);
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Expression concat(Expression... inputs) {
        return new Expression("concat", (Object[]) inputs);
    }

    public static Expression all(Expression... inputs) {
        return new Expression("all", (Object[]) inputs);
    }

    public static Expression gte(Expression left, Expression right) {
        return new Expression(">=", left, right);
    }

    public static Expression lt(Expression left, Expression right) {
        return new Expression("<", left, right);
    }

    /** input, then label/output pairs, then the fallback output. */
    public static Expression match(Expression... input) {
        return new Expression("match", (Object[]) input);
    }

    public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
        List<Object> args = new ArrayList<>(Arrays.asList(input, defaultOutput));
        for (Stop stop : stops) {
            Collections.addAll(args, stop.input, stop.output);
        }
        return new Expression("step", args.toArray());
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        List<Object> args = new ArrayList<>(Arrays.asList(interpolation, number));
        for (Stop stop : stops) {
            Collections.addAll(args, stop.input, stop.output);
        }
        return new Expression("interpolate", args.toArray());
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Interpolator exponential(Number base) {
        return new Interpolator("exponential", base);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[\"").append(operator).append('"');
        for (Object argument : arguments) {
            out.append(", ");
            if (argument instanceof String) {
                out.append('"').append(argument).append('"');
            } else if (argument instanceof Object[]) {
                out.append(Arrays.toString((Object[]) argument));
            } else {
                out.append(argument);
            }
        }
        return out.append(']').toString();
    }

    public static class Interpolator extends Expression {
        Interpolator(String operator, Object... arguments) {
            super(operator, arguments);
        }
    }

    public static class Stop {
        private final Object input;
        private final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}
