/*
 * Base binding for a highlights layout. It holds the linear layout found at inflation plus the
 * view model and spacing values; subclasses decide how setting either one updates the views.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.detail.track.DetailSpacing;
import com.alibaba.global.detail.components.highlights.HighlightsViewModel;

public abstract class HighlightsBaseBinding extends ViewDataBinding {
    public final LinearLayout highlightsLayout;
    protected HighlightsViewModel viewModel;
    /**
     * Only the subclass setters write these fields, and those setters also flag the views for
     * rebinding; the getters just read back whatever was last stored.
     */
    protected DetailSpacing priceModel;

    public HighlightsBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout highlightsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.highlightsLayout = highlightsLayout;
    }

    public HighlightsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setPriceModel(DetailSpacing priceModel);

    public abstract void setViewModel(HighlightsViewModel viewModel);

    public DetailSpacing getPriceModel() {
        return priceModel;
    }
}
