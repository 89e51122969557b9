/*
 * Holds the deserialized shop-info response. getData returns the wrapper, whose model describes
 * the seller's shop: its name, logo, seller type, IDs and a shop link. Integer flags from the
 * server are exposed as booleans through isSeller and isShowShopInfo. SellerHomeActivity uses the
 * model to fill the header and the shop entry.
 */
package com.taobao.global.seller.home.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class SellerShopInfoResponse extends BaseOutDo {
    public SellerShopInfoData data;

    /**
     * A covariant override of BaseOutDo.getData, so callers get SellerShopInfoData without a cast.
     */
    @Override
    public SellerShopInfoData getData() {
        return data;
    }

    public static class SellerShopInfoData {
        public SellerShopInfoModel model;

        public SellerShopInfoModel getModel() {
            return model;
        }

        public void setModel(SellerShopInfoModel model) {
            this.model = model;
        }
    }

    public static class SellerShopInfoModel {
        /**
         * This field and isShowShopInfo hold raw ints. Their boolean getters treat only 1 as true,
         * so 0, 2 or -1 all read as false.
         */
        public int isSeller;
        public int isShowShopInfo;
        /**
         * shopId is an int while sellerId is a long, so the two IDs have different ranges.
         */
        public int shopId;
        public String shopName;
        public String shopLogo;
        public int sellerType;
        public long sellerId;
        public String shopCallBackUrl;

        public long getSellerId() {
            return sellerId;
        }

        public void setSellerId(long sellerId) {
            this.sellerId = sellerId;
        }

        public String getShopCallBackUrl() {
            return shopCallBackUrl;
        }

        public void setShopCallBackUrl(String shopCallBackUrl) {
            this.shopCallBackUrl = shopCallBackUrl;
        }

        public boolean isSeller() {
            return isSeller == 1;
        }

        /**
         * The setter stores the raw int unchanged; for example, setIsSeller(2) makes isSeller()
         * return false.
         */
        public void setIsSeller(int isSeller) {
            this.isSeller = isSeller;
        }

        public boolean isShowShopInfo() {
            return isShowShopInfo == 1;
        }

        public void setIsShowShopInfo(int isShowShopInfo) {
            this.isShowShopInfo = isShowShopInfo;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public int getSellerType() {
            return sellerType;
        }

        public void setSellerType(int sellerType) {
            this.sellerType = sellerType;
        }
    }
}
