/*
 * Binds a buyer-show view model to a layout that has a title text view and a horizontal scroll
 * view whose visibility follows a boolean. Setters and LiveData callbacks only set bits in
 * dirtyFlags under the instance lock and then request a rebind. Later, executeBindings takes and
 * clears those bits in one step and re-reads only the LiveData whose bits are set. It then
 * re-registers the observers in slots 0 and 1 and writes the views. onFieldChange routes each
 * observer callback by slot to the matching bit.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.detail.databinding.BindingIds;
import app.databinding.adapter.ViewVisibility;
import com.alibaba.global.detail.components.buyershow.BuyerShowViewModel;
import com.taobao.tmoversea.android.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BuyerShowBinding2 extends BuyerShowBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the image container id to bindings slot 3, so mapBindings fills that slot by id lookup.
     * The constructor casts slots 0–2 as the root, the title view and the scroll view.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HorizontalScrollView scrollView;

    static {
        VIEWS_WITH_IDS.put(R.id.buyer_show_img_container, 3);
    }

    /**
     * Bits: 0x1 means the title LiveData changed, 0x2 means the has-items LiveData changed, 0x4
     * means the view model was replaced, and 0x8 means a full invalidate. The field starts as all
     * ones, and the constructor's invalidateAll narrows it to 0x8, which every mask in
     * executeBindings contains.
     */
    public long dirtyFlags = -1L;


    public BuyerShowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots match indices 0–3 cast in the next constructor.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    public BuyerShowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData observer slots that onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 2
        , (LinearLayout) bindings[3]
                , (AppCompatTextView) bindings[1]
        );

        // views
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (HorizontalScrollView) bindings[2];
        this.scrollView.setTag(null);

        setRootTag(root);
        // invalid view
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateLiveDataRegistration in executeBindings; an
        // unknown slot returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeTitleData((LiveData<String>) object, fieldId);
        case 1 :
            return onChangeHasShowData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is accepted; any other id returns false and leaves the view model
        // unchanged.
        if (BindingIds.model == variableId) {
            setViewModel((BuyerShowViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public void setViewModel(@Nullable BuyerShowViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both the title mask 0xd and the visibility mask 0xe, so a new view model
            // rebinds both views.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 is in every mask and already forces every group
            // to rebind.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public final boolean onChangeTitleData(LiveData<String> r, int fieldId) {
        // Returns true only for BindingIds._all. Bit 0x1 is not in 0xe, so a title change leaves
        // the scroll view's visibility untouched.
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default :
                return false;
        }
    }
    public final boolean onChangeHasShowData(LiveData<Boolean> r, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
            {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a change that arrives while the views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BuyerShowViewModel viewModel = this.viewModel;
        boolean titleDataTitleIsNull = false;
        String title = null;
        String titleDataTitle;
        boolean hasShowDataE;

        if ((dirtyFlags & 0xfL) != 0) {
            long titleFlags = dirtyFlags & 0xdL;
            if (titleFlags != 0) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                } else {
                    titleData = null;
                }
                // Re-registering slot 0 on each title rebind moves the observer onto the current
                // view model's LiveData; with no view model it registers null.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    titleDataTitle = titleData.getValue();
                } else {
                    titleDataTitle = null;
                }
                titleDataTitleIsNull = titleDataTitle == null;
                if (titleFlags != 0) {
                    // remember whether the default title string is used
                    dirtyFlags |= titleDataTitleIsNull ? 0x20L : 0x10L;
                }
            } else {
                titleDataTitle = null;
                titleDataTitleIsNull = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> hasShowData;
                if (viewModel != null) {
                    hasShowData = viewModel.getHasItems();
                } else {
                    hasShowData = null;
                }
                updateLiveDataRegistration(1, hasShowData);
                // safeUnbox turns a null LiveData or a null value into false.
                hasShowDataE = ViewDataBinding.safeUnbox(hasShowData != null ? hasShowData.getValue() : null);
            } else {
                hasShowDataE = false;
            }
        } else {
            titleDataTitle = null;
            hasShowDataE = false;
        }
        long titleFlags = dirtyFlags & 0xdL;
        if (titleFlags != 0) {
            // A null title falls back to the pdp_buyer_show string resource.
            title = titleDataTitleIsNull ? this.titleView.getResources().getString(R.string.pdp_buyer_show) : titleDataTitle;
        }
        // batch finished
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: setViewModel sets 0x4, and 0x4 & 0xe is nonzero, so the scroll view
            // receives the current has-items value, or false when it is absent.
            ViewVisibility.setVisibleIf(this.scrollView, hasShowDataE);
        }
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings clears the bits, including right after
            // construction.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
