/*
 * Abstract base for a layout with an icon and a label that shows one SecondaryAction. It keeps the
 * two views handed in by the subclass and the current item, while storing and binding a new item
 * through setDataItem() is left to the subclass.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import g.c.h.c.c.bottombar.SecondaryAction;

 public abstract class ItemDataBinding extends ViewDataBinding {
public final AppCompatImageView icon;
public final AppCompatTextView label;
  protected SecondaryAction dataItem;

  public ItemDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,AppCompatImageView icon
        ,AppCompatTextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.icon = icon;
                this.label = label;
    }

    public SecondaryAction getDataItem() { return dataItem; }

    public abstract void setDataItem(SecondaryAction dataItem);
  }
