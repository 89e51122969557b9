/*
 * Binds an actions-bar layout to a BottomBarItemViewModel. The two-argument constructor maps the
 * view tree into a four-slot array, where sViewsWithIds puts the separator, secondary container
 * and primary container at slots 1 to 3 for CornerCardBinding and slot 0 becomes rootLayout. No
 * view property is bound from the model, so setting it only stores it. invalidateAll and
 * executeBindings share mDirtyFlags under the object's lock, and hasPendingBindings reads that
 * same flag.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.detail.bottombar.BottomBarItemViewModel;
import app.detail.databinding.BindingIds;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.clipcorner.CornerLinearLayout;

public class ActionsBarBinding extends CornerCardBinding {
    /**
     * A null value means the layout includes no other binding layouts.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll sets it to
     * 2; the first executeBindings then clears it to 0.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.separator, 1);
        sViewsWithIds.put(R.id.secondary_actions_container, 2);
        sViewsWithIds.put(R.id.primary_actions_container, 3);
    }

    public ActionsBarBinding(DataBindingComponent bindingComponent, View view) {
        // 4 is the size of the bindings array, covering slots 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given a local field count of 0, so no observable is registered and no
        // change is ever reported as handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Only BindingIds.viewModel is accepted; any other id returns false with no side effect,
        // so the caller learns the variable does not belong to this layout.
        if (BindingIds.viewModel != variableId) {
            return false;
        }
        setCardViewModel((BottomBarItemViewModel) object);
        return true;
    }

    @Override
    public void setCardViewModel(BottomBarItemViewModel bottomBarItemViewModel) {
        // Sets no dirty bit and requests no rebind, because no view here reads the model.
        this.cardViewModel = bottomBarItemViewModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public ActionsBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (CornerLinearLayout) bindings[3], (LinearLayout) bindings[2],
                (View) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs after every view is assigned and tagged, so the first bind sees a complete binding.
        invalidateAll();
    }
}
