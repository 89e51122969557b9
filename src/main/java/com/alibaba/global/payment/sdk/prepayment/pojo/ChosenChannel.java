/*
 * Serializable holder for a chosen channel: title, description, icon, position and selected
 * method, plus a promotion label's text and styling and an ExtAttributes type that has no fields.
 */
package com.alibaba.global.payment.sdk.prepayment.pojo;

import java.io.Serializable;

public class ChosenChannel implements Serializable {

    public ExtAttributes extAttributes;

    public String position;

    public Promotion promotion;

    public String selectedMethod;

    public String title;

    public String description;

    public String icon;

    public static class ExtAttributes implements Serializable {

    }

    public static class Promotion implements Serializable {

        public String bgColor;

        public String text;

        public String textColor;

        public String textSize;
    }
}
