/*
 * Binds a single text-input form row to a BaseInfoViewModel and validates it against the model's
 * check configs. The constructor registers the holder as a submit validator when hosted by
 * EditAddressActivity, then calls the overridable onViewCreated, which subclasses use to look up
 * views under their own ids. onBind fills label, tip and value and attaches this holder as focus
 * listener and text watcher. Each edit then writes the text into the view model, and validation
 * runs after each non-empty edit, on focus loss and on submit, colouring the underline and showing
 * or hiding the error text.
 */
package app.address.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import address.check.CheckRuleMatcher;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.listener.FormValidator;

import com.alibaba.global.address.model.CheckRule;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.ui.EditAddressActivity;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

public class BaseInputHolder extends FloorAdapter2.ViewHolder2<BaseInfoViewModel> implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, FormValidator {

    /**
     * 输入框下划线
     */
    public View lineView;


    /**
     * 输入框的提示：如错误提示
     */
    public TextView errorView;


    /**
     * 输入框维度
     */
    public TextView labelView;

    /**
     * 输入框维度提示
     */
    public TextView tipsView;

    /**
     * 输入框内容
     */
    public TextView inputView;

    /**
     * viewModel
     */
    public BaseInfoViewModel viewModel;

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new BaseInputHolder(inflater.inflate(R.layout.name_input, parent, false), adapter2);
        }
    };


    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    /**
     * Host context taken from the item view; AreaInputHolder also uses it to open its dialog.
     */
    public Context context;


    public BaseInputHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
        this.context = itemView.getContext();
        // Only an EditAddressActivity host collects this holder for submit-time validate calls; in
        // any other host, validation runs only from the focus and text listeners.
        if (context instanceof EditAddressActivity) {
            ((EditAddressActivity)context).addSubmitListener(this);
        }
        // Called from the constructor, so subclass overrides run before the subclass's own field
        // initialisers; fields they assign must not have initialisers.
        onViewCreated(itemView);
    }

    public void onViewCreated(View itemView) {
        lineView = itemView.findViewById(R.id.line);
        errorView = itemView.findViewById(R.id.error_msg);
        inputView = itemView.findViewById(R.id.input_name);
        labelView = itemView.findViewById(R.id.name);
        tipsView = itemView.findViewById(R.id.name_tips);
    }

    @Override
    public void onBind(BaseInfoViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.getRegRules();
        String labelText = this.viewModel.getLabelText();
        if (!TextUtils.isEmpty(labelText)) {
            labelView.setText(labelText);
        }
        String additionalInfo = this.viewModel.getAdditionalInfo();
        if (!TextUtils.isEmpty(additionalInfo)) {
            tipsView.setText(additionalInfo);
        }

        String value = this.viewModel.getValue();
        // An empty stored value leaves the view's current text as it is.
        if (!TextUtils.isEmpty(value)) {
            inputView.setText(value);
            inputView.clearFocus();
        }
        inputView.setOnFocusChangeListener(this);
        // Removing before adding keeps exactly one registration of this watcher when a recycled
        // holder is bound again. Because the removal comes after the setText above, a recycled
        // holder's still-attached watcher sees that setText, writes the value into the new model
        // and validates it.
        inputView.removeTextChangedListener(this);
        inputView.addTextChangedListener(this);
    }

    @Override
    public boolean validate() {
        // Returns true when the field passes; this is the submit-time entry point.
        return validateInput();
    }

    public boolean validateInput() {
        CheckRule rule = matchCheckRule();
        if (rule != null) {
            showError(rule);
        } else {
            clearError();
        }

        // True means no rule was violated.
        return rule == null;
    }

    public void clearError() {
        if (lineView != null) {
            lineView.setBackgroundResource(R.color.address_item_divider);
        }
        if (errorView != null) {
            errorView.setText("");
            errorView.setVisibility(View.GONE);
        }
    }


    /**
     * Used for an emptied field: highlights the underline with the focus colour and hides any
     * error instead of validating.
     */
    public void showFocusState() {
        if (lineView != null) {
            lineView.setBackgroundResource(R.color.input_focus_on_color);
        }
        if (errorView != null) {
            errorView.setText("");
            errorView.setVisibility(View.GONE);
        }
    }

    public void showError(CheckRule rule) {
        if (lineView != null) {
            lineView.setBackgroundResource(R.color.input_error_color);
        }
        if (errorView != null) {
            errorView.setText(rule.errorMessage);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public CheckRule matchCheckRule() {
        CheckRule resultRule = null;
        // Without an input view, as in ListEmptyHolder, no rule is matched and the field counts as
        // valid; the view model is not touched in that case.
        if (inputView != null && inputView.getText() != null) {
            resultRule = CheckRuleMatcher.findViolatedRule(inputView.getText().toString(), viewModel.getCheckConfigs());
        }

        return resultRule;
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text skips the check rules, so clearing a field never shows an error while typing;
        // focus loss and submit still validate it.
        if (inputView.getText().length() == 0) {
            showFocusState();
        } else {
            validateInput();
        }
    }

    /**
     * Latest input text, refreshed on every change by onTextChanged.
     */
    public String lastText;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validates only when the field loses focus; gaining focus changes nothing.
        if (!hasFocus) {
            validateInput();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged, so the model already holds the new text when validation
        // runs.
        lastText = inputView.getText().toString();
        if (viewModel != null){
            viewModel.updateValue(lastText);
        }
    }

}
