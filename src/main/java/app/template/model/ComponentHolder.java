/*
 * Abstract base for holders that carry one Ultron component in a public field.
 */
package app.template.model;

import com.taobao.android.ultron.common.model.IDMComponent;

public abstract class ComponentHolder {
  public IDMComponent component;

  public ComponentHolder() {

  }
}
