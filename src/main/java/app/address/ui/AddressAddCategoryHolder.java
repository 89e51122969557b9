/*
 * Renders a tappable "add address" row for one address category, styled by an AddressAddViewModel
 * and shown or hidden by it. The constructor finds the title, the clickable layout and the icon.
 * onBind copies the title, colors and boldness from the view model and makes the layout visible
 * only when the view model reports it expanded for the current page key. A tap opens either the
 * home-address page or the pickup-point page, depending on the view model's address type, through
 * the default AddressManager's address source.
 */
package app.address.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.AddressAddViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.address.AddressManager;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.check.AddressIpHelper;
import address.check.ViewStyleHelper;

public class AddressAddCategoryHolder extends FloorAdapter2.ViewHolder2<AddressAddViewModel> implements View.OnClickListener {
    public static final FloorAdapter2.ViewTypeCreator CATEGORY_CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressAddCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_select_category_add, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressAddViewModel(component);
        }
    };

    public TextView titleText;
    public ViewGroup layout;
    public TUrlImageView iconView;
    public Context context;
    public AddressAddViewModel viewModel;

    public AddressAddCategoryHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
        context = itemView.getContext();
        onViewCreated(itemView);
    }

    @Override
    public void onClick(View v) {
        // Putting the constant first means a null address type just falls through, and any type
        // other than HOME or COLLECTION_POINT ignores the tap. onClick reads viewModel, so onBind
        // must have run before the row is tapped.
        if("HOME".equals(viewModel.getAddressType())){
            AddressManager.getDefaultInstance().getAddressSource().openUrl(context, "https://h5.shop.example/address/add", 100, null, null, 0);
        }else if("COLLECTION_POINT".equals(viewModel.getAddressType())){
            String query = String.format("https://delivery.shop.example/gpp/ChoosePickupWireless?parentPage=TW-TB-ADDRESS-ADD&ip=%1$s&stationId=%2$s", AddressIpHelper.getIpAddress(context), "");
            // The filter id is appended after formatting. With a filter id of 7 the query ends
            // with "&filterId=7", and a null id appends the text "null".
            query = query + "&filterId="+viewModel.getAddressFilterId();
            AddressManager.getDefaultInstance().getAddressSource().openUrl(context, query, 100, null, null, 0);
        }
    }

    public void onViewCreated(View view) {
        titleText = (TextView)view.findViewById(R.id.category_btn_add_text);
        layout = (ViewGroup)view.findViewById(R.id.category_add_layout);
        // Only the layout takes clicks, so while it is GONE the row cannot be tapped.
        layout.setOnClickListener(this);
        iconView = (TUrlImageView)view.findViewById(R.id.category_add_icon);
    }

    @Override
    public void onBind(AddressAddViewModel viewModel) {
        this.viewModel = viewModel;
        titleText.setText(viewModel.getTitle());

        ViewStyleHelper.setBackgroundColor(layout, viewModel.getBackgroundColor());
        ViewStyleHelper.setTextColor(titleText, viewModel.getTitleColor());

        // Both weights are set explicitly because a reused holder may still carry bold from an
        // earlier row.
        if(viewModel.isTextBold()){
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // the expanded state is kept per hosting activity
        Activity activity = ViewStyleHelper.getActivity(context);
        // With no activity found, every such row uses the key "0". Otherwise the key is the
        // activity's hashCode as decimal text.
        String pageKey = "0";
        if (activity != null) {
            pageKey = String.valueOf(activity.hashCode());
        }
        boolean expand = viewModel.isExpanded(pageKey);
        layout.setVisibility(expand?View.VISIBLE:View.GONE);
        // The icon is always the local add drawable, whatever styling the view model supplies.
        iconView.setImageResource(R.drawable.ic_add_btn);

    }
}
