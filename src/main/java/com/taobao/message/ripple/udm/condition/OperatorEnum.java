package com.taobao.message.ripple.udm.condition;

/**
 * Comparison of a column with a value in a store query condition.
 */
public enum OperatorEnum {
    EQUAL, NOT_EQUAL, GREATER, LESS
}
