package com.alibaba.global.message.mtop.model;

import java.io.Serializable;

/**
 * The product a chat was opened from, as the smart card at the top of the chat shows it and sends
 * it as a product card: title, prices, discount text, picture, item id and link.
 */
public class SmartCardModel implements Serializable {
    public String itemId;
    public String title;
    public String price;
    public String originalPrice;
    public String discountText;
    public String pic;
    public String actionUrl;
}
