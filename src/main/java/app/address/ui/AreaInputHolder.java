/*
 * Binds an address-area form row whose value is picked from a dialog rather than typed. Tapping
 * the select view opens a GBAddressDialog rooted at the view model's location-tree root, with this
 * holder as the callback. When the dialog reports the finished chain of addresses, the holder
 * joins their fields into the shown text and writes names, ids and display text back to the view
 * model. Submit-time validation comes from BaseInputHolder and checks the text placed in
 * inputView.
 */
package app.address.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.listener.AddressSelectionCallback;

import com.alibaba.global.address.model.Address;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.view.GBAddressDialog;
import com.alibaba.global.address.viewmodel.AreaInputViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;

public class AreaInputHolder extends BaseInputHolder implements AddressSelectionCallback {

    /**
     * 地区名称标题
     */
    public TextView labelView2;
    /**
     * 地区名称提示
     */
    public TextView tipsView2;

    /**
     * 选择器
     */
    public View selectAreaView;


    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new AreaInputHolder(inflater.inflate(R.layout.area_input, parent, false), adapter2);
        }

    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AreaInputViewModel(component);
        }
    };

    public AreaInputHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
    }

    @Override
    public void onViewCreated(View itemView) {
        // Runs from the BaseInputHolder constructor, before this class's field initialisers run;
        // these fields have none, so the lookups survive, and adding an initialiser to any of them
        // would reset it after this call.
        inputView = itemView.findViewById(R.id.area_input_name);
        lineView = itemView.findViewById(R.id.line);
        errorView = itemView.findViewById(R.id.error_msg);
        labelView2 = itemView.findViewById(R.id.area_name);
        tipsView2 = itemView.findViewById(R.id.area_name_tips);
        selectAreaView = itemView.findViewById(R.id.select_area);
        // Clicks on the select view reach onClick below, which opens the picker dialog.
        selectAreaView.setOnClickListener(this);
    }


    @Override
    public void onBind(BaseInfoViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.getRegRules();
        String labelText = this.viewModel.getLabelText();
        if (!TextUtils.isEmpty(labelText)) {
            labelView2.setText(labelText);
        }
        String additionalInfo = this.viewModel.getAdditionalInfo();
        if (!TextUtils.isEmpty(additionalInfo)) {
            tipsView2.setText(additionalInfo);
        }

        String value = this.viewModel.getValue();
        // Unlike the base binding, no text watcher or focus listener is attached, so later setText
        // calls do not reach the view model on their own; onSelectedDone updates the model
        // explicitly. An empty value is written too, replacing any text left from a previous
        // binding.
        inputView.setText(value);


    }


    @Override
    public void onClick(View view) {
        Address rootAddress = new Address();
        // The dialog starts from the view model's location-tree root, and its picks come back
        // through onSelected and onSelectedDone.
        rootAddress.id = viewModel.getRootLocationTreeAddressId();
        rootAddress.displayName = viewModel.getRootLocationTreeDisplayName();
        rootAddress.name = viewModel.getRootLocationTreeAddressName();
        new GBAddressDialog(context, this, rootAddress).showDialog();
    }

    @Override
    public void onSelected(Address address) {

    }

    @Override
    public void onSelectedDone(ArrayList<Address> selectedAddress) {
        StringBuffer text = new StringBuffer();
        StringBuffer textId = new StringBuffer();
        StringBuffer textName = new StringBuffer();
        // Joins the chain in list order: display names with spaces for the visible text, names and
        // ids with hyphens. For [{id 1, name A, displayName Aa}, {id 2, name B, displayName Bb}]
        // this gives Aa Bb, A-B and 1-2; an empty list gives three empty strings.
        for (int i = 0; i < selectedAddress.size(); i++) {
            Address address = selectedAddress.get(i);
            text.append(address.displayName);
            textName.append(address.name);
            textId.append(address.id);

            if (i < selectedAddress.size() - 1) {
                text.append(" ");
                textName.append("-");
                textId.append("-");
            }
        }


        // The shown text and the stored value are the same joined display string, so a later
        // validate checks exactly what the user sees.
        inputView.setText(text.toString());
        viewModel.updateLocationTreeAddress(textName.toString());
        viewModel.updateLocationTreeAddressId(textId.toString());
        viewModel.updateValue(text.toString());
    }
}
