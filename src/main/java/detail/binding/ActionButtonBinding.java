/*
 * Abstract binding for a layout with an action button: it exposes the button as a public final
 * field and holds one InvalidPromptViewModel variable, which subclasses store through
 * setActionItem and callers read back through getActionItem.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.detail.invalidprompt.InvalidPromptViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    protected InvalidPromptViewModel actionItem;

    public ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton actionButton, AppCompatTextView promptText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setActionItem(InvalidPromptViewModel actionItem);

    public InvalidPromptViewModel getActionItem() {
        return actionItem;
    }
}
