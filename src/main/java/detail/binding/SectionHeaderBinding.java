/*
 * Binds a group-buy rule view model to a section header: the model's title fills labelView and its
 * click listener goes on the root container. The model is read only after setModel or
 * invalidateAll raises a dirty bit, because no LiveData is observed.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import detail.components.groupbuy.rule.GroupBuyRuleViewModel;
import app.detail.databinding.BindingIds;
import com.taobao.tmoversea.android.R;

public class SectionHeaderBinding extends ModelBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 2 is looked up by id and handed to the superclass as an image view; indices 0 and
        // 1 come from layout tags.
        sViewsWithIds.put(R.id.section_header_more, 2);
    }

    // 0x1 marks the model as changed, 0x2 requests a full rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootContainer;

    public SectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        // labelView is a superclass field filled from the constructor arguments, so its lookup tag
        // is cleared here after super returns.
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The local field count is 0, so there are no observer slots to route and this always reports
     * no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            // An object of another type passed under the model id throws ClassCastException from
            // this cast.
            setModel((GroupBuyRuleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(GroupBuyRuleViewModel model) {
        this.model = model;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleData = null;
        GroupBuyRuleViewModel model = this.model;
        android.view.View.OnClickListener modelGetClickListener = null;

        // Mask 0x3 means either setModel or invalidateAll ran. With a null model both values stay
        // null, so the header loses its text and its click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                titleData = model.getTitle();
                modelGetClickListener = model.getClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener goes on rootContainer, which makes the whole header layout clickable
            // rather than only the label.
            this.rootContainer.setOnClickListener(modelGetClickListener);
            TextViewBindingAdapter.setText(this.labelView, titleData);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
