package androidx.core.content;

import android.net.Uri;

import androidx.core.util.Predicate;

/**
 * Predicate over Uri values that holds the string given at construction. test passes that string
 * and the cast Uri to IntentSanitizer.Builder.OooOO0O.
 */
public final class o0ooOOo implements Predicate {
    public final String OooO00o;

    public o0ooOOo(String str) {
        this.OooO00o = str;
    }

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
        return IntentSanitizer.Builder.OooOO0O(this.OooO00o, (Uri) obj);
    }
}
