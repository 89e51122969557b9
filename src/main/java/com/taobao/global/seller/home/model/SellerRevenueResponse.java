/*
 * Holds the deserialized revenue response for the seller home. getData returns the data wrapper,
 * whose model carries a list of revenue items and a business link URL. Each item keeps its values
 * as strings, including the increase flag, which isIncrease turns into a boolean.
 * SellerHomeActivity reads the model to fill the revenue view and the business entry link.
 */
package com.taobao.global.seller.home.model;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class SellerRevenueResponse extends BaseOutDo {
    public SellerRevenueData data;

    /**
     * A covariant override of BaseOutDo.getData, so callers get SellerRevenueData without a cast.
     */
    @Override
    public SellerRevenueData getData() {
        return data;
    }

    public static class SellerRevenueData {
        /**
         * Starts as null and stays null unless setModel or deserialization fills it.
         */
        public SellerRevenueModel model = null;

        public SellerRevenueModel getModel() {
            return model;
        }

        public void setModel(SellerRevenueModel model) {
            this.model = model;
        }
    }

    public static class SellerRevenueModel {
        public List<SellerRevenueItemModel> indexData;
        public String baCallBackUrl;

        public List<SellerRevenueItemModel> getIndexData() {
            return indexData;
        }

        public String getBaCallBackUrl() {
            return baCallBackUrl;
        }

        public void setBaCallBackUrl(String baCallBackUrl) {
            this.baCallBackUrl = baCallBackUrl;
        }

        public void setIndexData(List<SellerRevenueItemModel> indexData) {
            this.indexData = indexData;
        }
    }

    public static class SellerRevenueItemModel {
        public String title;
        public String unit;
        /**
         * Kept as the text that was received; nothing here parses it as a number.
         */
        public String num;
        public String increaseFlag;
        public String name;
        public String cycleCrc;
        public String callbackUrl;

        public String getTitle() {
            return title;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Only the exact lowercase string "true" counts; null, "TRUE" or any other value gives
         * false. There is no getter for the raw flag.
         */
        public boolean isIncrease() {
            return "true".equals(increaseFlag);
        }

        public void setIncreaseFlag(String increaseFlag) {
            this.increaseFlag = increaseFlag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCycleCrc() {
            return cycleCrc;
        }

        public void setCycleCrc(String cycleCrc) {
            this.cycleCrc = cycleCrc;
        }
    }
}
