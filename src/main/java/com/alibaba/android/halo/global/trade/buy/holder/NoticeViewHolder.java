/*
 * Shows a notice line whose text comes from the bound view model. When the model's action type is
 * "popup", a tap anywhere on the row opens a selection dialog that only displays the popup
 * content. The constructor sets up the views and the click listener once. renderView stores the
 * model that the click path later reads, so renderView must run before the first tap.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.viewmodel.NoticeViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.selectdialog.SimpleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeViewHolder extends Component<NoticeViewModel> {
    public TextView contentView;

    public NoticeViewModel viewModel;

    public NoticeViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        contentView = view.findViewById(R.id.content);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This reads the model stored by the latest renderView call; any action type other
                // than "popup" makes the tap do nothing.
                if (viewModel.getActionType().equals("popup")) {
                    openPopup();
                }
            }
        });
    }

    public final void openPopup() {
        // The title and confirm text come from the model, and the single entry comes from
        // buildPopupItems. Index 0 is preselected because it is the only entry. Confirming just
        // closes the dialog without reporting the choice, and the other two callbacks are no-ops.
        SimpleSelectDialog dialog = new SimpleSelectDialog(getContext());
        dialog.setTitle(viewModel.getPopupTitle());
        dialog.setConfirmText(viewModel.getPopupBtnText());
        dialog.setItems(buildPopupItems());
        dialog.setSelectedIndex(0);
        dialog.setListener(new SimpleSelectDialog.SelectListener() {
            @Override
            public void onConfirm(SimpleSelectDialog.SelectItem item, int index) {
                dialog.close();
            }

            @Override
            public void onShown(View anchorView) {

            }

            @Override
            public void onItemClick(SimpleSelectDialog.SelectItem item, int index, View anchorView) {

            }
        });
        dialog.show();
    }

    public final List<SimpleSelectDialog.SelectItem> buildPopupItems() {
        // Builds a one-element list whose only entry has the popup content as its label and is
        // unselected and disabled, so it acts as read-only text rather than a choice.
        SimpleSelectDialog.SelectItem item = new SimpleSelectDialog.SelectItem();
        item.selected = false;
        item.label = viewModel.getPopupContent();
        item.enabled = false;
        List<SimpleSelectDialog.SelectItem> list = new ArrayList<>();
        list.add(item);

        return list;
    }

    @Override
    public void renderView(NoticeViewModel viewModel) {
        this.viewModel = viewModel;
        contentView.setText(viewModel.getText());
    }
}
