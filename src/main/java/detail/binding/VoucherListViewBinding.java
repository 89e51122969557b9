/*
 * Binds a voucher popup layout to a VoucherListViewModel, driving an empty-state title, a loading
 * bar, an error page and the voucher list from six LiveData values. setViewModel and the six
 * change handlers only OR bits into dirtyFlags under the object's lock. executeBindings copies and
 * clears those bits, then rereads and re-registers each LiveData whose mask matches, under local
 * ids 0 to 5, so onFieldChange routes later changes to the matching handler. A RetryHandler wraps
 * the model, so the error page's retry action calls the model's retry.
 */
package detail.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.databinding.adapter.ViewVisibility;
import app.detail.databinding.BindingIds;
import app.detail.track.ErrorPageUtils;
import com.alibaba.global.detail.components.voucher.VoucherListModel;
import com.taobao.global.detail.components.voucher.popup.VoucherListView;
import com.taobao.global.detail.components.voucher.popup.VoucherListViewModel;
import com.taobao.global.detail.utils.BindingAdapters;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.LoadingBar;

public class VoucherListViewBinding extends VoucherListBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null, so mapBindings places no view by id and every slot comes from the layout's bound
     * views.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Created on the first bind that has a model, then rebound to each later model instead of
     * being reallocated.
     */
    public RetryHandler clickHandler;
    // 0x01-0x20: observed LiveData fields, 0x40: view model, 0x80: everything
    public long dirtyFlags = -1L;
    public final ErrorPageView errorPage;
    public final LoadingBar loadingBar;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleView;

    /**
     * A Kotlin Function0 handed to ErrorPageUtils.setRetryAction; invoke calls retry on the model
     * most recently given to bind and returns null instead of a Unit value.
     */
    public static class RetryHandler implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public VoucherListViewModel viewModel;

        @Override
        public kotlin.Unit invoke() {
            this.viewModel.retry();
            return null;
        }

        /**
         * The field is overwritten even with null, but a null model returns null, so
         * setRetryAction receives no action.
         */
        public RetryHandler bind(VoucherListViewModel value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }

    public VoucherListViewBinding(DataBindingComponent bindingComponent, View view) {
        // 5 is the size of the bindings array, covering slots 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match executeBindings: 0 getLoaded, 1 getErrorMessage (onChangeModelTitle), 2
        // getLoading (onChangeModelRetry), 3 getShowEmptyView, 4 getErrorType
        // (onChangeModelMessage), 5 getVoucherList.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            if (localFieldId != 5) {
                                return false;
                            }
                            return onChangeModelVouchers((LiveData<VoucherListModel>) object, fieldId);
                        }
                        return onChangeModelMessage((LiveData<String>) object, fieldId);
                    }
                    return onChangeModelEmpty((LiveData<Boolean>) object, fieldId);
                }
                return onChangeModelRetry((LiveData<Boolean>) object, fieldId);
            }
            return onChangeModelTitle((LiveData<CharSequence>) object, fieldId);
        }
        return onChangeModelLoaded((LiveData<Boolean>) object, fieldId);
    }

    @Override
    public boolean setVariable(int viewModel, Object object) {
        // Only BindingIds.viewModel is accepted; any other id returns false and changes nothing.
        if (BindingIds.viewModel == viewModel) {
            setViewModel((VoucherListViewModel) object);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VoucherListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of every mask tested in executeBindings, so a new model rereads and
            // re-registers all six LiveData and rebinds the retry handler.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x80 also appears in every mask, so this single bit is enough for a full rebind.
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    public final boolean onChangeModelLoaded(LiveData<Boolean> modelLoaded, int fieldId) {
        // Any fieldId other than BindingIds._all returns false and leaves the flags unchanged; the
        // other handlers follow the same rule.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            // Bit values per handler: loaded 1, title 2, retry 4, empty 8, message 16, vouchers
            // 32.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeModelTitle(LiveData<CharSequence> modelTitle, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeModelMessage(LiveData<String> modelMessage, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangeModelRetry(LiveData<Boolean> modelRetry, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeModelEmpty(LiveData<Boolean> modelEmpty, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeModelVouchers(LiveData<VoucherListModel> modelVouchers, int fieldId) {
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VoucherListViewModel model = this.viewModel;
        Boolean loaded = null;
        boolean loadedIsNull = false;
        CharSequence title = null;
        boolean retry = false;
        RetryHandler retryHandler = null;
        Boolean empty = null;
        boolean emptyIsNull = false;
        String message = null;
        boolean hasMessage = false;
        VoucherListModel vouchers = null;
        // 0xff covers every bit the setters and handlers can set; the 0x100 to 0x800 bits only
        // arise inside this pass.
        if ((dirty & 0xffL) != 0L) {
            if ((dirty & 0xc1L) != 0L) {
                LiveData<Boolean> loadedData = model != null ? model.getLoaded() : null;
                updateLiveDataRegistration(0, loadedData);
                loaded = loadedData != null ? loadedData.getValue() : null;
                loadedIsNull = loaded == null;
                // records which side of the null check was taken
                dirty |= loadedIsNull ? 2048L : 1024L;
            }
            if ((dirty & 0xc2L) != 0L) {
                LiveData<CharSequence> titleData = model != null ? model.getErrorMessage() : null;
                updateLiveDataRegistration(1, titleData);
                title = titleData != null ? titleData.getValue() : null;
            }
            if ((dirty & 0xc4L) != 0L) {
                LiveData<Boolean> retryData = model != null ? model.getLoading() : null;
                updateLiveDataRegistration(2, retryData);
                // safeUnbox turns a missing LiveData or a null value into false, so the loading
                // bar defaults to off.
                retry = ViewDataBinding.safeUnbox(retryData != null ? retryData.getValue() : null);
            }
            // The handler is refreshed only on a model change or a full invalidation. With no
            // model, retryHandler stays null and setRetryAction receives null.
            if ((dirty & 0xc0L) != 0L && model != null) {
                if (this.clickHandler == null) {
                    this.clickHandler = new RetryHandler();
                }
                retryHandler = this.clickHandler.bind(model);
            }
            if ((dirty & 0xc8L) != 0L) {
                LiveData<Boolean> emptyData = model != null ? model.getShowEmptyView() : null;
                updateLiveDataRegistration(3, emptyData);
                empty = emptyData != null ? emptyData.getValue() : null;
                emptyIsNull = empty == null;
                dirty |= emptyIsNull ? 512L : 256L;
            }
            if ((dirty & 0xd0L) != 0L) {
                LiveData<String> messageData = model != null ? model.getErrorType() : null;
                updateLiveDataRegistration(4, messageData);
                message = messageData != null ? messageData.getValue() : null;
                // The error page is made visible only while the error type is non-null.
                hasMessage = message != null;
            }
            if ((dirty & 0xe0L) != 0L) {
                LiveData<VoucherListModel> vouchersData = model != null ? model.getVoucherList() : null;
                updateLiveDataRegistration(5, vouchersData);
                vouchers = vouchersData != null ? vouchersData.getValue() : null;
            }
        }
        // Short-circuiting avoids unboxing null. For example, empty null gives false and empty
        // TRUE gives true. showVouchers follows the same rule for loaded.
        boolean showEmpty = (dirty & 0xc8L) != 0L && !emptyIsNull && empty.booleanValue();
        boolean showVouchers = (dirty & 0xc1L) != 0L && !loadedIsNull && loaded.booleanValue();
        if ((dirty & 0xc8L) != 0L) {
            ViewVisibility.setVisibleIf(this.titleView, showEmpty);
        }
        if ((dirty & 0xc4L) != 0L) {
            // The value passed here is the model's getLoading value.
            BindingAdapters.bindLoading(this.loadingBar, retry);
        }
        if ((dirty & 0xd0L) != 0L) {
            // The error type is applied before visibility is set, and both are driven by the same
            // message value.
            ErrorPageUtils.setErrorType(this.errorPage, message);
            ViewVisibility.setVisibleIf(this.errorPage, hasMessage);
        }
        if ((dirty & 0xc0L) != 0L) {
            ErrorPageUtils.setRetryAction(this.errorPage, retryHandler);
        }
        if ((dirty & 0xc2L) != 0L) {
            ErrorPageUtils.setErrorTitle(this.errorPage, title);
        }
        if ((dirty & 0xe0L) != 0L) {
            // Receives null when there is no model or the LiveData holds no list.
            BindingAdapters.bindVoucherList(this.voucherListView, vouchers);
        }
        if ((dirty & 0xc1L) != 0L) {
            // The list is shown only while loaded holds TRUE, independent of whether a list value
            // exists.
            ViewVisibility.setVisibleIf(this.voucherListView, showVouchers);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public VoucherListViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 6 is the number of observed LiveData fields (ids 0 to 5). bindings[1] becomes
        // voucherListView in the superclass, which is why it is used below without being assigned
        // here.
        super(bindingComponent, view, 6, (VoucherListView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 2 to 4 hold the title, loading bar and error page; each tag is cleared before
        // setRootTag attaches this binding to the root view.
        this.titleView = (AppCompatTextView) bindings[2];
        this.titleView.setTag(null);
        this.loadingBar = (LoadingBar) bindings[3];
        this.loadingBar.setTag(null);
        this.errorPage = (ErrorPageView) bindings[4];
        this.errorPage.setTag(null);
        this.voucherListView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
