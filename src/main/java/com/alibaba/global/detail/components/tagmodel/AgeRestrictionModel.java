/*
 * Holds an age-gate prompt: a title, yes and no button titles, and the age, which is 0 when unset.
 */
package com.alibaba.global.detail.components.tagmodel;

import java.io.Serializable;

public class AgeRestrictionModel implements Serializable {
    public String title;
    public String yesButtonTitle;
    public String noButtonTitle;
    public int age;
}
