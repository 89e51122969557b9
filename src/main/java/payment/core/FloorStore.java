package payment.core;

import app.floor.model.ComponentGroups;
import app.floor.model2.PaymentFloor;
import cache.store.StoreNotifier;
import cache.store.StoreProvider;
import cache.store.StoreRegistry;
import payment.core.floor.FloorSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The floors of a payment page's last answer, grouped as the answer placed them (header, body,
 * footer, popover and the non-visual action floors), the source they came from, the sender of
 * the page's requests and the in-memory store that keeps the user's card input across answers.
 */
public class FloorStore {

    public FloorSource floorSource;

    public ComponentGroups groups;

    public final RequestSender requestSender;

    public final StoreProvider storeProvider = new StoreRegistry(new StoreNotifier());

    public FloorStore(PaymentEnvironment environment) {
        requestSender = new RequestSender(environment);
    }

    public FloorSource getFloorSource() {
        return floorSource;
    }

    public void setFloorSource(FloorSource floorSource) {
        this.floorSource = floorSource;
    }

    public void setGroups(ComponentGroups groups) {
        this.groups = groups;
    }

    public List<PaymentFloor> getFloors() {
        return groups == null ? new ArrayList<PaymentFloor>() : groups.getAllItems();
    }

    public List<PaymentFloor> getHeaderFloors() {
        return groups == null ? new ArrayList<PaymentFloor>() : groups.getHeaderItems();
    }

    /** The body floors, between header and footer. */
    public List<PaymentFloor> getSideFloors() {
        return groups == null ? new ArrayList<PaymentFloor>() : groups.getBodyItems();
    }

    public List<PaymentFloor> getFooterFloors() {
        return groups == null ? new ArrayList<PaymentFloor>() : groups.getFooterItems();
    }

    /** The floors the answer places in a popup (card, OTP and ID checks). */
    public List<PaymentFloor> getPopoverFloors() {
        return groups == null ? new ArrayList<PaymentFloor>() : groups.getPopoverItems();
    }

    public RequestSender getRequestSender() {
        return requestSender;
    }

    public StoreProvider getStoreProvider() {
        return storeProvider;
    }
}
