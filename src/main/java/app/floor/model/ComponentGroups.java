/*
 * Holds the six floor lists that one parse of a response produces, split by where each floor is
 * placed on the page. The lists are stored as given, without copying, and the final fields only
 * fix the references, so callers can still change the contents.
 */
package app.floor.model;

import app.floor.model2.PaymentFloor;

import java.util.List;

public class ComponentGroups {
    /**
     * Every floor in the other five lists also appears here, in the order the components were
     * parsed, so this list is the union of them all.
     */
    public final List<PaymentFloor> allItems;
    public final List<PaymentFloor> headerItems;
    public final List<PaymentFloor> bodyItems;
    public final List<PaymentFloor> footerItems;
    public final List<PaymentFloor> popoverItems;
    public final List<PaymentFloor> specialItems;

    public ComponentGroups(List<PaymentFloor> allItems, List<PaymentFloor> headerItems, List<PaymentFloor> bodyItems, List<PaymentFloor> footerItems, List<PaymentFloor> popoverItems, List<PaymentFloor> specialItems) {
        this.allItems = allItems;
        this.headerItems = headerItems;
        this.bodyItems = bodyItems;
        this.footerItems = footerItems;
        this.popoverItems = popoverItems;
        this.specialItems = specialItems;
    }

    /**
     * @return the specialItems
     */
    public List<PaymentFloor> getSpecialItems() {
        return specialItems;
    }

    /**
     * @return the allItems
     */
    public List<PaymentFloor> getAllItems() {
        return allItems;
    }

    /**
     * @return the bodyItems
     */
    public List<PaymentFloor> getBodyItems() {
        return bodyItems;
    }

    /**
     * @return the footerItems
     */
    public List<PaymentFloor> getFooterItems() {
        return footerItems;
    }

    /**
     * @return the headerItems
     */
    public List<PaymentFloor> getHeaderItems() {
        return headerItems;
    }

    /**
     * @return the popoverItems
     */
    public List<PaymentFloor> getPopoverItems() {
        return popoverItems;
    }
}
