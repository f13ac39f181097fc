package util;

public class RandomUtil {
    /** A random value in [min, max). */
    public static long randomRange(int min, int max) {
        // Example: min 2 and max 5 gives 2, 3 or 4. Equal bounds always give min.
        return min + (long) (Math.random() * (max - min));
    }
}
