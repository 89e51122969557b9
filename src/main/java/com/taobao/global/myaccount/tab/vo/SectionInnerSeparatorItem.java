/*
 * Separator drawn inside a section; it is always valid.
 */
package com.taobao.global.myaccount.tab.vo;

public class SectionInnerSeparatorItem extends BodyItem {

  public static final String TYPE = "sectionInnerSeparator";

  /**
   * Returns true even with an empty id, unlike the base check.
   */
  @Override
  public boolean isValid() {
    return true;
  }
}
