/*
 * Joins an ordering with a string key used as identity.
 */
package com.alibaba.global.message.ripple.domain;

public interface IdentifierAndComparable<T> extends Comparable<T>{

    String getIdentifierKey();

}
