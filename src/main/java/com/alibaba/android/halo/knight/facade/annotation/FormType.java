/*
 * Enumerates three form kinds: INPUT, RADIO and CHECKBOX.
 */
package com.alibaba.android.halo.knight.facade.annotation;

public enum FormType {
    INPUT,

    RADIO,

    CHECKBOX
}
