/*
 * Binds one editable address field to a BaseInfoViewModel, reusing the focus and text-change
 * handling of BaseInputHolder, which this holder registers as listener on its input view.
 * onViewCreated looks up the line, error, input, label and tips views into fields declared by the
 * parent. onBind fills in the label, the tips and any stored value, then wires the listeners.
 */
package app.address.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

public class AddressInputHolder extends BaseInputHolder {
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressInputHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_input, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    public AddressInputHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
    }

    @Override
    public void onViewCreated(View view) {
        lineView = view.findViewById(R.id.address_line);
        errorView = (TextView)view.findViewById(R.id.address_error_msg);
        inputView = (TextView)view.findViewById(R.id.address_input_name);
        labelView = (TextView)view.findViewById(R.id.address_name);
        tipsView = (TextView)view.findViewById(R.id.address_name_tips);
    }

    @Override
    public void onBind(final BaseInfoViewModel viewModel) {
        this.viewModel = viewModel;
        viewModel.getRegRules();
        String label = this.viewModel.getLabelText();
        // An empty label or tips text leaves the view's current text in place.
        if(!TextUtils.isEmpty(label)){
            labelView.setText(label);
        }
        String tips = this.viewModel.getAdditionalInfo();
        if(!TextUtils.isEmpty(tips)){
            tipsView.setText(tips);
        }
        // A stored value is shown and focus is cleared from the input. An empty stored value
        // leaves the input's current text untouched.
        String oldValue = this.viewModel.getValue();
        if(!TextUtils.isEmpty(oldValue)){
            inputView.setText(oldValue);
            inputView.clearFocus();
        }

        inputView.setOnFocusChangeListener(this);
        // Removing before adding keeps exactly one registration of this holder as text watcher, so
        // rebinding a reused holder does not make each edit reach it twice.
        inputView.removeTextChangedListener(this);
        inputView.addTextChangedListener(this);
    }
}
