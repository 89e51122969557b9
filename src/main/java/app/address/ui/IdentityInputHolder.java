/*
 * Binds an identity-number input row, reusing BaseInputHolder's validation, focus and text
 * handling with the identity layout's view ids. Its onBind differs from the base in one respect:
 * the text watcher is detached before the stored value is written into the view. Filling the field
 * at bind time therefore neither writes back to the view model nor runs validation.
 */
package app.address.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

public class IdentityInputHolder extends BaseInputHolder {



    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new IdentityInputHolder(inflater.inflate(R.layout.identity_input, parent, false), adapter2);
        }

    };


    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    public IdentityInputHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
    }

    @Override
    public void onViewCreated(View itemView) {
        // Called from the base constructor; assigns every base view field from the identity ids.
        lineView = itemView.findViewById(R.id.identity_line);
        errorView = itemView.findViewById(R.id.identity_error_msg);
        inputView = itemView.findViewById(R.id.identity_input_name);
        labelView = itemView.findViewById(R.id.identity_name);
        tipsView = itemView.findViewById(R.id.identity_name_tips);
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

        // Detaching before setText keeps the bind-time text change away from onTextChanged and
        // afterTextChanged; on a recycled holder the old registration would otherwise write the
        // value back and show an error for an invalid stored value.
        inputView.removeTextChangedListener(this);
        String value = this.viewModel.getValue();
        if (!TextUtils.isEmpty(value)) {
            inputView.setText(value);
            // Drops focus from a pre-filled field; an empty value leaves the text and focus as
            // they are.
            inputView.clearFocus();
        }
        inputView.setOnFocusChangeListener(this);
        // Re-added last, so only edits made after binding reach the view model and trigger
        // validation.
        inputView.addTextChangedListener(this);
    }
}
