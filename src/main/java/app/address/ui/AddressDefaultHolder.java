/*
 * Renders the "default address" switch row and writes its state back into a BaseInfoViewModel as
 * the text "true" or "false". The label, context and view model fields come from BaseInputHolder;
 * only the switch icon and the two flags are declared here. onBind reads the stored value to set
 * both flags and the switch image. A tap shows a toast if the address was already the default at
 * bind time, and otherwise flips the switch through toggleSwitch.
 */
package app.address.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

public class AddressDefaultHolder extends BaseInputHolder {
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressDefaultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_default, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    public ImageView switchIcon;
    /**
     * Tracks the switch as currently shown; every toggle flips it.
     */
    public boolean isOn;
    /**
     * Records whether the value was on at the last bind; only onBind changes it, so toggling does
     * not unlock or lock the switch.
     */
    public boolean isDefault;

    public AddressDefaultHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
    }

    @Override
    public void onViewCreated(View view) {
        // Only the switch icon takes clicks; the rest of the row does not.
        labelView = (TextView) view.findViewById(R.id.address_default_label);
        switchIcon = (ImageView)view.findViewById(R.id.address_default_switch);
        switchIcon.setOnClickListener(this);
    }

    @Override
    public void onBind(BaseInfoViewModel viewModel) {
        this.viewModel = viewModel;
        String label = viewModel.getLabelText();
        if (!TextUtils.isEmpty(label)) {
            // An empty label leaves whatever text the label view already has.
            labelView.setText(label);
        }
        String isDefaultStr = this.viewModel.getValue();
        // parseBoolean is true only for "true" in any case. Null or any other text turns the
        // switch off.
        if(Boolean.parseBoolean(isDefaultStr)){
            isOn = true;
            isDefault = true;
            switchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_on));
        }else{
            isOn = false;
            isDefault = false;
            switchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_off));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.address_default_switch){
            // an address that is already the default cannot be switched off here
            if(isDefault){
                Toast.makeText(context, context.getString(R.string.address_edit_cancel_default_address_toast), Toast.LENGTH_LONG).show();
            }else{
                toggleSwitch();
            }
        }
    }

    /**
     * Flips isOn and the icon and pushes the new state to the view model, so the stored value
     * follows what the user sees. For example, from off it shows switch_on and stores "true".
     * onClick calls it only while isDefault is false.
     */
    public final void toggleSwitch(){
        if(isOn){
            switchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_off));
            viewModel.updateValue("false");
            isOn = false;
        }else{
            switchIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_on));
            isOn = true;
            viewModel.updateValue("true");
        }
    }

}
