/*
 * Binds a section separator cell with no data; every lifecycle callback is empty, and only the
 * holder class is supplied.
 */
package g.r.j.t.viewmodel.binder;

import app.myaccount.tab.view.SectionSeparatorViewHolder;
import flatview.BasicBinder;

public class PlaceholderBinder extends BasicBinder<SectionSeparatorViewHolder> {

  @Override
  public void reset() {

  }

  @Override
  public void prepare() {

  }

  @Override
  public Class getHolderClass() {
    return SectionSeparatorViewHolder.class;
  }

  @Override
  public void onBind() {

  }

  @Override
  public void onUnbind() {

  }
}
