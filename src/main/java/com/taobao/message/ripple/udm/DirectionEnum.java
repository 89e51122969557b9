package com.taobao.message.ripple.udm;

/**
 * Paging direction of a message query: newer or older than the cursor.
 */
public enum DirectionEnum {
    NEW, OLD
}
