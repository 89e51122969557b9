/*
 * Concrete binding for the action-button layout that copies the view model's click listener onto
 * the button. Setting the item or calling invalidateAll sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the object lock and updates the
 * button only when a relevant bit is set.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import app.detail.invalidprompt.InvalidPromptViewModel;
import app.detail.databinding.BindingIds;
import com.taobao.tmoversea.android.R;

public class ActionButtonBindingImpl extends ActionButtonBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.text to slot 2 of the three-slot array that the second constructor reads.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 2);
    }

    // enumerate all mutable variable flag
    public long mDirtyFlags = -1L;
    public final LinearLayoutCompat textLayout;

    public ActionButtonBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setActionItem((InvalidPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionItem(InvalidPromptViewModel actionItem) {
        // Bit 1 marks the item as changed; the field is written before the flag so the next
        // executeBindings reads the new item.
        this.actionItem = actionItem;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 stands for a full refresh; assigning instead of OR-ing drops other bits, which
            // does no harm because mask 3 in executeBindings rebinds for either bit.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a setter that runs during binding sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InvalidPromptViewModel actionItem = this.actionItem;

        // Mask 3 covers both bits: flags 1 after setActionItem give 1, and flags 2 after
        // invalidateAll give 2, so the listener is rebound in either case.
        long bindingInvalidFlag = dirtyFlags & 3L;
        View.OnClickListener actionItemClickListener = null;
        if (bindingInvalidFlag != 0L) {
            if (actionItem != null) {
                actionItemClickListener = actionItem.getClickListener();
            }
        }
        if (bindingInvalidFlag != 0L) {
            // With a null item the listener passed here is null, which removes any listener set by
            // an earlier bind.
            this.actionButton.setOnClickListener(actionItemClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public ActionButtonBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
                super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.textLayout = (LinearLayoutCompat) bindings[0];
        this.textLayout.setTag(null);
        setRootTag(root);
        // Starting with bit 2 set makes the first executeBindings attach the listener.
        invalidateAll();
    }
}
