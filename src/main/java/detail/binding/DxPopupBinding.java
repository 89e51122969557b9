/*
 * Declares a layout binding that exposes a scroll view from the inflated layout and a public view
 * model field, and leaves applying that model to a subclass's setViewModel.
 */
package detail.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.taobao.global.detail.components.dx.popup.DxPopupViewModel;

public abstract class DxPopupBinding extends ViewDataBinding {
    public DxPopupViewModel viewModel;
    public final ScrollView popupScroll;

    public DxPopupBinding(Object bindingComponent, View root, int localFieldCount, ScrollView popupScroll) {
        super(bindingComponent, root, localFieldCount);
        this.popupScroll = popupScroll;
    }

    public abstract void setViewModel(DxPopupViewModel viewModel);
}
