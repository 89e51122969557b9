/*
 * Binds a postcode input row using BaseInputHolder's binding, validation and text watching, with
 * the postcode layout.
 */
package app.address.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

public class PostcodeInputHolder extends BaseInputHolder {



    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new PostcodeInputHolder(inflater.inflate(R.layout.postcode_input, parent, false), adapter2);
        }

    };


    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new BaseInfoViewModel(component);
        }
    };

    public PostcodeInputHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
    }

    @Override
    public void onViewCreated(View itemView) {
        // The underline and error views use the same ids as the base name layout, while the input
        // and label use postcode ids; all are looked up during the base constructor.
        inputView = itemView.findViewById(R.id.postCodeInput);
        labelView = itemView.findViewById(R.id.postCodeName);
        lineView = itemView.findViewById(R.id.line);
        errorView = itemView.findViewById(R.id.error_msg);
    }

    @Override
    public void onClick(View view) {
    }
}
