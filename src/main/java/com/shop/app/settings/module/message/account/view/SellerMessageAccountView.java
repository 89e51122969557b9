package com.shop.app.settings.module.message.account.view;

import com.taobao.global.seller.settings.message.account.model.SellerMessageAccountResponse;

/**
 * The chat staff account screen as its presenter (AdminAccountPresenter) sees it: a loaded page of
 * accounts (isLoadMore for a later page).
 */
public interface SellerMessageAccountView {
    void renderAccounts(SellerMessageAccountResponse.SellerMessageAccountModel model, boolean isLoadMore);
}
