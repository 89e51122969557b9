/*
 * Base binding that holds a VoucherListView and a public VoucherListViewModel field. Subclasses
 * implement setViewModel, and other code can read the view model directly from the field.
 */
package detail.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.taobao.global.detail.components.voucher.popup.VoucherListView;
import com.taobao.global.detail.components.voucher.popup.VoucherListViewModel;

public abstract class VoucherListBinding extends ViewDataBinding {
    public VoucherListViewModel viewModel;
    public final VoucherListView voucherListView;

    public abstract void setViewModel(VoucherListViewModel voucherListViewModel);

    public VoucherListBinding(Object obj, View view, int i, VoucherListView voucherListView) {
        super(obj, view, i);
        this.voucherListView = voucherListView;
    }
}
