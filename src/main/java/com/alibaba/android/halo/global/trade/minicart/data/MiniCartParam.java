/*
 * Holds fromPage and selectIds. BuildRequester turns it into JSON for its bizParams field.
 */
package com.alibaba.android.halo.global.trade.minicart.data;

import java.io.Serializable;
import java.util.List;

public class MiniCartParam implements Serializable {

    public String fromPage;

    public List<String> selectIds;

}
