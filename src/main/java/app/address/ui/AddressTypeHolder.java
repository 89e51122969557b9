/*
 * Renders the address tag field: a label, plus a value text that opens a TagSelectDialog when its
 * layout is tapped. The holder passes itself as the TagSelectCallback, so the dialog's choice
 * comes back to onTagSelected, which writes the id, name and tag into the AddressTagViewModel.
 * Both onBind and onTagSelected go through updateValueText, which shows either the chosen name on
 * a rounded background in the white color or the select prompt in the tips color.
 */
package app.address.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.AddressTagViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import address.dialog.TagSelectDialog;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.listener.TagSelectCallback;

public class AddressTypeHolder extends FloorAdapter2.ViewHolder2<AddressTagViewModel> implements View.OnClickListener, TagSelectCallback {
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_type, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressTagViewModel(component);
        }
    };

    public Context context;
    public TextView labelText;
    public TextView selectTipsText;
    public AddressTagViewModel viewModel;

    public AddressTypeHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
        context = itemView.getContext();
        onViewCreated(itemView);
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every tap from the current viewModel, so onBind must have run
        // before the layout is tapped.
        TagSelectDialog dialog = new TagSelectDialog(context, viewModel, this);
        dialog.showDialog();

    }

    public void onViewCreated(View view) {
        labelText = (TextView)view.findViewById(R.id.address_type_label);
        selectTipsText = (TextView)view.findViewById(R.id.address_type_select_tips);
        View valueLayout = view.findViewById(R.id.address_tag_layout);
        valueLayout.setOnClickListener(this);
    }

    @Override
    public void onBind(AddressTagViewModel viewModel) {
        this.viewModel = viewModel;
        String label = viewModel.getLabelText();
        if (!TextUtils.isEmpty(label)) {
            labelText.setText(label);
        }
        updateValueText(this.viewModel.getValue());
    }

    @Override
    public void onTagSelected(String addressId, String tag, String name) {
        viewModel.updateAddressId(addressId);
        // The name, not the tag, becomes the field's value, and that value is what onBind passes
        // to updateValueText.
        viewModel.updateValue(name);
        viewModel.updateAddressTag(tag);
        updateValueText(name);
    }

    public final void updateValueText(String value){
        // Null and empty both count as no value. Each branch resets text, background and color
        // together, so a reused view never shows the prompt with the chip look, or a name without
        // it.
        if (!TextUtils.isEmpty(value)) {
            selectTipsText.setText(value);
            selectTipsText.setBackground(context.getResources().getDrawable(R.drawable.tv_round_corner2));
            selectTipsText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            selectTipsText.setText(context.getString(R.string.address_edit_select_tips));
            selectTipsText.setBackground(null);
            selectTipsText.setTextColor(context.getResources().getColor(R.color.input_label_tips_color));
        }
    }
}
