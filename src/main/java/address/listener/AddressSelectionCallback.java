/*
 * Reports a single address selection and a final list of selected addresses.
 */
package address.listener;

import com.alibaba.global.address.model.Address;

import java.util.ArrayList;

public interface AddressSelectionCallback {
    void onSelected(Address address);

    void onSelectedDone(ArrayList<Address> addresses);
}
