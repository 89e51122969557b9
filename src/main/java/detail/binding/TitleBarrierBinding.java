/*
 * Abstract base for a delivery summary block of four text views laid out against a
 * ConstraintLayout Barrier. It keeps the title, subtitle, price and extra views and a protected
 * DeliveryInfo. setSummaryModel is abstract and implemented in TitleBarrierBindingImpl, and
 * getSummaryModel returns the stored value, or null before the setter runs.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import g.c.h.c.page.delivery.DeliveryInfo;

public abstract class TitleBarrierBinding extends ViewDataBinding {
  protected DeliveryInfo summaryModel;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView priceView;

  public final AppCompatTextView extraView;

  public TitleBarrierBinding(Object bindingComponent, View root, int variableCount,
      Barrier horizontalBarrier, AppCompatTextView titleView, AppCompatTextView subtitleView,
      AppCompatTextView priceView, AppCompatTextView extraView) {
    super(bindingComponent, root, variableCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.extraView = extraView;
  }

  public abstract void setSummaryModel(DeliveryInfo summaryModel);

    public DeliveryInfo getSummaryModel() {
        return summaryModel;
    }
}
