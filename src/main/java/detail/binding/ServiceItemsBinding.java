/*
 * Binds a service popup view model and a spacing object to a root container, with a title, an
 * image and an items container handed to the superclass. The title is a LiveData observed in slot
 * 0. The click handler and a density value come straight from the view model, and the spacing
 * object adds two more margin values. Each group of views is refreshed only when its dirty-bit
 * mask matches, so a spacing change never re-reads the view model.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.detail.event.ClickEventTrigger;
import detail.service.ServicePopupViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.service.ServiceDataModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

public class ServiceItemsBinding extends GalleryBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.middle_service_items_container, 2);
        // Indices 2 and 3 are found by id; indices 0 and 1 carry layout tags.
        sViewsWithIds.put(R.id.label_right_more, 3);
    }

    // one bit per observed value or variable; 0x8 requests a full rebind
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootContainer;

    public ServiceItemsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ServiceItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the title text view, the image at index 3, the layout at index 2
        // and one LiveData slot.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
        );
        this.titleView.setTag(null);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.spacing == variableId) {
            setData((DetailSpacing) variable);
        } else if (BindingIds.model == variableId) {
            setViewModel((ServicePopupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(DetailSpacing data) {
        this.data = data;

        synchronized (this) {
            // Bit 0x2 marks the spacing object, and only mask 0xa tests it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.spacing);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ServicePopupViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 0x4 marks the view model; it feeds both the title mask 0xd and the click and
            // margin mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public final boolean onChangeTitleData(androidx.lifecycle.LiveData<java.lang.String> data, int rowId) {
        if (rowId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailSpacing data = this.data;
        java.lang.String titleDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> titleData = null;
        ClickEventTrigger<ServiceDataModel.ServicePage> itemClicker = null;
        ServicePopupViewModel viewModel = this.viewModel;
        float rootContainerMarginStart = 0;
        float rootContainerMarginEnd = 0;

        float dataSpacing10 = 0;
        float dataSpacing6 = 0;
        // Mask 0xa combines the spacing bit with full rebind; a null spacing object leaves both
        // values at 0.
        if ((dirtyFlags & 0xaL) != 0) {
            if (data != null) {
                dataSpacing10 = data.getSpacing10();
                dataSpacing6 = data.getSpacing6();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                titleData = viewModel.getMainTitle();
            }
            // Slot 0 always tracks the current view model's main title, so once the model is
            // replaced the old title LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, titleData);

            if (titleData != null) {
                titleDataGetValue = titleData.getValue();
            }
        }
        // Mask 0xc leaves out the title bit 0x1, so a change to the title value does not reapply
        // the listener or margins. The same density value fills both the first and third
        // bindMargins arguments.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                itemClicker = viewModel.getItemClicker();
                rootContainerMarginStart = viewModel.getDensity();
                rootContainerMarginEnd = rootContainerMarginStart;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleDataGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null view model the listener is null, which removes click handling from the
            // container, and the density margins become 0.
            this.rootContainer.setOnClickListener(itemClicker);
            BindingAdapters.bindMargins(this.rootContainer, rootContainerMarginStart, null, rootContainerMarginEnd, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Each call passes one spacing value in a single argument position and null in the
            // others. After setData alone the flags are 0x2, so only this block runs and the
            // density margins are not recomputed.
            BindingAdapters.bindMargins(this.rootContainer, null, dataSpacing10, null, null);
            BindingAdapters.bindMargins(this.rootContainer, null, null, null, dataSpacing6);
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
