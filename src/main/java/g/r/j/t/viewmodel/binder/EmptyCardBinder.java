/*
 * Binds an inner separator cell that carries no data; every lifecycle callback is empty, and only
 * the holder class is supplied.
 */
package g.r.j.t.viewmodel.binder;

import app.myaccount.tab.view.InnerSeparatorViewHolder;
import flatview.BasicBinder;

public class EmptyCardBinder extends BasicBinder<InnerSeparatorViewHolder> {

  @Override
  public void reset() {

  }

  @Override
  public void prepare() {

  }

  @Override
  public Class getHolderClass() {
    return InnerSeparatorViewHolder.class;
  }

  @Override
  public void onBind() {

  }

  @Override
  public void onUnbind() {

  }

}
