/*
 * Abstract data-binding base that holds a PrimaryAction item: getItem returns the stored field,
 * and subclasses define how setItem applies a new item.
 */
package detail.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import g.c.h.c.c.bottombar.PrimaryAction;

public abstract class ItemBinding extends ViewDataBinding {

	protected PrimaryAction item;

	public ItemBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public PrimaryAction getItem() {
		return item;
	}

	public abstract void setItem(PrimaryAction item);

}
