/*
 * Binds a passport-information input row, reusing BaseInputHolder's validation, focus handling and
 * text watching with the passport layout and view ids.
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

public class PassportInputHolder extends BaseInputHolder {

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new PassportInputHolder(inflater.inflate(R.layout.passport_info_input, parent, false), adapter2);
        }

    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    public PassportInputHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
    }

    @Override
    public void onViewCreated(View itemView) {
        // Runs from the base constructor and assigns all five base view fields from the passport
        // ids; the base validation and error display use them.
        lineView = itemView.findViewById(R.id.passport_line);
        errorView = itemView.findViewById(R.id.passport_error_msg);
        inputView = itemView.findViewById(R.id.passport_input_name);
        labelView = itemView.findViewById(R.id.passport_name);
        tipsView = itemView.findViewById(R.id.passport_name_tips);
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
        // Only a non-empty stored value replaces the text and clears focus.
        if (!TextUtils.isEmpty(value)) {
            inputView.setText(value);
            inputView.clearFocus();
        }
        inputView.setOnFocusChangeListener(this);
        // The remove-then-add pair keeps one watcher registration across rebinds. Since it follows
        // setText, a recycled holder's existing watcher still reacts to the bind-time value:
        // onTextChanged stores it in the new model and afterTextChanged validates it, so a stored
        // value that breaks a check rule is flagged at bind. A freshly created holder has no
        // watcher yet, so its first fill is silent.
        inputView.removeTextChangedListener(this);
        inputView.addTextChangedListener(this);
    }
}
