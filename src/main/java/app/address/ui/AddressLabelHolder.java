/*
 * Renders a non-interactive category label whose text, text color, background color and weight all
 * come from an AddressLabelViewModel. FloorAdapter2 builds it through CREATOR, and the constructor
 * finds the single label view. onBind applies all of the styling each time the row is bound.
 */
package app.address.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.AddressLabelViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.check.ViewStyleHelper;

public class AddressLabelHolder extends FloorAdapter2.ViewHolder2<AddressLabelViewModel> {
    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressLabelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_select_category_label, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {
        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressLabelViewModel(component);
        }
    };

    public AddressLabelViewModel viewModel;
    public TextView labelText;

    public AddressLabelHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
        itemView.getContext();
        onViewCreated(itemView);
    }

    /**
     * Only the label view is looked up, and the holder sets no click listener, so the row takes no
     * taps.
     */
    public void onViewCreated(View view) {
        labelText = (TextView) view.findViewById(R.id.category_label_text);
    }

    @Override
    public void onBind(AddressLabelViewModel viewModel) {
        this.viewModel = viewModel;

        labelText.setText(viewModel.getTitle());
        // Both colors are handed to ViewStyleHelper as the view model returns them.
        ViewStyleHelper.setTextColor(labelText, viewModel.getTextColor());
        ViewStyleHelper.setBackgroundColor(labelText, viewModel.getBackgroundColor());
        // Both weights are set explicitly because a reused holder may still carry bold from an
        // earlier row.
        if(viewModel.isTextBold()){
            labelText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            labelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
