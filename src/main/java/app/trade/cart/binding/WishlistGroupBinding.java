/*
 * Binds a WishlistGroupViewModel to a group header: the title text plus the key as the root's
 * content description. setViewModel and invalidateAll mark it dirty and request a rebind, and
 * executeBindings takes and clears the flags before reading the model. The item grid and the title
 * layout are only held as views here and get no values from this binding.
 */
package app.trade.cart.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistGroupViewModel;
import com.taobao.tmoversea.android.R;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;

public class WishlistGroupBinding extends BaseWishlistGroupBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();


    /**
     * Held here because the base class keeps only the grid and the title; it is slot 0 and the
     * target of the content description.
     */
    public final RelativeLayout rootLayout;

    static {
        // Untagged views mapped to slots: the title layout to 2 and the item grid to 3.
        sViewsWithIds.put(R.id.layout_halo_trade_wishlist_group_title, 2);
        sViewsWithIds.put(R.id.grid_halo_trade_wish_items, 3);
    }

    // runtime
    @Override
    public void executeBindings() {
        // Snapshots and clears the flags under the lock, so a setViewModel arriving during binding
        // is kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WishlistGroupViewModel viewModel = this.viewModel;

        java.lang.String fViewModelKey = null;
        java.lang.String fViewModelTitle = null;

        // Bit 0x1 comes from setViewModel and 0x2 from invalidateAll. Either one rebinds
        // everything.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, both key and title stay null and are written to the views as
            // null.
            if (viewModel != null) {
                // read viewModel.getKey
                fViewModelKey = viewModel.getKey();
                // read viewModel.getTitle
                fViewModelTitle = viewModel.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The key serves as the root layout's content description.
            ViewBindingUtils.setContentDescriptionWithId(this.rootLayout, fViewModelKey);
            TextViewBindingAdapter.setText(this.titleView, fViewModelTitle);
        }
    }
    // dirty flag
    public long dirtyFlags = -1;

    /**
     * Replaces the flags with 0x2 and asks for a rebind; the starting value -1 already marks a
     * pass as pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only CartIds.LIMIT is accepted, as the view model; any other id returns false.
        if (CartIds.LIMIT == variableId) {
            setViewModel((WishlistGroupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit 0x1, so the scheduled rebind sees it, then notifies
     * observers of LIMIT.
     */
    public void setViewModel(WishlistGroupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }


    public WishlistGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root layout, 1 title, 2 title layout, 3 grid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public WishlistGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The grid, title layout and title are passed up in the order BaseWishlistGroupBinding's
        // constructor expects.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the views written by executeBindings have their tags cleared; the root is then
        // retagged and a full bind forced.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);


        this.setRootTag(root);
        invalidateAll();
    }

}
