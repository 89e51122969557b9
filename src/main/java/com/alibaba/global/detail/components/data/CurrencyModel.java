/*
 * Holds price-formatting settings: a unit pattern, a sign, thousand and fraction delimiters, and
 * the number of fraction digits.
 */
package com.alibaba.global.detail.components.data;

import java.io.Serializable;

public class CurrencyModel implements Serializable {

    public String unitPattern;
    public String sign;
    public String thousandDelim;
    public String fractionDelim;
    public int fractionCount;

}
