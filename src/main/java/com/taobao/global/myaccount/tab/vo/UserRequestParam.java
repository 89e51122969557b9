/*
 * Request parameters: the user id and whether seller info should be included.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;

public class UserRequestParam implements Serializable {
  public String userId;
  public boolean withSellerInfo;
}
