/*
 * Event reporting how many products a selector tab holds, tagged with that tab's page index.
 */
package com.alibaba.global.message.module.selectproducts.event;

public class OnProductUpdatedEvent {
    /**
     * These values follow the tab positions in MessageProductsPagerAdapter.
     */
    public static final int PAGE_WISHLIST = 0;
    public static final int PAGE_CART = 1;
    public static final int PAGE_ORDER = 2;
    public int pageIndex;

    public OnProductUpdatedEvent(int pageIndex, int productCount) {
        this.pageIndex = pageIndex;
        this.productCount = productCount;
    }

    public int productCount;
}
