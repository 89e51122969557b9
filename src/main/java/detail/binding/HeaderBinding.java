/*
 * Binds a title and subtitle header layout to a SpecificationsViewModelImpl and a DetailSpacing.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings() later takes and clears those bits under the lock and touches only the views
 * whose mask matches. Title, subtitle and max-lines LiveData are observed through slots 0 to 2.
 * Spacing drives the root's padding, while the view model's click listener and density drive its
 * click handling and margins.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.taobao.global.detail.utils.BindingAdapters;
import com.taobao.tmoversea.android.R;

import detail.specifications.SpecificationsViewModelImpl;
import app.detail.databinding.BindingIds;
import app.detail.track.DetailSpacing;

 public class HeaderBinding extends TitleSubtitleBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the label_right_more view to slot 3 of the array built by mapBindings, which the second
     * constructor passes up as the image view.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
          static {
            VIEWS_WITH_IDS.put(R.id.label_right_more, 3);
      }
    public final ConstraintLayout root;
    /**
     * Bits: 0 title, 1 subtitle, 2 max lines, 3 item, 4 view model, 5 full rebind. Starts with
     * every bit set, and the constructor's invalidateAll() then replaces that with bit 5 alone.
     */
    public long mDirtyFlags = -1L;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Four view slots: 0 root, 1 title, 2 subtitle, 3 label_right_more.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Slots match executeBindings(): 0 title, 1 subtitle, 2 max lines.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLiveData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleLiveData((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeMaxLinesLiveData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the layoutConfig and data ids are accepted; returning false tells the caller this
        // layout has no variable with any other id.
        if (BindingIds.layoutConfig== variableId) {
             setItem((DetailSpacing) variable);
        }
        else if (BindingIds.data== variableId) {
             setViewModel((SpecificationsViewModelImpl) variable);
        }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setItem(DetailSpacing item) {
        this.item = item;
        // Bit 3 (0x8) is matched only by mask 0x28 in executeBindings(), so a new spacing
        // reapplies the root padding and nothing else.
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.layoutConfig);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SpecificationsViewModelImpl viewModel) {
        this.viewModel = viewModel;
        // Bit 4 (0x10) is inside masks 0x31, 0x32, 0x34 and 0x30. A new view model therefore
        // re-reads all three LiveData, re-registers their slots and reapplies the click listener
        // and margins, but not the padding.
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    /**
     * 32 is bit 5, which every mask in executeBindings() contains, so the next pass rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    public final boolean onChangeSubtitleLiveData(LiveData<String> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMaxLinesLiveData(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitleLiveData(LiveData<String> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DetailSpacing layoutConfigGetter = this.item;
        SpecificationsViewModelImpl viewModelGetter = this.viewModel;
        float layoutConfigSpacing10;
        float layoutConfigSpacing6;
        // Spacing is read only on an item or full-rebind pass, and with no item both paddings
        // become 0. For example, setItem alone gives dirtyFlags 0x8, and 0x8 & 0x28 is non-zero.
        if ((dirtyFlags & 0x28L) != 0L && layoutConfigGetter != null) {
            layoutConfigSpacing10 = layoutConfigGetter.getSpacing10();
            layoutConfigSpacing6 = layoutConfigGetter.getSpacing6();
        } else {
            layoutConfigSpacing10 = 0.0F;
            layoutConfigSpacing6 = 0.0F;
        }
        String viewModelGetTitleGetValue = null;
        View.OnClickListener viewModelGetOnClick = null;
        float viewModelMargin = 0.0F;
        String viewModelGetSubtitleGetValue = null;
        int viewModelGetMaxLinesGetValue = 0;
        // 0x37 is the union of the four view-model masks below, so a pass triggered only by
        // setItem (0x8) skips this whole block.
        if ((dirtyFlags & 0x37L) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData<String> viewModelGetTitle = null;
                if (viewModelGetter != null) {
                    viewModelGetTitle = viewModelGetter.getTitle();
                }
                // Registers the current title LiveData in slot 0 so its updates reach
                // onFieldChange(). A title update alone yields 0x1, which passes only mask 0x31
                // here and the title setText below.
                updateLiveDataRegistration(0, viewModelGetTitle);
                if (viewModelGetTitle != null) {
                    viewModelGetTitleGetValue = viewModelGetTitle.getValue();
                }
            }

            // Click listener and density are not LiveData, so only a new view model or a full
            // rebind refreshes them.
            if ((dirtyFlags & 0x30L) != 0L && viewModelGetter != null) {
                viewModelGetOnClick = viewModelGetter.getClickListener();
                viewModelMargin = viewModelGetter.getDensity();
            }

            if ((dirtyFlags & 0x32L) != 0L) {
                LiveData<String> viewModelGetSubtitle = null;
                if (viewModelGetter != null) {
                    viewModelGetSubtitle = viewModelGetter.getContent();
                }
                updateLiveDataRegistration(1, viewModelGetSubtitle);
                if (viewModelGetSubtitle != null) {
                    viewModelGetSubtitleGetValue = viewModelGetSubtitle.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData<Integer> viewModelGetMaxLines = null;
                if (viewModelGetter != null) {
                    viewModelGetMaxLines = viewModelGetter.getMaxLines();
                }
                updateLiveDataRegistration(2, viewModelGetMaxLines);
                // safeUnbox turns a missing LiveData or a null value into 0 before it is passed to
                // setMaxLines.
                viewModelGetMaxLinesGetValue = ViewDataBinding.safeUnbox(viewModelGetMaxLines != null ? viewModelGetMaxLines.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x31L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelGetTitleGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.subtitleText.setMaxLines(viewModelGetMaxLinesGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelGetSubtitleGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            this.root.setOnClickListener(viewModelGetOnClick);
            // The density value is passed as both the first and third margin arguments, with the
            // other two left null.
            BindingAdapters.bindMargins(this.root, viewModelMargin, null, viewModelMargin, null);
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            // Spacing10 feeds the horizontal padding and spacing6 the vertical padding.
            BindingAdapters.bindHorizontalPadding(this.root, layoutConfigSpacing10);
            BindingAdapters.bindVerticalPadding(this.root, layoutConfigSpacing6);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit still waits for executeBindings(), for example right after
            // construction, which leaves bit 5 set.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three LiveData slots handled in onFieldChange().
        // bindings[1] and bindings[2] become the title and subtitle views, and bindings[3] is the
        // label_right_more image view.
        super(bindingComponent, root, 3
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.titleText.setTag(null);

        this.subtitleText.setTag(null);

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);

        // Sets bit 5 and requests a rebind, so every view is bound once even before any setter
        // runs.
        invalidateAll();
    }
}
