/*
 * Carries the enabled flag under a single event name constant.
 */
package com.alibaba.global.message.module.selectproducts.event;

/**
 * 选品支持状态，该事件维护了是否开启选品功能。
 */
public class SelectionStatusEvent {
    public static final String PRODUCTS_SELECTION_ENABLED = "product_selection_enabled_event_name";
    public boolean enabled;
}
