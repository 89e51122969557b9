/*
 * Holds the parsed reply of the admin account request: getData narrows BaseOutDo's result to a
 * data wrapper whose model holds the user list and a hasAdmin flag.
 */
package com.taobao.global.seller.settings.message.account.model;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class SellerMessageAccountResponse extends BaseOutDo {

    public SellerMessageAccountData data;

    /**
     * Returning SellerMessageAccountData here is what lets callers cast the generic getData
     * result.
     */
    @Override
    public SellerMessageAccountData getData() {
        return data;
    }

    public static class SellerMessageAccountData {
        public SellerMessageAccountModel model;
    }

    public static class SellerMessageAccountModel {

        public List<SellerMessageAccountItemModel> users;
        public boolean hasAdmin;

    }

    public static class SellerMessageAccountItemModel {

        public long userId;
        public String name;
        public String email;
        public boolean isCheck;
    }
}
