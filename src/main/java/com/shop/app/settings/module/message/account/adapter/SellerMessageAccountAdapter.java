package com.shop.app.settings.module.message.account.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.taobao.global.seller.settings.message.account.model.SellerMessageAccountResponse;
import com.taobao.tmoversea.android.R;

import g.r.j.ui.widget.adapter.BaseRecyclerAdapter;
import g.r.j.ui.widget.adapter.ViewHolder2;

import java.util.List;

/**
 * The shop's chat staff accounts (name and email). While the shop has no chat admin and the list
 * is selectable, each row shows a check box and one account at most is checked.
 */
public class SellerMessageAccountAdapter extends BaseRecyclerAdapter<SellerMessageAccountResponse.SellerMessageAccountItemModel> {

    public final boolean selectable;
    public boolean hasAdmin;

    public SellerMessageAccountAdapter(Context context, List<SellerMessageAccountResponse.SellerMessageAccountItemModel> list, boolean selectable) {
        super(context, R.layout.list_item_seller_message_account, list);
        this.selectable = selectable;
    }

    public void setHasAdmin(boolean hasAdmin) {
        this.hasAdmin = hasAdmin;
    }

    /** The given account stays as it is; every other one is unchecked. */
    public void updateCheckedItem(SellerMessageAccountResponse.SellerMessageAccountItemModel checked) {
        if (data == null) {
            return;
        }
        for (SellerMessageAccountResponse.SellerMessageAccountItemModel item : data) {
            if (item != checked) {
                item.isCheck = false;
            }
        }
    }

    @Override
    public void bind(ViewHolder2 holder, SellerMessageAccountResponse.SellerMessageAccountItemModel item) {
        holder.setText(R.id.seller_account_name, item.name);
        holder.setText(R.id.seller_account_email, item.email);
        boolean showCheck = selectable && !hasAdmin;
        holder.setVisible(R.id.seller_account_check, showCheck);
        ((CheckBox) holder.findView(R.id.seller_account_check)).setChecked(showCheck && item.isCheck);
    }
}
