/*
 * Lists the same six ratio types, coded 0 to 5, as CellRelativeLayout.RatioType. Each constant
 * exposes its code both as a field and through value().
 */
package com.taobao.global.share.view;

public enum RatioTurlImageView$RatioType {

        NORMAL(0),
        WIDE(1),
        HOME(2),
        SQUARE(3),
        CUSTOM(4),
        NONE(5);

        public final int value;

        RatioTurlImageView$RatioType(int value) {
            this.value = value;
        }

        /**
         * Get this enum's value.
         *
         * @return int
         */
        public int value() {
            return value;
        }
    }
