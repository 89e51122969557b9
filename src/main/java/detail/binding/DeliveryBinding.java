/*
 * Binds a delivery row to a DeliveryFloorViewModel and a DetailSpacing: a root RelativeLayout and
 * a label, plus an image and an item container passed up to RatingModelBindingBase, which also
 * holds the label, itemModel and model. Setters and the title LiveData callback only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later snapshots those bits and updates just
 * the views whose inputs changed. Bit 0x1 is the title LiveData, 0x2 the spacing, 0x4 the model
 * and 0x8 a full refresh, and every access to the flags synchronizes on the binding.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.detail.event.ClickEventTrigger;
import detail.floor.delivery.DeliveryFloorViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.delivery.DeliveryDataModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class DeliveryBinding extends RatingModelBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; mapBindings stores them at indices 2 and 3,
     * which is where the constructor picks up the image and the container it forwards to the base.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more, 2);
        sViewsWithIds.put(R.id.items_container, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8, which still
     * makes the first executeBindings refresh every view.
     */
    public long mDirtyFlags = -1L;

    public final RelativeLayout rootLayout;
    public DeliveryBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the label, and 2 and 3 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DeliveryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single LiveData slot (0, the title) that executeBindings registers and
        // onFieldChange dispatches.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a LiveData bit that no pass has consumed
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // layoutConfig routes to setItemModel and model routes to setModel; any other id returns
        // false, so the caller learns the variable is not used here.
        if (BindingIds.layoutConfig == variableId) {
            setItemModel((DetailSpacing) variable);
        }
        else if (BindingIds.model == variableId) {
            setModel((DeliveryFloorViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setItemModel(DetailSpacing itemModel) {
        this.itemModel = itemModel;
        synchronized(this) {
            // Bit 0x2 gates only the padding step of executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.layoutConfig);
        super.requestRebind();
    }
    @Override
    public void setModel(DeliveryFloorViewModel model) {
        this.model = model;
        synchronized(this) {
            // Bit 0x4 drives the title, the click listener and the margins, because all three read
            // the model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x8 alone matches every mask (0xa, 0xd, 0xc), so it already
            // forces a full pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onTitleChanged(LiveData<String> model, int fieldId) {
        // Only a whole-value notification (_all) marks the title dirty; returning true lets
        // ViewDataBinding schedule a rebind, and other field ids are ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change that arrives during this pass
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelMainTitleValue = null;
        float modelScale = 0;
        float itemModelSpacing10 = 0;
        ClickEventTrigger<DeliveryDataModel> modelItemClicker = null;
        DetailSpacing itemModel = this.itemModel;
        DeliveryFloorViewModel model = this.model;
        float itemModelSpacing6 = 0;
        LiveData<String> modelMainTitle = null;

        // 0xa is spacing (0x2) or full refresh (0x8); with a null itemModel both paddings stay 0.
        if ((dirtyFlags & 0xaL) != 0) {
            if (itemModel != null) {
                itemModelSpacing10 = itemModel.getSpacing10();
                itemModelSpacing6 = itemModel.getSpacing6();
            }
        }
        // 0xd is title LiveData (0x1), model (0x4) or full refresh. A bare title change, 0x1,
        // enters here but fails the inner 0xc test, so the clicker and scale are not reread and
        // the margin step below is skipped too.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (model != null) {
                    modelItemClicker = model.getItemClicker();
                    modelScale = model.getScale();
                }
            }
            if (model != null) {
                        modelMainTitle = model.getMainTitle();
            }
            // Registering slot 0 on each pass keeps the observer on the current model's title
            // LiveData; with no model or no value the label is given null.
            updateLiveDataRegistration(0, modelMainTitle);
            if (modelMainTitle != null) {
                modelMainTitleValue = modelMainTitle.getValue();
            }
        }
        // Example: setModel alone gives 0x4, which matches 0xc and 0xd but not 0xa, so the
        // listener, margins and label update while the padding stays as it was.
        if ((dirtyFlags & 0xcL) != 0) {
            this.rootLayout.setOnClickListener(modelItemClicker);
            // The scale is passed as the first and third margin arguments, with null for the other
            // two.
            BindingAdapters.bindMargins(this.rootLayout, modelScale, null, modelScale, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.bindHorizontalPadding(this.rootLayout, itemModelSpacing10);
            BindingAdapters.bindVerticalPadding(this.rootLayout, itemModelSpacing6);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.label, modelMainTitleValue);
        }
    }
}
