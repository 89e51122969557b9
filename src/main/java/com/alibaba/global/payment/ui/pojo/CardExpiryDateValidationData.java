package com.alibaba.global.payment.ui.pojo;

/**
 * What a card expiry date is checked against: the server's current month and year (MM and YY
 * text) and how many years ahead an expiry may lie. Empty values mean the device clock and no
 * limit.
 */
public class CardExpiryDateValidationData {
    public String currentMonth;
    public String currentYear;
    public String limitYear;
}
