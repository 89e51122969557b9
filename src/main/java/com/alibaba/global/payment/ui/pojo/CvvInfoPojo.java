/*
 * Serializable holder pairing two int ids, one for a tip and one for an icon; both stay 0 until
 * their setters are called.
 */
package com.alibaba.global.payment.ui.pojo;

import java.io.Serializable;

public class CvvInfoPojo implements Serializable {
    public int tipResId;
    public int iconResId;

    public int getIconResId() {
        return iconResId;
    }

    public int getTipResId() {
        return tipResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTipResId(int tipResId) {
        this.tipResId = tipResId;
    }


}
