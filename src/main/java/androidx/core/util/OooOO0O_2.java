package androidx.core.util;

/**
 * Combinators behind Predicate's and, negate and or.
 */
public class OooOO0O_2 {
    public static Predicate OooO00o(Predicate a, Predicate b) {
        return obj -> a.test(obj) && b.test(obj);
    }

    public static Predicate OooO0O0(Predicate a) {
        return obj -> !a.test(obj);
    }

    public static Predicate OooO0OO(Predicate a, Predicate b) {
        return obj -> a.test(obj) || b.test(obj);
    }
}
