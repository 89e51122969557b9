/*
 * Titled policy links shown on the about page; AboutActivity substitutes two default entries when
 * the list is null.
 */
package com.taobao.global.myaccount.tab.entities;

import java.io.Serializable;
import java.util.List;

public class AboutPagePolicyEntity implements Serializable {
  public List<Policy> policy;

  public static class Policy implements Serializable {
    public String title;
    public String linkUrl;
  }
}
