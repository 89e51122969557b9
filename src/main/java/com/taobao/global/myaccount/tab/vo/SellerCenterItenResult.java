/*
 * Response wrapper whose data field holds the SellerCenterItem.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;

public class SellerCenterItenResult implements Serializable {

  public SellerCenterItem data;
}
