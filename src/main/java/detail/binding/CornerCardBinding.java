/*
 * Base binding that keeps a corner layout as the card view and an inner linear layout as the
 * content view, plus a BottomBarItemViewModel returned by getCardViewModel.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.detail.bottombar.BottomBarItemViewModel;

import com.tmall.falsework.ui.widget.clipcorner.CornerLinearLayout;

public abstract class CornerCardBinding extends ViewDataBinding {
    public final CornerLinearLayout cardLayout;
    public final LinearLayout contentLayout;
    public BottomBarItemViewModel cardViewModel;

    /**
     * Subclasses decide how a new view model is stored and bound; this class only returns the
     * stored field.
     */
    public abstract void setCardViewModel(BottomBarItemViewModel bottomBarItemViewModel);

    public CornerCardBinding(Object obj, View view, int i, CornerLinearLayout cornerLinearLayout, LinearLayout linearLayout, View view2) {
        super(obj, view, i);
        this.cardLayout = cornerLinearLayout;
        this.contentLayout = linearLayout;
    }

    public BottomBarItemViewModel getCardViewModel() {
        return this.cardViewModel;
    }
}
