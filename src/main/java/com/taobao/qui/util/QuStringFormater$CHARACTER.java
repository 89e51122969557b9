/*
 * Enumerates two constants, CHARACTER_CN and CHARACTER_EN, with no fields or behavior.
 */
package com.taobao.qui.util;

public enum QuStringFormater$CHARACTER {
        CHARACTER_CN,
        CHARACTER_EN
}
