/*
 * Abstract binding base with no views of its own: it holds the TextViewModel that a subclass
 * stores through setViewModel, and getViewModel returns it.
 */
package detail.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.text.TextViewModel;

public abstract class TextBinding extends ViewDataBinding {
    protected TextViewModel viewModel;

    public abstract void setViewModel(TextViewModel textViewModel);

    public TextBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public TextViewModel getViewModel() {
        return viewModel;
    }
}
