/*
 * Holds a reference to the floor host and rejects null with an IllegalArgumentException at
 * construction.
 */
package address.presenter.binding;

import address.presenter.AddressFloorHost;

import java.util.HashMap;

public class HostBinding {

    public AddressFloorHost presenter;

    public HostBinding(AddressFloorHost presenter) {
        new HashMap<>();

        if (presenter == null) {
            throw new IllegalArgumentException("presenter can not be null");
        }

        this.presenter = presenter;
        presenter.getContext();
    }
}
