package revenue;

/**
 * Revenue of one impression, as AdTracker reports it.
 */
public interface AdRevenue {
    /**
     * Values are boxed Double, so an implementation can return null.
     */
    Double getEcpm();

    Double getRevenue();

    String getCurrency();

    String getEcpmPrecision();
}
