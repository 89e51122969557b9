/*
 * Draws the save button at the end of the address edit form and turns a tap into a submit. FACTORY
 * inflates the layout, VIEW_MODEL_FACTORY wraps a component in a BaseInfoViewModel, and onBind
 * sets the button label. On click, control passes to the hosting EditAddressActivity, which
 * validates the form and then submits the bound component.
 */
package app.address.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.ui.EditAddressActivity;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import address.presenter.factory.ComponentViewModelFactory;
import app.floor.adapter.FloorAdapter2;

public class SaveAddressViewHolder extends FloorAdapter2.ViewHolder2<BaseInfoViewModel> implements
        View.OnClickListener {
    public Context context;
    public TextView saveButton;
    public BaseInfoViewModel viewModel;

    public SaveAddressViewHolder(View v, FloorAdapter2 adapter) {
        super(v, adapter);
        context = v.getContext();
        onViewCreated(v);
    }

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup container, FloorAdapter2 adapter) {
            return new SaveAddressViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.save_address, container, false), adapter);
        }
    };

    @SuppressWarnings("rawtypes")
    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY= new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    @Override
    public void onClick(View v) {
        // Only an EditAddressActivity host submits. In any other context, or when validateInput
        // returns false, a tap does nothing.
        if (context instanceof EditAddressActivity) {
            if (((EditAddressActivity) context).validateInput()) {
                ((EditAddressActivity) context).submitAsyncParams(viewModel.idmComponent);
            }
        }
    }

    public void onViewCreated(View root) {
        saveButton = (TextView) root.findViewById(R.id.save_address);
        // The listener sits on the save_address view only, not on the whole row.
        root.findViewById(R.id.save_address).setOnClickListener(this);
    }

    @Override
    public void onBind(BaseInfoViewModel viewModel) {
        this.viewModel = viewModel;
        String str = this.viewModel.getValue();
        // A null or empty value leaves whatever label the layout or an earlier bind put on the
        // button.
        if (!TextUtils.isEmpty(str)) {
            saveButton.setText(str);
        }
    }

}
