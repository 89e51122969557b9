/*
 * Drives a popup from its view model: the scroll area follows the loaded value, the message text
 * follows the empty-view value, the loading bar follows the loading value, and the error page gets
 * an error type, a title and a retry action. Setters and LiveData change handlers only OR bits
 * into mDirtyFlags under the instance lock and request a rebind. executeBindings() later takes and
 * clears those bits, re-registers the affected LiveData slots and updates the matching views. The
 * constructor ends with invalidateAll(), so the first pass binds everything.
 */
package detail.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ErrorPageUtils;
import com.taobao.global.detail.components.dx.popup.DxPopupViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.LoadingBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Binds the popup view model to a scroll area, a message text, a loading bar and an error page.
 * Each observed LiveData has one dirty bit, and executeBindings() re-reads only the values whose bits are set.
 */
public class DxPopupBinding2 extends DxPopupBinding  {

    /**
     * Both are passed to mapBindings, and null means this layout has no included layouts and no
     * views listed by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Views from the mapped array at indexes 0, 2, 3 and 4. Index 1 is the scroll area, which the
     * superclass holds as popupScroll.
     */
    public final ConstraintLayout mContainer;
    public final AppCompatTextView mMessage;
    public final LoadingBar mLoading;
    public final ErrorPageView mErrorPage;

    /**
     * Created on the first pass that has a non-null model and reused after that. Each pass points
     * it at the current model through withModel.
     */
    public DismissCallback mDismissCallback;
    // Bits 0x1-0x10: observed LiveData fields, 0x20: view model, 0x40: full rebind.
    public long mDirtyFlags = -1L;

    /**
     * Maps five views (indexes 0 to 4) from the inflated root and hands the array to the
     * three-argument constructor.
     */
    public DxPopupBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Maps observed LiveData slots 0 to 4 to bits 0x1 to 0x10, so slot n sets 1 << n. Slot numbers
     * must match the updateLiveDataRegistration calls in executeBindings().
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoaded((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
            case 3 :
                return onChangeRetryVisible((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeErrorType((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Accepts only BindingIds.viewModel. Any other id returns false, so the caller can tell that
     * the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((DxPopupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is stored before 0x20 is marked so that the next pass reads the new model. 0x20 is
     * in every mask in executeBindings(), so every view is rebound and every LiveData is re-registered.
     */
    @Override
    public void setViewModel(DxPopupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Assigns 0x40 instead of OR-ing it in. That bit is in every mask in executeBindings(), so it alone forces a
     * complete rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Only a whole-value change (BindingIds._all) marks the bit. Other field ids return false, and
     * the other onChange handlers work the same way.
     */
    public final boolean onChangeLoaded(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks 0x4, the bit that executeBindings() ties to slot 2, the error message used as the
     * error page title.
     */
    public final boolean onChangeTitle(LiveData<CharSequence> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks 0x10, the bit for slot 4, the error type that also decides whether the error page is
     * visible.
     */
    public final boolean onChangeErrorType(LiveData<String> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks 0x2, the bit for slot 1, the loading value passed to the loading bar.
     */
    public final boolean onChangeVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks 0x8, the bit for slot 3, the empty-view value that controls the message text.
     */
    public final boolean onChangeRetryVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the same lock the setters use. A change that
        // arrives during this pass sets a fresh bit and is handled by the next pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence errorMessage = null;
        Boolean showEmptyViewData = null;
        String errorType = null;
        Boolean loadedData = null;
        boolean showEmptyViewUnbox = false;
        DismissCallback dismissCallback = null;
        Boolean loadingData = null;
        boolean visibleIf = false;
        boolean showEmptyViewDataNull = false;
        boolean visibleIf1 = false;
        DxPopupViewModel viewModel = this.viewModel;
        boolean loadedUnbox = false;
        boolean loadedDataNull = false;

        // Each group below tests its own field bit plus 0x60 (model and full rebind). For example,
        // if only the error type changed, dirtyFlags is 0x10, so only the 0x70 group re-registers
        // slot 4 and re-reads its value, and every other view keeps its state.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                // With no model the LiveData and its value stay null. The slot number given to
                // updateLiveDataRegistration must match the onFieldChange case that handles it.
                LiveData<Boolean> loaded = viewModel != null ? viewModel.getLoaded() : null;
                updateLiveDataRegistration(0, loaded);

                loadedData = loaded != null ? loaded.getValue() : null;
                loadedDataNull = loadedData == null;
                if ((dirtyFlags & 0x61L) != 0) {
                    if (loadedDataNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(1, loading);

                loadingData = loading != null ? loading.getValue() : null;
                // safeUnbox turns a null Boolean into false, so a missing loading value reaches
                // bindLoading as false.
                visibleIf1 = ViewDataBinding.safeUnbox(loadingData);
            }

            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<CharSequence> errorMessage1 = viewModel != null ? viewModel.getErrorMessage() : null;
                updateLiveDataRegistration(2, errorMessage1);

                errorMessage = errorMessage1 != null ? errorMessage1.getValue() : null;
            }

            // The retry callback depends on the model and not on any LiveData, so it is rebuilt
            // only on 0x20 or 0x40. With a null model, dismissCallback stays null and the error
            // page gets a null retry action.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                DismissCallback dismissCallback1 = mDismissCallback;
                if (dismissCallback1 == null) {
                    dismissCallback1 = new DismissCallback();
                    mDismissCallback = dismissCallback1;
                }
                dismissCallback = dismissCallback1.withModel(viewModel);
            }

            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> showEmptyView = viewModel != null ? viewModel.getShowEmptyView() : null;
                updateLiveDataRegistration(3, showEmptyView);

                showEmptyViewData = showEmptyView != null ? showEmptyView.getValue() : null;
                showEmptyViewDataNull = showEmptyViewData == null;
                if ((dirtyFlags & 0x68L) != 0) {
                    if (showEmptyViewDataNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<String> errorType1 = viewModel != null ? viewModel.getErrorType() : null;
                updateLiveDataRegistration(4, errorType1);

                errorType = errorType1 != null ? errorType1.getValue() : null;
                // The error page's visibility flag is true exactly when the error type is
                // non-null.
                visibleIf = errorType != null;
            }
        }
        // A null Boolean maps to false here, so a missing empty-view value or loaded value reaches
        // setVisibleIf as false. The null checks were already computed in the groups above.
        if ((dirtyFlags & 0x68L) != 0) {
            if (showEmptyViewDataNull) {
                showEmptyViewUnbox = false;
            } else {
                showEmptyViewUnbox = showEmptyViewData.booleanValue();
            }
        }

        if ((dirtyFlags & 0x61L) != 0) {
            if (loadedDataNull) {
                loadedUnbox = false;
            } else {
                loadedUnbox = loadedData.booleanValue();
            }
        }

        // View updates run after all reads and use the same masks, so every value applied here was
        // read in this same pass.
        if ((dirtyFlags & 0x61L) != 0) {
            ViewVisibility.setVisibleIf(popupScroll, loadedUnbox);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ViewVisibility.setVisibleIf(mMessage, showEmptyViewUnbox);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.bindLoading(mLoading, visibleIf1);
        }
        // The error type and the page visibility both come from one read of slot 4.
        if ((dirtyFlags & 0x70L) != 0) {
            ErrorPageUtils.setErrorType(mErrorPage, errorType);
            ViewVisibility.setVisibleIf(mErrorPage, visibleIf);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ErrorPageUtils.setRetryAction(mErrorPage, dismissCallback);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ErrorPageUtils.setErrorTitle(mErrorPage, errorMessage);
        }
    }

    /**
     * Returns true while any dirty bit is pending, including the 0x40 set by invalidateAll() until
     * the first executeBindings() clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index 1 goes to the superclass as the scroll view, and 5 is the number of observed LiveData
     * slots. Each view's tag is set to null after mapping, and invalidateAll() runs last so the
     * first pass binds every view.
     */
    public DxPopupBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 5, (ScrollView)objArr[1]);
        popupScroll.setTag(null);
        this.mContainer = (ConstraintLayout)objArr[0];
        mContainer.setTag(null);
        this.mMessage = (androidx.appcompat.widget.AppCompatTextView)objArr[2];
        this.mMessage.setTag(null);
        this.mLoading = (LoadingBar)objArr[3];
        this.mLoading.setTag(null);
        this.mErrorPage = (ErrorPageView)objArr[4];
        this.mErrorPage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
  // Retry action for the error page; withModel returns null when there is no view model.
  public static class DismissCallback implements Function0<Unit>{  public DxPopupViewModel model;  @Override public Unit invoke()  {      model.retryIfNotLoaded(); return null;  }    public DismissCallback withModel(DxPopupViewModel model) {      this.model = model;      return model == null ? null : this;  }}

}
