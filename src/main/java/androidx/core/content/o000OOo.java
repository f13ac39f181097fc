package androidx.core.content;

import androidx.core.util.Predicate;

/**
 * Predicate over Strings. test casts its argument, so a non-String value throws
 * ClassCastException.
 */
public final class o000OOo implements Predicate {
    public Predicate and(Predicate predicate) {
        return androidx.core.util.OooOO0O_2.OooO00o(this, predicate);
    }

    public Predicate negate() {
        return androidx.core.util.OooOO0O_2.OooO0O0(this);
    }

    public Predicate or(Predicate predicate) {
        return androidx.core.util.OooOO0O_2.OooO0OO(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        return IntentSanitizer.Builder.OooO00o((String) obj);
    }
}
