/*
 * Pairs a regex with a message; with no annotations, JSON uses the field names.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import java.io.Serializable;

public class RegexItemData implements Serializable {

    public static final long serialVersionUID = 6800727076582146600L;

    public String regex;
    public String msg;
}
