package androidx.core.util;

public interface Predicate {
    boolean test(Object obj);

    default Predicate and(Predicate other) {
        return OooOO0O_2.OooO00o(this, other);
    }

    default Predicate negate() {
        return OooOO0O_2.OooO0O0(this);
    }

    default Predicate or(Predicate other) {
        return OooOO0O_2.OooO0OO(this, other);
    }
}
