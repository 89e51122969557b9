/*
 * Receives the raw JSON string of an address-selected event.
 */
package address.listener;

public interface AddressSelectedListener {
    void onAddressSelected(String data);
}
