/*
 * Renders a single tappable entry row whose text comes from an AddressEntryViewModel and which
 * opens a fixed add-address page through the default AddressManager's address source. The
 * constructor finds the tips text and registers the whole row as the click target, and onBind only
 * sets the text.
 */
package app.address.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.AddressEntryViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.address.AddressManager;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

/**
 * 跳转H5地址新增界面
 */

public class AddressEntryHolder extends FloorAdapter2.ViewHolder2<AddressEntryViewModel> implements View.OnClickListener  {
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressEntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_entry, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressEntryViewModel(component);
        }
    };

    public TextView tipsText;

    public Context context;
    public AddressEntryViewModel viewModel;

    public AddressEntryHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
        context = itemView.getContext();
        onViewCreated(itemView);
    }

    @Override
    public void onClick(View v) {
        // Every tap opens the same fixed page, whichever child view was touched and whatever the
        // view model holds.
        AddressManager.getDefaultInstance().getAddressSource().openUrl(context, "https://h5.shop.example/address/add", 100, null, null, 0);
    }

    public void onViewCreated(View view) {
        tipsText = (TextView)view.findViewById(R.id.add_address_tips);
        // Listening on the root item view makes the whole row tappable, not just the text.
        view.setOnClickListener(this);
    }

    @Override
    public void onBind(AddressEntryViewModel viewModel) {
        this.viewModel = viewModel;
        // A null text clears the tips view, since TextView treats null as empty.
        tipsText.setText(viewModel.getText());
    }
}
