/*
 * Each combinator returns a lambda; and and or short-circuit, so b is not tested once a decides
 * the result.
 */
package androidx.core.util;

/**
 * Combinators behind Predicate's and, negate and or.
 */
public class Predicates {
    public static Predicate and(Predicate a, Predicate b) {
        return obj -> a.test(obj) && b.test(obj);
    }

    public static Predicate negate(Predicate a) {
        return obj -> !a.test(obj);
    }

    public static Predicate or(Predicate a, Predicate b) {
        return obj -> a.test(obj) || b.test(obj);
    }
}
