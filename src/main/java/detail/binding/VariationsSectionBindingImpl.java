/*
 * Binds a VariationsDetailViewModel and a DetailSpacing config to a section made of a
 * ConstraintLayout root, a header view, a LinearLayout container and a RecyclerView. Four LiveData
 * values from getTitle, getImageCount, getSizeChartUrl and getSkuTitle are observed in slots 0 to
 * 3 and set bits 0x1, 0x2, 0x4 and 0x8. A new model sets 0x10, a new config 0x20 and invalidateAll
 * 0x40. executeBindings takes and clears these bits under the lock, reads only what the matching
 * masks cover, then updates the views. The container's visibility depends on both the URL and the
 * count, so its mask 0x56 includes both bits.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.adapter.ViewVisibility;
import app.detail.event.ClickEventTrigger;
import app.detail.variations.VariationsDetailViewModel;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;
import com.taobao.global.detail.utils.BindingAdapters;

public class VariationsSectionBindingImpl extends SectionBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Starts with all bits set, so a rebind is pending even before the constructor's invalidateAll
     * narrows it to 0x40.
     */
    public long mDirtyFlags = -1L;

    public VariationsSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public VariationsSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observer slots: 0 title, 1 image count, 2 size-chart URL and 3 SKU title. The
        // bindings array holds the root at 0, the header at 1, the container at 2 and the list at
        // 3.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.taobao.global.detail.components.variations.SectionHeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        this.headerView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask executeBindings checks (0x50, 0x51, 0x52, 0x56, 0x58, 0x5f
                // and 0x60), so an invalidation rebinds all views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setSectionModel((VariationsDetailViewModel) variable);
        }
        else if (BindingIds.layoutConfig == variableId) {
            setLayoutConfig((DetailSpacing) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSectionModel(VariationsDetailViewModel ViewModel) {
        this.sectionModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLayoutConfig(DetailSpacing LayoutConfig) {
        this.layoutConfig = LayoutConfig;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.layoutConfig);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BindingIds._all) marks the count dirty; other field ids return
     * false.
     */
    public final boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the getSizeChartUrl LiveData: sets bit 0x4, read under 0x56 together with the count,
     * since both feed the container's visibility.
     */
    public final boolean onChangeLabel(androidx.lifecycle.LiveData<java.lang.String> viewModelLabel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the getSkuTitle LiveData: sets bit 0x8, which rebinds the header description under
     * mask 0x58.
     */
    public final boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelSubtitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, the getTitle LiveData: sets bit 0x1, which rebinds the header title under mask 0x51.
     */
    public final boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitle, int fieldId) {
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
        // The flags are snapshotted and zeroed under the lock, so changes that arrive mid-pass set
        // new bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VariationsDetailViewModel viewModel = this.sectionModel;
        DetailSpacing layoutConfig = this.layoutConfig;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
        boolean modelCount = false;
        float layoutConfigSpacing10 = 0f;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLabel = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelSubtitle = null;
        java.lang.CharSequence viewModelTitleValue = null;
        int countValueInt = 0;
        ClickEventTrigger<java.lang.String> viewModelMoreClicker = null;
        java.lang.Integer countValue = null;
        float layoutConfigSpacing6 = 0f;
        ClickEventTrigger<java.lang.String> viewModelRootClicker = null;
        float viewModelScale = 0f;
        java.lang.CharSequence viewModelSubtitleValue = null;
        java.lang.String viewModelLabelValue = null;
        boolean viewModelLabelJavaLangObjectNull = false;
        boolean containerVisible = false;

        if ((dirtyFlags & 0x5fL) != 0) {
            // read viewModel.title
            if ((dirtyFlags & 0x51L) != 0) {
                viewModelTitle = ((viewModel != null) ? viewModel.getTitle() : null);
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            // read viewModel.count
            if ((dirtyFlags & 0x52L) != 0) {
                // Later, safeUnbox turns a null count into 0, so a missing model, LiveData or
                // value hides the list. Example: a count of 3 gives modelCount true.
                viewModelCount = ((viewModel != null) ? viewModel.getImageCount() : null);
                updateLiveDataRegistration(1, viewModelCount);
                if (viewModelCount != null) {
                    // read viewModel.count.getValue()
                    countValue = viewModelCount.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.count.getValue())
                countValueInt = ViewDataBinding.safeUnbox(countValue);
                // read (ViewDataBinding.safeUnbox(viewModel.count.getValue())) != (0)
                modelCount = (countValueInt) != (0);
            }
            // Scale and the two clickers come from plain getters, not LiveData. They refresh only
            // on a new model or invalidateAll, and with no model they stay null and 0f.
            if ((dirtyFlags & 0x50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rootClicker
                    viewModelRootClicker = viewModel.getItemClicker();
                    // read viewModel.scale
                    viewModelScale = viewModel.getScale();
                    // read viewModel.moreClicker
                    viewModelMoreClicker = viewModel.getSizeChartClicker();
                }
            }
            // read viewModel.label
            if ((dirtyFlags & 0x56L) != 0) {
                // The URL is also read when only the count bit is dirty, because mask 0x56
                // includes 0x2.
                viewModelLabel = ((viewModel != null) ? viewModel.getSizeChartUrl() : null);
                updateLiveDataRegistration(2, viewModelLabel);
                if (viewModelLabel != null) {
                    // read viewModel.label.getValue()
                    viewModelLabelValue = viewModelLabel.getValue();
                }

                // read (viewModel.label.getValue()) != (null)
                viewModelLabelJavaLangObjectNull = (viewModelLabelValue) != (null);
                // 0x100 marks a non-null URL and 0x80 a null one. The 0x100 bit drives the extra
                // count read below.
                if((dirtyFlags & 0x56L) != 0) {
                    if(viewModelLabelJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // read viewModel.subtitle
            if ((dirtyFlags & 0x58L) != 0) {
                // The SKU title value stays null without a model or LiveData and is passed to
                // bindDescText as it is.
                viewModelSubtitle = ((viewModel != null) ? viewModel.getSkuTitle() : null);
                updateLiveDataRegistration(3, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.getValue()
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                }
            }
        }
        // read (layoutConfig.spacing10)
        if (((dirtyFlags & 0x60L) != 0) && ((layoutConfig != null))) {
            // read layoutConfig.spacing10
            layoutConfigSpacing10 = layoutConfig.getSpacing10();

            // read layoutConfig.spacing6
            layoutConfigSpacing6 = layoutConfig.getSpacing6();
        }
        // read (ViewDataBinding.safeUnbox(viewModel.count.getValue())) != (0)
        if ((dirtyFlags & 0x100L) != 0) {

                // Reached whenever the URL is non-null in this pass, even if only the label bit
                // was set and the 0x52 count block was skipped. Example: only 0x4 is set and the
                // URL changes from null to a value. Without this read, modelCount would stay false
                // and the container would stay hidden even with a count of 5.
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getImageCount();
                }
            // Re-registering slot 1 here keeps the count observed against the current model.
            updateLiveDataRegistration(1, viewModelCount);


            if (viewModelCount != null) {
                // read viewModel.count.getValue()
                countValue = viewModelCount.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewModel.count.getValue())
            countValueInt = ViewDataBinding.safeUnbox(countValue);
            // read (ViewDataBinding.safeUnbox(viewModel.count.getValue())) != (0)
            modelCount = (countValueInt) != (0);
        }
        // read (viewModel.label.getValue()) != (null)
        if ((dirtyFlags & 0x56L) != 0) {



            // read ((viewModel.label.getValue()) != (null)) ? ((ViewDataBinding.safeUnbox(viewModel.count.getValue())) != (0)) : (false)
            containerVisible = viewModelLabelJavaLangObjectNull ? modelCount : false;
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The ClickEventTrigger values are passed as click listeners, so a null model sets
            // null listeners. bindMargins then receives scale for both left and right and null for
            // top and bottom.
            this.root.setOnClickListener(viewModelRootClicker);
            BindingAdapters.bindMargins(this.root, viewModelScale, null, viewModelScale, null);
            this.container.setOnClickListener(viewModelMoreClicker);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null config leaves both spacings at 0f, and those zeros are still applied.
            BindingAdapters.bindHorizontalPadding(this.root, layoutConfigSpacing10);
            BindingAdapters.bindVerticalPadding(this.root, layoutConfigSpacing6);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The list is shown only for a non-zero count. A null count unboxes to 0 and hides it.
            ViewVisibility.setVisibleIf(this.recyclerView, modelCount);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // Description and title are bound under separate masks, so a subtitle change leaves
            // the title untouched.
            com.taobao.global.detail.utils.BindingAdapters.bindDescText(this.headerView, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.taobao.global.detail.utils.BindingAdapters.bindTitleText(this.headerView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x56L) != 0) {

            // Example: a non-null URL with a count of 0 hides the container, and a null URL hides
            // it whatever the count.
            ViewVisibility.setVisibleIf(this.container, containerVisible);
        }
    }
}
