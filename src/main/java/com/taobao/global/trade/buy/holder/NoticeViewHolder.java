/*
 * Shows a single notice text and, when the notice's action type is "popup", opens a dialog on tap
 * that has one disabled entry. FACTORY inflates view_buy_notice under the type name "notice" and
 * wraps component data in a NoticeViewModel. The constructor attaches the click listener once.
 * renderView then stores the view model that the listener, buildPopupItems and showPopup read, so
 * the listener only works after the first bind.
 */
package com.taobao.global.trade.buy.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.NoticeViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.selectdialog.SimpleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeViewHolder extends Component<NoticeViewModel> {


    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_notice, parent,false);
            return new NoticeViewHolder(itemView, delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent data) {
        return new NoticeViewModel(data);

        }

        @Override
        public String getTypeName() {
            return "notice";
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    };

    public NoticeViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView, delegate);
        onViewCreated(itemView);
    }

    public NoticeViewModel viewModel;

    public TextView contentView;

    @Override
    public void renderView(NoticeViewModel vm){
        // Replaced on each bind; the single listener set in onViewCreated always reads the current
        // model.
        viewModel = vm;

        contentView.setText(vm.getText());
    }



    public final void onViewCreated(View view){
        contentView = view.findViewById(R.id.content);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action type must be non-null here; any value other than "popup" makes a tap
                // do nothing.
                if (viewModel.getActionType().equals("popup")) {
                    showPopup();
                }
            }
        });
    }

    /**
     * The popup content becomes one unselected, disabled entry, so the dialog works as a read-only
     * message with a title and a button.
     */
    public final List<SimpleSelectDialog.SelectItem> buildPopupItems() {
        SimpleSelectDialog.SelectItem selectItem = new SimpleSelectDialog.SelectItem();
        selectItem.selected = false;
        selectItem.label = viewModel.getPopupContent();
        selectItem.enabled = false;
        List<SimpleSelectDialog.SelectItem> selectItems = new ArrayList<>();
        selectItems.add(selectItem);
        return selectItems;
    }

    public final void showPopup() {
        SimpleSelectDialog dialog = new SimpleSelectDialog(getContext());
        dialog.setTitle(viewModel.getPopupTitle());
        dialog.setConfirmText(viewModel.getPopupBtnText());
        dialog.setItems(buildPopupItems());
        // Index 0 is the only entry in the list.
        dialog.setSelectedIndex(0);
        dialog.setListener(new SimpleSelectDialog.SelectListener() {
            @Override
            public void onConfirm(SimpleSelectDialog.SelectItem selected, int index) {
                // Confirm only closes the dialog; item clicks and the shown callback do nothing.
                dialog.close();
            }

            @Override
            public void onShown(View view) {

            }

            @Override
            public void onItemClick(SimpleSelectDialog.SelectItem item, int position, View view) {
                // ignore
            }
        });
        dialog.show();
    }
}
