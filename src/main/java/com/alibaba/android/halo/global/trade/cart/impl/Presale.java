package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

/**
 * Presale activity of a cart item; its title is shown with its own colour in the coupon line.
 */
public class Presale implements Serializable {

    public TitleBean title;

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public static class TitleBean implements Serializable {

        public String text;

        public String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
