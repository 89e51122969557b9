package com.zalnotra.msg.ui.quickandautoreply.beans;

import java.io.Serializable;

/**
 * One quick-reply phrase of a seller: its id and text.
 */
public class SellerQuickReplyInfo implements Serializable {
    public String id;
    public String value;
}
