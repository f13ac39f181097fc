/*
 * Wraps IntentSanitizer.Builder.denyString as a Predicate, so the string check can be combined
 * through the Predicates helpers with and, or and negate.
 */
package androidx.core.content;

import androidx.core.util.Predicate;

public final class DenyStringPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return androidx.core.util.Predicates.and(this, predicate);
    }

    public Predicate negate() {
        return androidx.core.util.Predicates.negate(this);
    }

    public Predicate or(Predicate predicate) {
        return androidx.core.util.Predicates.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // Any argument that is not a String or null throws ClassCastException here.
        return IntentSanitizer.Builder.denyString((String) obj);
    }
}
