/*
 * Binds a mobile-number input row, reusing BaseInputHolder's validation, focus handling and text
 * watching; only the layout and the mobile view ids differ.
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

public class MobileInputHolder extends BaseInputHolder {

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MobileInputHolder(inflater.inflate(R.layout.mobile_input, parent, false), adapter2);
        }

    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    public MobileInputHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
    }

    @Override
    public void onViewCreated(View itemView) {
        // Invoked from the base constructor; it fills all five base view fields, which binding and
        // validation rely on.
        lineView = itemView.findViewById(R.id.mobile_line);
        errorView = itemView.findViewById(R.id.mobile_error_msg);
        inputView = itemView.findViewById(R.id.mobile_input_name);
        labelView = itemView.findViewById(R.id.mobile_name);
        tipsView = itemView.findViewById(R.id.mobile_name_tips);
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
        // An empty stored value leaves the current text and focus untouched, as in the base.
        if (!TextUtils.isEmpty(value)) {
            inputView.setText(value);
            inputView.clearFocus();
        }
        inputView.setOnFocusChangeListener(this);
        // As in the base, the watcher is removed only after setText. On a recycled holder the old
        // registration therefore fires for the bind-time text, storing it in the new model and
        // validating it, so an invalid stored number shows its error straight away. On a fresh
        // holder nothing fires, because no watcher is attached yet.
        inputView.removeTextChangedListener(this);
        inputView.addTextChangedListener(this);
    }
}
