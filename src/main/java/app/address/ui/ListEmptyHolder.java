/*
 * Binds the placeholder row shown for an empty list: an image loaded from the model's URL and a
 * message. It extends BaseInputHolder for its holder plumbing, but its onViewCreated looks up only
 * the two views, so the base line, error, input, label and tip fields stay null.
 */
package app.address.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.BaseInfoViewModel;
import com.alibaba.global.address.viewmodel.ListEmptyViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ListEmptyHolder extends BaseInputHolder {

    /**
     * 空列表图标
     */
    public TUrlImageView logoView;

    /**
     * 空列表提示
     */
    public TextView emptyMsgView;

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ListEmptyHolder(inflater.inflate(R.layout.list_empty, parent, false), adapter2);
        }

    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new ListEmptyViewModel(component);
        }
    };

    /**
     * The base constructor still registers this holder for submit validation inside
     * EditAddressActivity; with inputView null, matchCheckRule finds no rule, validate returns
     * true, and clearError skips the null views.
     */
    public ListEmptyHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
    }

    @Override
    public void onViewCreated(View itemView) {
        logoView = itemView.findViewById(R.id.empty_logo);
        emptyMsgView = itemView.findViewById(R.id.empty_tips);
    }

    @Override
    public void onBind(BaseInfoViewModel viewModel) {
        // The cast relies on VIEW_MODEL_FACTORY creating the model; any other BaseInfoViewModel
        // throws ClassCastException. The base viewModel field is left unset.
        ListEmptyViewModel baseInfoViewModel = (ListEmptyViewModel) viewModel;
        // Both values are set on every bind, so a recycled holder shows only the current model's
        // logo and message.
        logoView.setImageUrl(baseInfoViewModel.getEmptyLogo());
        emptyMsgView.setText(baseInfoViewModel.getEmptyMsg());
    }
}
