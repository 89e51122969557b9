/*
 * Lists message admin accounts in a pull-to-refresh list backed by an MVP presenter. The user
 * picks one account and, after confirming a dialog, the chosen user id is passed to the presenter.
 * onCreate wires the views and then asks for the first page. The presenter answers through
 * renderAccounts, either with a fresh page or with rows to append, and also decides whether the
 * load-more footer stays on. selectedUserId is shared by the item clicks, the submit button and
 * the dialog, and holds the currently picked id, with 0 meaning nothing is picked.
 */
package com.taobao.global.seller.settings.message.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.seller.settings.message.account.model.SellerMessageAccountResponse;
import com.taobao.global.seller.settings.message.account.presenter.AdminAccountPresenter;
import com.taobao.qui.component.refresh.CoPullToRefreshView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import seller.common.base.BaseMvpActivity;
import seller.common.dialog.CommonDialog;
import seller.common.dialog.DialogActionListener;
import app.seller.binding.MessageAccountManagementBinding;
import com.shop.app.settings.module.message.account.adapter.SellerMessageAccountAdapter;
import com.shop.app.settings.module.message.account.view.SellerMessageAccountView;
import g.r.j.ui.widget.adapter.BaseRecyclerAdapter;

@Route(path = "/seller/message-account-management")
public class SellerMessageAccountManagementActivity extends BaseMvpActivity<AdminAccountPresenter>
        implements SellerMessageAccountView {
    public MessageAccountManagementBinding binding;
    /**
     * The submit button acts only on values above 0, so 0 works as "no selection".
     */
    public long selectedUserId = 0;
    public SellerMessageAccountAdapter adapter;

    @Override
    public AdminAccountPresenter createPresenter() {
        return new AdminAccountPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MessageAccountManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        NavToolbar toolbar = new NavToolbar.Builder()
                .findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_message_account_management);

        // The adapter is created in setupViews, and renderAccounts writes to it, so views must be
        // set up before the first load is requested.
        setupViews(binding);
        // Passing false asks for a fresh first page rather than more rows.
        presenter.loadAdminAccounts(false);
    }

    @Override
    public String getPageName() {
        return "SellerMessageAccountManagementActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    public final void setupViews(MessageAccountManagementBinding binding) {
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing is selected the click is ignored, even while the button is visible.
                if (selectedUserId > 0) {
                    showRemoveAdminDialog();
                }
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SellerMessageAccountAdapter(this, null, true);
        binding.list.setAdapter(adapter);
        adapter.setClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object inData, int adapterPosition) {
                SellerMessageAccountResponse.SellerMessageAccountItemModel model = (SellerMessageAccountResponse.SellerMessageAccountItemModel) inData;
                // Tapping toggles the item's own flag, so a first tap stores its userId and a
                // second tap on the same item sets the id back to 0. The submit button's enabled
                // state follows the same result.
                boolean selected = !model.isCheck;
                model.isCheck = selected;
                adapter.updateCheckedItem(model);
                if (selected) {
                    selectedUserId = model.userId;
                } else {
                    selectedUserId = 0;
                }
                binding.submitButton.setEnabled(selected);
                // A full rebind is done after updateCheckedItem so that every row redraws its
                // checked state.
                adapter.notifyDataSetChanged();
            }
        });

        binding.pullToRefresh.setOnRefreshListener(new CoPullToRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadAdminAccounts(false);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next rows, which renderAccounts appends instead of
                // replacing.
                presenter.loadAdminAccounts(true);
            }
        });

    }

    public final void showRemoveAdminDialog() {
        DialogActionListener dialogActionListener = new DialogActionListener() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(CommonDialog dialog) {
                // The id is read when the user confirms, so a selection changed while the dialog
                // is open is the one passed on.
                presenter.initData(selectedUserId);
                dialog.dismiss();
            }
        };

        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setTitle(getString(R.string.seller_message_account_management_tip_title));
        builder.setContent(getString(R.string.seller_message_account_management_tip_content));
        builder.setCancelButton(getResources().getString(R.string.seller_cancel), dialogActionListener);
        builder.setConfirmButton(getResources().getString(R.string.seller_message_account_management_submit), dialogActionListener);
        builder.create(this).show();
    }

    @Override
    public void renderAccounts(SellerMessageAccountResponse.SellerMessageAccountModel model, boolean isLoadMore) {
        if (model != null) {
            // hasAdmin true hides both the warning and the submit button, while false shows both.
            binding.warningText.setVisibility(model.hasAdmin ? View.GONE : View.VISIBLE);
            binding.submitButton.setVisibility(model.hasAdmin ? View.GONE : View.VISIBLE);
            adapter.setHasAdmin(model.hasAdmin);
            // A load-more result appends its users to the current rows, and a refresh replaces all
            // rows.
            if (isLoadMore) {
                adapter.addData(model.users);
            } else {
                adapter.setData(model.users);
            }
        } else {
            // A null model on refresh clears the list and hides the controls, while a null model
            // on load-more keeps the rows already shown.
            if (!isLoadMore) {
                binding.warningText.setVisibility(View.GONE);
                binding.submitButton.setVisibility(View.GONE);
                adapter.setData(null);
            }
        }
        // These calls run for every result, null included, so the footer follows presenter.hasMore
        // and the refresh state ends after each load.
        binding.pullToRefresh.setEnableFooter(presenter.hasMore());
        binding.pullToRefresh.setRefreshComplete(null);
    }
}
