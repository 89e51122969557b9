/*
 * Shows the protocol text of an address form in one TextView. FACTORY inflates the layout and
 * creates the holder, VIEW_MODEL_FACTORY wraps a component in an SMAddressProtocolViewModel, and
 * onBind writes the model's text into the view. onViewCreated runs from the constructor, so
 * protocolText is found before the first bind.
 */
package app.address.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.SMAddressProtocolViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import address.presenter.factory.ComponentViewModelFactory;
import app.floor.adapter.FloorAdapter2;

public class AddressProtocolViewHolder extends FloorAdapter2.ViewHolder2<SMAddressProtocolViewModel> implements
        View.OnClickListener {

    public TextView protocolText;
    /**
     * Kept from the latest onBind.
     */
    public SMAddressProtocolViewModel viewModel;

    public AddressProtocolViewHolder(View v, FloorAdapter2 adapter) {
        super(v, adapter);
        v.getContext();
        onViewCreated(v);
    }

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup container, FloorAdapter2 adapter) {
            return new AddressProtocolViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.sm_address_pro, container, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY= new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new SMAddressProtocolViewModel(component);
        }
    };

    @Override
    public void onClick(View v) {
    }

    public void onViewCreated(View root) {
        protocolText = (TextView) root.findViewById(R.id.protocol);
    }

    @Override
    public void onBind(SMAddressProtocolViewModel viewModel) {
        this.viewModel = viewModel;
        // The text goes in as a hint, not as content, so it shows only while the view holds no
        // text of its own.
        protocolText.setHint(viewModel.getText());
    }

}
