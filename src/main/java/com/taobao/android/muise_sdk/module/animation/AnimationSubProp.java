/*
 * Holds one animated property: its type and optional start and end values.
 */
package com.taobao.android.muise_sdk.module.animation;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnimationSubProp implements Serializable {
    public String type;
    /**
     * -1 marks a value as unset; isValid treats any negative number as unset, so 0 counts as a
     * real value while -0.5 does not.
     */
    public float valueFrom = -1;
    public float valueTo = -1;

    public String getType() {
        return type;
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public float getValueTo() {
        return valueTo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
    }

    public static boolean isValid(float value) {
        return value >= 0;
    }
}
