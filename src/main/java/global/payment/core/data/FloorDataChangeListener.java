package global.payment.core.data;

/**
 * Told when a payment floor's data changes; PaymentFloorViewModel.onDataChanged takes one.
 */
public interface FloorDataChangeListener {
}
