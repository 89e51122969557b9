/*
 * Maps a language and country pair to a currency symbol, the side it goes on, and two number
 * patterns, and formats price strings with them. The static methods build a constant name from the
 * app language and the configured country code, look it up, and pass the amount to
 * getLocaleCurrency with either the pattern with decimals or the integer pattern; format then adds
 * the symbol. A pair with no constant is logged and the raw amount is returned.
 */
package com.zalnotra.android.search.srp.filter.price;

import android.text.TextUtils;

import app.search.config.SearchConfig;
import app.common.support.locale.language.LanguageManager;
import app.list.padding.SdkHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 语言相关辅助类
 */
public enum LazadaLangInfo {
    EN_MY("en-my", "my", "Malaysia", "RM", 1, ",###.00", ",###", "//www.store-my.example", "458", "GMT+8"),
    MS_MY("ms-my", "my", "Malaysia", "RM", 1, ",###.00", ",###", "//www.store-my.example", "458", "GMT+8"),
    EN_SG("en-sg", "sg", "Singapore", "SGD", 1, ",###.00", ",###", "//www.store-sg.example", "702", "GMT+8"),
    EN_PH("en-ph", "ph", "Philippines", "₱", 1, ",###.00", ",###", "//www.store-ph.example", "608", "GMT+8"),
    TH_TH("th-th", "th", "Thailand", "฿", 1, ",###.00", ",###", "//www.store-th.example", "764", "GMT+7"),
    EN_TH("en-th", "th", "Thailand", "฿", 1, ",###.00", ",###", "//www.store-th.example", "764", "GMT+7"),
    VI_VN("vi-vn", "vn", "Vietnam", "₫", 0, ",###", ",###", "//www.store-vn.example", "704", "GMT+7"),
    EN_VN("en-vn", "vn", "Vietnam", "₫", 1, ",###", ",###", "//www.store-vn.example", "704", "GMT+7"),
    ID_ID("id-id", "id", "Indonesia", "Rp", 1, ",###", ",###", "//www.store-id.example", "360", "GMT+7"),
    EN_ID("en-id", "id", "Indonesia", "IDR", 1, ",###", ",###", "//www.store-id.example", "360", "GMT+7");

    public static final String TAG = "LazadaLangInfo";
    public String key;
    public String region;
    public String name;
    public String currency;
    public String domain;
    public String number;
    public String timeZone;
    public boolean isCurrencyLeft;
    public String curPattern;
    public String integerPattern;

    /**
     * An isLeft of 1 puts the symbol before the number and any other value puts it after; of all
     * the constants only VI_VN passes 0. Only the MY, SG, PH and TH constants have a curPattern
     * with two decimals.
     */
    LazadaLangInfo(String key, String region, String name, String currency, int isLeft, String curPattern, String integerPattern, String domain, String number, String timeZone) {
        this.key = key;
        this.region = region;
        this.name = name;
        this.currency = currency;
        this.domain = domain;
        this.number = number;
        this.timeZone = timeZone;
        isCurrencyLeft = isLeft == 1;
        this.curPattern = curPattern;
        this.integerPattern = integerPattern;
    }

    public String getKey() {
        return key;
    }

    public String getRegion() {
        return region;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean getIsCurrencyLeft() {
        return isCurrencyLeft;
    }

    public String getDomain() {
        return domain;
    }

    public String getNumber() {
        return number;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String geturPattern() {
        return curPattern;
    }

    /**
     * Parses currency as a double and formats it with parten. The constants with key id-id or
     * vi-vn group with dots and use a comma for decimals, so "1234567" with ",###" gives
     * "1.234.567". Other constants use the default locale's symbols. An empty input gives "", and
     * input that fails to parse is returned unchanged.
     */
    public String getLocaleCurrency(String currency, String parten) {
        if (TextUtils.isEmpty(currency)) {
            return "";
        }
        try {
            double intCurrency = Double.parseDouble(currency);
            DecimalFormat df;
            if (("id-id").equals(this.key) || ("vi-vn").equals(this.key)) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(',');
                symbols.setGroupingSeparator('.');
                df = new DecimalFormat(parten, symbols);
            } else {
                df = new DecimalFormat(parten);
            }
            currency = df.format(intCurrency);
        } catch (Exception e) {
        }
        return currency;
    }

    /**
     * Upper-cases both parts, so for example language "vi" and country "vn" select VI_VN; with
     * "150000" and both flags true, ",###" gives "150.000" and the spaced symbol goes on the
     * right, giving "150.000 ₫".
     */
    public static String formatInternal(String amount, boolean includeDecimal, boolean includeCur) {
        String country = SearchConfig.getInstance().getCountryCode().toUpperCase(Locale.ENGLISH);
        String language = LanguageManager.getInstance().getLanguage(SearchConfig.getInstance().getContext()).toUpperCase(Locale.ENGLISH);
        String key = language + "_" + country;
        try {
            // valueOf throws for a pair with no constant, so control goes to the catch and the raw
            // amount is returned.
            LazadaLangInfo langInfo = LazadaLangInfo.valueOf(key);
            String result = langInfo.getLocaleCurrency(amount, includeDecimal ? langInfo.curPattern : langInfo.integerPattern);
            if (!includeCur) {
                return result;
            }
            String curcurrency = langInfo.currency;
            // 越南货币特殊处理
            if (langInfo == LazadaLangInfo.VI_VN) {
                curcurrency = " " + curcurrency;
            }
            if (langInfo.isCurrencyLeft) {
                return curcurrency + result;
            } else {
                return result + curcurrency;
            }
        } catch (Exception e) {
            SdkHolder.sdk.getLog().debug(TAG, "error parse: " + key + " " + amount, e);
        }
        return amount;
    }

    public static String format(String amount) {
        return formatInternal(amount, true, true);
    }

    /**
     * An empty amount gives "" without any lookup; otherwise the integer pattern is used with no
     * symbol, so "1234.56" under EN_MY gives "1,235" in an English default locale.
     */
    public static String formatWithNoDecimalAndUnit(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }

        return formatInternal(amount, false, false);
    }
}
