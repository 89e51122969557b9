/*
 * Wraps the list of TemplateEntity modules returned as one response.
 */
package com.taobao.global.myaccount.tab.entities;

import java.io.Serializable;
import java.util.List;

public class TemplateResponse implements Serializable {
  public List<TemplateEntity> moduleList;
}
