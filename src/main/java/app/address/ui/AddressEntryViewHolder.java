/*
 * Renders one address-form floor as a tappable entry row. FACTORY inflates the row layout and
 * builds the holder, and VIEW_MODEL_FACTORY wraps a component in an SMAddressEntryViewModel.
 * onBind copies that model's icons and texts into the views. The constructor calls onViewCreated,
 * so every view field and the click listener exist before the first bind, and a tap anywhere on
 * the row opens a page whose URL carries the device IP.
 */
package app.address.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.SMAddressEntryViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.address.AddressManager;
import address.check.AddressIpHelper;
import address.presenter.factory.ComponentViewModelFactory;
import app.floor.adapter.FloorAdapter2;

public class AddressEntryViewHolder extends FloorAdapter2.ViewHolder2<SMAddressEntryViewModel> implements
        View.OnClickListener {
    /**
     * Taken from the item view in the constructor; onClick uses it both to read the IP and to open
     * the page.
     */
    public Context context;
    public TUrlImageView leftIcon;
    public TUrlImageView rightIcon;
    public TUrlImageView aboutIcon;
    public TextView entryName;
    public TextView salesInfo;
    /**
     * Last model passed to onBind; replaced each time a recycled holder is rebound.
     */
    public SMAddressEntryViewModel viewModel;

    public AddressEntryViewHolder(View v, FloorAdapter2 adapter) {
        super(v, adapter);
        context = v.getContext();
        onViewCreated(v);
    }

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup container, FloorAdapter2 adapter) {
            return new AddressEntryViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.sm_address_entry, container, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY= new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new SMAddressEntryViewModel(component);
        }
    };

    @Override
    public void onClick(View v) {
        // The IP fills the first placeholder and the station id is always an empty string, so the
        // query ends with stationId= and no value.
        String url = String.format("https://delivery.shop.example/gpp/ChoosePickupWireless?parentPage=TW-TB-ADDRESS-ADD&ip=%1$s&stationId=%2$s", AddressIpHelper.getIp(context), "");

        // The page is opened through the default AddressManager's address source; the remaining
        // arguments are passed as fixed values.
        AddressManager.getDefaultInstance().getAddressSource().openPage(
                context, url, 100, null, null, 0);
    }

    public void onViewCreated(View root) {
        leftIcon = (TUrlImageView) root.findViewById(R.id.left_icon);
        rightIcon = (TUrlImageView) root.findViewById(R.id.right_icon);
        aboutIcon = (TUrlImageView) root.findViewById(R.id.about_icon);
        entryName = (TextView) root.findViewById(R.id.sm_entry_name);
        salesInfo = (TextView) root.findViewById(R.id.sales_info);

        // The listener is on the root, so a tap on any child that does not take clicks itself
        // counts as a tap on the entry.
        root.setOnClickListener(this);
    }

    @Override
    public void onBind(SMAddressEntryViewModel viewModel) {
        this.viewModel = viewModel;

        leftIcon.setImageUrl(viewModel.getLeftIcon());
        rightIcon.setImageUrl(this.viewModel.getRightIcon());
        aboutIcon.setImageUrl(this.viewModel.getAboutIcon());

        String saleText = this.viewModel.getSalesText();
        // Both null and empty text hide the line with GONE, so it takes no space; the else branch
        // restores VISIBLE because a recycled holder may still carry GONE from an earlier bind.
        if (TextUtils.isEmpty(saleText)) {
            salesInfo.setVisibility(View.GONE);
        } else {
            salesInfo.setText(saleText);
            salesInfo.setVisibility(View.VISIBLE);
        }
        entryName.setText(this.viewModel.getTipText());
    }

}
