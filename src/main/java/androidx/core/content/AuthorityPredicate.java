package androidx.core.content;

import android.net.Uri;

import androidx.core.util.Predicate;

/**
 * Predicate over Uri values that holds the string given at construction. test passes that string
 * and the cast Uri to IntentSanitizer.Builder.hasAuthority.
 */
public final class AuthorityPredicate implements Predicate {
    public final String authority;

    public AuthorityPredicate(String authority) {
        this.authority = authority;
    }

    /**
     * and, negate and or build the same combinators as Predicate's defaults.
     */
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
        // Input that is not a Uri throws ClassCastException and a null Uri throws
        // NullPointerException; the match is exact and case-sensitive.
        return IntentSanitizer.Builder.hasAuthority(this.authority, (Uri) obj);
    }
}
