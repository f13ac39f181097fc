/*
 * Test over any object; the default and, negate and or build composed predicates through
 * Predicates.
 */
package androidx.core.util;

public interface Predicate {
    boolean test(Object obj);

    default Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    default Predicate negate() {
        return Predicates.negate(this);
    }

    default Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }
}
