/*
 * Base binding for a price layout that keeps its title, icon, price, original-price and discount
 * views together with a PriceAtmosphereViewModel; the subclass implements setModel.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.priceatmosphere.PriceAtmosphereViewModel;

public abstract class PriceAtmosphereBinding extends ViewDataBinding {
    public final AppCompatTextView discountText;
    public final AppCompatImageView iconView;
    public final AppCompatTextView originalPriceText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView titleText;
    protected PriceAtmosphereViewModel model;

    /**
     * PriceAtmosphereBindingImpl implements this by storing the model, setting a dirty bit and
     * requesting a rebind.
     */
    public abstract void setModel(PriceAtmosphereViewModel priceAtmosphereViewModel);

    /**
     * The Guideline argument is not stored; only the five text and image views are kept in fields.
     */
    public PriceAtmosphereBinding(Object obj, View view, int i, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, Guideline guideline, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        super(obj, view, i);
        this.titleText = appCompatTextView;
        this.iconView = appCompatImageView;
        this.priceText = appCompatTextView2;
        this.originalPriceText = appCompatTextView3;
        this.discountText = appCompatTextView4;
    }

    public PriceAtmosphereViewModel getModel() {
        return this.model;
    }
}
