/*
 * Enumerates two constants, SECOND and MILLISECOND, with no fields or behavior.
 */
package com.taobao.qui.util;

public enum QuStringFormater$TIME_FORMATE{
        SECOND,
        MILLISECOND
}
