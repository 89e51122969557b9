/*
 * Validates the fields of a card entry form (card number, holder name, expiry date and security
 * code), with each method returning an UltronCardFieldValidationErrorTypeEnum that is SUCCESS or
 * the first rule that failed. Card number checking runs through detectCardType, which walks
 * cardBrandRules in order and takes the first brand whose BIN pattern matches the whole number.
 * The detected brand then supplies the length limits, a prefix regex, whether the Luhn check
 * applies, and the security code length that validateSecurityCode uses. luhnCheckDigit and
 * digitSum compute the Luhn check, and isLuhnValid treats a zero result as valid. The utility's
 * methods are static and share only the public pattern, length and rule tables.
 */
package com.alibaba.global.payment.ui.utils;

import android.text.TextUtils;

import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;

import app.util.misc.CardBinPatterns;
import app.util.misc.StringUtils2;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UltronCreditCardValidationUtil {

    /**
     * Accepts any 1 to 128 characters. By default '.' does not match line terminators, so a name
     * containing a newline fails.
     */
    public static Pattern holderNamePattern = Pattern.compile("^.{1,128}$");

    static {
        // compiled but not kept
        Pattern.compile("^.{1,128}$");
    }

    /**
     * Used only for JCB, which validateCardNumber accepts at exactly 16 or 19 digits instead of
     * the brand's min/max range. Both fields are public and mutable, so changing them changes that
     * check everywhere.
     */
    public static int shortCardNumberLength = 16;
    public static int longCardNumberLength = 19;

    // 类型:正则表达式
    public static final Map<CardTypeEnum, String> cardTypeLogos = new HashMap<CardTypeEnum, String>() {
        {
            put(CardTypeEnum.VISA, CardBinPatterns.visaPattern);
            put(CardTypeEnum.MASTERCARD, CardBinPatterns.mastercardPattern);
            put(CardTypeEnum.AMEX, CardBinPatterns.amexPattern);
            put(CardTypeEnum.MAESTRO, CardBinPatterns.maestroPattern);
            put(CardTypeEnum.JCB, CardBinPatterns.jcbPattern);
            put(CardTypeEnum.DINERS, CardBinPatterns.dinersPattern);
            put(CardTypeEnum.DISCOVER, CardBinPatterns.discoverPattern);
            put(CardTypeEnum.MIR, CardBinPatterns.mirPattern);
            put(CardTypeEnum.HIPERCARD, CardBinPatterns.cardPatternI);
            put(CardTypeEnum.ELO, CardBinPatterns.cardPatternJ);
            put(CardTypeEnum.TROY, CardBinPatterns.cardPatternK);
        }
    };

    /**
     * 类型:正则表达式
     */
    public static final ArrayList<CardBrandRule> cardBrandRules = new ArrayList<CardBrandRule>() {
        {
            add(new CardBrandRule(CardTypeEnum.MASTERCARD, CardBinPatterns.mastercardPattern));
            add(new CardBrandRule(CardTypeEnum.AMEX, CardBinPatterns.amexPattern));
            add(new CardBrandRule(CardTypeEnum.JCB, CardBinPatterns.jcbPattern));
            add(new CardBrandRule(CardTypeEnum.DINERS, CardBinPatterns.dinersPattern));
            add(new CardBrandRule(CardTypeEnum.DISCOVER, CardBinPatterns.discoverPattern));
            add(new CardBrandRule(CardTypeEnum.MIR, CardBinPatterns.mirPattern));
            add(new CardBrandRule(CardTypeEnum.HIPERCARD, CardBinPatterns.cardPatternI));
            add(new CardBrandRule(CardTypeEnum.ELO, CardBinPatterns.cardPatternJ));
            add(new CardBrandRule(CardTypeEnum.TROY, CardBinPatterns.cardPatternK));

            //VISA在maestro前面优先匹配visa
            add(new CardBrandRule(CardTypeEnum.VISA, CardBinPatterns.visaPattern));
            add(new CardBrandRule(CardTypeEnum.MAESTRO, CardBinPatterns.maestroPattern));
        }
    };

    /**
     * 计算验证的check Digit（Luhn)
     *
     * @param cardNum
     * @return
     */
    public static int luhnCheckDigit(String cardNum) {
        // flag alternates 0, 1, 0, ... starting from the rightmost digit, so every second digit
        // from the right is doubled.
        int flag = 0;
        int sum = 0;
        for (int i = cardNum.length() - 1; i >= 0; i--) {
            // digitSum reduces doubled values above 9: for example, 8 doubled is 16, which counts
            // as 1+6=7. Any non-digit character makes Integer.parseInt throw
            // NumberFormatException.
            sum += digitSum(Integer.parseInt(String.valueOf(cardNum.charAt(i))) * (1 + flag));
            flag = 1 - flag;
        }
        // Returns the digit that would bring sum to a multiple of 10, and the outer % 10 turns 10
        // into 0. Trace for "18": the 8 adds 8, the 1 doubled adds 2, sum is 10, and the result is
        // 0. A full number that already includes a correct check digit therefore yields 0.
        int digit = (10 - sum % 10) % 10;
        return digit;
    }

    /**
     * 计算Luhn数字加和
     *
     * @param n
     * @return
     */
    public static int digitSum(int n) {
        int sum = 0;
        // Adds the decimal digits recursively, e.g. 18 gives 8 + digitSum(1) = 9. Negative input
        // is below 10 and is returned unchanged.
        if (n < 10)
            return n;
        else {
            sum = n % 10;
            n = n / 10;
            return (digitSum(n) + sum);
        }
    }

    public static boolean isLuhnValid(String cardNum) {
        // Expects the whole number including its final check digit. A correct number makes the
        // Luhn sum a multiple of 10, so the computed check digit is 0.
        return (luhnCheckDigit(cardNum) == 0);
    }

    /**
     * 检测信用卡类型
     *
     * @param creditCardNumber
     * @return
     */
    public static CardTypeEnum detectCardType(String creditCardNumber) {
        CardTypeEnum detectedCardType = CardTypeEnum.INVALID;
        // Null input yields INVALID rather than an exception.
        if (cardTypeLogos == null || creditCardNumber == null) {
            return detectedCardType;
        }
        // Only ASCII spaces are stripped here. validateCardNumber also strips full-width spaces
        // before it calls in.
        creditCardNumber = creditCardNumber.replace(" ", "");
        //按顺序匹配，visa排在maestro前面
        for (CardBrandRule rule : cardBrandRules) {
            // String.matches compiles the pattern on every call and requires it to match the
            // entire number, not just a prefix.
            if (creditCardNumber.matches(rule.getPattern())) {
                detectedCardType = rule.getCardType();
                break;
            }
        }
        return detectedCardType;
    }

    /**
     * 校验有效期
     *
     * @param month
     * @param year
     * @return
     */
    public static UltronCardFieldValidationErrorTypeEnum validateExpiryDate(String month, String year, CardExpiryDateValidationData validationData) {
        // Month and year must each be exactly two digits, e.g. "05" and "27". Input such as "5" or
        // "2027" is rejected before any date arithmetic.
        if (TextUtils.isDigitsOnly(month) == false || month.length() != 2) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_EXPIRY_MONTH_SCOPE_LENGTH_IS_INVALID;
        }
        if (TextUtils.isDigitsOnly(year) == false || year.length() != 2) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_EXPIRY_YEAR_LENGTH_IS_INVALID;
        }
        // Defaults to the device clock. Calendar.MONTH is zero-based, hence the + 1.
        Calendar cal = Calendar.getInstance();
        int curMonth = cal.get(Calendar.MONTH) + 1;
        int curYear = cal.get(Calendar.YEAR);

        // -1 means there is no upper limit on the expiry year.
        int maxYear = -1;
        // Server-supplied values override the device date. A bad number aborts the rest of this
        // block but keeps whatever was already assigned. For example, a valid currentMonth with an
        // unparsable currentYear leaves the month overridden, the year from the device, and no
        // limit.
        try {
            if (validationData != null) {
                if (StringUtils2.isNotEmpty(validationData.currentMonth)) {
                    curMonth = Integer.parseInt(validationData.currentMonth);
                }
                if (StringUtils2.isNotEmpty(validationData.currentYear)) {
                    curYear = Integer.parseInt(validationData.currentYear);
                }
                if (StringUtils2.isNotEmpty(validationData.limitYear)) {
                    maxYear = Integer.parseInt(validationData.limitYear);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger.e("UltronCreditCardValidationUtil", "Number format exception: " + e.getMessage());
        }

        int receiveMonth = 0;
        int receiveYear = 0;
        try {
            receiveMonth = Integer.parseInt(month);
            // The two-digit year takes the century of the current year. With curYear 2024 and year
            // "27", "20" + "27" gives 2027; "99" gives 2099, never 1999.
            String yearStr = curYear + "";
            String reahYear = yearStr.substring(0, 2) + year;
            receiveYear = Integer.parseInt(reahYear);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger.e("UltronCreditCardValidationUtil", "Number format exception: " + e.getMessage());
        }
        // The checks run in this order and the first failure is returned: month range, then a
        // month already past in the current year, then a past year, then the limit. With a current
        // date of 5/2024, input "04"/"24" gives CARD_EXPIRY_DATE_IS_INVALID, while the current
        // month itself passes. With limitYear 2030, a year of "31" gives
        // CARD_EXPIRY_DATE_IS_EXCEED_LIMIT.
        if (receiveMonth < 1 || receiveMonth > 12) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_EXPIRY_MONTH_SCOPE_LENGTH_IS_INVALID;
        } else if (curYear == receiveYear && receiveMonth < curMonth) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_EXPIRY_DATE_IS_INVALID;
        } else if (curYear > receiveYear) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_EXPIRY_YEAR_NO_LESS_THAN_CURRENT_YEAR;
        } else if (maxYear != -1 && receiveYear > maxYear) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_EXPIRY_DATE_IS_EXCEED_LIMIT;
        }

        return UltronCardFieldValidationErrorTypeEnum.SUCCESS;
    }

    public static UltronCardFieldValidationErrorTypeEnum validateHolderName(String holderName) {
        // holderName must be non-null. The match covers the full string, so leading and trailing
        // spaces count toward the 128-character limit.
        if (!holderNamePattern.matcher(holderName).matches()) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_HOLDER_FIRST_NAME_IS_INVALID;
        }
        return UltronCardFieldValidationErrorTypeEnum.SUCCESS;
    }

    public static UltronCardFieldValidationErrorTypeEnum validateCardNumber(String originCardNumber, List<String> supportCardBrands) {
        if (StringUtils2.isEmpty(originCardNumber)) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_IS_EMPTY;
        }
        // Spaces are removed before the digit check, so a number typed in groups of four still
        // passes it.
        String cardNumber = originCardNumber.replace(" ", "");
        cardNumber = cardNumber.replace("\u3000","");// "\u3000"全角
        if (TextUtils.isDigitsOnly(cardNumber) == false) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_IS_INVALID;
        }
        // The brand is detected once here, and it drives every later check.
        CardTypeEnum brandType = detectCardType(cardNumber);
        // A null supportCardBrands allows every brand, and a brand whose getValue() is null skips
        // the list check. Otherwise the brand's value string must appear in the list.
        if (CardTypeEnum.INVALID.equals(brandType) || (supportCardBrands != null && brandType.getValue() != null && supportCardBrands.contains(brandType.getValue()) == false)) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_IS_NOT_SUPPORT;
        }
        if (brandType.equals(CardTypeEnum.JCB)) {
            // JCB accepts only these two fixed lengths instead of its own min/max.
            if (cardNumber.length() != shortCardNumberLength && cardNumber.length() != longCardNumberLength) {
                return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_LENGTH_IS_INVALID;
            }

        } else if (cardNumber.length() < brandType.getMinCardNumLen() || cardNumber.length() > brandType.getMaxCardNumLen()) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_LENGTH_IS_INVALID;
        }
        // The brand's prefix regex must match the whole number. It is compiled on every call.
        Pattern pattern = Pattern.compile(brandType.getStartRegExpress());
        Matcher matcher = pattern.matcher(cardNumber);
        if (!matcher.matches()) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_IS_INVALID;
        } else if (brandType.getNeedCheckMode10()) {
            //using the Check Digit function to check invalid card number (mod10 check)
            if (!isLuhnValid(cardNumber)) {
                return UltronCardFieldValidationErrorTypeEnum.CARD_NUMBER_IS_INVALID;
            }
        }

        return UltronCardFieldValidationErrorTypeEnum.SUCCESS;

    }

    public static UltronCardFieldValidationErrorTypeEnum validateSecurityCode(String securityCode, CardTypeEnum cardType) {
        // Without a brand there is no expected length, so the code is rejected outright.
        if (cardType == null) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_SECURITY_CODE_IS_INVALID;
        }
        int cardSecurityCodeLen = cardType.getSecurityCodeLen();
        // No length check applies on this path, so a MAESTRO code of any length passes.
        if (CardTypeEnum.MAESTRO.equals(cardType) && (StringUtils2.isEmpty(securityCode) || TextUtils.isDigitsOnly(securityCode))) {
            //maestro的时候，验证码可以为空或者纯数字
            return UltronCardFieldValidationErrorTypeEnum.SUCCESS;
        } else if (StringUtils2.isEmpty(securityCode) || TextUtils.isDigitsOnly(securityCode) == false) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_SECURITY_CODE_IS_INVALID;
        } else if (cardSecurityCodeLen == 3 && securityCode.length() != cardSecurityCodeLen) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_SECURITY_CODE_LEN_3_IS_INVALID;
        } else if (cardSecurityCodeLen == 4 && securityCode.length() != cardSecurityCodeLen) {
            return UltronCardFieldValidationErrorTypeEnum.CARD_SECURITY_CODE_LEN_4_IS_INVALID;
        }
        return UltronCardFieldValidationErrorTypeEnum.SUCCESS;

    }

    /**
     * Pairs a brand with the regex string that detectCardType matches against the whole card
     * number.
     */
    public static class CardBrandRule {

        public CardTypeEnum cardType;
        public String pattern;

        public CardBrandRule(CardTypeEnum cardType, String pattern) {
            this.cardType = cardType;
            this.pattern = pattern;
        }

        public CardTypeEnum getCardType() {
            return cardType;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
