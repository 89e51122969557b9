/*
 * Concrete binding that drives the product detail screen from a ProductDetailViewModel. It shows
 * the floor container when there is data, the loading image while loading, and the error page with
 * its type, title and retry action when an error message exists without data. The view model's
 * four LiveData values are observed in slots 0 to 3, and each change, or a new view model, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings takes and clears those bits, reads
 * only the LiveData they cover, adds local bits for null and non-null values, and then updates
 * only the affected views.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ErrorPageUtils;
import com.alibaba.global.detail.ui.ProductDetailViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.global.videocenter.ui.VideoView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.ErrorPageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ProductDetailBindingImpl extends ProductDetailBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps six view ids to slots 4 through 9; slots 0 to 3 are the root, floor container, loading
     * image and error page, and the second constructor reads all ten slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 4);
        sViewsWithIds.put(R.id.float_video, 5);
        sViewsWithIds.put(R.id.float_video_close, 6);
        sViewsWithIds.put(R.id.float_video_group, 7);
        sViewsWithIds.put(R.id.zero_inventory_container, 8);
        sViewsWithIds.put(R.id.snackbar_container, 9);
    }
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView loadingView;
    public final ErrorPageView errorPageView;
    /**
     * A single RetryAction reused across rebinds; executeBindings creates it the first time it is
     * needed and rebinds it to the current view model.
     */
    public ProductDetailBindingImpl.RetryAction mProductDetailViewModelOnRetryAction;

    // enumerate all mutable variable flag
    public long mDirtyFlags = -1L;

    public ProductDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0 is
        // hasData, 1 the network state text, 2 showLoading and 3 the error type; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHasData((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
            case 2 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeMessage((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((ProductDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ProductDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 16 marks a new view model, and every mask in executeBindings includes it, so all
            // four LiveData are re-registered against the new model.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 32 is the full-refresh bit; like bit 16 it is part of every mask, so setting it
            // alone rebinds every view.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * LiveData changes arrive with fieldId BindingIds._all; this sets bit 1 and returns true so
     * the base class schedules a rebind, while any other fieldId is ignored.
     */
    public final boolean onChangeHasData(LiveData<Boolean> viewModelHasData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the network state text in slot 1, setting bit 2.
     */
    public final boolean onChangeTitle(LiveData<CharSequence> viewModelTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the error type in slot 3, setting bit 8.
     */
    public final boolean onChangeMessage(LiveData<String> viewModelMessage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for showLoading in slot 2, setting bit 4.
     */
    public final boolean onChangeLoading(LiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means that a LiveData change during
        // binding sets new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ProductDetailViewModel viewModelVar = this.viewModel;
        boolean errorVisible = true;
        boolean floorContainerVisible = false;
        LiveData<Boolean> viewModelHasData;
        Boolean viewModelHasDataGetValue;
        boolean viewModelHasDataIsNull;
        boolean viewModelShowLoading;
        ProductDetailBindingImpl.RetryAction viewModelRetryAction;
        boolean viewModelMessageIsNotNull;
        CharSequence viewModelTitleGetValue;
        String viewModelMessageGetValue;
        // Mask 63 is any of the six input bits 1, 2, 4, 8, 16 and 32; bits 64 to 512 are added
        // only locally below, to record whether values were null.
        if ((dirtyFlags & 63L) != 0L) {
            // Mask 49 is bit 1, 16 or 32, so hasData is re-read when it changed, when the view
            // model changed or when everything was invalidated.
            long bindingInvalidFlag = dirtyFlags & 49L;
            if (bindingInvalidFlag != 0L) {
                if (viewModelVar != null) {
                    // read viewModel.hasData
                    viewModelHasData = viewModelVar.getHasData();
                }
                else {
                    viewModelHasData = null;
                }
                // Registering in slot 0 replaces the observer of an earlier view model, and a null
                // LiveData removes it.
                updateLiveDataRegistration(0, viewModelHasData);

                // read viewModel.hasData.getValue()
                viewModelHasDataGetValue = (viewModelHasData != null) ? viewModelHasData.getValue() : null;
                viewModelHasDataIsNull = viewModelHasDataGetValue == null;
                if (bindingInvalidFlag != 0L) {
                    // Bit 512 records a null hasData value and bit 256 a non-null one; bit 256
                    // later lets the error-visibility block run.
                    if (viewModelHasDataIsNull) {
                        dirtyFlags |= 512L;
                    }
                    else {
                        dirtyFlags |= 256L;
                    }
                }
            }
            else {
                viewModelHasData = null;
                viewModelHasDataGetValue = null;
                viewModelHasDataIsNull = false;
            }
            // Mask 50 adds bit 2: the error title comes from getNetworkStateText, so it is re-read
            // when that text changes or the view model is new.
            if ((dirtyFlags & 50L) != 0L) {
                LiveData<CharSequence> viewModelTitle = null;
                if(viewModelVar != null) {
                    // read viewModel.networkStateText
                    viewModelTitle = viewModelVar.getNetworkStateText();
                }
                updateLiveDataRegistration(1, viewModelTitle);

                // read viewModel.title.getValue()
                viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
            }
            else {
                viewModelTitleGetValue = null;
            }
            if ((dirtyFlags & 52L) != 0L) {
                LiveData<Boolean> viewModelLoading = null;
                if(viewModelVar != null) {
                    // read viewModel.showLoading
                    viewModelLoading = viewModelVar.getShowLoading();
                }
                // safeUnbox below turns a null loading value into false, so the loading image is
                // hidden until the LiveData holds true.
                updateLiveDataRegistration(2, viewModelLoading);

                // read viewModel.showLoading.getValue()
                viewModelShowLoading = safeUnbox((viewModelLoading != null) ? viewModelLoading.getValue() : null);
            }
            else {
                viewModelShowLoading = false;
            }
            // Mask 48 is only bits 16 and 32, because the retry action depends on the view model
            // object alone; with a null view model the action stays null and the error page
            // receives none.
            if ((dirtyFlags & 48L) != 0L && viewModelVar != null) {
                ProductDetailBindingImpl.RetryAction retryAction = mProductDetailViewModelOnRetryAction;
                if (retryAction == null) {
                    retryAction = new ProductDetailBindingImpl.RetryAction();
                    mProductDetailViewModelOnRetryAction = retryAction;
                }
                // bind stores the view model in the shared instance and returns it, so later
                // retries call refresh on the model bound last.
                viewModelRetryAction = retryAction.bind(viewModelVar);
            }
            else {
                viewModelRetryAction = null;
            }
            // Mask 57 includes bit 1 because the error page's visibility depends on hasData as
            // well as on the message, so a hasData change alone also re-reads the message here.
            long bindingInvalidFlag2 = dirtyFlags & 57L;
            if (bindingInvalidFlag2 != 0L) {
                LiveData<String> viewModelMessage = null;
                if(viewModelVar != null) {
                    // read viewModel.errorTypeLiveData
                    viewModelMessage = viewModelVar.getErrorTypeLiveData();
                }
                updateLiveDataRegistration(3, viewModelMessage);

                // read viewModel.message.getValue()
                viewModelMessageGetValue = (viewModelMessage != null) ? viewModelMessage.getValue() : null;
                viewModelMessageIsNotNull = viewModelMessageGetValue != null;
                if (bindingInvalidFlag2 != 0L) {
                    if (viewModelMessageIsNotNull) {
                        // Bit 128 marks a non-null message and bit 64 a null one.
                        dirtyFlags |= 128L;
                    }
                    else {
                        dirtyFlags |= 64L;
                    }
                }
            }
            else {
                viewModelMessageGetValue = null;
                viewModelMessageIsNotNull = false;
            }
        }
        else {
            viewModelMessageGetValue = null;
            viewModelShowLoading = false;
            viewModelHasData = null;
            viewModelHasDataGetValue = null;
            viewModelTitleGetValue = null;
            viewModelMessageIsNotNull = false;
            viewModelRetryAction = null;
            viewModelHasDataIsNull = false;
        }

        // Mask 384 is bit 128 or bit 256. When only the message changed (flags 8), hasData was not
        // read above, so it is fetched and re-registered here before visibility is decided.
        if ((dirtyFlags & 384L) != 0L) {
            if (viewModelVar != null) {
                viewModelHasData = viewModelVar.getHasData();
            }
            updateLiveDataRegistration(0, viewModelHasData);
            if (viewModelHasData != null) {
                viewModelHasDataGetValue = viewModelHasData.getValue();
            }
            // the error page shows only for a message while there is no data
            if ((dirtyFlags & 128L) == 0L || safeUnbox(viewModelHasDataGetValue)) {
                errorVisible = false;
            }
        }
        else {
            errorVisible = false;
        }

        long bindingFlag = dirtyFlags & 57L;
        // Example: a new view model with hasData false and a non-null message gives flags 16, 256
        // and 128. The block above keeps errorVisible true because hasData unboxes to false, and
        // this check keeps it because mask 57 is set and the message exists; if hasData were true,
        // the block above would already have cleared it.
        if (bindingFlag == 0L || !viewModelMessageIsNotNull) {
            errorVisible = false;
        }
        long bindingInvalidFlag5 = dirtyFlags & 49L;
        // The floor container is shown only for a non-null true hasData; a null value skips this
        // step and leaves the flag false, so the container is hidden.
        if (bindingInvalidFlag5 != 0L && !viewModelHasDataIsNull) {
            floorContainerVisible = viewModelHasDataGetValue;
        }

        if (bindingInvalidFlag5 != 0L) {
            ViewVisibility.setVisibleIf(this.floorContainer, floorContainerVisible);
        }
        // Each view is updated only under the mask of the inputs it reads; for example, flags 4
        // from a loading change touch only the loading image.
        if ((dirtyFlags & 52L) != 0L) {
            ViewVisibility.setVisibleIf(this.loadingView, viewModelShowLoading);
        }
        if ((dirtyFlags & 56L) != 0L) {
            ErrorPageUtils.setErrorType(this.errorPageView, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 48L) != 0L) {
            ErrorPageUtils.setRetryAction(this.errorPageView, viewModelRetryAction);
        }
        if ((dirtyFlags & 50L) != 0L) {
            ErrorPageUtils.setErrorTitle(this.errorPageView, viewModelTitleGetValue);
        }
        if (bindingFlag != 0L) {
            ViewVisibility.setVisibleIf(this.errorPageView, errorVisible);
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

    public ProductDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
                // Passes 4 as the number of observed LiveData slots, and passes the views in slots
                // 4 to 9 to the base class by the slot numbers in sViewsWithIds.
                super(bindingComponent, root, 4
            , (VideoView) bindings[5]
            , (TextView) bindings[6]
            , (Group) bindings[7]
            , (FloorContainerView) bindings[1]
            , (CoordinatorLayout) bindings[9]
            , (FrameLayout) bindings[4]
            , (LinearLayout) bindings[8]
            );
        this.floorContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingView = (AppCompatImageView) bindings[2];
        this.loadingView.setTag(null);
        this.errorPageView = (ErrorPageView) bindings[3];
        this.errorPageView.setTag(null);
        setRootTag(root);
        // Starting with bit 32 set makes the first executeBindings register all four LiveData and
        // set every view.
        invalidateAll();
    }
    /**
     * Retry callback handed to the error page; invoking it calls refresh on the bound view model
     * and returns null as the Unit result.
     */
    public static class RetryAction implements Function0<Unit>{
        public ProductDetailViewModel value;@Override
        public Unit invoke() {
            this.value.refresh(); return null;
        }

        public RetryAction bind(ProductDetailViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the error page receives null instead of an
            // action that has no model.
            return value == null ? null : this;
        }
    }
}
