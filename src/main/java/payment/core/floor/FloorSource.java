package payment.core.floor;

/**
 * Where the floors of a payment page come from.
 */
public interface FloorSource {
}
