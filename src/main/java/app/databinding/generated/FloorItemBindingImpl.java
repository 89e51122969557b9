/*
 * Binds a LoadingFloor to the network-state floor item: a state message, a progress bar and a
 * retry button. setViewModel and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits and pushes the view model's NetworkState into
 * the mapped views. The button's PositionClickListener calls back into onItemClick, which runs the
 * view model's retry function.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.IdConstants;
import app.databinding.adapter.ViewVisibility;
import app.ui.click.PositionClickListener;
import app.common.item.LoadingFloor;
import app.common.resource.NetworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FloorItemBindingImpl extends FloorItemBindingBase implements PositionClickListener.ItemClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button actionButton;

    @Nullable
    public final View.OnClickListener clickListener;

    public FloorItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views from the root. The second constructor expects them at fixed
        // slots: 0 container, 1 progress bar, 2 state text, 3 action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FloorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
        );
        // Each mapped view's tag is cleared after lookup, and setRootTag then marks the root with
        // this binding.
        this.stateText.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // The field initializer set every dirty bit. invalidateAll narrows that to 0x2, so the
        // first executeBindings both fills the views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ID_TWO is accepted, and the object is cast to LoadingFloor, so a value of another
        // type throws ClassCastException. Every other id returns false and changes nothing.
        if (IdConstants.ID_TWO == variableId) {
            setViewModel((LoadingFloor) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoadingFloor ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks the view model as changed. It refreshes text and visibility but, unlike
            // 0x2, does not reattach the listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(IdConstants.ID_TWO);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a setViewModel call during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoadingFloor ViewModel = mViewModel;
        boolean networkStateIsLoadingViewModelState = false;
        String networkStateMessageViewModelState = null;
        boolean networkStateIsErrorViewModelState = false;
        NetworkState networkStateViewModelState = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null view model the state stays null, so the message is null and error is
            // false.
            if (ViewModel != null) {
                networkStateViewModelState = ViewModel.getState();
            }


            // loading only when the state is the shared loading instance
            networkStateIsLoadingViewModelState = (networkStateViewModelState) == (NetworkState.FACTORY.getLoading());
            networkStateMessageViewModelState = networkStateViewModelState != null ? networkStateViewModelState.getMsg() : null;
            networkStateIsErrorViewModelState = networkStateViewModelState != null ? networkStateViewModelState.isError() : false;
        }
        // Example: after setViewModel alone the flags are 0x1. Since 0x1 & 0x3 is nonzero the
        // views update, but 0x1 & 0x2 is 0, so the listener set by the first pass is kept.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.stateText, networkStateMessageViewModelState);
            ViewVisibility.setVisibleIf(this.stateText, networkStateIsErrorViewModelState);
            ViewVisibility.setVisibleIf(this.progressBar, networkStateIsLoadingViewModelState);
            ViewVisibility.setVisibleIf(this.actionButton, networkStateIsErrorViewModelState);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LoadingFloor ViewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel.getRetry()
        Function0<Unit> ViewModelRetry = null;
        // viewModel.getRetry() != null
        boolean ViewModelRetryJavaLangObjectNull = false;



        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // Nothing happens when either the view model or its retry function is null.
        if (ViewModelJavaLangObjectNull) {


            ViewModelRetry = ViewModel.getRetry();

            ViewModelRetryJavaLangObjectNull = (ViewModelRetry) != (null);
            if (ViewModelRetryJavaLangObjectNull) {


                ViewModelRetry.invoke();
            }
        }
    }
    // dirty flags: 0x1L viewModel changed, 0x2L set by invalidateAll
    public long dirtyFlags = 0xffffffffffffffffL;
}
