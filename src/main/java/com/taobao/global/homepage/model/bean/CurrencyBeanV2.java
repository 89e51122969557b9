/*
 * Currency display settings with getters and setters: fraction digit count, sign and unit pattern.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class CurrencyBeanV2 implements Serializable {

    /**
     * Kept as a string, so callers must parse it before using it as a digit count, for example "2"
     * for two decimals.
     */
    public String fractionCount;
    public String sign;
    public String unitPattern;

    public String getFractionCount() {
        return fractionCount;
    }

    public String getSign() {
        return sign;
    }

    public String getUnitPattern() {
        return unitPattern;
    }

    public void setFractionCount(String fractionCount) {
        this.fractionCount = fractionCount;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUnitPattern(String unitPattern) {
        this.unitPattern = unitPattern;
    }
}
