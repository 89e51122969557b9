/*
 * Base binding for a header with title and subtitle text views, holding a DetailSpacing and a
 * SupplierComponentViewModel that HeaderBindingImpl stores and binds.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.detail.supplier.SupplierComponentViewModel;
import app.detail.track.DetailSpacing;

public abstract class HeaderBinding2 extends ViewDataBinding {
    protected DetailSpacing spacing;
    protected SupplierComponentViewModel product;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * Both setters are abstract. HeaderBindingImpl implements each by storing the value, setting a
     * dirty bit and requesting a rebind, while the getters here only return the stored fields.
     */
    public abstract void setSpacing(DetailSpacing detailSpacing);

    public abstract void setProduct(SupplierComponentViewModel product);

    public HeaderBinding2(Object obj, View view, int i, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(obj, view, i);
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
    }

    public DetailSpacing getSpacing() {
        return spacing;
    }

    public SupplierComponentViewModel getProduct() {
        return product;
    }
}
