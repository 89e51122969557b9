/*
 * Abstract binding base for price layouts: it keeps the benefits list and three price text views,
 * while a subclass stores a TmgPriceViewModel and a DetailSpacing through the abstract setters and
 * the getters return them. PriceDetailBinding fills these fields and reads both back in its
 * executeBindings.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.track.DetailSpacing;
import com.taobao.global.detail.components.price.TmgPriceViewModel;

public abstract class PriceBaseBinding extends ViewDataBinding {
    public final RecyclerView benefitsList;
    public final AppCompatTextView currencySignView;
    public final AppCompatTextView originalPriceView;
    public final AppCompatTextView priceNumberView;
    protected DetailSpacing priceInfo;
    protected TmgPriceViewModel viewModel;

    public abstract void setPriceInfo(DetailSpacing priceInfoDetailSpacing);

    public abstract void setViewModel(TmgPriceViewModel tmgPriceViewModel);

    /**
     * The text views are stored under the parameter they arrive in, so the argument order matters:
     * PriceDetailBinding passes bindings[1], [3] and [2] as currencySign, originalPrice and
     * priceNumber.
     */
    public PriceBaseBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView benefits, AppCompatImageView shareView, AppCompatTextView currencySign, AppCompatTextView originalPrice, AppCompatTextView priceNumber) {
        super(bindingComponent, view, localFieldCount);
        this.benefitsList = benefits;
        this.currencySignView = currencySign;
        this.originalPriceView = originalPrice;
        this.priceNumberView = priceNumber;
    }

    public DetailSpacing getPriceInfo() {
        return priceInfo;
    }

    public TmgPriceViewModel getViewModel() {
        return viewModel;
    }
}
