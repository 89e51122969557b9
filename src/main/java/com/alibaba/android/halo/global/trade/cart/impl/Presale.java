/*
 * A serializable bean for a cart item's presale block: a title with its text and colour kept as
 * strings, and a list of icon strings.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;
import java.util.List;

/**
 * Presale activity of a cart item: its title, shown with its own colour, and its icons.
 */
public class Presale implements Serializable {

    /**
     * Java serialization writes this field together with the Presale, which is why TitleBean also
     * implements Serializable. A non-null field of a non-serializable type would throw
     * NotSerializableException.
     */
    public TitleBean title;

    /**
     * Whether the list serializes depends on the List implementation assigned here.
     */
    public List<String> icons;

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    /**
     * Static, so it keeps no hidden reference to an outer Presale and can be created and
     * serialized on its own.
     */
    public static class TitleBean implements Serializable {

        public String text;

        /**
         * The colour stays as text; this class neither parses nor checks it.
         */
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
