/*
 * Holds price display settings for each market, one constant per language-region pair, and formats
 * price strings for the device's current locale. formatInternal reads language and country from
 * LocaleConfig, upper-cases them and joins them with an underscore to form a constant name such as
 * "EN_MY", and resolves that name with valueOf. It passes the price to getLocaleCurrency with
 * either the decimal or the integer pattern, then optionally puts the currency symbol to the left
 * or right of the digits. Any failure on that path is logged, and the raw price string is returned
 * unchanged.
 */
package com.zalnotra.android.search.uikit;

import android.text.TextUtils;

import lib.app.shared.core.LocaleConfig;
import app.log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** @brief 所有国家币种配置 */
public enum LazadaLangInfo {
  /**
   * Arguments in order: key, region code, country name, currency symbol, symbol position (1 puts
   * it on the left, anything else on the right), decimal pattern, integer pattern, site address,
   * numeric country code and time zone label.
   */
  EN_MY("en-my",  "my", "Malaysia", "RM", 1, ",###.00", ",###", "//www.zalnotra.com.my", "458", "GMT+8"),
  MS_MY("ms-my",  "my", "Malaysia", "RM", 1, ",###.00", ",###", "//www.zalnotra.com.my", "458", "GMT+8"),
  EN_SG("en-sg",  "sg", "Singapore", "SGD", 1, ",###.00", ",###", "//www.lazada.sg", "702", "GMT+8"),
  EN_PH("en-ph",  "ph", "Philippines", "\u20B1", 1, ",###.00", ",###", "//www.zalnotra.com.ph", "608", "GMT+8"),
  TH_TH("th-th", "th", "Thailand", "\u0E3F", 1, ",###.00",  ",###", "//www.lazada.co.th", "764", "GMT+7"),
  EN_TH("en-th", "th", "Thailand", "\u0E3F", 1, ",###.00",  ",###", "//www.lazada.co.th", "764", "GMT+7"),
  /**
   * VI_VN is the only constant with position 0, so it is the only one whose symbol is written
   * after the digits.
   */
  VI_VN("vi-vn", "vn", "Vietnam", "\u20AB", 0, ",###",  ",###", "//www.lazada.vn", "704", "GMT+7"),
  EN_VN("en-vn", "vn", "Vietnam", "\u20AB", 1, ",###",  ",###", "//www.lazada.vn", "704", "GMT+7"),
  ID_ID("id-id", "id", "Indonesia", "Rp", 1, ",###",  ",###", "//www.lazada.co.id", "360", "GMT+7"),
  EN_ID("en-id",  "id", "Indonesia", "IDR", 1, ",###",  ",###", "//www.lazada.co.id", "360", "GMT+7");

  public static final String LOG_TAG = "LazadaLangInfo";

  /** @brief 返回当前国家的名称*/
  public String getName() {
    return name;
  }
  /** @brief 返回国家缩写*/
  public String getRegion() {
    return region;
  }
  /** @brief 返回key 语言-地区 */
  public String getKey() {
    return key;
  }
  /** @brief 返回货币符号*/
  public String getCurrency() {
    return currency;
  }
  /** @brief 返回站点域名*/
  public String getDomain() {
    return domain;
  }
  /** @brief 返回国家编码*/
  public String getNumber() {
    return number;
  }
  /** @brief 返回当前国家的时区*/
  public String getTimeZone() {
    return timeZone;
  }
  /** @brief 返回货币符号是否显示在左边*/
  public boolean getIsCurrencyLeft() {
    return isCurrencyLeft;
  }
  /** @brief 返回Double 初始的转换串格式*/
  public String geturPattern() {
    return curPattern;
  }

  private LazadaLangInfo(
      java.lang.String key, String region, String name, String currency, int currencyPos,
      String pattern1,  String pattern2, String domain, String nation_number, String time_zone) {

    this.key = key;
    this.region = region;
    this.name = name;
    this.currency = currency;
    this.domain = domain;
    this.number = nation_number;
    this.timeZone = time_zone;
    // Only exactly 1 means left; any other position value places the symbol on the right.
    this.isCurrencyLeft = currencyPos == 1;
    this.curPattern = pattern1;
    this.integerPattern = pattern2;
  }
  public static String format(String price) {
    return formatInternal(price,true, true);
  }
  /**
   * Parses price as a double and formats it with the given pattern. Null or empty input gives an
   * empty string. Unparseable input is returned as is without logging, so formatInternal cannot
   * tell that formatting failed.
   */
  public String getLocaleCurrency(String price, String curPattern) {
    if (TextUtils.isEmpty(price)) {
      return "";
    }
    String format_price = price;
    try {
      Double price_db = Double.parseDouble(price);
      DecimalFormat df;
      // Only these two keys use '.' for grouping and ',' for decimals, so 1234567 with ",###"
      // becomes "1.234.567". EN_ID and EN_VN keep the default symbols.
      if ("id-id".equals(key) || "vi-vn".equals(key)) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        df = new DecimalFormat(curPattern, symbols);
      } else {
        // Separators come from the device's default locale, so EN_MY turns 1234.5 into "1,234.50"
        // only where that locale groups with commas.
        df  = new DecimalFormat(curPattern);
      }
      format_price = df.format(price_db);
    } catch (Exception e) {
    }
    return format_price;
  }
  /**
   * hasDecimal chooses curPattern over integerPattern, and importUnit false returns the formatted
   * digits without any symbol.
   */
  public static String formatInternal(String price, boolean hasDecimal, boolean importUnit) {
      String coutry = LocaleConfig.instance.getCountry().toUpperCase(Locale.ENGLISH);
      String locale = LocaleConfig.instance.getLanguage().toUpperCase(Locale.ENGLISH);
      String language_region = lib.util.text.format.MessageFormatter.concat(locale, "_", coutry);
      String format_price;
      try {
          // valueOf throws IllegalArgumentException for any pair without a constant, for example
          // ZH_CN, and that case lands in the catch below.
          LazadaLangInfo lzdLangInfoValue = LazadaLangInfo.valueOf(language_region);
          format_price = lzdLangInfoValue.getLocaleCurrency(price, hasDecimal ? lzdLangInfoValue.curPattern : lzdLangInfoValue.integerPattern);
          if (!importUnit) { //don't import the currency format info
              return format_price;
          }
            String curencySymbol = lzdLangInfoValue.currency;
          // The leading space only shows for VI_VN, whose symbol sits on the right, so it
          // separates the digits from the symbol.
          if(lzdLangInfoValue == LazadaLangInfo.VI_VN) {
              curencySymbol = " " + curencySymbol;
          }
          if(lzdLangInfoValue.isCurrencyLeft) {
              return curencySymbol + format_price;
          }
          return format_price + curencySymbol;

      } catch (Exception e) {
          // Logs both the resolved constant name and the input so that unmatched locales show up,
          // while callers still get their input back.
          Logger.logError(LOG_TAG, lib.util.text.format.MessageFormatter.concat("error parse: ", language_region, " ", price), e, true);
          return price;
      }
  }
  /** @brief 格式化价格,只返回数字,去掉了小数和货币符号 */
  public static String formatWithNoDecimalAndUnit(String price) {
    // Empty input returns here, so it never reaches the lookup and is never logged.
    if (TextUtils.isEmpty(price)) {
      return "";
    }
    return formatInternal(price, false, false);
  }
  public String name;
  public String region;
  public String key;
  public String currency;
  public String domain;
  public String number;
  public String timeZone;
  public boolean isCurrencyLeft;
  /**
   * Decimal pattern; integerPattern is used instead when formatInternal is asked for no decimals.
   */
  public String curPattern;
  public String integerPattern;
}
