/*
 * Abstract binding for a disclaimer view: it keeps a TmgDisclaimerViewModel and a DetailSpacing in
 * protected fields and exposes the mapped text view. Both setters are abstract, so the getters
 * return whatever a subclass setter last stored, or null before any call.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.detail.track.DetailSpacing;
import com.taobao.global.detail.components.disclaimer.TmgDisclaimerViewModel;

public abstract class DisclaimerBinding extends ViewDataBinding {
  protected TmgDisclaimerViewModel disclaimerModel;

  protected DetailSpacing layoutConfig;

  public final AppCompatTextView textView;

  public DisclaimerBinding(Object bindingComponent, View root, int variableCount,
      AppCompatTextView textView, AppCompatTextView contentView) {
    super(bindingComponent, root, variableCount);
    this.textView = textView;
  }

  public abstract void setDisclaimerModel(TmgDisclaimerViewModel disclaimerModel);

  public abstract void setLayoutConfig(DetailSpacing layoutConfig);

    public TmgDisclaimerViewModel getDisclaimerModel() {
        return disclaimerModel;
    }

    public DetailSpacing getLayoutConfig() {
        return layoutConfig;
    }
}
