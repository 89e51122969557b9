/*
 * Separator placed between sections; it is always valid.
 */
package com.taobao.global.myaccount.tab.vo;

public class SectionSeparatorItem extends BodyItem {

  public static final String TYPE = "sectionSeparator";

  /**
   * Returns true even with an empty id, unlike the base check.
   */
  @Override
  public boolean isValid() {
    return true;
  }
}
