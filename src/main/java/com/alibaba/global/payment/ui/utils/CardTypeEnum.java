/*
 * Describes each supported card brand by a number-prefix regex, digit-length range, space-group
 * count, security-code length and a Mod-10 flag. parseFromCardBrand maps a brand name to a
 * constant, with INVALID as the fallback. getStartRegExpress lets a remote JSON config replace the
 * built-in prefix regex per brand while keeping the built-in one whenever the config is absent,
 * lacks that brand or holds a pattern that does not compile. The public fields are mutable, so any
 * assignment changes the shared enum constant for every caller.
 */
package com.alibaba.global.payment.ui.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;
import com.taobao.orange.OrangeConfig;
import app.util.misc.CardBinPatterns;

import java.util.regex.Pattern;

/**
 * 卡类型枚举
 * 
 */
public enum  CardTypeEnum {
    // 卡类型开头正则 最小长度 最大长度 需要校验的空格段 cvv码长度
    INVALID("INVALID", "", 0,19, 4, 3,false),
    /**
     * Example VISA: 13 to 19 digits, 4 space groups, a 3-digit code and Mod-10 checking; INVALID
     * alone has an empty regex and no Mod-10 check.
     */
    VISA("VISA", CardBinPatterns.visaPattern, 13,19, 4, 3,true),
    MASTERCARD("MASTERCARD", CardBinPatterns.mastercardPattern, 16,16, 3, 3,true),
    MAESTRO("MAESTRO", CardBinPatterns.maestroPattern, 12,19, 4, 3,true),
    /**
     * AMEX is fixed at 15 digits in 2 space groups and is the only brand with a 4-digit security
     * code.
     */
    AMEX("AMEX", CardBinPatterns.amexPattern, 15,15, 2, 4,true),
    JCB("JCB", CardBinPatterns.jcbPattern, 16,19, 4, 3,true),
    /**
     * DINERS is fixed at 14 digits in 2 groups.
     */
    DINERS("DINERS", CardBinPatterns.dinersPattern, 14,14, 2, 3,true),
    DISCOVER("DISCOVER", CardBinPatterns.discoverPattern, 16,16, 3, 3,true),
    MIR("MIR", CardBinPatterns.mirPattern, 16, 19,4, 3,true),
    HIPERCARD("HIPERCARD", CardBinPatterns.cardPatternI, 16,16, 3, 3,true),
    ELO("ELO", CardBinPatterns.cardPatternJ, 16,16, 3, 3,true),
    TROY("TROY", CardBinPatterns.cardPatternK, 16,16, 4, 3,true);

    public String value;
    public String startRegExpress;
    /**
     * Number of space-separated groups the number is split into for display and checking.
     */
    public int maxDivSpaceLen;
    public int securityCodeLen;
    /**
     * Whether the number must pass a Luhn (Mod-10) checksum.
     */
    public boolean needCheckMode10;
    public int minCardNumLen;
    public int maxCardNumLen;

    /**
     * Arguments arrive in a different order from the field declarations: min and max length come
     * before the space-group count.
     */
    CardTypeEnum(String value, String startRegExpess, int minCardNumLen, int maxCardNumLen, int maxDivSpaceLen, int securityCodeLen, boolean needCheckMode10) {
        this.value = value;
        this.startRegExpress = startRegExpess;
        this.minCardNumLen = minCardNumLen;
        this.maxCardNumLen = maxCardNumLen;
        this.maxDivSpaceLen = maxDivSpaceLen;
        this.securityCodeLen = securityCodeLen;
        this.needCheckMode10 = needCheckMode10;
    }

    /**
     * Matches case-insensitively against each constant's value; a null or empty brand, or any
     * unknown name, gives INVALID, so callers never receive null.
     */
    public static CardTypeEnum parseFromCardBrand(String cardBrand) {
        if (TextUtils.isEmpty(cardBrand)) {
            return CardTypeEnum.INVALID;
        }
        // Each value is already upper case, so uppercasing only the input is enough for the
        // comparison.
        String crandBrandU = cardBrand.toUpperCase();
        if (TextUtils.equals(crandBrandU, CardTypeEnum.VISA.getValue().toUpperCase())) {
            return CardTypeEnum.VISA;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.MASTERCARD.getValue().toUpperCase())) {
            return CardTypeEnum.MASTERCARD;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.MAESTRO.getValue().toUpperCase())) {
            return CardTypeEnum.MAESTRO;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.AMEX.getValue().toUpperCase())) {
            return CardTypeEnum.AMEX;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.JCB.getValue().toUpperCase())) {
            return CardTypeEnum.JCB;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.DINERS.getValue().toUpperCase())) {
            return CardTypeEnum.DINERS;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.DISCOVER.getValue().toUpperCase())) {
            return CardTypeEnum.DISCOVER;
        } else if (TextUtils.equals(crandBrandU, CardTypeEnum.MIR.getValue().toUpperCase())) {
            return CardTypeEnum.MIR;
        }else if (TextUtils.equals(crandBrandU, CardTypeEnum.HIPERCARD.getValue().toUpperCase())) {
            return CardTypeEnum.HIPERCARD;
        }else if (TextUtils.equals(crandBrandU, CardTypeEnum.ELO.getValue().toUpperCase())) {
            return CardTypeEnum.ELO;
        }else if (TextUtils.equals(crandBrandU, CardTypeEnum.TROY.getValue().toUpperCase())) {
            return CardTypeEnum.TROY;
        } else {
            return CardTypeEnum.INVALID;
        }
    }

    public String getValue() {
        return value;
    }

    public int getMaxCardNumLen() {
        return maxCardNumLen;
    }

    public int getMaxDivSpaceLen() {
        return maxDivSpaceLen;
    }

    public int getMinCardNumLen() {
        return minCardNumLen;
    }

    public boolean getNeedCheckMode10() {
        return this.needCheckMode10;
    }

    public int getSecurityCodeLen() {
        return securityCodeLen;
    }

    /**
     * Reads the config on every call, so a config change applies without a restart. Example: with
     * {"VISA":"^4"} configured, VISA returns "^4", while MIR, which has no key, keeps its built-in
     * pattern.
     */
    public String getStartRegExpress() {
        String rst = startRegExpress;
        // A null default means a missing key leaves the built-in regex in place.
        String cardBrandRegulars = OrangeConfig.getInstance().getConfig("payment_config", "creditCardBrandRegulars", null);
        if (!TextUtils.isEmpty(cardBrandRegulars)) {
            try {
                JSONObject object = JsonUtils.parseObject(cardBrandRegulars);
                String cardTypeValue = this.value;
                if (object != null && !TextUtils.isEmpty(cardTypeValue)) {
                    // fastjson returns null for an absent key, and that case is rejected by the
                    // empty check below.
                    String rexp = object.getString(cardTypeValue);
                    // Pattern.compile throws on bad syntax rather than returning null, so an
                    // invalid configured regex goes to the catch block and the default survives.
                    if (!TextUtils.isEmpty(rexp) && Pattern.compile(rexp) != null) {
                        rst = rexp;
                    }
                }
            } catch (Throwable e) {
                //catch exception
            }
        }
        return rst;
    }


}
