/*
 * Renders a footer row with two optional buttons that each open an address-adding page through the
 * address source of the default AddressManager. FOOTER_CREATOR inflates the row and builds the
 * holder, whose constructor finds both buttons and makes the holder their click listener.
 * VIEW_MODEL_FACTORY wraps a component in an AddAddressViewModel. onBind then shows or hides each
 * button from the view model's texts, and onClick picks the page to open from the clicked view's
 * id.
 */
package app.address.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.AddAddressViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.address.AddressManager;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.check.AddressIpHelper;

public class AddAddressFooterHolder extends FloorAdapter2.ViewHolder2<AddAddressViewModel> implements View.OnClickListener  {
    /**
     * FloorAdapter2 calls this to make the holder; the layout is inflated with attachToRoot false,
     * so the parent's layout params apply but the view is not added to the parent here.
     */
    public static final FloorAdapter2.ViewTypeCreator FOOTER_CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddAddressFooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_address_footer, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddAddressViewModel(component);
        }
    };

    public TextView leftButton;
    public TextView rightButton;
    public Context context;
    public AddAddressViewModel viewModel;

    public AddAddressFooterHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
        context = itemView.getContext();
        onViewCreated(itemView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_address_left) {
            // The left button opens the pickup-point page; the format fills the first slot with
            // the device IP from AddressIpHelper and the second slot with an empty station id.
            String query = String.format("https://delivery.shop.example/gpp/ChoosePickupWireless?parentPage=TW-TB-ADDRESS-ADD&ip=%1$s&stationId=%2$s", AddressIpHelper.getIpAddress(context), "");
            AddressManager.getDefaultInstance().getAddressSource().openUrl(context, query, 100, null, null, 0);
        } else if (v.getId() == R.id.add_address_right) {
            AddressManager.getDefaultInstance().getAddressSource().openUrl(context, "https://h5.shop.example/address/add", 100, null, null, 0);
        }
    }

    public void onViewCreated(View view) {
        leftButton = (TextView)view.findViewById(R.id.add_address_left);
        leftButton.setOnClickListener(this);
        rightButton = (TextView)view.findViewById(R.id.add_address_right);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onBind(AddAddressViewModel viewModel) {
        this.viewModel = viewModel;
        // Null or empty text makes a button GONE so it takes no space. Both branches set
        // visibility because holders are reused, and a button hidden for one row must be shown
        // again for the next.
        if (TextUtils.isEmpty(viewModel.getLeftText())) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(this.viewModel.getLeftText());
        }
        if (TextUtils.isEmpty(viewModel.getRightText())) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(this.viewModel.getRightText());
        }
    }
}
